/*
 * Runs the cashier screen for one order, as the view side of PayPresenter. initViews shows a
 * loading state and asks the presenter for payment info. onPayDataLoaded then fills the channel
 * list, shop header and amount, and starts a once-per-second countdown on the main-thread handler.
 * clickPay chooses one of three paths: pay directly, go through the password keyboard (channel
 * types 3 and 5), or offer credit activation. Password text arrives as an EventBus TextEvent, and
 * presenter callbacks such as onPasswordVerified, onPayFailed and onCheckPayResult move the flow
 * on. The flags paySuccess, payInProgress, creditOpen and needSetPwd carry state between these
 * callbacks, the back handling and onRestart.
 */
package com.solvino.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.event.EdiEvent;
import com.solvino.market.appcommon.event.TextEvent;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.BtnTwoRowsDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcommon.view.dialog.PayKeyBoardDialog;
import com.solvino.market.presenter.PayContract;
import com.solvino.market.presenter.PayPresenter;
import com.solvino.market.data.model.CheckPayResult;
import com.solvino.market.data.model.PayDataDTO;
import com.solvino.market.pinmoney.activity.PayToShopResultActivity;
import com.solvino.market.trade.activity.order.AllOrderActivity;
import com.solvino.market.trade.activity.order.OrderDetailActivity;
import com.solvino.market.user.activity.card.paypsw.SetOrModifyPayPswActivity;
import com.solvino.market.view.PayChannelsView;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Routed page that needs login. initDataBundle reads the order id from the "orderId" intent extra,
 * which matches the transfer entry declared here.
 */
@PageRouter(page = "cashier", condition = "login", service = "page", transfer = "orderId = orderId")
public class PayActivity extends BaseFragmentActivity<PayPresenter> implements PayContract.PayView {

    private static int requestCode = 785;
    private String orderId;
    /**
     * Starts from the server's needSetPwd and is cleared once a password screen returns RESULT_OK.
     * While true, password channels open the set-password screen instead of the keyboard.
     */
    private boolean needSetPwd;

    @BindView(R.id.tv_remian_min)
    TextView tv_remian_min;
    @BindView(R.id.tv_remian_sec)
    TextView tv_remian_sec;
    @BindView(R.id.iv_avatar)
    ImageView mShopIv;
    @BindView(R.id.tv_shop_name)
    TextView mShopNameTv;
    @BindView(R.id.tv_money)
    TextView mMoneyTv;
    @BindView(R.id.btn_confirm_pay)
    TextView mPayBtn;
    @BindView(R.id.remain_pay_time_tips)
    TextView remain_pay_time_tips;

