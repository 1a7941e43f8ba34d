/*
 * Fills the five view fields of HomeLHQCardView by id and clears them again on unbind.
 */
package com.solvino.market.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.R;

public class HomeLHQCardView_ViewBinding implements Unbinder {

    private HomeLHQCardView target;

    /**
     * Uses the card itself as the view tree to search.
     */
    public HomeLHQCardView_ViewBinding(HomeLHQCardView target) {
        this(target, target);
    }

    public HomeLHQCardView_ViewBinding(HomeLHQCardView target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name when an id is missing or has
        // another view type, so a layout change shows up at bind time.
        target.mLhqOpenTitle = Utils.findRequiredViewAsType(source,R.id.tv_open_lhq_title, "field 'mLhqOpenTitle'", TextView.class);
        target.mLhqOpenContent = Utils.findRequiredViewAsType(source,R.id.tv_open_lhq_content, "field 'mLhqOpenContent'", TextView.class);
        target.mLhqUseLimit = Utils.findRequiredViewAsType(source,R.id.tv_lhq_use_limit, "field 'mLhqUseLimit'", TextView.class);
        target.mLhqOpenState = Utils.findRequiredViewAsType(source,R.id.ll_state_open, "field 'mLhqOpenState'", LinearLayout.class);
        target.mLhqUnopenState = Utils.findRequiredViewAsType(source,R.id.rl_state_unopen, "field 'mLhqUnopenState'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeLHQCardView target = this.target;
        // A second unbind throws; target is nulled before the fields so this object cannot unbind
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLhqOpenTitle = null;
        target.mLhqOpenContent = null;
        target.mLhqUseLimit = null;
        target.mLhqOpenState = null;
        target.mLhqUnopenState = null;
    }
}
