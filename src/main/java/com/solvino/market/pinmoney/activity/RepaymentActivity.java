/*
 * Repayment screen that loads the amount and pay channels, then starts the payment. initViews
 * first checks UserPrefs.isOpenLingpay; if it is false, the page routes to the lingpay page and
 * closes without binding views. Otherwise it binds views, filters the amount input and asks the
 * presenter for init data for index. showRepaymentInit fills the amount, channel list and summary
 * line. ensure validates the input and calls presenter.repay. The presenter's PayData goes to
 * PayManager with the selected channel. Success opens the result page and closes this one, and
 * failure shows a toast.
 */
package com.solvino.market.pinmoney.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmevio.bundle.BundleField;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.RepaymentInitDO;
import com.solvino.market.pinmoney.input.AmountInputFilter;
import com.solvino.market.pinmoney.presenter.RepaymentContract;
import com.solvino.market.pinmoney.presenter.RepaymentPresenter;
import com.solvino.market.pinmoney.view.dialog.HelpDialog;
import com.solvino.market.thirdpartlib.data.PayChannelListDTO;
import com.solvino.market.thirdpartlib.data.PayData;
import com.solvino.market.thirdpartlib.pay.PayManager;
import com.solvino.market.thirdpartlib.utils.PayChannel;
import com.solvino.market.thirdpartlib.view.PayWayView;
import com.platform.helper.UserPrefs;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

/**
 * Route page repayment with a login condition; the transfer entry names index, the extra
 * initDataBundle reads.
 */
@PageRouter(service = "page", page = "repayment", condition = "login", transfer = "index = index")
public class RepaymentActivity extends BaseFragmentActivity<RepaymentPresenter> implements RepaymentContract.View2 {

    /**
     * The two values index may take. TYPE_PAYABLE changes the summary label, and any other value,
     * including TYPE_REMAINING, gets the total-due label.
     */
    public static String TYPE_REMAINING = "0";
    public static String TYPE_PAYABLE = "1";
    /**
     * Defaults to TYPE_REMAINING and is overwritten from extras. It is sent to loadRepaymentInit
     * and picks the summary label.
     */
    @BundleField
    private String index = TYPE_REMAINING;

    /**
     * Holds the raw amount from the latest init response, before any StringUtil conversion.
     */
    long repaymentAmount;
    @BindView(R.id.btn_ensure)
    public TextView btn_ensure;

    @BindView(R.id.tv_repayment_money)
    public EditText tv_repayment_money;
    @BindView(R.id.tv_repayment_content)
    public TextView tv_repayment_content;
    @BindView(R.id.payway_view)
    public PayWayView payway_view;
    @BindView(R.id.iv_help)
    public ImageView iv_help;

    public static void start(Context context, String index) {
        Intent starter = new Intent(context, RepaymentActivity.class);
        starter.putExtra("index", index);
        context.startActivity(starter);
    }


    /**
     * A failed conversion is caught and only printed, so the channel list and summary still render
     * while the input keeps its old text. setSelection puts the cursor after the filled-in amount.
     */
    @Override
    public void showRepaymentInit(RepaymentInitDO repaymentInitDO) {
        String value = "";
        try {
            value = StringUtil.changeF2Y(repaymentInitDO.repaymentAmount);
            tv_repayment_money.setText(value);
            tv_repayment_money.setSelection(value.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        payway_view.setChannelList(new PayChannelListDTO(repaymentInitDO.payChannels));
        showRepaymentContent(repaymentInitDO);
        hideLoading();
    }


    @Override
    public void showRepaymentPay(final PayData payData) {
        hideLoading();
        // The channel name comes from the pay type selected in the view when the response arrives.
        // On failure the page stays open, so the user can try again.
        PayManager.pay(this, PayChannel.getChannelName(payway_view.getSelectPayType()), payData, new PayManager.PayCallback() {

            @Override
            public void onSuccess(int channel, String orderId) {
                RepaymentResultActivity.start(RepaymentActivity.this, payData.outTradeId);
                finish();
            }


            @Override
            public void onFailure(int channel, String orderId) {
                Toast.makeText(RepaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the label plus the converted amount and "元". The overdue part is appended only when
     * overdueFee is above 0, so a zero or negative fee adds nothing.
     */
    public void showRepaymentContent(RepaymentInitDO repaymentInitDO) {
        String value = "";
        try {
            repaymentAmount = repaymentInitDO.repaymentAmount;
            value = index.equals(TYPE_PAYABLE) ? "可还金额" : "应还总金额";
            StringBuffer stringBuffer = new StringBuffer(value);
            stringBuffer.append(StringUtil.changFToYCopy(repaymentInitDO.repaymentAmount) + "元");
            if (repaymentInitDO.overdueFee > 0) {
                stringBuffer.append(",");
                stringBuffer.append("其中逾期利息");
                stringBuffer.append(StringUtil.changFToYCopy(repaymentInitDO.overdueFee) + "元");
            }
            TextViewUtil.setTextOrEmpty(tv_repayment_content, stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty text, or text that parses to zero such as "0.00", is rejected before the channel
     * check. Float.parseFloat throws on text it cannot read, so the input filter must keep the
     * field numeric.
     */
    @OnClick(R.id.btn_ensure)
    public void ensure() {

        String amount = tv_repayment_money.getText().toString();
        if (TextUtils.isEmpty(amount) || Float.parseFloat(amount) == 0) {
            ToastUtil.show(this, "请输入金额");

            return;
        }

        String payChannel = payway_view.getSelectChannelNo();
        if (TextUtils.isEmpty(payChannel)) {
            ToastUtil.show(this, "请选择支付方式");

            return;
        }
        // The progress covers the repay request; showRepaymentPay hides it before paying.
        showProgress();
        presenter.repay(payChannel, amount);
    }

    @Override
    public void initViews() {
        // Returning here skips ButterKnife.bind and the init load, so a closing page starts no
        // request.
        if (!checkLingpayOpen()) {
            return;
        }
        ButterKnife.bind(this);

        InputFilter[] filters = {new AmountInputFilter()};
        tv_repayment_money.setFilters(filters);
        showProgress();
        presenter.loadRepaymentInit(index);
        ((TitleView) findViewById(R.id.title_view)).setDefBackClick(this);

    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_repayment;
    }


    // 未开通时跳转到开通页并关闭当前页
    private boolean checkLingpayOpen() {
        if (!UserPrefs.isOpenLingpay()) {
            Router.execute(this, "solvino://page/lingpay", null);
            finish();

            return false;
        }
        return true;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // A missing index key falls back to TYPE_REMAINING.
        if (bundle != null) {
            index = bundle.getString("index", TYPE_REMAINING);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new RepaymentPresenter(this, this);
    }

    @OnClick(R.id.iv_help)
    public void showHelp() {
        String title = getResources().getString(R.string.ls_pinmoney_overdue_interest);
        // The content is fixed HTML font markup with a br tag, passed to HelpDialog together with
        // the title string.
        String content = "<font color='#333333'>如果用户逾期未还（最后还款日过后还未还清），将产生逾期利息。\n" +
                "</font><br>" +
                "<font color='#333333'>逾期利息按剩余应还金额*0.05%每日收取利息。其中逾期利息精确到分（少于1分抹零）且最少收取每日0.01元利息。（建议按期还款，以免产生不良的记录影响信用）\n" +
                "</font>";
        DialogManager.get(this, HelpDialog.class).show(title, content);
    }

}
