/*
 * Renders the market's time-limited group-buy section: a countdown, a row of goods tiles and a
 * see-all link. populate first runs checkVisibility and hides the whole view unless status is 1
 * and goods exist. It then starts a TimeLimitUtil countdown on the day, hour, minute and second
 * text views and rebuilds one MarketTimeLimitBuyItemView per GoodsDO. The SelectionListener from
 * setSelectionListener is handed to the countdown at populate time, so it must be set before
 * populate to reach it. stopTime ends the countdown on demand.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.net.NetConfig;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.modelView.TimeLimitModelData;
import com.solvino.lingsirmarket.utils.TimeLimitUtil;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.platform.BaseApplication;

import java.util.ArrayList;

/**
 * 市场模块限时团购view
 */
public class MarketTimeLimitBuyView extends LinearLayout implements Populator<TimeLimitModelData>, SelectionSource<Entry> {


    private TextView mTitleTv;
    private TextView mDayTv;
    private TextView mHourTv;
    private TextView mMinuteTv;
    private TextView mSecondTv;
    private TextView mSeeAllTv;

    private LinearLayout mGoodsLayout;

    /**
     * Passed to TimeLimitUtil.start on each populate; stays null if never set.
     */
    private SelectionListener<Entry> mListener;

    private TimeLimitUtil mTimeLimitUtil;//倒计时工具
    //倒计时剩余时间
    private long mRestTime = 0;

    public MarketTimeLimitBuyView(Context context) {
        super(context);
        init();
    }

    public MarketTimeLimitBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarketTimeLimitBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_market_view_time_limit_buy, this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mDayTv = (TextView) findViewById(R.id.tv_day);
        mHourTv = (TextView) findViewById(R.id.tv_hour);
        mMinuteTv = (TextView) findViewById(R.id.tv_minute);
        mSecondTv = (TextView) findViewById(R.id.tv_second);
        mSeeAllTv = (TextView) findViewById(R.id.tv_see_all);
        mGoodsLayout = (LinearLayout) findViewById(R.id.ll_goods);

        // The see-all link logs the same tracking event and opens the same route as tapping any
        // goods tile.
        mSeeAllTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(BaseApplication.instance, TrackEventId.LIMIT_TIME_BUY);

                Router.execute(getContext(), NetConfig.getHost() + "supfront/sass/sass.htm?#/limitTimeBuy", new RouterUrlHandler());
            }
        });

        //初始化
        mTimeLimitUtil = new TimeLimitUtil();
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void populate(TimeLimitModelData dataModel) {
        // Any result other than 0 hides the section and returns before the countdown or goods row
        // are touched, so earlier tiles stay attached but invisible.
        if (checkVisibility(dataModel) != 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Reuses the single TimeLimitUtil created in init on every populate.
        mTimeLimitUtil.start(mDayTv, mHourTv, mMinuteTv, mSecondTv, dataModel.bindData.time, mListener);
        // Old tiles are removed so repeated populate calls do not append duplicates.
        mGoodsLayout.removeAllViews();
        if (dataModel.dataModule != null && dataModel.dataModule.size() > 0) {
            // The double cast through a raw ArrayList lets the list be iterated as GoodsDO;
            // dataModule must really be an ArrayList of GoodsDO, or a ClassCastException is
            // thrown.
            for (GoodsDO gdo : (ArrayList<GoodsDO>) (ArrayList) dataModel.dataModule) {
                mGoodsLayout.addView(createGoodItemView(gdo));
            }
        }
    }

    /**
     *
     * @param dataModel
     *         根据返回值：
     *         -1 不显示
     *
     * @return 0 显示，-1 不显示
     */
    private int checkVisibility(TimeLimitModelData dataModel) {
        if (dataModel == null) {
            return -1;
        }
        
        // Only status 1 shows the section; dataModel.bindData must be non-null at this point.
        if (1 != dataModel.bindData.status) {
            return -1;
        }
        
        if (dataModel.dataModule == null || dataModel.dataModule.size() == 0) {
            return -1;
        }

        return 0;
    }

    /**
     * 停止倒计时
     */
    public void stopTime() {
        // Delegates to the shared TimeLimitUtil; a later populate starts it again.
        mTimeLimitUtil.stop();
    }



    private View createGoodItemView(GoodsDO gdo) {
        MarketTimeLimitBuyItemView view = new MarketTimeLimitBuyItemView(getContext());
        // The tile inherits this view's tag.
        view.setTag(getTag());


        int padding = DeviceUtils.dp2px(10);

        // Three tiles share the screen width after 44dp is reserved; e.g. 1080px at density 3
        // gives (1080 - 132) / 3 = 316px per tile.
        int wight = (DeviceUtils.deviceWidth() - DeviceUtils.dp2px(44)) / 3;
        LayoutParams params = new LayoutParams(wight, LayoutParams.WRAP_CONTENT);
        // The right margin is 10dp, while the top and bottom margins are 10 raw pixels.
        params.setMargins(0, 10, padding ,10);
        view.setLayoutParams(params);

        view.populate(gdo);
        return view;
    }

}
