/*
 * Shows a purchase-limit price block with a countdown that starts on every populate. The countdown
 * uses the same chain as the limit-price view: a one-second Timer posts to handler, which lowers
 * times by 1000 and redraws tvTime. showTimeLimitBuy fills the status, price, struck-through raw
 * price and saving. getSelectStage returns the goods' stageMaxNum, or 0 before populate. The owner
 * must call onDestroy to stop the timer and clear queued messages.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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

import java.util.Timer;
import java.util.TimerTask;

public class MallGoodsPurchaseLimitView extends android.support.constraint.ConstraintLayout implements Populator<MallGoodsDetailDTO.MallShopGoodsBean> {
    public MallGoodsPurchaseLimitView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsPurchaseLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsPurchaseLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextView tvTime;
    private TextView mPriceTv;
    private TextView mOldPriceTv;
    private TextView mBalanceTv;
    private TextView mStatusTv;
    private SelectionListener<Entry> mListener;
    /**
     * The timer and mTimerTask are replaced by startCountDown, cancelled by the handler at zero,
     * and cancelled again by onDestroy.
     */
    Timer timer;
    private MyTimerTask mTimerTask;
    private TimeLimitUtil mTimeLimitUtil;
    private MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean;
    /**
     * Remaining milliseconds, loaded from remainTime and lowered by 1000 per tick.
     */
    private long times;


    /**
     * Inflates the same layout as the limit-price view but binds only five of its views; the rest
     * stay as inflated.
     */
    private void initView(){
        inflate(getContext(), R.layout.ls_market_purchaselimit_price_view, this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        mPriceTv = (TextView) findViewById(R.id.tv_price);
        mOldPriceTv = (TextView) findViewById(R.id.tv_old_price);
        mBalanceTv = (TextView) findViewById(R.id.tv_balance);
        mStatusTv = (TextView) findViewById(R.id.tv_status);

    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, times 61,000 becomes 60,000 on the first tick, which gives hh=0, mm=1,
            // ss=0 and displays "00 :01 :00".
            times = times - 1000;

            String minuteStr;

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
            tvTime.setText("距结束  " + hStr + " :" + minuteStr + " :" + sstr);

            // Stops both the timer and its task once the time is used up; the last text stays
            // shown.
            if(times <=0 ){
                if (timer!=null){
                    timer.cancel();
                }
                if (mTimerTask!=null){
                    mTimerTask.cancel();
                }
            }


        }
    };








    @Override
    public void populate(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        // A null bean hides the view and leaves the previous countdown running. A non-null bean is
        // stored for getSelectStage.
        if(mallShopGoodsBean != null){
            this.mallShopGoodsBean = mallShopGoodsBean;
            showTimeLimitBuy(mallShopGoodsBean);
            setVisibility(View.VISIBLE);
        }else {
            setVisibility(View.GONE);
        }
    }


    private void showTimeLimitBuy(MallGoodsDetailDTO.MallShopGoodsBean mData){
        if (mTimeLimitUtil == null){
            mTimeLimitUtil = new TimeLimitUtil();
        }
        // The countdown starts whatever remainTime is. A value of 1000 or less stops at the first
        // tick.
        this.times = mData.remainTime;
        startCountDown();
        // saleEnableTip is passed as a CharSequence to TextViewUtil.
        TextViewUtil.setText(mStatusTv, (CharSequence) mData.saleEnableTip);
        TextViewUtil.setText(mPriceTv,mData.strPrice);
        // The old price is shown even when the two prices are equal, while the saving needs a
        // positive difference.
        if(mData.numRawPrice >= mData.numPrice){
            showRawPrice(mData.prodSource,mData.prodSourceTitle,mData.strRawPrice,mOldPriceTv);
        }else {
            mOldPriceTv.setText("");
        }
        showBalance(mData,mBalanceTv);
    }

    private void startCountDown() {
        // Both the old timer and its task are cancelled, and pending messages are removed, so only
        // one ticker changes times.
        if (timer != null) {
            timer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        handler.removeMessages(1);
        timer = new Timer(true);
        mTimerTask = new MyTimerTask();
        timer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Runs on the Timer thread and only posts message 1; the text is updated in handler.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            MallGoodsPurchaseLimitView.this.handler.sendEmptyMessage(1);
        }
    }


    /**
     * The prefix comes from prodSourceTitle first, then from a matching ProdSourceEnum code,
     * otherwise it is left out. The result is drawn struck through.
     */
    private void showRawPrice(int prodSource,String prodSourceTitle, String rawPrice, TextView tv) {
        StringBuilder priceStr = new StringBuilder();
        if(!TextUtils.isEmpty(prodSourceTitle)){
            priceStr.append(prodSourceTitle + "价:");
        }else if(ProdSourceEnum.YAN_XUAN.code == prodSource){
            priceStr.append(ProdSourceEnum.YAN_XUAN.msg + "价:");
        }else if(ProdSourceEnum.JING_DONG.code == prodSource){
            priceStr.append(ProdSourceEnum.JING_DONG.msg + "价:");
        }else if(ProdSourceEnum.KAO_LA.code == prodSource){
            priceStr.append(ProdSourceEnum.KAO_LA.msg + "价:");
        }
        priceStr.append("¥"+rawPrice);
        TextViewUtil.setStrikeThroughText(tv,priceStr.toString());
    }


    private void showBalance(MallGoodsDetailDTO.MallShopGoodsBean mData,TextView mBalanceTv) {
        // When there is no saving, the label's visibility is left as it was. A failed conversion
        // hides it.
        if((mData.numRawPrice - mData.numPrice) >0 ) {
            mBalanceTv.setVisibility(View.VISIBLE);
            try {
                // For example, numRawPrice 5000 and numPrice 4000 give changeF2Y(1000).
                String rawPriceStr = StringUtil.changeF2Y(mData.numRawPrice - Long.valueOf(mData.numPrice));
                TextViewUtil.setText(mBalanceTv,"省¥"+rawPriceStr);
            }catch (Exception e){
                e.printStackTrace();
                mBalanceTv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stops the timer and task and removes all queued messages, so no tick updates the views after
     * teardown.
     */
    public void onDestroy(){
        if(mTimeLimitUtil != null){
            mTimeLimitUtil.release();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * No dialog choice is kept in this view, so the answer is always stageMaxNum once populated.
     */
    public int getSelectStage() {
        if(this.mallShopGoodsBean != null){
            return this.mallShopGoodsBean.stageMaxNum;
        }
        return 0;
    }


}
