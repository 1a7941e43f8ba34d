/*
 * Marker interfaces only: neither side declares methods beyond the base contract types it extends.
 */
package com.megvii.livenesslib.presenter;

import com.platform.mvp.BaseContract;

/**
 * 刷脸页面的 MVP 约定。The face detection itself runs in the activity with the detector; the
 * presenter only serves the loading dialog.
 */
public class LivenessContract {

    public interface Presenter extends BaseContract.BaseView {
    }

    public interface LivenessView extends BaseContract.ActivityView {
    }
}
