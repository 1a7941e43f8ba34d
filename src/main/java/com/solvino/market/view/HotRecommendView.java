/*
 * Recommended-goods section. populate shows the column title and rebuilds the goods row with one
 * HotRecommendItemView per item, or hides the whole section when there is nothing to show. Each
 * tile is created and populated here and handles its own clicks.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.data.model.RecommendGoodDO;
import com.solvino.market.R;
import com.solvino.market.data.model.HomeTopDTO;

public class HotRecommendView extends LinearLayout implements Populator<HomeTopDTO.HotRecommendDO>, SelectionSource<Entry> {

    private TextView mTitleTv;
    private LinearLayout mGoodsLl;
    private SelectionListener<Entry> mListener;

    public HotRecommendView(Context context) {
        super(context);
        init();
    }

    public HotRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_home_view_hot_recommend, this);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mGoodsLl = (LinearLayout) findViewById(R.id.ll_goods);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // Stores the listener handed in through SelectionSource.
        mListener = listener;
    }


    @Override
    public void populate(HomeTopDTO.HotRecommendDO hrdo) {
        // Null data, a null list or an empty list all hide the section; any later non-empty call
        // shows it again.
        if (hrdo == null || hrdo.items == null || hrdo.items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        TextViewUtil.setTextOrEmpty(mTitleTv, hrdo.columnTitle);

        // Old tiles are removed first, so repeated populate calls replace the goods rather than
        // append to them.
        mGoodsLl.removeAllViews();
        for (RecommendGoodDO item : hrdo.items) {
            mGoodsLl.addView(createGoodItemView(item));
        }
    }

    private View createGoodItemView(RecommendGoodDO item) {
        HotRecommendItemView itemView = new HotRecommendItemView(getContext());
        // Each tile fills the row width and wraps its own height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        itemView.populate(item);
        return itemView;
    }


}
