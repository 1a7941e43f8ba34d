/*
 * Product detail screen opened by the "product" route with an itemId. initViews binds every view,
 * registers on the event bus, shows progress and asks the presenter to load the item. The
 * presenter answers through showGoodsDetail, which runs bindDetail to fill banner, name, prices,
 * store block, features, tags, activities and detail images. bindDetail then builds a cart item,
 * reconciles it with the stored cart and wires two cart controllers to it. A ResetEvent from the
 * bus refreshes the cart badge and the stored quantity.
 */
package com.solvino.lingsirmarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanmevio.bundle.BundleField;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.lingsirmarket.presenter.GoodsDetailContract;
import com.solvino.lingsirmarket.presenter.GoodsDetailPresenter;
import com.solvino.lingsirmarket.data.model.ActiveDO;
import com.solvino.lingsirmarket.data.model.GoodsDetailDTO;
import com.solvino.lingsirmarket.views.ActiveView;
import com.solvino.lingsirmarket.views.TagFlow;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.model.BannerItemDO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.model.StoreInfoDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.ConvenientBannerUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.platform.ui.BaseFragmentActivity;
import com.platform.ui.widget.custom.FlowLayout;
import com.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@PageRouter(page = "product", service = "page", transfer = "itemId = itemId")
public class GoodDetailActivity extends BaseFragmentActivity<GoodsDetailPresenter> implements View.OnClickListener,GoodsDetailContract.View2{
    private final static String TAG = GoodDetailActivity.class.getName();
    public TextView nameText;
    public TextView tagText;
    public TextView countText;
    public TextView priceText;
    public TextView oldPriceText;
    public LinearLayout detailLayout;
    public TextView shopNameText;
    public TextView addToCartButton;
    public View minusButton;
    public View plusButton;
    public ImageView cartIcon;
    public LinearLayout featuresLayout;
    public RelativeLayout parentView;
    public ConvenientBanner banner;
    public LinearLayout contentView;
    public LinearLayout bottomBar;
    public TextView locationText;
    public TextView timeText;
    public TagFlow priceTags;
    public TextView inSaleText;
    public FlowLayout activeLayout;
    public TextView freightPresentedText;
    public RelativeLayout cartNumLayout;
    public TextView cartCountText;
    public View buyLayout;
    public TextView goodNumText;
    public TextView freightTitleText;
    public View picTitleLayout;

    /**
     * Set from the "itemId" extra in initDataBundle. It is sent to loadGoodsDetail and also used
     * as the key for the stored-cart lookup.
     */
    @BundleField
    public String itemId;
    /**
     * Built in bindDetail. syncWithStoredCartItem replaces it with the stored cart entry when that entry
     * has a positive count.
     */
    private ShopCartItem cartItem;

