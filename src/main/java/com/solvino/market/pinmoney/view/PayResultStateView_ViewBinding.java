/*
 * Connects a PayResultStateView's three public view fields to children of a source view and clears
 * them again. The constructor looks up each id and casts it to the field's type; unbind nulls the
 * fields and may run only once per instance.
 */
package com.solvino.market.pinmoney.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class PayResultStateView_ViewBinding implements Unbinder {
    private PayResultStateView target;

    public PayResultStateView_ViewBinding(PayResultStateView target) {
        // Uses the target view itself as the view to search.
        this(target, target);
    }

    public PayResultStateView_ViewBinding(PayResultStateView target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or has
        // the wrong type.
        target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
        target.tv_result_content = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'tv_result_content'", TextView.class);
        target.tv_result_reson = Utils.findRequiredViewAsType(source, R.id.tv_result_reson, "field 'tv_result_reson'", TextView.class);
    }

    @Override
    public void unbind() {
        PayResultStateView target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_state = null;
        target.tv_result_content = null;
        target.tv_result_reson = null;
    }
}
