package com.platform.mvp;

/**
 * desc: 扩展
 */

public interface ExtendedActivityView extends BaseContract.ActivityView{

}
