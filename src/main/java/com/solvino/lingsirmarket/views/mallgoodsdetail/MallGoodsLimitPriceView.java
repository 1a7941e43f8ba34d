/*
 * Shows a goods item's limited-time price block and an installment (stage) selector. populate
 * stores the bean, and showTimeLimitBuy then chooses between two modes based on secStatus. When
 * secStatus is 1, startCountDown runs a one-second Timer whose task posts to handler; the handler
 * subtracts 1000 from times and redraws tvTime as hh : mm : ss. Tapping mStages opens
 * MallStagesSelectDialog, and the chosen StageBean is stored per skuId in selectStageMap.
 * getStageText renders that choice, and getSelectStage reads it back. The owner must call
 * onDestroy to stop the timer and drop queued messages.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.lingsirmarket.utils.TimeLimitUtil;
import com.solvino.market.appcommon.model.ProdSourceEnum;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.DialogManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MallGoodsLimitPriceView extends ConstraintLayout implements Populator<MallGoodsDetailDTO.MallShopGoodsBean> {

    public MallGoodsLimitPriceView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsLimitPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsLimitPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView tvTime;
    private TextView mPriceTv;
    private TextView mOldPriceTv;
    private TextView mBalanceTv;
    private TextView mStatusTv;
    private TextView tvSpecialPrice;
    private RelativeLayout rlTime;
    private SelectionListener<Entry> mListener;
    /**
     * The timer, mTimerTask and handler form one countdown chain; startCountDown replaces them and
     * onDestroy stops them.
     */
    Timer timer;
    private MyTimerTask mTimerTask;
    private TimeLimitUtil mTimeLimitUtil;
    private MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean;
    /**
     * Remaining time in milliseconds. It is reset from remainTime on each showTimeLimitBuy and
     * lowered by 1000 per handler message.
     */
    private long times;
    private TextView mStages;
    /**
     * Keeps the dialog choice for each skuId for the life of the view, so a SKU that is shown
     * again gets its earlier choice back.
     */
    private HashMap<String, MallGoodsDetailDTO.StageBean> selectStageMap = new HashMap<>();



    /**
     * Must run from every constructor before populate, because all the TextView fields are bound
     * here. A tap before populate does nothing because mallShopGoodsBean is still null.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_market_purchaselimit_price_view, this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mPriceTv = (TextView) findViewById(R.id.tv_price);
        mOldPriceTv = (TextView) findViewById(R.id.tv_old_price);
        mBalanceTv = (TextView) findViewById(R.id.tv_balance);
        mStatusTv = (TextView) findViewById(R.id.tv_status);
        tvSpecialPrice = (TextView) findViewById(R.id.tv_special_price);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        mStages = (TextView) findViewById(R.id.tv_stages);
        mStages.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mallShopGoodsBean != null) {
                    // The cast requires the view's context to be an Activity; any other context
                    // throws ClassCastException.
                    MallStagesSelectDialog dialog = DialogManager.get((Activity) getContext(), MallStagesSelectDialog.class);

                    dialog.showStages(mallShopGoodsBean.stageList)
                            .setOnStageSelectListener(new MallStagesSelectDialog.OnStageSelectListener() {
                                @Override
                                public void onSelect(MallGoodsDetailDTO.StageBean bean) {
                                    if (bean != null) {
                                        // A new pick for the same skuId replaces the old one.
                                        selectStageMap.put(mallShopGoodsBean.skuId, bean);
                                        // stageNum 0 gets a fixed label. Passing it to
                                        // getStageText would hide mStages and produce empty text.
                                        if (bean.stageNum == 0) {
                                            mStages.setText("不分期");
                                        } else {
                                            mStages.setText(getStageText(mallShopGoodsBean, bean));
                                        }
                                    }
                                }
                            });
                }

            }
        });
    }


    /**
     * The handler is created on the thread that builds the view, so the timer's background ticks
     * are turned into UI updates here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The subtraction comes first, so the first tick already shows one second less. For
            // example, times 3,725,000 becomes 3,724,000, which gives hh=1, mm=2, ss=4 and
            // displays "01 : 02 : 04".
            times = times - 1000;

            String minuteStr;

            // Hours are not capped at 24; 90,000,000 ms shows as 25.
            int hh = (int) (times / 3600000);
            int mm = (int) (times % 3600000 / 60000);
            int ss = (int) (times % 3600000 % 60000 / 1000);


            String hStr = hh + "";
            if (hh < 10) {
                hStr = "0" + hStr;
            }
            minuteStr = mm + "";
            if (mm < 10) {
                minuteStr = "0" + minuteStr;
            }
            String sstr = "" + ss;
            if (ss < 10) {
                sstr = "0" + sstr;
            }
            tvTime.setText("距结束  " + hStr + " : " + minuteStr + " : " + sstr);

            // Once times reaches zero or below, both the timer and its task are cancelled, and the
            // last rendered text stays on screen.
            if(times <= 0){
                if (timer!=null){
                    timer.cancel();
                }
                if (mTimerTask!=null){
                    mTimerTask.cancel();
                }
            }


        }
    };


    /**
     * Builds "¥<amount>x<n>期". A null bean falls back to the stageList entry flagged select, and
     * the last flagged one wins; a null stageList counts as nothing flagged. If nothing is flagged,
     * the goods' stageAmount and stageMaxNum are used. Some branches also hide mStages.
     */
    private SpannableString getStageText(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean,
                                         MallGoodsDetailDTO.StageBean bean) {
        String priceStr = "";
        String stageStr = "";
        if (bean == null) {
            if (mallShopGoodsBean == null) {
                return new SpannableString("");
            }
            if (mallShopGoodsBean.stageList != null) {
                for(MallGoodsDetailDTO.StageBean beanItem : mallShopGoodsBean.stageList){
                    if(beanItem.select){
                        bean = beanItem;
                    }
                }
            }
        }

        if (bean != null) {
            try {
                // Either zero hides mStages and leaves priceStr empty, so the span code below is
                // skipped and empty text is returned.
                if (bean.stageNum == 0 || bean.capitalAmount == 0) {
                    priceStr = "";
                    mStages.setVisibility(View.GONE);
                } else {
                    int stage = bean.stageNum;
                    // One period is capitalAmount plus serviceAmount, converted by changeF2Y. For
                    // stageNum 12 the suffix becomes "x12期".
                    String stageAmount = StringUtil.changeF2Y(bean.capitalAmount + bean.serviceAmount);
                    priceStr = "\u00A5" + stageAmount;
                    stageStr = "x" + stage + "期";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // This branch is used when no stage is picked or flagged. The text is built from
                // the goods' own stageAmount and stageMaxNum, and mStages is then hidden.
                String stageAmount = StringUtil.changeF2Y(mallShopGoodsBean.stageAmount);
                priceStr = "\u00A5" + stageAmount;
                stageStr = "x" + mallShopGoodsBean.stageMaxNum + "期";
                mStages.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For "¥99.00x12期", priceLength is 6 and stageLength is 4. The sign at 0..1 is 12dp,
        // "99.00" at 1..6 is 16dp, and "x12期" at 6..10 is 12dp. The price is red and the suffix
        // dark.
        SpannableString ss = new SpannableString(priceStr + stageStr);
        int priceLength = priceStr.length();
        int stageLength = stageStr.length();

        // nothing to style when no price text was built
        if (priceLength == 0) {
            return ss;
        }

        AbsoluteSizeSpan dollarSpan = new AbsoluteSizeSpan(12, true);
        ss.setSpan(dollarSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(16, true);
        ss.setSpan(priceSpan, 1, priceLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan stageSpan = new AbsoluteSizeSpan(12, true);
        ss.setSpan(stageSpan, priceLength, priceLength + stageLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan priceColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.ls_font_color_red));
        ss.setSpan(priceColorSpan, 0, priceLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan stageColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.ls_font_color_dark));
        ss.setSpan(stageColorSpan, priceLength, priceLength + stageLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void populate(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        // A null bean hides the whole view but keeps the previous bean and any running timer. A
        // non-null bean is stored first, because the stage dialog and getSelectStage read it.
        if (mallShopGoodsBean != null) {
            this.mallShopGoodsBean = mallShopGoodsBean;
            showTimeLimitBuy(mallShopGoodsBean);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }


    private void showTimeLimitBuy(MallGoodsDetailDTO.MallShopGoodsBean mData) {
        if (mTimeLimitUtil == null) {
            mTimeLimitUtil = new TimeLimitUtil();
        }
        // Every populate reloads the remaining time, so a running countdown continues from the new
        // value.
        this.times = mData.remainTime;
        BigDecimal h = new BigDecimal(100);
        BigDecimal b = new BigDecimal(mData.specialPrice);
        // When secStatus is not 1, the view shows static text: a grey bar, strPrice, specialPrice
        // as a separate label, and the server's remainTimeStr. No countdown is started on this
        // path.
        if (mData.secStatus != 1) {
            rlTime.setBackgroundColor(getResources().getColor(R.color.ls_font_color_3));
            BigDecimal b1 = new BigDecimal(mData.specialPrice);
            mPriceTv.setText(mData.strPrice);

            // specialPrice is divided by 100 with two decimals, rounded HALF_UP. For example, 1999
            // gives ¥19.99 and 1 gives ¥0.01.
            tvSpecialPrice.setText("￥" + b.divide(h, 2, RoundingMode.HALF_UP));
            tvSpecialPrice.setVisibility(View.VISIBLE);
            tvTime.setText(mData.remainTimeStr);
        } else {
            rlTime.setBackgroundColor(getResources().getColor(R.color.ls_color_ff0c3d));
            tvSpecialPrice.setVisibility(View.GONE);
            // In countdown mode the converted specialPrice becomes the main price and the separate
            // special-price label is hidden.
            mPriceTv.setText(b.divide(h, 2, RoundingMode.HALF_UP) + "");
            startCountDown();
        }
        TextViewUtil.setText(mStatusTv, mData.saleStatusStr != null ? mData.saleStatusStr : "");

        // The struck-through old price is also shown when numRawPrice equals numPrice, while
        // showBalance needs it to be strictly greater.
        if (mData.numRawPrice >= mData.numPrice) {
            showRawPrice(mData.prodSource, mData.prodSourceTitle, mData.strRawPrice, mOldPriceTv);
        } else {
            mOldPriceTv.setText("");
        }
        showBalance(mData, mBalanceTv);

        if (mData.supportStage == 1) {
            // mStages is made visible first, because getStageText may hide it again depending on
            // the stage data.
            mStages.setVisibility(View.VISIBLE);
            MallGoodsDetailDTO.StageBean mStage = getSkuSelectStage(mData);
            mStages.setText(getStageText(mData, mStage));
        } else {
            mStages.setVisibility(GONE);
        }
    }

    /**
     * Returns null for a null bean, an empty skuId, or a SKU with no dialog choice yet.
     */
    private MallGoodsDetailDTO.StageBean getSkuSelectStage(MallGoodsDetailDTO.MallShopGoodsBean data) {
        if (data != null && !TextUtils.isEmpty(data.skuId)) {
            return selectStageMap.get(data.skuId);
        }
        return null;

    }

    private void startCountDown() {
        // The old timer and any pending message are cleared first. Otherwise two timers would each
        // subtract 1000 per second and the clock would run at double speed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
        // The daemon Timer thread does not keep the process alive. The first tick comes after 1000
        // ms and then once every 1000 ms.
        timer = new Timer(true);
        mTimerTask = new MyTimerTask();
        timer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Runs on the Timer's background thread, so it only posts message 1 and leaves all view work
     * to handler.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            MallGoodsLimitPriceView.this.handler.sendEmptyMessage(1);
        }
    }




    /**
     * The label prefix comes from prodSourceTitle when it is non-empty; otherwise from the first
     * matching ProdSourceEnum code; otherwise there is no prefix. For example, an empty title with
     * the JING_DONG code gives JING_DONG.msg + "价:¥" + rawPrice, drawn struck through.
     */
    private void showRawPrice(int prodSource, String prodSourceTitle, String rawPrice, TextView tv) {
        StringBuilder priceStr = new StringBuilder();
        if (!TextUtils.isEmpty(prodSourceTitle)) {
            priceStr.append(prodSourceTitle + "价:");
        } else if (ProdSourceEnum.YAN_XUAN.code == prodSource) {
            priceStr.append(ProdSourceEnum.YAN_XUAN.msg + "价:");
        } else if (ProdSourceEnum.JING_DONG.code == prodSource) {
            priceStr.append(ProdSourceEnum.JING_DONG.msg + "价:");
        } else if (ProdSourceEnum.KAO_LA.code == prodSource) {
            priceStr.append(ProdSourceEnum.KAO_LA.msg + "价:");
        }
        priceStr.append("¥" + rawPrice);
        TextViewUtil.setStrikeThroughText(tv, priceStr.toString());
    }


    private void showBalance(MallGoodsDetailDTO.MallShopGoodsBean mData, TextView mBalanceTv) {
        // The gate always compares against numPrice. In countdown mode the saving shown is
        // numRawPrice minus specialPrice; otherwise it is numRawPrice minus numPrice. For example,
        // 5000 - 4000 passes changeF2Y(1000).
        if ((mData.numRawPrice - mData.numPrice) > 0) {
            mBalanceTv.setVisibility(View.VISIBLE);
            try {
                if (mData.secStatus != 1) {
                    String rawPriceStr = StringUtil.changeF2Y(mData.numRawPrice - Long.valueOf(mData.numPrice));
                    TextViewUtil.setText(mBalanceTv, "省¥" + rawPriceStr);
                } else {
                    String rawPriceStr = StringUtil.changeF2Y(mData.numRawPrice - Long.valueOf(mData.specialPrice));
                    TextViewUtil.setText(mBalanceTv, "省¥" + rawPriceStr);
                }
            } catch (Exception e) {
                // Any conversion or parsing failure hides the label rather than showing a partial
                // amount.
                e.printStackTrace();
                mBalanceTv.setVisibility(View.GONE);
            }
        } else {
            mBalanceTv.setVisibility(View.GONE);
        }
    }


    /**
     * Stops the Timer thread and removes queued handler messages, so no tick reaches the views
     * after teardown.
     */
    public void onDestroy() {
        if (mTimeLimitUtil != null) {
            mTimeLimitUtil.release();
        }
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the stage picked in the dialog, else stageMaxNum, and 0 before populate.
     */
    public int getSelectStage() {
        // getSkuSelectStage is called twice; both calls read the same map entry.
        if (getSkuSelectStage(mallShopGoodsBean) != null) {
            return getSkuSelectStage(mallShopGoodsBean).stageNum;
        }
        if (this.mallShopGoodsBean != null) {
            return this.mallShopGoodsBean.stageMaxNum;
        }
        return 0;
    }

    /**
     * Opens the stage dialog through mStages' click listener. It does nothing before populate.
     */
    public void clickStage() {
        mStages.performClick();
    }
}
