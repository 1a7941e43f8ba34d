/*
 * Renders a credit card summary whose title, button, labels and figures depend on
 * PinmoneyInitData.creditState, with the main amount maskable. populate keeps the data in initData
 * and calls setData, which picks the texts for the state, remembers the main amount in cardmonry
 * and shows it or a mask according to isShowMoney. The ButterKnife binding wires btn_card to
 * btnClick, which forwards initData to the selection listener, and iv_control to showOrHideMoney,
 * which flips isShowMoney and redraws only the amount from cardmonry. Before any setData,
 * revealing the amount shows an empty string.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.PinmoneyInitData;
import com.platform.helper.EntryIntent;

@SuppressWarnings( {"unchecked", "CheckTagEmptyBody"})
public class PinmoneyCardView extends RelativeLayout implements Populator<PinmoneyInitData>, SelectionSource<PinmoneyInitData> {

    @BindView(R.id.tv_card_title) TextView tv_card_title;
    @BindView(R.id.tv_card_money) TextView tv_card_money;
    @BindView(R.id.btn_card) TextView btn_card;

    @BindView(R.id.tv_left_value) TextView tv_left_value;
    @BindView(R.id.tv_left_label) TextView tv_left_label;

    @BindView(R.id.tv_right_value) TextView tv_right_value;
    @BindView(R.id.tv_right_label) TextView tv_right_label;
    @BindView(R.id.iv_control) ImageView iv_control;

    // Kept raw and called with initData; while it is null, btn_card taps do nothing.
    private SelectionListener selectionListener;


    //显示金额
    public boolean isShowMoney = false;

    // Amount text chosen by the last setData; showOrHideMoney reads it so the mask can be lifted
    // without new data.
    private String cardmonry = "";

    public PinmoneyCardView(Context context) {
        super(context);
        initView();
    }

    public PinmoneyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PinmoneyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @OnClick
    public void btnClick() {
        // Taps before the first non-null populate or before a listener is attached are ignored.
        if (null != selectionListener && null != initData) {
            selectionListener.onSelectionChanged(initData, true, new EntryIntent("LS.ACTION_PINMONEY_GOTO_BTN"));
        }
    }

    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_pinmoneycard, this);
        ButterKnife.bind(this);

        // isShowMoney is already false here, since field initializers run before the constructor
        // body calls initView, so the toggle starts unselected.
        iv_control.setSelected(isShowMoney);
    }

    public PinmoneyInitData initData;

    @Override
    public void populate(PinmoneyInitData data) {
        if (data != null) {
            try {
                // initData is assigned before setData, so a later btn_card tap sends the new data
                // even if setData throws; the exception is only printed, and views set before it
                // keep their new values.
                this.initData = data;
                setData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 1 待还款 2 已开通额度  3 待开通 4 额度恢复 5 已逾期
     */
    public void setData(PinmoneyInitData data) throws Exception {
        // States 1 and 5 render identically: repaymentAmount becomes the main figure and
        // balanceAmount goes to the right column.
        if (data.creditState == 1) {

            tv_card_title.setText(getResources().getString(R.string.ls_pinmoney_need_pay));
            btn_card.setText(getResources().getString(R.string.ls_pinmoney_im_pay));
            btn_card.setVisibility(VISIBLE);
            tv_left_label.setText("最后还款日");
            tv_right_label.setText("可用额度");
            cardmonry = StringUtil.changeF2Y(data.repaymentAmount);
            TextViewUtil.setTextOrEmpty(tv_right_value, StringUtil.changeF2Y(data.balanceAmount));

        } else if (data.creditState == 2) {

            tv_card_title.setText("可用额度(元)");

            // Only state 2 lets the data decide the button: repaymentAmount 0 hides btn_card, any
            // positive value shows it with the ahead-pay text.
            if (data.repaymentAmount > 0) {
                btn_card.setText(getResources().getString(R.string.ls_pinmoney_ahead_pay));
                btn_card.setVisibility(VISIBLE);

            } else {
                btn_card.setVisibility(GONE);

            }

            tv_left_label.setText("出账日");
            tv_right_label.setText("总额度");
            cardmonry = StringUtil.changeF2Y(data.balanceAmount);
            TextViewUtil.setTextOrEmpty(tv_right_value, StringUtil.changeF2Y(data.creditAmount));

        } else if (data.creditState == 3) {

            tv_card_title.setText("可用额度(元)");

            // State 3 matches state 2 except that btn_card is always hidden; state 4 always shows
            // it.
            btn_card.setVisibility(GONE);
            tv_left_label.setText("出账日");
            tv_right_label.setText("总额度");
            cardmonry = StringUtil.changeF2Y(data.balanceAmount);
            TextViewUtil.setTextOrEmpty(tv_right_value, StringUtil.changeF2Y(data.creditAmount));

        } else if (data.creditState == 4) {
            tv_card_title.setText("可用额度(元)");
            btn_card.setText(getResources().getString(R.string.ls_pinmoney_ahead_pay));
            btn_card.setVisibility(VISIBLE);
            tv_left_label.setText("出账日");
            tv_right_label.setText("总额度");
            cardmonry = StringUtil.changeF2Y(data.balanceAmount);
            TextViewUtil.setTextOrEmpty(tv_right_value, StringUtil.changeF2Y(data.creditAmount));

        } else if (data.creditState == 5) {
            tv_card_title.setText(getResources().getString(R.string.ls_pinmoney_need_pay));

            btn_card.setText(getResources().getString(R.string.ls_pinmoney_im_pay));
            btn_card.setVisibility(VISIBLE);
            tv_left_label.setText("最后还款日");
            tv_right_label.setText("可用额度");
            cardmonry = StringUtil.changeF2Y(data.repaymentAmount);
            TextViewUtil.setTextOrEmpty(tv_right_value, StringUtil.changeF2Y(data.balanceAmount));
        }

        // A creditState outside 1 to 5 skips every branch, so title, labels and button keep their
        // previous contents and cardmonry its last value, while the amount, toggle and left value
        // below are still refreshed.
        if (isShowMoney) {
            TextViewUtil.setTextOrEmpty(tv_card_money, cardmonry);

        } else {
            TextViewUtil.setTextOrEmpty(tv_card_money, "******");
        }

        iv_control.setSelected(isShowMoney);
        TextViewUtil.setTextOrEmpty(tv_left_value, data.billDate);


    }

    @Override
    public void setSelectionListener(SelectionListener<PinmoneyInitData> listener) {
        this.selectionListener = listener;

    }

    // Changes only the flag; the shown amount and iv_control follow it at the next setData or
    // toggle.
    public void setShowMoney(boolean isShowMoney) {
        this.isShowMoney = isShowMoney;
    }

    @OnClick
    public void showOrHideMoney() {
        if (isShowMoney) {
            isShowMoney = false;
            tv_card_money.setText("******");
        } else {
            isShowMoney = true;
            TextViewUtil.setTextOrEmpty(tv_card_money, cardmonry);
        }
        iv_control.setSelected(isShowMoney);

    }
}
