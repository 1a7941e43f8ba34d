/*
 * Marker interface: an activity view type that adds nothing to BaseContract.ActivityView.
 */
package com.solvino.market.presenter;

import com.platform.mvp.BaseContract;

public interface BaseView extends BaseContract.ActivityView {

}