    private PayChannelsView channelsView;
    /**
     * Seeded from PayDataDTO.timeDown. Each countdown tick decrements it before displaying it, so
     * the first value shown is timeDown minus one.
     */
    private long remainingSeconds;
    /**
     * Only a successful onCheckPayResult sets this to true. While it is false, back navigation
     * shows the cancel dialog instead of closing the screen. An EdiEvent of TYPE_INFO sets it back
     * to false.
     */
    private boolean paySuccess = false;
    /**
     * Set to true just before a direct (non-password) pay request. onPaySuccess, onPayCancel and
     * onPayFailed clear it. If it is still true one second after onRestart, the payment-status
     * dialog appears.
     */
    private boolean payInProgress = false;
    /**
     * When false, choosing channel type 5 opens the credit activation dialog. An EdiEvent of
     * TYPE_INFO sets it to true.
     */
    private boolean creditOpen = false;
    /**
     * Created on the thread that constructs the activity, so the countdown runnable runs there and
     * may touch views.
     */
    Handler handler = new Handler();
    Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Decrements first, so a timeDown of 0 or less goes straight to the timeout branch on
            // the first tick.
            remainingSeconds--;
            // The formatted time is split on ":". Part 0 goes to the minute view and part 1 to the
            // second view; any further parts are ignored.
            String[] times = StringUtil.formatLongToTimeStr(remainingSeconds).split(":");
            for (int j = 0; j < times.length; j++) {
                String time = times[j];
                if (j == 0) {
                    tv_remian_min.setText(time + getString(R.string.minute));
                }
                if (j == 1) {
                    tv_remian_sec.setText(time + getString(R.string.second));
                }
            }
            // Reposts itself every 1000 ms while time remains. At zero it stops for good: no
            // further post happens.
            if (remainingSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {//倒计时结束，跳转到订单详情，再次下单。
                tv_remian_min.setVisibility(View.GONE);
                tv_remian_sec.setVisibility(View.GONE);
                remain_pay_time_tips.setText(R.string.place_an_order_again);
                remain_pay_time_tips.setTextColor(getResources().getColor(R.color.app_gray_font_color));
                // The dialog's button opens the order detail screen for the same orderId and
                // closes this screen, so the expired order cannot be paid from here.
                DialogManager.get(PayActivity.this, BtnOneDialog.class).show(getString(R.string.order_time_out),
                        getString(R.string.place_an_order_again),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent organize = new Intent(PayActivity.this, OrderDetailActivity.class);
                                organize.putExtra("orderId", orderId);
                                startActivity(organize);
                                finish();
                            }
                        }, null);
            }
        }
    };

    /**
     * 显示支付密码输入框
     *
     * @param channelType
     * @param money
     */
    private void showPayKeyboard(int channelType, long money) {
        // Typed digits do not come back through this call; they arrive later as a TextEvent. The
        // listener given here closes the dialog and opens SetOrModifyPayPswActivity with request
        // code 1. When that screen returns RESULT_OK, onActivityResult sends the pay request
        // directly.
        DialogManager.get(PayActivity.this, PayKeyBoardDialog.class).show(channelType, money, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(PayActivity.this);
                Intent intent = new Intent(PayActivity.this, SetOrModifyPayPswActivity.class);
                intent.putExtra("isNeedSetPassword", false);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // Registration here is paired with the unregister call in onDestroy.
        orderId = getIntent().getStringExtra("orderId");
        EventBus.getDefault().register(this);
    }

    @Override
    public void setPresenter() {
        presenter = new PayPresenter(this, this);
    }

    @Override
    public void initViews() {
        // Must run before any @BindView field is read, including the loading and presenter calls
        // below.
        ButterKnife.bind(this);
        ((TitleView) findViewById(R.id.title_view)).setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0) onBackPressed();
            }
        });
        // The channel list is built in code and appended to layout_order. getSelectedChannel
        // depends on this instance, so it must exist before pay data arrives.
        channelsView = new PayChannelsView(this);
        LinearLayout layout_order = (LinearLayout) findViewById(R.id.layout_order);
        layout_order.addView(channelsView);
        // The result comes back in onPayDataLoaded, which hides this loading state.
        showProgress();
        presenter.loadPayInfo();
    }

    private void populateChannels(PayDataDTO data) {
        // Clears old rows first. onRestart reloads the pay info, and without this the channels
        // would be listed twice.
        channelsView.removeAllViewsInLayout();
        channelsView.populate(data);
        // Each selection change rewrites the amount label from the channel's own amount, converted
        // by StringUtil.changeF2Y and prefixed with ¥. A conversion exception leaves the label
        // unchanged.
        channelsView.setSelectionListener(new SelectionListener<PayDataDTO.ChannelsBean>() {
            @Override
            public void onSelectionChanged(PayDataDTO.ChannelsBean channel, boolean isSelected, Intent data) {
                try {
                    TextViewUtil.setTextOrEmpty(mMoneyTv, "¥" + StringUtil.changeF2Y(channel.amount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPayDataLoaded(PayDataDTO data) {
        hideLoading();
        try {
            // With no channels the old list stays as it is, but the flags, countdown and header
            // are still refreshed.
            if (data.channels != null) {
                populateChannels(data);
            }
            creditOpen = data.creditOpen;
            remainingSeconds = data.timeDown;
            needSetPwd = data.needSetPwd;
            // Removing any pending tick before posting keeps a reload from running two countdowns.
            // Two countdowns would subtract two seconds per second.
            handler.removeCallbacks(countDownTask);
            handler.post(countDownTask);
            GlideUtil.showWithDefaultImgWidthCircle(this, mShopIv, data.shop.iconUrl, R.drawable.ls_img_default);
            TextViewUtil.setTextOrEmpty(mShopNameTv, data.payTitle);
            // All steps share one try block. If any of them throws (for example if shop is null),
            // the remaining steps are skipped and the exception is only printed.
            TextViewUtil.setTextOrEmpty(mMoneyTv, "¥" + StringUtil.changeF2Y(getSelectedChannel().amount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckPayResult(CheckPayResult result) {
        hideLoading();
        // A null result counts as failure. Only a confirmed success marks paySuccess and moves on
        // to the result screen.
        if (result != null && result.paySucc()) {
            paySuccess = true;
            toPayResult();
        } else {
            paySuccess = false;
            showMessage2("支付失败");
        }
    }

    @OnClick(R.id.btn_confirm_pay)
    public void clickPay() {
        // The checks run in order. First, an empty channelNo means nothing is selected. Next comes
        // credit (type 5) while it is not yet activated. Then the password channels 3 and 5. Every
        // other channel is paid directly.
        if (TextUtils.isEmpty(getSelectedChannel().channelNo)) {
            showMessage2("请选择支付方式");
        } else if (getSelectedChannel().channelType == 5 && !creditOpen) {//如果选择的是信用支付但还未开通，则弹框提示用户去开通
            showOpenLingpayDialog();
        } else if (getSelectedChannel().channelType == 3 || getSelectedChannel().channelType == 5) {
            // The loading state is shown and then hidden at once in both branches below, so only
            // the dialog or the next screen stays visible.
            showProgress();
            //如果没有设置过支付密码，则跳转到设置支付密码界面
            if (needSetPwd) {
                hideLoading();
                openSetPayPassword();
            } else {
                hideLoading();
                //已经设置过支付密码，则弹出密码输入框
                showPayKeyboard(getSelectedChannel().channelType, getSelectedChannel().amount);
            }
        } else {
            showProgress();
            payInProgress = true;
            // The result comes back through the presenter's view callbacks. payInProgress stays
            // true until one of them clears it.
            presenter.requestPayData(orderId, getSelectedChannel().channelNo);
        }
    }

    /**
     * 跳转到设置支付密码界面
     */
    public void openSetPayPassword() {
        // Starts the screen through an implicit action with isNeedSetPassword set to true. It uses
        // request code 1, the same code as the keyboard dialog's link, so both return paths are
        // handled alike.
        Intent openSetPwd = new Intent(ActionNames.setPayPassword);
        openSetPwd.putExtra("isNeedSetPassword", true);
        startActivityForResult(openSetPwd, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置支付密码成功
        if (resultCode == RESULT_OK && requestCode == 1) {
            needSetPwd = false;
            showProgress();
            presenter.requestPayData(orderId, getSelectedChannel().channelNo);
        }
    }

    @Override
    public void toPayResult() {
        try {
            // finish runs even if starting the result screen throws, so this screen always closes.
            PayToShopResultActivity.start(PayActivity.this, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public PayDataDTO.ChannelsBean getSelectedChannel() {
        // Read fresh on every call. clickPay and the retry paths therefore always use the channel
        // that is selected at that moment.
        return channelsView.getSelectPayChannel();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void onPaySuccess() {
        hideLoading();
        payInProgress = false;
        showMessage2("支付成功");
    }

    @Override
    public void onPasswordVerified() {
        // The keyboard's loading state is hidden and the dialog dismissed before the pay request,
        // so the request runs with only the activity's own loading shown.
        showProgress();
        DialogManager.get(PayActivity.this, PayKeyBoardDialog.class).hideRequestLoading();
        DialogManager.dismiss(PayActivity.this);
        //密码核对成功，支付
        presenter.requestPayData(orderId, getSelectedChannel().channelNo);
    }

    @Override
    public void onPayCancel() { //支付取消
        hideLoading();
        showMessage2("支付取消");
        payInProgress = false;
    }

    @Override
    public void onPayFailed() {
        hideLoading();
        payInProgress = false;
        showMessage2("支付失败");
        // The retry dialog's button dismisses it and sets payInProgress back to true after a 1000
        // ms delay. As a result a later onRestart shows the payment-status dialog again.
        DialogManager.get(this, BtnOneDialog.class).show(getString(R.string.pay_again), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(PayActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payInProgress = true;
                    }
                }, 1000);
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // Until a payment is confirmed, back asks for confirmation instead of leaving.
        if (!paySuccess) {
            showCancelPayDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Matches every back-key event, both down and up, without checking the action. Because the
        // event is consumed, a hardware back press never reaches onBackPressed; only the title
        // bar's back item does.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !paySuccess) {
            showCancelPayDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // Unregistering and removing the pending tick stops events and the countdown from touching
        // this activity's views after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(countDownTask);
        DialogManager.destory(this);
    }

    /**
     * 开通信用支付弹框
     */
    private void showOpenLingpayDialog() {
        // The confirm listener closes the dialog and routes to the lingpay page. An EdiEvent of
        // TYPE_INFO then marks credit as open, so the next tap on type 5 goes to the password
        // path.
        DialogManager.get(this, BtnTwoDialog.class).show(getString(R.string.ls_dont_open_pinmoney_hint),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.get(PayActivity.this, BtnTwoDialog.class).dismiss();
                        Router.execute(PayActivity.this, "solvino://page/lingpay", null);

                    }
                },
                getString(R.string.ls_open_now), null, getString(R.string.ls_not_open));
    }

    /**
     * 取消支付弹框
     */
    private void showCancelPayDialog() {
        // Confirming opens the order list with actionTag "wait_pay_order" and state "1", then
        // closes this screen.
        DialogManager.get(this, BtnTwoDialog.class).show(getString(R.string.cancle_pay_tips),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.dismiss(PayActivity.this);
                        Intent orderList = new Intent(PayActivity.this, AllOrderActivity.class);
                        orderList.putExtra("actionTag", "wait_pay_order");
                        orderList.putExtra("state", "1");
                        startActivity(orderList);
                        finish();
                    }
                },
                getString(R.string.ls_sure), null, getString(R.string.ls_cancel));
    }

    /**
     * Carries the typed password. The keyboard shows its own loading state while the presenter
     * checks it, and the outcome arrives in onPasswordVerified or onPasswordError.
     */
    @Subscribe
    public void onEventMainThread(TextEvent event) {
        DialogManager.get(PayActivity.this, PayKeyBoardDialog.class).showRequestLoading();
        presenter.validatePassword(event.text);
    }

    @Subscribe
    public void onEventMainThread(EdiEvent ediEvent) {
        // Events of other types are ignored.
        if (ediEvent.type == EdiEvent.TYPE_INFO) {
            paySuccess = false;
            creditOpen = true;
        }
    }

    @Override
    public void onPasswordError() {
        DialogManager.get(PayActivity.this, PayKeyBoardDialog.class).hideRequestLoading();
        showMessage2("支付密码错误，请重新输入");
        DialogManager.get(PayActivity.this, PayKeyBoardDialog.class).clearInputPsw();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideLoading();
        presenter.loadPayInfo();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (payInProgress) {
                    DialogManager.get(PayActivity.this, BtnTwoRowsDialog.class).show(getString(R.string.kindly_remind),
                            getString(R.string.order_has_product), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the full order list without the filter extras used by
                                    // the cancel dialog.
                                    DialogManager.dismiss(PayActivity.this);
                                    Intent orderList = new Intent(PayActivity.this, AllOrderActivity.class);
                                    startActivity(orderList);
                                    finish();
                                }
                            },
                            getString(R.string.order_pay_success),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogManager.dismiss(PayActivity.this);
                                    // Comparing the strings gives the same result as channelType
                                    // == 3 || channelType == 5, which are the password channels in
                                    // clickPay.
                                    if ("3".equals(getSelectedChannel().channelType + "") || "5".equals(getSelectedChannel().channelType + "")) {
                                        if (needSetPwd) {
                                            openSetPayPassword();
                                        } else {
                                            DialogManager.get(PayActivity.this, PayKeyBoardDialog.class).show(getSelectedChannel().channelType, getSelectedChannel().amount, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(PayActivity.this, SetOrModifyPayPswActivity.class);
                                                    // This is a plain startActivity and not
                                                    // startActivityForResult, so returning from here
                                                    // does not trigger the pay request in
                                                    // onActivityResult.
                                                    startActivity(intent);
                                                }
                                            });
                                        }

                                    } else {
                                        // Other channels are paid again directly. payInProgress is
                                        // not set to true here.
                                        presenter.requestPayData(PayActivity.this.orderId, getSelectedChannel().channelNo);
                                    }

                                }
                            },
                            getString(R.string.order_pay_fail));
                }
            }
        }, 1000);
    }
}
