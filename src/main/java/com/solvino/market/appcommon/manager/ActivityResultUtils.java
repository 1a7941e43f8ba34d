/*
 * Finds or adds a ResultFragment, which has no view, under a fixed tag. The fragment keeps each
 * listener under its own request code and starts the page itself. When the result comes back to
 * the fragment, it hands it to the matching listener once and then forgets that listener.
 */
package com.solvino.market.appcommon.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * startActivityForResult with a callback instead of the activity's onActivityResult: a hidden
 * fragment added to the activity starts the page and hands the result to the listener.
 */
public class ActivityResultUtils {

    private static final String TAG = "ActivityResultUtils";

    public static void startActivityForResult(FragmentActivity activity, Intent intent, ActivityResultListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // Committed now, so the fragment is attached before start calls its
            // startActivityForResult.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        fragment.start(intent, listener);
    }

    public static class ResultFragment extends Fragment {

        private final SparseArray<ActivityResultListener> listeners = new SparseArray<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so the listeners and the counter survive
            // re-creation of the activity.
            setRetainInstance(true);
        }

        void start(Intent intent, ActivityResultListener listener) {
            // Masked to the low 16 bits, the range that support-library fragments accept for
            // request codes.
            int requestCode = nextRequestCode++ & 0xffff;
            listeners.put(requestCode, listener);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ActivityResultListener listener = listeners.get(requestCode);
            // Removed before the call, so each listener is called at most once.
            listeners.remove(requestCode);
            if (listener != null) {
                listener.onActivityResult(resultCode, data);
            }
        }
    }
}
