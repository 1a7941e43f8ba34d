/*
 * Header of the market home screen: a clickable advert banner, a special-price section, and two
 * entries for the classic and sort screens. populate shows or hides the banner and special section
 * depending on whether the MarketInitDO has items for them. Banner and special-price taps are
 * routed straight through Router. Taps on the classic and sort entries are handed to the outside
 * SelectionListener as an Intent whose "action" extra is ACTION_CLASSIC or ACTION_SORT.
 * setParentView forwards the cart container and cart-count view to the special section.
 */
package com.solvino.lingsirmarket.views.market;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MarketInitDO;
import com.solvino.lingsirmarket.data.model.RouterDO;
import com.solvino.lingsirmarket.views.SpecialView;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.SelectorItemDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.ConvenientBannerUtil;

import java.util.List;

public class MarketHeadView extends LinearLayout implements View.OnClickListener,Populator<MarketInitDO>,SelectionSource {
    /**
     * Values placed in the "action" extra by onClick; listeners compare the extra against these to
     * tell the two entries apart.
     */
    public static String ACTION_CLASSIC = "ACTION_CLASSIC";
    public static String ACTION_SORT = "ACTION_SORT";

    private ConvenientBanner mAdBanner;

    private SelectionListener mListener;
    /**
     * Kept so the banner click handler reads the items shown at click time, not the items that
     * existed when the handler was created.
     */
    private MarketInitDO.AppBannerDO mBannerDO;
    private SpecialView mSpecialView;

    public MarketHeadView(Context context) {
        super(context);
        init();
    }

    public MarketHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarketHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // returns the selected item, or the first one when none is selected
    private SelectorItemDO getSelectedItem(List<SelectorItemDO> data){
        // If several items are flagged, the first flagged one in list order wins. A null or empty
        // list returns null.
        if(data != null){
            for(SelectorItemDO so : data){
                if(so.isSelected){
                    return so;
                }
            }
        }
        if(data != null && data.size() >0){
            return data.get(0);
        }
        return null;
    }

    private void init() {
        inflate(getContext(), R.layout.ls_solvino_market_view_home_head,this);
        mAdBanner = (ConvenientBanner) findViewById(R.id.convenient_banner);
        mSpecialView = (SpecialView) findViewById(R.id.home_special_view);
        findViewById(R.id.layout_classic).setOnClickListener(this);
        findViewById(R.id.layout_sort).setOnClickListener(this);
    }

    private Intent newIntent(String action){
        Intent intent = new Intent();
        intent.putExtra("action", action);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These taps send a null entry; all the information is in the intent's "action" extra.
        // Nothing is sent while no listener is set.
        if(mListener != null && id == R.id.layout_classic){
            mListener.onSelectionChanged(null,true,newIntent(ACTION_CLASSIC));
        }else if(mListener != null && id == R.id.layout_sort){
            mListener.onSelectionChanged(null,true,newIntent(ACTION_SORT));
        }
    }

    private void showBanner(MarketInitDO.AppBannerDO data){
        mBannerDO = data;
        // Without at least one item the banner is hidden instead of being shown empty.
        if(data != null && data.items != null && data.items.size() > 0){
            mAdBanner.setVisibility(VISIBLE);
            ConvenientBannerUtil.showWithBottomDot(mAdBanner, data.items, new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // The index is checked against the current mBannerDO, so a tap is ignored if
                    // the list has since shrunk or been cleared.
                    if(mBannerDO != null && mBannerDO.items != null && i < mBannerDO.items.size()){
                        Router.execute(getContext(),mBannerDO.items.get(i).linkedUrl, null);
                    }
                }
            });
        }else{
            mAdBanner.setVisibility(GONE);
        }
    }

    private void showSpecialPriceView(MarketInitDO.SpecialPriceDO data){
        // A new listener is installed on each populate. It routes taps itself and does not pass
        // through mListener.
        if(data != null && data.items != null && data.items.size() > 0){
            mSpecialView.setVisibility(VISIBLE);
            mSpecialView.populate(data);
            mSpecialView.setSelectionListener(new SelectionListener<Entry>() {
                @Override
                public void onSelectionChanged(Entry item, boolean selected, Intent intent) {
                    // A RouterDO opens its own linkedUrl, a GoodsDO opens the product page built
                    // from its innerCode, and any other entry type is ignored.
                    if(item instanceof RouterDO) {
                        Router.execute(getContext(),((RouterDO) item).linkedUrl, null);
                    }else if(item instanceof GoodsDO) {
                        Router.execute(getContext(),"solvino://page/product?itemId="+ ((GoodsDO) item).innerCode, null);
                    }
                }
            });
        }else{
            mSpecialView.setVisibility(GONE);
        }
    }

    @Override
    public void populate(MarketInitDO entry) {
        // A null entry hides the whole header and also resets both sections, so they are hidden
        // too when data arrives again.
        if(entry == null){
            setVisibility(GONE);
            showBanner(null);
            showSpecialPriceView(null);
        }else {
            setVisibility(VISIBLE);
            showBanner(entry.App_Banner);
            showSpecialPriceView(entry.App_Special);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }

    public void setParentView(RelativeLayout parentView,TextView tv_cartNum){
        // Only forwards to the special section; if the layout has no special view, the call has no
        // effect.
        if(mSpecialView != null){
            mSpecialView.setParentView(parentView);
            mSpecialView.setTv_cartNum(tv_cartNum);
        }
    }

}
