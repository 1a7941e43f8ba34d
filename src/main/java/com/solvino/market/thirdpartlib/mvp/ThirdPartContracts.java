/*
 * Names this module's view and presenter contracts as empty extensions of the platform transition
 * contracts.
 */
package com.solvino.market.thirdpartlib.mvp;

import com.platform.mvp.TransitionContract;

public class ThirdPartContracts {
    public interface ViewContract extends TransitionContract.TransitionView {

    }

    public interface PresenterContract extends TransitionContract.TransitionActivityView {

    }
}
