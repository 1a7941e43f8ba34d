/*
 * Builds the header of the group detail page. It stays hidden until the first non-null model
 * arrives; then one populate call decides which sections show and passes the same GBDetailDTO to
 * the goods, status and notice child views. The model is kept in a field so the goods and order
 * click handlers build their router URLs from the latest data. The selection listener and
 * onDestroy are forwarded only to the embedded GBDetailGroupStateView, whose countdown must be
 * stopped when the page goes away.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.net.NetConfig;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBDetailDTO;
import com.solvino.lingsirmarket.data.model.RondaStatusEnum;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

public class GBDetailHeaderView extends LinearLayout implements Populator<GBDetailDTO>, SelectionSource {
    private ConstraintLayout mCLGoods;
    private ConstraintLayout mCLOrder;
    private ConstraintLayout mCLGroup;
    private ConstraintLayout mRecommTitle;
    private TextView mTvGoodsName;
    private TextView mTvGroupTips;
    private TextView mOrderInfo;
    private GBDetailGroupStateView mStateView;
    private GBDetailNoticeView mDanmu;
    private GBDetailGoodsView mGoods;

    public GBDetailHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_view_gbdetail_headerview, this);
        setOrientation(LinearLayout.VERTICAL);
        // Starts GONE so nothing shows before data arrives; populate makes the header visible.
        setVisibility(View.GONE);
        mCLGoods = (ConstraintLayout) findViewById(R.id.cl_goods);
        mCLOrder = (ConstraintLayout) findViewById(R.id.cl_order);
        mRecommTitle = (ConstraintLayout) findViewById(R.id.cl_recomm_title);
        mCLGroup = (ConstraintLayout) findViewById(R.id.cl_groupbooking);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mOrderInfo = (TextView) findViewById(R.id.tv_order_name);
        mTvGroupTips = (TextView) findViewById(R.id.tv_group_tips);
        mStateView = (GBDetailGroupStateView) findViewById(R.id.gbd_state);
        mDanmu = (GBDetailNoticeView) findViewById(R.id.gbd_danmu);
        mGoods = (GBDetailGoodsView) findViewById(R.id.gbd_goods);

        findViewById(R.id.cl_goods).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (gbDetailDTO != null && gbDetailDTO.mallShopGoodsItem != null) {
                    Router.execute(getContext(), "solvino://page/groupGoods?skuId=" + gbDetailDTO.mallShopGoodsItem.skuId + "&spuId=" + gbDetailDTO.mallShopGoodsItem.spuId + "&activeId=" + gbDetailDTO.active.activeId, null);
                }
            }
        });
        findViewById(R.id.cl_order).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (gbDetailDTO != null) {
                    Router.execute(getContext(), "solvino://page/orderdetail?orderId=" + gbDetailDTO.orderId, null);
                }
            }
        });
        mCLGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                // The rules page URL is built from NetConfig's base URL at click time and does not
                // depend on the model.
                String url = NetConfig.getBaseUrl() + "supfront/sass/sass.htm#/group/groupIntro?tab=1";
                Router.execute(getContext(), url, new RouterUrlHandler());
            }
        });
    }

    private GBDetailDTO gbDetailDTO;

    @Override
    public void populate(GBDetailDTO model) {
        if (model != null) {
            // Stored before setData so the click handlers see this model.
            this.gbDetailDTO = model;
            setData(model);
            setVisibility(View.VISIBLE);
        }

    }

    private void setData(GBDetailDTO data) {
        // The goods card is hidden for a logged-in member who has joined. For anyone else it shows
        // only when goods data exists.
        if (data.hasLogin && data.joinStatus) {//如果已开团,则不显示
            mGoods.setVisibility(View.GONE);
        } else {
            if (data.mallShopGoodsItem != null) {
                mGoods.setVisibility(View.VISIBLE);
                mGoods.populate(data);
            } else {
                mGoods.setVisibility(View.GONE);
            }
        }

        // 拼团状态区
        mStateView.populate(data);

        // 商品条展示
        if (data.mallShopGoodsItem == null) {//无商品
            mCLGoods.setVisibility(View.GONE);
        } else {//有商品
            mCLGoods.setVisibility(View.VISIBLE);

            ViewUtil.setText(mTvGoodsName, data.mallShopGoodsItem.prodName);
        }

        // 查看订单
        if (TextUtils.isEmpty(data.orderId) || data.rondaStatus == RondaStatusEnum.OUTDATA.getCode()) {
            // The order bar needs a non-empty order id and a round status other than OUTDATA.
            mCLOrder.setVisibility(View.GONE);
        } else {
            mCLOrder.setVisibility(View.VISIBLE);
        }

        // 跑马灯滚动区
        if (data.rondaStatus == RondaStatusEnum.OUTDATA.getCode()) {
            // On OUTDATA the notice strip is hidden. Otherwise it is made visible here, but
            // GBDetailNoticeView hides itself again when its carousel list is empty.
            mDanmu.setVisibility(View.GONE);
        } else {
            mDanmu.setVisibility(View.VISIBLE);
            mDanmu.populate(data);
        }

        // 推荐头显示
        if (data.moreGrouponGoodsList != null && data.moreGrouponGoodsList.size() > 0) {
            mRecommTitle.setVisibility(VISIBLE);
        } else {
            mRecommTitle.setVisibility(GONE);
        }

    }

    /**
     * The owner must call this when the page closes. It only stops the status view's countdown.
     */
    public void onDestroy() {
        if (mStateView != null) {
            mStateView.onDestroy();
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        // Only the status view sends actions, so the listener goes straight to it.
        mStateView.setSelectionListener(listener);
    }


}
