/*
 * Builds the top block of the goods detail page: an image banner, the limit-time or normal price,
 * origin, a credit-offer row, a brief, coupons, instalments, service tips, shop info and a seckill
 * coupon limit. populate stores the DTO and calls setData, which first ensures the media list has
 * at least one entry when it can and then hands each part of the DTO to its child view.
 * setSelectionListener passes the listener on to the coupon, credit-offer and brief views and also
 * serves the style-select click. The tips click uses the stored DTO. The owner calls onDestroy to
 * release the limit price view.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.BigPicActivity;
import com.solvino.lingsirmarket.activity.MallServiceActivity;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.lingsirmarket.data.model.ServicesListBean;
import com.solvino.market.appcommon.model.SalesTypeEnum;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

/**
 * goodsdetail head View
 */
public class MallGoodsDetailHeadView extends LinearLayout implements Populator<MallGoodsDetailDTO>,SelectionSource<Entry> {

    /**
     * The banner is sized as a square of the device width in initView, and getScaleView returns
     * it.
     */
    private ConvenientBanner convenientBanner;

    private MallGoodsLimitPriceView mLimitPrice;//限时抢购价格view
    private MallGoodsCommonPriceView mCommonPrice;//普通价格view
    private MallGoodsOpenLHQView mOpenLHQ;//开通乐惠券
    private MallGoodsSelectTypeView selectTypeView;//选择款式
    private MallGoodsSelectTypeView couponTypeView;//商品详情添加使用优惠券原因描述
    private MallGoodsBriefView mBriefView;//商品简介
    private MallGoodsTipsView mallGoodsTipsView;//几天退货，提示
    private MallGoodsCouponView couponView;//商品优惠券介绍
    private MallStageServiceView mStageServiceView;//分期服务介绍
    private TextView tv_img_page;

    private TextView mScrollTips;


    private RelativeLayout mLayoutPager;
    private MallDetailShopInfoView mShopInfoView;

    private CountryView mCountryView;
    private SelectionListener selectionListener;
    /**
     * Last non-null DTO from populate; the tips click opens the service list from it.
     */
    private MallGoodsDetailDTO mallGoodsDetailDTO;

