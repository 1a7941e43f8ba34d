/*
 * Base dialog fragment that inflates the layout named by getLayoutId and hands the resulting view
 * to afterViewBind before returning it. Subclasses supply the layout id and override the empty
 * hooks; commitShow only records the activity that a subclass later uses to show itself.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog.activeDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BizDialogFragment extends DialogFragment {
    protected FragmentActivity mActivity;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // The two-argument inflate attaches the layout to container when container is non-null,
        // and in that case returns container rather than the layout's own root.
        View rootView = inflater.inflate(getLayoutId(), container);
        // Subclass wiring runs inside onCreateView, so any child fragments or listeners exist
        // before the view is handed back.
        afterViewBind(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Only stores the activity for later use; the tag argument is not read here and nothing is
     * shown.
     */
    public void commitShow(FragmentActivity activity, String tag) {
        mActivity = activity;
    }
    public abstract int getLayoutId();

    public void beforeViewBind() {

    }

    public void bindView(View rootView) {

    }

    public void afterViewBind(View rootView, @android.support.annotation.Nullable Bundle saveInstanceState) {

    }

    public void onViewModelObserver() {};


}
