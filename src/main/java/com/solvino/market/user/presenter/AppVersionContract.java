/*
 * Declares the version screen's callbacks for showing app version details and a cache size given
 * as a string; the presenter side is empty.
 */
package com.solvino.market.user.presenter;

import com.solvino.market.appcommon.update.IAppVersionDO;
import com.platform.mvp.BaseContract;

/**
 * 升级接口
 *         合约类
 */
public class AppVersionContract {
	
	 public interface View2 extends BaseContract.ActivityView{

	        void showVersionInfo(IAppVersionDO versionInfo);
	        
	        void showCacheSize(String cacheSize);
	
	     
	    }

	    public interface Presenter extends BaseContract.BaseView {

	    }
}