    /**
     * Chooses the hint text in setScrollTips: STATE_BOTTOM asks the user to slide down to see the
     * goods, and anything else asks them to slide up for details.
     */
    public enum ScrollTips{
        STATE_TOP,STATE_BOTTOM
    }
    public MallGoodsDetailHeadView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsDetailHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * All three constructors call this, so every child field is set once construction finishes.
     */
    private void initView(){
        inflate(getContext(), R.layout.ls_view_mallgoodsdetail_head,this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.ls_default_bg_color);
        setPadding(0,0,0,DeviceUtils.dp2px(10.0f));
        convenientBanner = (ConvenientBanner)findViewById(R.id.banner);
        mLimitPrice = (MallGoodsLimitPriceView)findViewById(R.id.limit_price_view);
        mCommonPrice = (MallGoodsCommonPriceView)findViewById(R.id.common_price_view);
        mOpenLHQ = (MallGoodsOpenLHQView)findViewById(R.id.goods_openlhq_view);

        mBriefView = (MallGoodsBriefView)findViewById(R.id.goods_brief);
        couponView = (MallGoodsCouponView)findViewById(R.id.goods_coupon);
        mStageServiceView = (MallStageServiceView)findViewById(R.id.goods_stageservice);
        tv_img_page = (TextView)findViewById(R.id.tv_img_page);
        selectTypeView = (MallGoodsSelectTypeView)findViewById(R.id.layout_style);
        couponTypeView = (MallGoodsSelectTypeView)findViewById(R.id.layout_coupon_des);
        mallGoodsTipsView = (MallGoodsTipsView)findViewById(R.id.goods_tips);
        mLayoutPager = (RelativeLayout)findViewById(R.id.rl_goods_pager);
        mScrollTips = (TextView)findViewById(R.id.tv_scroll_tips);
        mShopInfoView = (MallDetailShopInfoView)findViewById(R.id.shop_info);
        mCountryView = (CountryView)findViewById(R.id.goods_country);

        int deviceWidth = DeviceUtils.deviceWidth();
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        lp.width = deviceWidth;
        // Height equals width, so on a 1080 px wide screen the banner is 1080 by 1080.
        lp.height = (int)(deviceWidth * 1.0f);
        convenientBanner.setLayoutParams(lp);

        selectTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectionListener != null){
                    // The payload carries no data; the intent action alone tells the listener to
                    // open style selection.
                    selectionListener.onSelectionChanged(new Object(),true,new EntryIntent("LS.ACTION_SELECT_STYLE"));
                }
            }
        });
        mallGoodsTipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first populate with a non-null DTO, a tap on the tips row does
                // nothing.
                if(mallGoodsDetailDTO != null){
                    MallServiceActivity.start(getContext(),mallGoodsDetailDTO.servicesList);
                }
            }
        });
        mStageServiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the price view that getSelectStageNum reads.
                if (mCommonPrice.getVisibility() == View.VISIBLE) {
                    mCommonPrice.clickStage();
                } else {
                    mLimitPrice.clickStage();
                }
            }
        });
    }
    /**
     * Returns the layout that contains the banner and the page counter.
     */
    public View getHeadView(){
        return mLayoutPager;
    }

    public View getScaleView(){
        return convenientBanner;
    }
    @Override
    public void populate(MallGoodsDetailDTO mallGoodsDetailDTO) {
        // A null DTO is ignored, so the content shown before stays as it was.
        if(mallGoodsDetailDTO != null){
            this.mallGoodsDetailDTO = mallGoodsDetailDTO;
            setData(mallGoodsDetailDTO);
        }
    }
    public void refreshData(MallGoodsDetailDTO mallGoodsDetailDTO){
    }
    public void setData(MallGoodsDetailDTO data){
        //商城商品图片可能为空,找不到图片时以详情图片代替,网页详情url当做一个取地址,详情中展示
        if(data.mediaList == null){
            // Writes the empty list back into the DTO, so the code after this point can use
            // mediaList without null checks.
            data.mediaList = new ArrayList<>();
        }

        // With no media but a goods item present, the detail URL becomes the only banner page.
        // When both are missing the list stays empty and showHeadPic leaves the banner unchanged.
        if(data.mediaList.isEmpty() && data.mallShopGoodsItem != null){
            MallGoodsDetailDTO.MediaListBean mediaListBean = new MallGoodsDetailDTO.MediaListBean();
            mediaListBean.mediaUrl = data.mallShopGoodsItem.detailUrl;
            data.mediaList.add(mediaListBean);
        }
        showHeadPic(data.mediaList);
        //query接口解. mallShopGoodsItem对象可能为空
        MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean = null;
        // Prefers mallShopGoodsItem and falls back to mallShopGoods; showPrice chooses the same
        // way.
        if(data.mallShopGoodsItem == null){
            mallShopGoodsBean = data.mallShopGoods;
        }else{
            mallShopGoodsBean = data.mallShopGoodsItem;
        }
        showPrice(data);
        showCountryView(mallShopGoodsBean);
        showLHQState(data.userType,data.hideOpenCredit);
        // Unlike price and country, the brief always gets mallShopGoodsItem, even when that is
        // null.
        showBrife(data.mallShopGoodsItem);
        showCoupon(data);
        showStageServiceView(data);
        showServiceInfo(data.servicesList);
        showShopInfo(data);
        shopCouponDes(data);//设置商详下的优惠券描述
    }

    /**
     * 添加商品详情描述使用优惠券原因描述
     */
    private void shopCouponDes(MallGoodsDetailDTO data) {
        //商品返回销售类型是秒杀，且秒杀状态为1时显示限制说明
        if (data.mallShopGoodsItem != null && data.mallShopGoodsItem.salesType == 3){
            // Only seckill goods with this status get the restriction row; every other case hides
            // it.
            if (data.mallShopGoodsItem.secStatus == 1){
                couponTypeView.setVisibility(View.VISIBLE);
                couponTypeView.setContent("限制:","秒杀商品不可叠加使用优惠券");
                //隐藏商品详情下优惠券箭头
                couponTypeView.setViewGone();
            }else {
                couponTypeView.setVisibility(View.GONE);
            }
        }else {
            couponTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the order of the media list, so a banner position is also an index into the returned
     * URL list for BigPicActivity.
     */
    private ArrayList<String> getPics(ArrayList<MallGoodsDetailDTO.MediaListBean> pics){
        ArrayList<String> url = new ArrayList<>();
        for(MallGoodsDetailDTO.MediaListBean mediaListBean:pics){
            url.add(mediaListBean.mediaUrl);
        }
        return url;
    }
    public void showHeadPic(ArrayList<MallGoodsDetailDTO.MediaListBean> pics){
        // A null or empty list leaves the banner and page counter as they were.
        if(pics != null && !pics.isEmpty()){
            setConvenientBanner(pics);
        }
    }

    /**
     * 显示商品价格
     */
    public void showPrice(MallGoodsDetailDTO data){
        MallGoodsDetailDTO.MallShopGoodsBean mallGoodsItem = null;
        if(data.mallShopGoodsItem == null){
            mallGoodsItem = data.mallShopGoods;
        }else{
            mallGoodsItem = data.mallShopGoodsItem;
        }

        // Only the price view matching the sales type is populated, and the other one is hidden.
        // getSelectStageNum and the stage click decide which one to use by its visibility.
        if(mallGoodsItem.salesType == SalesTypeEnum.LIMIT_PRICE.code){
            mLimitPrice.populate(mallGoodsItem);
            mCommonPrice.setVisibility(View.GONE);
        }else{
            mCommonPrice.populate(data);
            mLimitPrice.setVisibility(View.GONE);
        }
    }

    public void showLHQState(String userType,boolean hideOpenCredit){
        // The credit-offer row is hidden when hideOpenCredit is set or userType is "3", and shown
        // otherwise.
        if(hideOpenCredit || "3".equals(userType)){
            mOpenLHQ.setVisibility(View.GONE);
        }else{
            mOpenLHQ.setVisibility(View.VISIBLE);
        }
    }
    public void showBrife(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean){
        mBriefView.populate(mallShopGoodsBean);
    }
    public void showCoupon(MallGoodsDetailDTO data){
        couponView.populate(data);
    }
    public void showSelectStyle(String type){
        selectTypeView.setSelectType(type);
    }
    public void showServiceInfo(ArrayList<ServicesListBean> list){
        mallGoodsTipsView.populate(list);
    }
    private void showShopInfo(MallGoodsDetailDTO data){
        mShopInfoView.populate(data);
    }

    public void showStageServiceView(MallGoodsDetailDTO data){
        // The instalment row shows only when the goods item exists and has a non-empty stageStr.
        if(data.mallShopGoodsItem != null && !TextUtils.isEmpty(data.mallShopGoodsItem.stageStr)){
            mStageServiceView.setVisibility(VISIBLE);
            mStageServiceView.populate(data.mallShopGoodsItem.stageStr);
        }else{
            mStageServiceView.setVisibility(View.GONE);
        }
    }
    /**
     * Reads the selected stage from whichever price view is visible, checking the normal price
     * first, and returns 0 when neither is visible.
     */
    public int getSelectStageNum(){
        if(mCommonPrice != null && mCommonPrice.getVisibility() == View.VISIBLE){
            return mCommonPrice.getSelectStage();
        }else if(mLimitPrice != null && mLimitPrice.getVisibility() == View.VISIBLE){
            return mLimitPrice.getSelectStage();
        }
        return 0;
    }

    /**
     * 显示产地view
     * @param mallShopGoodsItem
     */
    private void showCountryView(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsItem){
        mCountryView.populate(mallShopGoodsItem);
    }
    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        // The child views read the listener only when clicked, so this can be called before or
        // after populate.
        this.selectionListener = selectionListener;
        couponView.setSelectionListener(selectionListener);
        mOpenLHQ.setSelectionListener(selectionListener);
        mBriefView.setSelectionListener(selectionListener);
    }

    private void setConvenientBanner(final ArrayList<MallGoodsDetailDTO.MediaListBean> banners){
        // The total is fixed when the banner is set and captured by the page listener. For 3
        // images the counter starts at "1/3", and selecting page index 1 shows "2/3".
        final String count = banners.size() + "";
        String str = "1" + "/" + count;
        TextViewUtil.setTextOrEmpty(tv_img_page,str);
        // A single image is not looped, so it can't be swiped round to itself.
        if(banners.size() == 1){
            convenientBanner.setCanLoop(false);
        }else{
            convenientBanner.setCanLoop(true);
        }
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<ImageBannerHolder>() {
            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder(ImageView.ScaleType.CENTER_CROP);
            }
        },banners);
        convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the full-size viewer with every image URL, starting at the tapped
                // position.
                BigPicActivity.start(getContext(),getPics(banners),position);
            }
        });


        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                String str =  (i + 1) + "/" +count;
                TextViewUtil.setTextOrEmpty(tv_img_page,str);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Banner page holder: createView makes a full-size ImageView with a placeholder background,
     * and UpdateUI loads mediaUrl into that view with a default image. UpdateUI uses the view kept
     * by createView on the same instance.
     */
    public static class ImageBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<MallGoodsDetailDTO.MediaListBean>{
        private ImageView.ScaleType scaleType;
        private ImageView imageView;

        public ImageBannerHolder(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.color.ls_third_bg_color);
            imageView.setScaleType(scaleType);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, MallGoodsDetailDTO.MediaListBean data) {

            GlideUtil.showWithDefaultImg(context,imageView,data.mediaUrl,R.drawable.ls_img_default_800);
        }
    }
    /**
     * Only the limit price view is released here; call this when the page is destroyed.
     */
    public void onDestroy(){
        if(mLimitPrice != null){
            mLimitPrice.onDestroy();
        }
    }

    /**
     * Any value other than STATE_BOTTOM, null included, shows the slide-up hint.
     */
    public void setScrollTips(ScrollTips tips){
        if(tips == ScrollTips.STATE_BOTTOM){
            TextViewUtil.setTextOrEmpty(mScrollTips,"继续下滑查看商品");
        }else{
            TextViewUtil.setTextOrEmpty(mScrollTips,"继续上滑查看详情");
        }
    }

}
