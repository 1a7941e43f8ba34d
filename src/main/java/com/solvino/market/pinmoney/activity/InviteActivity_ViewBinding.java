/*
 * Binds InviteActivity's four view fields by resource ID and clears them again on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails when the view is missing or has
 * another type; the field description passed with it names the field in that error.
 */
package com.solvino.market.pinmoney.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanmevio.ui.custom.HScrollView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.view.InviteAwardRuleView;
import com.solvino.market.pinmoney.view.InviteDataCardView;

public class InviteActivity_ViewBinding implements Unbinder {
    private InviteActivity activity;

    public InviteActivity_ViewBinding(InviteActivity activity, View view) {
        this.activity = activity;

        activity.view_invite_card = Utils.findRequiredViewAsType(view, R.id.view_invite_card, "field 'view_invite_card'", InviteDataCardView.class);
        activity.view_award_rule = Utils.findRequiredViewAsType(view, R.id.view_award_rule, "field 'view_award_rule'", InviteAwardRuleView.class);
        activity.tv_invite_rule = Utils.findRequiredViewAsType(view, R.id.tv_invite_rule_1, "field 'tv_invite_rule'", TextView.class);
        activity.scroll_view = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scroll_view'", HScrollView.class);
    }

    @Override
    public void unbind() {
        InviteActivity target = this.activity;
        if (target == null) {
            return;
        }
        // The activity reference is cleared before the fields, so a second unbind call returns at
        // the null check.
        this.activity = null;

        target.view_invite_card = null;
        target.view_award_rule = null;
        target.tv_invite_rule = null;
        target.scroll_view = null;
    }

}
