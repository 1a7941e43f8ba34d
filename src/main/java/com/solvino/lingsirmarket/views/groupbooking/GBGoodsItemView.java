/*
 * Renders one row in a list of group-buy goods. populate keeps the bean and fills the image,
 * title, group size, group price, raw price and button label. A tap anywhere on the row routes to
 * the group goods page built from the kept bean's spuId and activeId. A null populate changes
 * nothing, so the row keeps showing and linking to the last bean. Before any non-null populate, a
 * tap does nothing.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MoreGrouponGoodsListBean;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;

public class GBGoodsItemView extends ConstraintLayout implements com.lanmevio.entry.selection.Populator<MoreGrouponGoodsListBean> {

    /**
     * Kept for the click handler, which builds the route from it at tap time rather than at
     * populate time.
     */
    private MoreGrouponGoodsListBean listBean;

    private ImageView mPic;
    private TextView mTitle, mGroupInfo, mGroupPrice, mCommonPrice, mBtnInfo;

    public GBGoodsItemView(Context context) {
        super(context);
        initView();
    }

    public GBGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_groupbooking_goodsitem, this);
        mPic = (ImageView) findViewById(R.id.iv_goods_pic);
        mTitle = (TextView) findViewById(R.id.tv_goods_title);
        mGroupInfo = (TextView) findViewById(R.id.tv_goods_group);
        mGroupPrice = (TextView) findViewById(R.id.tv_goods_groupprice);
        mCommonPrice = (TextView) findViewById(R.id.tv_goods_buyprice);
        mBtnInfo = (TextView) findViewById(R.id.tv_btn);

        setBackgroundResource(R.color.ls_white);

        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (listBean != null)
                    Router.execute(getContext(), "solvino://page/groupGoods?spuId=" + listBean.spuId + "&activeId=" + listBean.activeId, null);
            }
        });
    }

    @Override
    public void populate(MoreGrouponGoodsListBean data) {
        if (data != null) {
            listBean = data;
            setData(data);
        }
    }

    private void setData(MoreGrouponGoodsListBean data) {
        GlideUtil.showWithDefaultImg(getContext(), mPic, data.thumbUrl, R.drawable.ls_default_img_400);
        TextViewUtil.setTextOrEmpty(mTitle, data.activeName);
        // The group size is shown with a "人团" suffix, e.g. fightGroupPeople 3 gives "3人团".
        TextViewUtil.setTextOrEmpty(mGroupInfo, data.fightGroupPeople + "人团");
        // Both prices go through priceString, with a different size pair and colour resource so
        // the two prices look different.
        TextViewUtil.setSpannableText(mGroupPrice, StringUtil.priceString(data.strPrice, getContext(), 11, 15, R.color.ls_market_groupbooking_red));
        TextViewUtil.setSpannableText(mCommonPrice, StringUtil.priceString(data.strRawPrice, getContext(), 11, 12, R.color.ls_font_color_9));
        // Only zeroBuyStatus 1 gives the zero-buy label; 0 and any other value get the regular
        // start-group label.
        if (data.zeroBuyStatus == 1) {
            TextViewUtil.setTextOrEmpty(mBtnInfo, "0元开团");
        } else {
            TextViewUtil.setTextOrEmpty(mBtnInfo, "立即开团");
        }
    }
}
