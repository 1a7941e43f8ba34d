/*
 * Builds the top of a goods detail screen: a square image banner with a page counter, a brief-info
 * block, a coupon block and a tappable award row. populate passes the detail's banners to the
 * banner, the detail to the brief view and the whole DTO to the coupon view. ImageBannerHolder
 * renders each banner page. Tapping a page opens BigPicActivity at that position, and swiping
 * updates the counter. The selection listener is shared with the coupon view and also gets the
 * award row's tap, whose text and visibility are set apart from populate.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.activity.BigPicActivity;
import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.solvino.market.appcommon.model.BannerItemDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.platform.BaseApplication;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

/**
 * 商品详情顶部view
 */
public class MallGoodsDetailHeadView extends LinearLayout implements Populator<MallGoodsDTO>,SelectionSource  {
    /**
     * Set through setSelectionListener; the award row's tap reports only while this is non-null.
     */
    private SelectionListener selectionListener;
    private ConvenientBanner convenientBanner;
    private MallGoodsBriefView briefView;
    private MallGoodsCouponView couponView;
    private TextView tv_img_page,tv_tip_open;
    private RelativeLayout openlingsir ;

    public MallGoodsDetailHeadView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Keeps item order, so a banner position indexes the same picture in the big-picture screen;
     * this list always uses mediaUrl, even where the banner shows picUrl.
     */
    private ArrayList<String> getPics(ArrayList<BannerItemDO> bannerItemDOs){
        ArrayList<String> list = new ArrayList<>();
        for(BannerItemDO bdo:bannerItemDOs ){
            list.add(bdo.mediaUrl);
        }
        return list;
    }

    /**
     * Inflates the head layout into this view before the findViewById lookups, so every other
     * method relies on a constructor having run this. Banner width and height are both the device
     * width, e.g. 1080x1080 on a 1080-pixel-wide screen.
     */
    private void initView(){
        inflate(getContext(), R.layout.ls_view_mallgoodsdetail_head,this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.ls_default_bg_color);
        setPadding(0, 0, 0, DeviceUtils.dp2px(10));
        convenientBanner = (ConvenientBanner) findViewById(R.id.banner);
        briefView = (MallGoodsBriefView)findViewById(R.id.goods_brief);
        couponView = (MallGoodsCouponView)findViewById(R.id.goods_coupon);
        openlingsir = (RelativeLayout) findViewById(R.id.open_solvino);
        tv_img_page = (TextView) findViewById(R.id.tv_img_page);
        tv_tip_open = (TextView) findViewById(R.id.tv_tip_open);
        int wight = DeviceUtils.deviceWidth();
        ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
        params.width = wight;
        params.height = wight*1;
        convenientBanner.setLayoutParams(params);
        // Reports a fresh placeholder object, true, and an EntryIntent built from the action
        // string.
        openlingsir.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectionListener != null){
                    selectionListener.onSelectionChanged(new Object(),true,new EntryIntent("LS.ACTION_OPEN_LHQ"));
                }
            }
        });
    }

    /**
     * Null or empty lists return before touching the banner, so previous pages and counter stay.
     * The counter starts on the first page, e.g. three items give 1/3.
     */
    private void setConvenientBanner(final ArrayList<BannerItemDO> bannerItemDOs) {
        if (bannerItemDOs == null || bannerItemDOs.isEmpty()) {
            return;
        }
        final String pageSize = ""+bannerItemDOs.size();
        String pageText = 1+"/"+pageSize;
        TextViewUtil.setTextOrEmpty(tv_img_page, pageText);
        // Looping is only enabled when there are two or more images.
        if(bannerItemDOs.size()==1){
            convenientBanner.setCanLoop(false);
        }else {
            convenientBanner.setCanLoop(true);
        }
        // The creator makes a new holder for each page, all using center-crop.
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<ImageBannerHolder>() {
            @Override
            public ImageBannerHolder createHolder() {
                return new ImageBannerHolder(ImageView.ScaleType.CENTER_CROP);
            }
        }, bannerItemDOs);

        // The mediaUrl list is rebuilt from the same items on each tap, so position 0 opens the
        // first picture.
        convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               BigPicActivity.start(getContext(),getPics(bannerItemDOs),position);
            }
        });

        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String pageText = position+1+"/"+pageSize;
                TextViewUtil.setTextOrEmpty(tv_img_page, pageText);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * createView builds and keeps the ImageView that UpdateUI later loads into, so each holder
     * needs createView first.
     */
    public static class ImageBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerItemDO> {
        private ImageView imageView;

        private ImageView.ScaleType scaleType;

        public ImageBannerHolder(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        /**
         * Loads picUrl when it is non-empty, otherwise mediaUrl, passing ls_img_default as the
         * default image.
         */
        @Override
        public void UpdateUI(Context context, int position, BannerItemDO bannerItemDO) {
            if(TextUtils.isEmpty(bannerItemDO.picUrl)){
                GlideUtil.showWithDefaultImg(context,imageView,bannerItemDO.mediaUrl, R.drawable.ls_img_default);
            }else {
                GlideUtil.showWithDefaultImg(context,imageView,bannerItemDO.picUrl, R.drawable.ls_img_default);
            }

        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(scaleType);
            return imageView;
        }
    }

    /**
     * A null DTO is ignored and leaves the current content in place.
     */
    @Override
    public void populate(MallGoodsDTO mallGoodsDTO) {
        if(mallGoodsDTO != null){
            setData(mallGoodsDTO);
        }
    }

    /**
     * Needs a non-null DTO. The banner changes only when the detail and its banners exist, while
     * the brief view always receives the detail, even if null.
     */
    public void setData(MallGoodsDTO mallGoodsDTO){
        if(mallGoodsDTO.mallGoodsDetail!=null&&mallGoodsDTO.mallGoodsDetail.banners!=null){
            setConvenientBanner(mallGoodsDTO.mallGoodsDetail.banners);
        }

        briefView.populate(mallGoodsDTO.mallGoodsDetail);
        couponView.populate(mallGoodsDTO);

    }

    /**
     * Handing the same listener to the coupon view lets selections from both blocks reach one
     * receiver.
     */
    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        couponView.setSelectionListener(selectionListener);
    }

    /**
     * 显示开通灵花钱奖励广告
     */
    public void showOpenAward(String money){
       String text =   "开通灵花钱，首单最高立减"+money+"元";
        SpannableString msp = new SpannableString( text);
        int allLength  = msp.length();
      // money must be non-null, since it is concatenated and measured. Colors go by length: prefix
      // dark, money red, rest dark. E.g. money 20 gives 15 characters: [0,12) dark, [12,14) red,
      // [14,15) dark.
      String text1=   "开通灵花钱，首单最高立减";
        int length1 = text1.length();
        int length2 = money.length();
       // 设置字体前景色
        msp.setSpan(new ForegroundColorSpan(BaseApplication.instance.getResources().getColor(R.color.ls_font_color_dark)), 0, length1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(BaseApplication.instance.getResources().getColor(R.color.ls_font_color_red)),length1,length1+length2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(BaseApplication.instance.getResources().getColor(R.color.ls_font_color_dark)), length1+length2, allLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextViewUtil.setSpannableText(tv_tip_open,msp);

    }

    public void showOpenStatus(){
        openlingsir.setVisibility(VISIBLE);
    }

    /**
     * GONE, not INVISIBLE, so the hidden row takes no layout space.
     */
    public void hideOpenStatus(){
        openlingsir.setVisibility(GONE);
    }

}
