/*
 * Shows one discounted goods tile: it inflates the item layout and caches its child views, then
 * populate fills in the image, the name, the current price and the struck-through price from a
 * GoodsDO. It also makes the whole tile open the time-limited-buy page through Router. A shadow
 * view appears only when the two price strings together are longer than ten characters.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.net.NetConfig;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.SquareImageView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.platform.BaseApplication;

public class MarketTimeLimitBuyItemView extends FrameLayout implements Populator<GoodsDO> {

    private SquareImageView mGoodIv;

    private TextView mMoneyTv;
    private TextView mOldMoneyTv;
    private TextView mGoodsName;

    /**
     * Overlay view whose visibility showShadow switches based on the combined length of the price
     * texts.
     */
    private View mShandow;

    public MarketTimeLimitBuyItemView(Context context) {
        super(context);
        init();
    }

    public MarketTimeLimitBuyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarketTimeLimitBuyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's views under this FrameLayout, so the
        // findViewById calls below must run after it.
        inflate(getContext(), R.layout.ls_market_view_time_limit_buy_item, this);
        setBackgroundResource(R.color.trans);
        mGoodIv = (SquareImageView) findViewById(R.id.iv_good);
        mMoneyTv = (TextView) findViewById(R.id.tv_money);
        mGoodsName =(TextView) findViewById(R.id.tv_name);
        mOldMoneyTv = (TextView) findViewById(R.id.tv_old_money);
        mShandow = findViewById(R.id.view_shandow);
    }

    @Override
    public void populate(GoodsDO gdo) {
        // A null item leaves the views with whatever they showed before, including any click
        // listener from an earlier populate.
        if (gdo == null) {
            return;
        }
        GlideUtil.showWithDefaultImgWithSquare(getContext(), mGoodIv, gdo.thumbUrl, R.drawable.ls_default_img_400);
        ViewUtil.setText(mGoodsName, gdo.prodName);
        // Prices get a yuan sign prefix; lingPrice is the prominent price and netPrice the
        // struck-through one.
        ViewUtil.setText(mMoneyTv,"¥" + gdo.lingPrice);
        ViewUtil.setStrikeThroughText(mOldMoneyTv,"¥" + gdo.netPrice);
        // Each call replaces the listener; every tile logs the same tracking event and routes to
        // the same page, whichever goods it shows.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(BaseApplication.instance, TrackEventId.LIMIT_TIME_BUY);

                Router.execute(getContext(), NetConfig.getHost() + "supfront/sass/sass.htm?#/limitTimeBuy", new RouterUrlHandler());
            }
        });

        // Counts raw string lengths, so both prices must be non-null; e.g. lingPrice "99.9" (4)
        // plus netPrice "1299.00" (7) gives 11, which shows the shadow.
        showShadow(gdo.lingPrice.length() + gdo.netPrice.length());
    }

    /**
     * 显示阴影
     * @param length 价格文本总长度
     */
    private void showShadow(int length) {
        // The threshold is strict: exactly 10 characters hides the shadow.
        if (length > 10) {
            mShandow.setVisibility(VISIBLE);
        } else {
            mShandow.setVisibility(GONE);
        }
    }
}
