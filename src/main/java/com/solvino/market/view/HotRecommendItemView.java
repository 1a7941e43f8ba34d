/*
 * Single recommended-goods tile. populate loads the picture through GlideUtil, fills the name,
 * description and price text, and remembers the item. A tap anywhere on the tile routes to that
 * item's jumpUrl.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.data.model.RecommendGoodDO;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;

public class HotRecommendItemView extends RelativeLayout implements View.OnClickListener, Populator<RecommendGoodDO> {

    private TextView mNameTv;
    private TextView mDescTv;
    private TextView mMoneyTv;
    private ImageView mGoodIv;
    private RecommendGoodDO mData;

    public HotRecommendItemView(Context context) {
        super(context);
        init();
    }

    public HotRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_home_view_hot_recommend_item, this);
        mGoodIv = (ImageView) findViewById(R.id.iv_good);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        mMoneyTv = (TextView) findViewById(R.id.tv_money);
        // The whole tile is the click target, with this view as its own listener.
        setOnClickListener(this);
    }

    @Override
    public void populate(RecommendGoodDO data) {
        // A null item changes nothing, so the tile keeps its earlier content and jump target.
        if (data == null) {
            return;
        }
        mData = data;
        GlideUtil.showWithSolvino(getContext(), mGoodIv, data.picUrl);
        TextViewUtil.setTextOrEmpty(mNameTv, data.name);
        TextViewUtil.setTextOrEmpty(mDescTv, data.desc);
        TextViewUtil.setTextOrEmpty(mMoneyTv, data.strRealPrice);
    }

    @Override
    public void onClick(View v) {
        // Routes to the jumpUrl of the item last passed to populate.
        Router.execute(getContext(), mData.jumpUrl, null);
    }
}
