/*
 * Shows the installment card on the order-confirm page and reports the user's installment choices
 * to a SelectionListener. populate checks the OrderConfirmDTO and passes the selected plan to
 * update, which chooses between three states: a plan is shown, no plan is chosen yet, or the
 * balance is too low. The switch callback chooses the state again when the switch changes and
 * sends ON, OFF or UNABLE actions, and a tap on the edit text asks the listener to open the plan
 * dialog. mData and mStagePlanItemDO are shared by all of these paths, so populate must run before
 * update, before the switch changes and before the edit tap.
 */
package com.solvino.market.trade.view.orderconfirm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.StagePlanItemDO;
import com.platform.helper.EntryIntent;

/**
 * @description 订单确认页分期卡片
 */
public class OrderConfirmStagesCard extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener,
        Populator<OrderConfirmDTO>, SelectionSource<Entry> {
    /**
     * Starts as an empty plan rather than null, and update then replaces it with the plan it is
     * given, which may be null. The switch callback and the plan display both read it.
     */
    private StagePlanItemDO mStagePlanItemDO = new StagePlanItemDO();
    /**
     * Set only by a populate call that gets past its checks. update and the switch callback read
     * mData.stageData without checking for null.
     */
    private OrderConfirmDTO mData;
    /**
     * When this is null, switch changes still send tracker events but nothing is reported. Edit
     * taps send neither.
     */
    private SelectionListener mListener;
    private TextView mEditTv;
    private Switch mSwitch;
    private TextView mTagTv;
    private TextView mUnableAllTv;
    private TextView mUnablePartTv;
    private View mMoneyLayout;
    private TextView mStagesMoneyTv;
    private TextView mStagesMonthTv;

    public OrderConfirmStagesCard(Context context) {
        super(context);
        init();
    }

    public OrderConfirmStagesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderConfirmStagesCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The card registers itself as the switch listener, so every setChecked call in the show
     * methods that actually changes the switch state also runs onCheckedChanged, with its tracking
     * and listener calls.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_market_view_order_confirm_stages, this);
        mSwitch = findViewById(R.id.switch_btn);
        mSwitch.setOnCheckedChangeListener(this);
        mTagTv = findViewById(R.id.tv_tag);

        mUnableAllTv = findViewById(R.id.tv_unable_all);
        mUnablePartTv = findViewById(R.id.tv_unable_part);
        mEditTv = findViewById(R.id.tv_edit);
        mEditTv.setOnClickListener(clickEditTv);
        mMoneyLayout = findViewById(R.id.layout_stages_detail);
        mStagesMoneyTv = findViewById(R.id.tv_money);
        mStagesMonthTv = findViewById(R.id.tv_stages_month);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    /**
     * How the state is chosen: if the plan list is empty the card is hidden; if canSelect is false
     * the balance text is shown; a plan with a stageNum of 6 that is enabled shows its plan; a
     * plan with a stageNum of 0 shows the "choose a plan" state. A null plan, or a disabled plan
     * with a stageNum other than 0, calls no show method, so the last state stays on screen.
     */
    public void update(StagePlanItemDO selectItem) {
        mStagePlanItemDO = selectItem;
        // isStageOn is written into the DTO the caller shares before the visibility checks run, so
        // it is updated even when the card ends up hidden.
        mData.isStageOn = selectItem != null;
        if (mData.stageData.items == null || mData.stageData.items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (mData.stageData.canSelect()) {
            if (mStagePlanItemDO != null) {
                if (mStagePlanItemDO.stageNum != 0) {
                    if (mStagePlanItemDO.enable) {
                        // If the switch was off, setChecked(true) in this method calls
                        // onCheckedChanged(true). That means populate can send a STAGES_SWITCH_ON
                        // tracker event and an ON action to the listener.
                        showOnSelectStages();
                    }
                } else { //不分期
                    showOnUnSelectStages();
                }
            }
        } else {    //额度不足
            showAllUnableStages();
        }
    }

    @Override
    public void populate(OrderConfirmDTO data) {
        // All three early exits hide the card and leave mData as it was.
        if (data == null || data.stageData == null) {
            setVisibility(GONE);
            return;
        }
        if (!data.supportStage) {
            setVisibility(GONE);
            return;
        }
        mData = data;
        // getSelectedStagePlan may return null. update then stores null, and a later switch-on
        // shows the "choose a plan" state.
        update(mData.stageData.getSelectedStagePlan());
    }

    private void showAllUnableStages() {
        // If the switch was on, this call first runs onCheckedChanged(false), which tracks and
        // reports OFF before the text below is set.
        mSwitch.setChecked(false);
        mUnableAllTv.setVisibility(VISIBLE);
        mMoneyLayout.setVisibility(GONE);
        // If the amount can't be converted, the exception is caught and printed, and the text from
        // before stays.
        try {
            mUnableAllTv.setText(String.format("当前可用额度（¥%s）不足，不能使用分期", StringUtil.changeF2Y(Long.valueOf(mData.stageData.balanceAmount))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPartUnableStages() {
        mSwitch.setChecked(true);
        mUnableAllTv.setVisibility(GONE);
        mMoneyLayout.setVisibility(VISIBLE);
        mUnablePartTv.setVisibility(VISIBLE);
        TextViewUtil.setText(mStagesMoneyTv, "分期方案");
        try {
            mUnablePartTv.setText(String.format("当前可用额度（¥%s）不足，请调整分期方案", StringUtil.changeF2Y(Long.valueOf(mData.stageData.balanceAmount))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStagesMonthTv.setVisibility(GONE);
        mEditTv.setText("修改分期方案");
    }

    private void showOffStages() {
        // Hides the tag, the balance text and the plan details. mUnablePartTv is not changed here.
        mSwitch.setChecked(false);
        mTagTv.setVisibility(GONE);
        mUnableAllTv.setVisibility(GONE);
        mMoneyLayout.setVisibility(GONE);
    }

    /**
     * 开启分期且有方案时UI展示
     */
    private void showOnSelectStages() {
        mSwitch.setChecked(true);
        mUnableAllTv.setVisibility(GONE);
        mMoneyLayout.setVisibility(VISIBLE);
        mUnablePartTv.setVisibility(GONE);
        showTag();
        try {
            String sAmount = StringUtil.changeF2Y(Long.valueOf(mStagePlanItemDO.totalCapitalAmount));
            SpannableString ss = new SpannableString("分期金额：¥" + sAmount);
            // The span starts at index 5 because "分期金额：" is five characters, so only "¥" and the
            // amount are red. For example, in "分期金额：¥12.00" the part "¥12.00" is red.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ls_color_red)), 5, ss.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            TextViewUtil.setSpanText(mStagesMoneyTv, ss);

            mStagesMonthTv.setVisibility(VISIBLE);
            // The monthly figure is capitalAmount plus serviceAmount, added before the conversion,
            // then followed by "x" and the number of stages. For example, 1000 plus 50 gives the
            // converted value of 1050, then "x6期".
            TextViewUtil.setText(mStagesMonthTv, "参考月供：¥" + StringUtil.changeF2Y(Long.valueOf(mStagePlanItemDO.capitalAmount + mStagePlanItemDO
                    .serviceAmount)) + "x" + mStagePlanItemDO.stageNum + "期");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mEditTv.setText("修改分期方案");
    }

    /**
     * 开启分期但无方案时UI展示
     */
    private void showOnUnSelectStages() {
        mSwitch.setChecked(true);
        mUnableAllTv.setVisibility(GONE);
        mMoneyLayout.setVisibility(VISIBLE);
        mUnablePartTv.setVisibility(GONE);
        TextViewUtil.setText(mStagesMoneyTv, "分期方案");
        mStagesMonthTv.setVisibility(GONE);
        mEditTv.setText("请选择分期方案");
    }

    /**
     * Order of checks: a stageNum of 0 hides the tag; a totalServiceAmount of 0 shows "免息";
     * otherwise a non-empty discountNum such as "8" shows "8折"; in any other case the tag is
     * hidden.
     */
    private void showTag() {
        if (mStagePlanItemDO.stageNum == 0) {
            mTagTv.setVisibility(GONE);
            return;
        }

        if (mStagePlanItemDO.totalServiceAmount == 0) {
            mTagTv.setVisibility(VISIBLE);
            mTagTv.setText("免息");
        } else if (!TextUtils.isEmpty(mStagePlanItemDO.discountNum)) {
            mTagTv.setVisibility(VISIBLE);
            mTagTv.setText(String.format("%s折", mStagePlanItemDO.discountNum));
        } else {
            mTagTv.setVisibility(GONE);
        }
    }

    /**
     * Runs for taps by the user and for setChecked calls in code. Turning the switch off shows the
     * off state and sends OFF. Turning it on with canSelect true shows a non-null enabled plan
     * without checking its stageNum, shows the "choose a plan" state for a null plan, and shows
     * nothing new for a disabled plan, but ON is still sent in every case.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) { // 关闭
            EventTracker.onEvent(getContext(), TrackEventId.STAGES_SWITCH_OFF);
            showOffStages();
        } else { // 从关闭到开启
            EventTracker.onEvent(getContext(), TrackEventId.STAGES_SWITCH_ON);
            if (mData.stageData.canSelect()) { //可用
                if (mStagePlanItemDO != null) {
                    if (mStagePlanItemDO.enable) {
                        showOnSelectStages();
                    }
                } else { // 未默认选定方案
                    showOnUnSelectStages();
                }
            } else { // 不可用
                // This unchecks the switch, so the method re-enters with false. That inner call
                // tracks OFF, shows the off state and notifies OFF before the UNABLE notification
                // is sent, and no outer ON notification follows.
                showAllUnableStages();

                if (mListener != null) {
                    mListener.onSelectionChanged(
                            mData, true, new EntryIntent("LS.ACTION_CONFIRM_STAGES_UNABLE")
                    );
                }
                return;
            }
        }

        // 分期开关
        if (mListener != null) {
            // Sent on every change, except when the branch above found stages unavailable.
            mListener.onSelectionChanged(
                    mData, true,
                    new EntryIntent(
                            isChecked ? "LS.ACTION_CONFIRM_STAGES_ON" : "LS.ACTION_CONFIRM_STAGES_OFF"
                    )
            );
        }
    }

    /**
     * The click reports mData with the dialog action. The tracker event is sent only when a
     * listener is set.
     */
    private OnClickListener clickEditTv = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                EventTracker.onEvent(getContext(), TrackEventId.STAGES_EDIT_CLICK);
                mListener.onSelectionChanged(mData, true,
                        new EntryIntent("LS.ACTION_CONFIRM_STAGES_DIALOG"));
            }
        }
    };
}
