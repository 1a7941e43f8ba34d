/*
 * A presenter that adds nothing to TransitionPresenter beyond fixing it to this module's contract
 * types.
 */
package com.solvino.market.thirdpartlib.mvp;

import com.platform.mvp.TransitionPresenter;

public class ThirdPartPresenter extends TransitionPresenter<ThirdPartContracts.PresenterContract>
        implements ThirdPartContracts.ViewContract {
    public ThirdPartPresenter(ThirdPartContracts.PresenterContract contract) {
        super(contract);
    }
}
