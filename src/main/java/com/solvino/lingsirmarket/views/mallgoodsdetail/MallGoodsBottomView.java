/*
 * Bottom section of a goods detail page that switches between a specification list and a web view
 * of picture-and-text details, with one tab button for each. Tab clicks do not switch anything
 * themselves; they only report the requested side to the registered OnBottomSelectChangeListener.
 * The visible part changes only when showDetail or showSpecification is called. Those methods
 * update tab selection, flip isShowPicDetail, swap child visibility and scroll back to the top.
 * populate fills both child views from one detail DTO.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;

/**
 * 外卖商品详情 底部图文布局
 */
public class MallGoodsBottomView extends NestScorllView implements Populator<MallGoodsDetailDTO> {

    private MallGoodsDetailDTO mData;
    private TextView mSpecificationTv; //规格参数按钮
    private TextView mPicDetailTv; //图文详情按钮
    private MallGoodsSpecificationView mallGoodsSpecificationView; //规格布局
    private MallGoodsWebView mallGoodsWebView; //图文详情view
    /**
     * Starts false, so the specification side counts as shown; until showDetail has run,
     * showSpecification does nothing.
     */
    private boolean isShowPicDetail = false; //是否显示图文详情
    /**
     * Receives tab clicks; with no listener set, clicks have no effect.
     */
    private OnBottomSelectChangeListener selectChangeListener;

    public MallGoodsBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MallGoodsBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsBottomView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_mallgoods_bottomlayout, this);
        setVerticalScrollBarEnabled(false);
        mSpecificationTv = findViewById(R.id.tv_bottom_guige);
        mPicDetailTv = findViewById(R.id.tv_bottom_textpic);
        mallGoodsWebView = findViewById(R.id.wb_picdetail);
        mallGoodsSpecificationView = findViewById(R.id.layout_specification);
        // Reports a request only when the picture detail is currently shown, so clicking the tab
        // that is already active is ignored.
        mSpecificationTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPicDetail &&  selectChangeListener != null) {
                    selectChangeListener.isSelectPic(false);
                }
            }
        });

        // Mirror of the specification tab: it fires only while the specification is shown, asking
        // the listener to switch to the picture detail.
        mPicDetailTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowPicDetail && selectChangeListener != null) {
                    selectChangeListener.isSelectPic(true);
                }
            }
        });
    }

    public void showDetail() {
        // The guard makes repeated calls no-ops. selectPicDetail must run before the flag flips,
        // because it checks the same flag and would skip the tab update afterwards.
        if (!isShowPicDetail) {
            selectPicDetail();
            isShowPicDetail = true;
            mallGoodsSpecificationView.setVisibility(GONE);
            // Resets the scroll position between hiding one child and showing the other, so the
            // new content starts from the top.
            scrollTo(0, 0);
            mallGoodsWebView.setVisibility(VISIBLE);
        }

    }

    public void showSpecification() {
        if (isShowPicDetail) {
            // Called before clearing the flag for the same reason as in showDetail:
            // selectSpecification only acts while the flag is still true.
            selectSpecification();
            isShowPicDetail = false;
            mallGoodsSpecificationView.setVisibility(VISIBLE);
            scrollTo(0, 0);
            mallGoodsWebView.setVisibility(GONE);
        }
    }


    @Override
    public void populate(MallGoodsDetailDTO data) {
        // A null DTO is ignored, leaving the previously shown content in place.
        if (data != null) {
            mData = data;
            setData(data);
        }
    }

    private void setData(MallGoodsDetailDTO mallGoodsDetailDTO) {
        MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean;
        // Prefers the item-level bean and falls back to mallShopGoods. If both are null, only the
        // specification list is filled.
        if (mallGoodsDetailDTO.mallShopGoodsItem != null) {
             mallShopGoodsBean = mallGoodsDetailDTO.mallShopGoodsItem;
        }else {
            mallShopGoodsBean = mallGoodsDetailDTO.mallShopGoods;
        }
        if (mallShopGoodsBean != null) {
            //设置图文详情内容
            mallGoodsWebView.populate(mallShopGoodsBean.detailInfo);
        }
        //设置规格数据
        mallGoodsSpecificationView.populate(mallGoodsDetailDTO.goodsAttrList);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 选择图文详情
     */
    public void selectPicDetail() {
        // Only changes tab selection states; showDetail calls it while the flag is still false.
        if (!isShowPicDetail) {
            mPicDetailTv.setSelected(true);
            mSpecificationTv.setSelected(false);
        }
    }

    /**
     * 选择商品规格
     */
    public void selectSpecification() {
        if (isShowPicDetail) {
            mPicDetailTv.setSelected(false);
            mSpecificationTv.setSelected(true);
        }
    }

    public void setSelectChangeListener(OnBottomSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    /**
     * isSelectPic(true) asks for the picture detail and false asks for the specification. The
     * implementer is expected to call showDetail or showSpecification in response.
     */
    public interface OnBottomSelectChangeListener {
        void isSelectPic(boolean isSelect);
    }
}
