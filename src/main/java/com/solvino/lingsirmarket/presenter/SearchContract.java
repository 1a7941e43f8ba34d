/*
 * Binds the market search screen to the platform's shared search result and search bar interfaces,
 * adding nothing of its own.
 */
package com.solvino.lingsirmarket.presenter;

public class SearchContract {

    public interface View2 extends com.platform.mvp.SearchContract.SearchResultView {
    }


    public interface Presenter extends com.platform.mvp.SearchContract.SearchBarView {
    }
}