    /**
     * A null or empty list puts a placeholder background on the banner. Otherwise the background
     * is cleared with resource 0 and the items are shown with bottom dots, passing 1.0f and FIT_XY
     * to the banner helper.
     */
    private void showBanners(ArrayList<BannerItemDO> items){
        if(items == null || items.size() == 0) {
            banner.setBackgroundResource(R.drawable.ls_default_img_100x100);
        } else {
            banner.setBackgroundResource(0);
            ConvenientBannerUtil.showWithBottomDot(banner,items,1.0f,null, ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Appends one full-width, wrap-height image per picture to detailLayout; it does not remove
     * images added earlier. The title row shows only when there is at least one picture.
     */
    private void showDetailPics(List<GoodsDetailDTO.DetailPic> items){
        if (items == null || items.size() == 0) {
            picTitleLayout.setVisibility(View.GONE);
        } else {
            picTitleLayout.setVisibility(View.VISIBLE);
            for (GoodsDetailDTO.DetailPic pic : items) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                GlideUtil.showImgWithScreenInfo(this, imageView, pic.mediaUrl);
                detailLayout.addView(imageView);
            }
        }
    }

    /**
     * Needs cartItem to be set, because its shopId keys the lookup; bindDetail sets it first, and
     * the event handler checks for null. When the stored count is positive, the stored entry
     * replaces cartItem and the quantity stepper replaces the add button, showing that count.
     * Otherwise the add button shows and cartItem keeps its fresh count of 1.
     */
    private void syncWithStoredCartItem(){
        updateCartCount();
        ShopCartItem item = ShopCartManager.getInstance().getShopCartItem(itemId,cartItem.shopId,this);
        if(item != null && item.count > 0){
            cartItem = item;
            buyLayout.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.GONE);
            TextViewUtil.setTextOrEmpty(goodNumText,item.count + "");
        }else{
            buyLayout.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGoodsDetail(GoodsDetailDTO detailDTO) {
        bindDetail(detailDTO);
    }

    /**
     * A null or empty list returns early and leaves activity views from an earlier call in place.
     * Otherwise the layout is rebuilt from scratch, with one full-width ActiveView per entry.
     */
    public void showActives(ArrayList<ActiveDO> actives){
        if(actives == null || actives.size() ==  0){
            return;
        }
        if(activeLayout.getChildCount() > 0){
            activeLayout.removeAllViews();
        }
        for(ActiveDO activeDO : actives){
            ActiveView view = new ActiveView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.populate(activeDO);
            activeLayout.addView(view);
        }
    }

    /**
     * Rebuilds the feature labels, giving each a weight of 1.0 so they share the space equally;
     * with three features each gets a third. The first label keeps its inflated gravity, the
     * second is centred and the third is aligned to the end. Any further labels keep the inflated
     * gravity.
     */
    public void showFeatures(List<StoreInfoDO.FeaturesBean> featuresBeanList) {
        if(featuresLayout.getChildCount() > 0){
            featuresLayout.removeAllViews();
        }
        for(int i=0; i < featuresBeanList.size(); i++){
            StoreInfoDO.FeaturesBean item = featuresBeanList.get(i);
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ls_view_goods_rule, null);
            TextViewUtil.setTextOrEmpty( (TextView) view.findViewById(R.id.goods_rule), item.featureName);
            if (i == 1) {
                view.setGravity(Gravity.CENTER);
            } else if (i == 2) {
                view.setGravity(Gravity.END);
            }
            featuresLayout.addView(view);
            // The view was inflated with no parent, so it has layout params only after addView
            // assigns defaults; reading them before addView would give null.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
            param.weight = 1.0f;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //白色状态栏
        presenter.setStatusBarColor(R.color.ls_white,true);
    }

    /**
     * Assumes detailDTO, its info and its storeInfo are non-null. It makes the content and bottom
     * bar visible, then fills each section in turn. cartItem must be built before
     * syncWithStoredCartItem, which reads its shopId.
     */
    public void bindDetail(GoodsDetailDTO detailDTO) {
        bottomBar.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        //banner
        showBanners(detailDTO.banners);
        //name
        TextViewUtil.setTextOrEmpty(nameText,detailDTO.info.prodName + detailDTO.info.unitDesc);
        //tag
        TextViewUtil.setTextOrEmpty(tagText,detailDTO.info.suggestTip);
        //count
        String saleText = "销量"+detailDTO.info.getSaleNum()+detailDTO.info.unit;
        // Joins "销量", the sale count and the unit; for example, 12 and "kg" give "销量12kg".
        TextViewUtil.setTextOrEmpty(countText,saleText);
        //price
        TextViewUtil.setTextOrEmpty(priceText, "¥"+detailDTO.info.price);
        // The raw price is shown struck through only when its numeric value exceeds the current
        // price, e.g. 12.0 against 9.9. Otherwise oldPriceText is left untouched.
        if(detailDTO.info.numRawPrice > detailDTO.info.numPrice){
            TextViewUtil.setStrikeThroughText(oldPriceText, "¥" + detailDTO.info.rawPrice);
        }
        //storelayout
        TextViewUtil.setTextOrEmpty(shopNameText,detailDTO.storeInfo.shopName);
        TextViewUtil.setTextOrEmpty(locationText,detailDTO.storeInfo.shopAddress);
        TextViewUtil.setTextOrEmpty(timeText,"营业时间："+detailDTO.storeInfo.saleTime);
        // The freight title and text are shown or hidden together, and shown only when transDesc
        // is non-empty.
        if(TextUtils.isEmpty(detailDTO.storeInfo.transDesc)){
            freightTitleText.setVisibility(View.GONE);
            freightPresentedText.setVisibility(View.GONE);
        }else {
            freightTitleText.setVisibility(View.VISIBLE);
            freightPresentedText.setVisibility(View.VISIBLE);
            TextViewUtil.setTextOrEmpty(freightPresentedText,detailDTO.storeInfo.transDesc);
        }
        //features
        showFeatures(detailDTO.storeInfo.features);
        //cart
        cartItem = new ShopCartItem();
        // A fresh entry starts at count 1 with the current time in milliseconds as its order.
        // itemId comes from innerCode, and shopId is the numeric store id turned into a string.
        cartItem.count = 1;
        cartItem.itemId = detailDTO.info.innerCode;
        cartItem.shopId = "" + detailDTO.storeInfo.shopId;
        cartItem.order = System.currentTimeMillis();
        //price tags
        priceTags.setTagLayout(detailDTO.info.saleTags);
        //actives
        showActives(detailDTO.actives);
        //syncWithStoredCartItem
        syncWithStoredCartItem();
        // Controllers are created after syncWithStoredCartItem, so they get the cartItem it may have
        // swapped for the stored entry.
        CartController addController = new CartController(this,cartItem,cartIcon,null,addToCartButton,detailDTO.info.limitNum,detailDTO.info.saleStatus,detailDTO.info.getAvailableNum());
        // The first controller gets null for the minus view and the add button in the plus slot;
        // the second gets the stepper's minus and plus buttons. Both share cartItem, cartIcon, the
        // purchase limit, the sale status and the available count.
        addController.setEndOffset(TAG);
        addController.bindClickListeners();
        CartController controller = new CartController(this,cartItem,cartIcon,minusButton ,plusButton , detailDTO.info.limitNum,detailDTO.info.saleStatus,detailDTO.info.getAvailableNum());
        controller.setEndOffset(TAG);
        controller.bindClickListeners();
        //is in sale
        if(detailDTO.storeInfo.status == 1){
            // Store status 1 shows the blue "in sale" badge; every other value shows the grey "not
            // in sale" badge.
            inSaleText.setBackgroundResource(R.drawable.app_btn_blue_bord_style);
            inSaleText.setText(R.string.in_sale);
            inSaleText.setTextColor(getResources().getColor(R.color.color_blue_light));
        }else{
            inSaleText.setBackgroundResource(R.drawable.app_btn_gray_bord_style);
            inSaleText.setText(R.string.not_in_sale);
            inSaleText.setTextColor(getResources().getColor(R.color.ls_font_color_9));
        }
        //details
        showDetailPics(detailDTO.detailPic);

        // Called last, after every section has been filled.
        hideLoading();
    }

    /**
     * Registers on the event bus here and unregisters in onDestroy. The detail request is sent
     * last, after every view field is bound, because bindDetail writes to them.
     */
    @Override
    public void initViews() {
        //事件总线
        EventBus.getDefault().register(this);

        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        nameText = (TextView) findViewById(R.id.goods_name);
        tagText = (TextView) findViewById(R.id.goods_tag);
        countText = (TextView) findViewById(R.id.goods_count);
        priceText = (TextView) findViewById(R.id.goods_price);
        oldPriceText = (TextView) findViewById(R.id.tv_old_price);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        cartCountText = (TextView) findViewById(R.id.tv_shopcart_count);
        addToCartButton = (TextView) findViewById(R.id.add_to_cart);
        minusButton = findViewById(R.id.iv_minus);
        plusButton = findViewById(R.id.iv_plus);
        banner = (ConvenientBanner) findViewById(R.id.banner);
        cartIcon = (ImageView) findViewById(R.id.img_shopcart);
        featuresLayout = (LinearLayout) findViewById(R.id.shop_features);
        contentView = (LinearLayout) findViewById(R.id.content_view);
        bottomBar = (LinearLayout) findViewById(R.id.goods_bottom);
        cartNumLayout = (RelativeLayout) findViewById(R.id.layout_shopcart_num);
        locationText = (TextView) findViewById(R.id.tv_location);
        timeText = (TextView) findViewById(R.id.tv_time);
        parentView = (RelativeLayout) findViewById(R.id.parent_view);
        priceTags = (TagFlow) findViewById(R.id.price_icon);
        inSaleText = (TextView) findViewById(R.id.tv_in_sale);
        activeLayout = (FlowLayout) findViewById(R.id.active_layout);
        freightPresentedText = (TextView) findViewById(R.id.tv_freight_presented);
        // Converts 3 dp to pixels for the vertical spacing between activity rows.
        activeLayout.setVerticalSpacing(DeviceUtils.dp2px(3.0F));
        // The cart badge area is the only view using this activity as its click listener; onClick
        // opens the shopping cart route.
        cartNumLayout.setOnClickListener(this);
        buyLayout = findViewById(R.id.layout_buy);
        goodNumText = (TextView) findViewById(R.id.tv_good_num);
        detailLayout = (LinearLayout) findViewById(R.id.layout_detail);
        freightTitleText = (TextView) findViewById(R.id.tv_freight_title);
        picTitleLayout = findViewById(R.id.layout_pic_title);

        // bindDetail ends with hideLoading once the presenter delivers the detail.
        showProgress();
        presenter.loadGoodsDetail(itemId);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_good_detail;
    }

    /**
     * Shows the cart manager's total count on the badge, hidden at zero or below. From 100 upward
     * the text is capped: 99 shows "99", while 100 and above show "99+".
     */
    public void updateCartCount(){
        int count = ShopCartManager.getInstance().getTotalCount(this);
        if(count > 0){
            cartCountText.setVisibility(View.VISIBLE);
            if(count >= 100){
                cartCountText.setText("99+");
            }else {
                cartCountText.setText(String.valueOf(count));
            }
        }else{
            cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the badge and, only once bindDetail has created cartItem, re-syncs the stepper
     * with the stored count. In that case the badge is refreshed twice, because
     * syncWithStoredCartItem also calls updateCartCount.
     */
    @Subscribe
    public void onEventMainThread(ResetEvent event){
        updateCartCount();
        if(cartItem != null){
            syncWithStoredCartItem();
        }
    }

    /**
     * Without extras, itemId keeps its current value, and that value is what loadGoodsDetail
     * receives.
     */
    @Override
    public void initDataBundle(Bundle extraData) {
        if(extraData != null){
            itemId = extraData.getString("itemId");
        }
    }

    @Override
    public void onClick(View view) {
        // Ids other than the cart badge layout are ignored.
        if(view.getId() == R.id.layout_shopcart_num){
            Router.execute(this,"solvino://page/shopcart",null);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new GoodsDetailPresenter(this,this);
    }
}
