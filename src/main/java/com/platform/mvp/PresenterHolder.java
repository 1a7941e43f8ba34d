package com.platform.mvp;

/**
 * desc: 持有Presenter的View
 */
public abstract interface PresenterHolder {

	/**
	 * Presenter配置
	 */
	void setPresenter();
}
