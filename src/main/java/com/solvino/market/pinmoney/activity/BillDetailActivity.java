/*
 * Shows a single bill record. start puts the bill id into the launch intent, initDataBundle reads
 * it back into billId, and initViews binds the views, wires the title bar and asks the presenter
 * to load the detail. The presenter answers through showBillDetail, which fills the fields every
 * bill shares and then picks one of four layouts by transaction type. Each show method turns on
 * only the rows its type uses; views it does not touch keep whatever visibility they already have.
 * Consumption and refund rows open the linked order through the router, and interest rows open a
 * help dialog.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.view.IExpandableListView;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillDetailDO;
import com.solvino.market.pinmoney.presenter.BillDetailContract;
import com.solvino.market.pinmoney.presenter.BillDetailPresenter;
import com.solvino.market.pinmoney.view.dialog.HelpDialog;
import com.platform.ui.BaseFragmentActivity;

public class BillDetailActivity extends BaseFragmentActivity<BillDetailPresenter>
        implements BillDetailContract.View2 {
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_status)
    TextView mStatusTv;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.tv_money)
    TextView mMoneyTv;
    @BindView(R.id.tv_bill_classic)
    TextView mBillClassic;
    @BindView(R.id.order_id_layout)
    View mOrderIdLayout;
    @BindView(R.id.tv_order_id_title)
    TextView mOrderIdTitleTv;
    @BindView(R.id.tv_order_id)
    TextView mOrderIdTv;
    @BindView(R.id.trade_time_layout)
    View mTradeTimeLayout;
    @BindView(R.id.tv_trade_time)
    TextView mTradeTimeTv;
    @BindView(R.id.account_time_layout)
    View mAccountTimeLayout;
    @BindView(R.id.tv_account_time)
    TextView mAccountTimeTv;
    @BindView(R.id.business_id_layout)
    View mBusinessIdLayout;
    @BindView(R.id.tv_business_order_id)
    TextView mBusinessOrderIdTv;
    @BindView(R.id.notice_layout)
    View mNoticeLayout;
    @BindView(R.id.tv_notice)
    TextView mNoticeTv;
    @BindView(R.id.list_good_detail)
    IExpandableListView mGoodListView;
    @BindView(R.id.layout_goods)
    View mGoodLayout;
    @BindView(R.id.pay_classic_layout)
    View mPayClassicLayout;
    @BindView(R.id.tv_pay_classic)
    TextView mPayClassicTv;
    @BindView(R.id.iv_help)
    View mHelpIv;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;

    /**
     * Id of the bill to show, filled from the "billId" extra in initDataBundle; initViews sends
     * whatever value it holds at that moment to loadBillDetail.
     */
    private String billId="";

    /**
     * Launches the screen for one bill; the "billId" extra key must match the one initDataBundle
     * reads.
     */
    public static void start(Context context, String billId) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("billId", billId);
        context.startActivity(intent);
    }

    /**
     * Consumption layout: merchant avatar with a default image, a tappable goods row, the serial
     * number in the order-id row and the payment time. The notice row is always shown here and
     * falls back to a fixed no-notice string when memo is empty.
     */
    private void showConsumption(BillDetailDO bddo) {
        GlideUtil.showWithDefaultImgWithRound(this,mAvatarIv,bddo.bAvatar,R.drawable.ls_pinmoney_def_avatar);
        // Status text is the type's prefix string followed directly by the name BillDetailStatus
        // gives for the status code.
        mStatusTv.setText(getString(R.string.ls_pinmoney_pay) + BillDetailDO.BillDetailStatus.getName(bddo.status));
        bindGoodsLayout(bddo);

        mLine1.setVisibility(View.VISIBLE);
        mOrderIdLayout.setVisibility(View.VISIBLE);
        mOrderIdTv.setText(bddo.serialNo);

        mLine2.setVisibility(View.VISIBLE);
        mTradeTimeLayout.setVisibility(View.VISIBLE);
        mTradeTimeTv.setText(bddo.payTime);

        mNoticeLayout.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(bddo.memo)){
            mNoticeTv.setText(R.string.ls_pinmoney_no_notice);
        }else{
            mNoticeTv.setText(bddo.memo);
        }

    }

    /**
     * Refund layout reuses the order-id row but retitles it as the refund destination and shows
     * refundDirection instead of the serial number; it turns on no notice row.
     */
    private void showRefund(BillDetailDO bddo) {
        GlideUtil.showWithDefaultImgWithRound(this,mAvatarIv,bddo.bAvatar,R.drawable.ls_pinmoney_def_avatar);
        mStatusTv.setText(getString(R.string.ls_pinmoney_refund) + BillDetailDO.BillDetailStatus.getName(bddo.status));
        bindGoodsLayout(bddo);

        mLine1.setVisibility(View.VISIBLE);
        mOrderIdLayout.setVisibility(View.VISIBLE);
        mOrderIdTitleTv.setText(R.string.ls_pinmoney_refund_to);
        mOrderIdTv.setText(bddo.refundDirection);

        mLine2.setVisibility(View.VISIBLE);
        mTradeTimeLayout.setVisibility(View.VISIBLE);
        mTradeTimeTv.setText(bddo.payTime);
    }

    /**
     * Repay layout has no merchant: the name and icon are fixed resources, the goods list is
     * hidden and the payment channel row is shown. line1 is not made visible here, and the notice
     * row appears only when memo has text.
     */
    private void showRepay(BillDetailDO bddo) {
        mNameTv.setText(R.string.ls_pinmoney_active_repayment);
        mAvatarIv.setImageResource(R.drawable.ls_pinmoney_icon_repayment);
        mStatusTv.setText(getString(R.string.ls_pinmoney_repay) + BillDetailDO.BillDetailStatus.getName(bddo.status));
        mGoodListView.setVisibility(View.GONE);
        mPayClassicLayout.setVisibility(View.VISIBLE);
        mPayClassicTv.setText(bddo.payChannelName);

        mOrderIdLayout.setVisibility(View.VISIBLE);
        mOrderIdTv.setText(bddo.serialNo);

        mLine2.setVisibility(View.VISIBLE);
        mTradeTimeLayout.setVisibility(View.VISIBLE);
        mTradeTimeTv.setText(bddo.payTime);

        if(!TextUtils.isEmpty(bddo.memo)){
            mNoticeLayout.setVisibility(View.VISIBLE);
            TextViewUtil.setTextOrEmpty(mNoticeTv,bddo.memo);
        }

    }

    /**
     * Interest layout sets only the fixed name, icon and status; its one extra control is the help
     * icon, which opens showHelpDialog.
     */
    private void showInterest(BillDetailDO bddo) {
        mNameTv.setText(R.string.ls_pinmoney_overdue_interest);
        mAvatarIv.setImageResource(R.drawable.ls_pinmoney_icon_interest);
        mStatusTv.setText(getString(R.string.ls_pinmoney_charge) + BillDetailDO.BillDetailStatus.getName(bddo.status));

        mGoodListView.setVisibility(View.GONE);

        mHelpIv.setVisibility(View.VISIBLE);
        mHelpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
    }

    /**
     * Shows the goods row and makes it open the order detail page through the router, with orderId
     * appended to the page URL as a query value. detail is final because the click listener
     * captures it and reads orderId at tap time.
     */
    private void bindGoodsLayout(final BillDetailDO detail) {
        mGoodLayout.setVisibility(View.VISIBLE);
        mGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.execute(BillDetailActivity.this, "solvino://page/orderdetail?orderId=" + detail.orderId,new RouterUrlHandler());
            }
        });
    }

    /**
     * Index 0 of the title bar closes the screen; other indexes are ignored.
     */
    private void initTitle() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int index) {
                if(index==0){
                    finish();
                }
            }
        });
    }


    /**
     * Presenter callback. The loader is hidden first, so it is cleared even when bddo is null, in
     * which case nothing else is drawn. Otherwise the common fields are set and transType is
     * compared with each BillDetailType code in turn; a type matching none of the four gets only
     * the common fields.
     */
    @Override
    public void showBillDetail(BillDetailDO bddo) {
        hideLoading();

        if(bddo!=null){
            mNameTv.setText(bddo.transBodyName);
            mMoneyTv.setText(bddo.amount);
            mBillClassic.setText(bddo.transTypeName);
            mAccountTimeTv.setText(bddo.checkTime);

            if (bddo.transType.equals(BillDetailDO.BillDetailType.CONSUMPTION.getType())) {//消费
                showConsumption(bddo);

            } else if (bddo.transType.equals(BillDetailDO.BillDetailType.REPAY.getType())) {//还款
                showRepay(bddo);

            } else if (bddo.transType.equals(BillDetailDO.BillDetailType.REFUND.getType())) {//退款
                showRefund(bddo);

            } else if (bddo.transType.equals(BillDetailDO.BillDetailType.INTEREST.getType())) {//逾期利息
                showInterest(bddo);
            }
        }
    }

    /**
     * Binding must come before initTitle and before any presenter callback, because the show
     * methods write to the bound fields. The progress indicator started here is cleared in
     * showBillDetail.
     */
    @Override
    public void initViews() {
        ButterKnife.bind(this);
        initTitle();
        //开始加载数据
        showProgress();
        presenter.loadBillDetail(billId);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_bill_detail;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // If reading the bundle throws, the trace is printed and billId keeps its initial value.
        try {
            billId = bundle.getString("billId");
        }catch ( Exception ex ){
            ex.printStackTrace();;
        }
    }

    @Override
    public String getBillId() {
        return billId;
    }

    /**
     * Builds the overdue-interest explanation as HTML-styled text with font colour tags and line
     * breaks, then shows it under the interest title in a HelpDialog obtained from DialogManager.
     */
    public void showHelpDialog() {
        String dialogTitle = getString(R.string.ls_pinmoney_overdue_interest);
        /*
			如果用户逾期未还（最后还款日过后还未还清），将产生逾期利息。
			逾期利息按剩余应还金额*0.05%每日收取利息。
			其中逾期利息精确到分（少于1分抹零）且最少收取每日0.01元利息。
			（建议按期还款，以免产生不良的记录影响信用）
        */
        String msg = "<font color='#333333'>如果用户逾期未还（最后还款日过后还未还清），将产生逾期利息。\n</font><br>" +
                "<font color='#333333'>逾期利息按剩余应还金额*0.05%每日收取利息。其中逾期利息精确到分（少于1分抹零）且最少收取每日0.01元利息。（建议按期还款，以免产生不良的记录影响信用）\n</font>";
        final HelpDialog helpDialog = DialogManager.get(this, HelpDialog.class);
        helpDialog.show(dialogTitle, msg);
    }

    /**
     * Creates the presenter that initViews later calls loadBillDetail on; the activity is passed
     * as both constructor arguments.
     */
    @Override
    public void setPresenter() {
        presenter = new BillDetailPresenter(this,this);
    }
}
