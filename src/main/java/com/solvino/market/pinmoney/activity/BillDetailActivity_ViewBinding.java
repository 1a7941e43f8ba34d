/*
 * Connects BillDetailActivity's view fields to the views in its layout and clears them again. The
 * constructor looks each field's id up under source and assigns the result, casting where the
 * field has a specific view type; unbind nulls the same fields and the stored target. Both methods
 * must cover the same set of fields, and unbind may run only once per instance.
 */
package com.solvino.market.pinmoney.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.view.IExpandableListView;
import com.solvino.market.pinmoney.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; nulled by unbind to mark the bindings as cleared.
     */
    private BillDetailActivity target;

    /**
     * Every lookup is required, and the description string names the field so that a missing view
     * or a wrong type can be reported against it. Fields declared as plain View use
     * findRequiredView with no cast, while typed fields use findRequiredViewAsType with their
     * class.
     */
    public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
        this.target = target;

        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
        target.mBillClassic = Utils.findRequiredViewAsType(source, R.id.tv_bill_classic, "field 'mBillClassic'", TextView.class);
        target.mOrderIdLayout = Utils.findRequiredView(source, R.id.order_id_layout, "field 'mOrderIdLayout'");
        target.mOrderIdTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_order_id_title, "field 'mOrderIdTitleTv'", TextView.class);
        target.mOrderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mOrderIdTv'", TextView.class);
        target.mTradeTimeLayout = Utils.findRequiredView(source, R.id.trade_time_layout, "field 'mTradeTimeLayout'");
        target.mTradeTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'mTradeTimeTv'", TextView.class);
        target.mAccountTimeLayout = Utils.findRequiredView(source, R.id.account_time_layout, "field 'mAccountTimeLayout'");
        target.mAccountTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_account_time, "field 'mAccountTimeTv'", TextView.class);
        target.mBusinessIdLayout = Utils.findRequiredView(source, R.id.business_id_layout, "field 'mBusinessIdLayout'");
        target.mBusinessOrderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_business_order_id, "field 'mBusinessOrderIdTv'", TextView.class);
        target.mNoticeLayout = Utils.findRequiredView(source, R.id.notice_layout, "field 'mNoticeLayout'");
        target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNoticeTv'", TextView.class);
        // The goods list is cast to the app's IExpandableListView, so the layout must use that
        // class for this id.
        target.mGoodListView = Utils.findRequiredViewAsType(source, R.id.list_good_detail, "field 'mGoodListView'", IExpandableListView.class);
        target.mGoodLayout = Utils.findRequiredView(source, R.id.layout_goods, "field 'mGoodLayout'");
        target.mPayClassicLayout = Utils.findRequiredView(source, R.id.pay_classic_layout, "field 'mPayClassicLayout'");
        target.mPayClassicTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_classic, "field 'mPayClassicTv'", TextView.class);
        target.mHelpIv = Utils.findRequiredView(source, R.id.iv_help, "field 'mHelpIv'");
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    }

    /**
     * Copying target to a local and nulling the field first makes a second call fail with
     * IllegalStateException instead of clearing again; the local is then used to drop every view
     * reference held by the activity.
     */
    @Override
    public void unbind() {
        BillDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mStatusTv = null;
        target.mAvatarIv = null;
        target.mMoneyTv = null;
        target.mBillClassic = null;
        target.mOrderIdLayout = null;
        target.mOrderIdTitleTv = null;
        target.mOrderIdTv = null;
        target.mTradeTimeLayout = null;
        target.mTradeTimeTv = null;
        target.mAccountTimeLayout = null;
        target.mAccountTimeTv = null;
        target.mBusinessIdLayout = null;
        target.mBusinessOrderIdTv = null;
        target.mNoticeLayout = null;
        target.mNoticeTv = null;
        target.mGoodListView = null;
        target.mGoodLayout = null;
        target.mPayClassicLayout = null;
        target.mPayClassicTv = null;
        target.mHelpIv = null;
        target.mLine1 = null;
        target.mLine2 = null;
    }
}
