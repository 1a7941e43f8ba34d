/*
 * Binds one goods record into a list row with a thumbnail, title, sales count, current and
 * struck-out prices, a sale-status badge and cart add/minus controls. setData fills the views,
 * picks badge and control visibility from saleStatus, reads the current count from ShopCartManager
 * and hands the buttons to a new CartController. While attached, the row listens for ResetEvent
 * and re-reads the cart count. A tap on the thumbnail reports the goods to the SelectionListener
 * with an Intent whose ACTION extra is CLICK_PIC.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.lingsirmarket.data.model.GoodDO;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.ResetEvent;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Goods row with add and minus cart buttons. Each instance is registered with EventBus while it
 * is attached to a window.
 */
public class GoodItemView extends RelativeLayout implements Populator<GoodDO>, SelectionSource<GoodDO> {
    /**
     * Extra key under which newIntent stores the action name; the three constants below are its
     * values.
     */
    public static String ACTION = "action";
    public static String ADD_CART = "ADD_CART";
    public static String MINUS_CART = "MINUS_CART";
    public static String CLICK_PIC = "CLICK_PIC";

    //ingredient widgets

    private GoodDO mGoodDO;
    private ImageView mGoodIv;
    private TextView mTitleTv;
    private TextView mDescTv;
    private TextView mPriceTv;
    private TextView mNumTv;
    private View mAddCart;
    private View mMinusCart;
    /**
     * Set by the host through setParentView and passed to the controller along with tv_cartNum;
     * null unless set before populate.
     */
    private RelativeLayout parentView;
    private TextView tv_cartNum;

    private SelectionListener mListener;
    private ImageView mGoodStatusIv;
    private TextView mOldPriceTv;
    private TextView mRightStatusTv;

    public GoodItemView(Context context) {
        super(context);
        init();
    }

    public GoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_market_view_good_item, this);

        mGoodIv = (ImageView) findViewById(R.id.iv_good_thum);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mPriceTv = (TextView) findViewById(R.id.tv_price);
        mOldPriceTv = (TextView) findViewById(R.id.tv_old_price);
        mDescTv = (TextView) findViewById(R.id.tv_desc);
        mNumTv = (TextView) findViewById(R.id.tv_num);
        mAddCart = findViewById(R.id.iv_add_cart);
        mMinusCart = findViewById(R.id.iv_minus_cart);
        mGoodStatusIv = (ImageView) findViewById(R.id.iv_good_status);
        mRightStatusTv = (TextView) findViewById(R.id.tv_right_status);


        //add click listener
        mGoodIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {

                    // mGoodDO is null until populate runs, so an early tap passes null as the
                    // selected item.
                    mListener.onSelectionChanged(mGoodDO, true, newIntent(CLICK_PIC));
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This guard stops a re-attached row from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Re-reads the cart count on every attach, since the cart may have changed while the row
        // was off screen.
        initCart();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the count and minus button only when the cart holds a non-zero count for this goods,
     * keyed by innerCode and shopId as a string; otherwise both are hidden. With no goods bound
     * yet, both are hidden too.
     */
    private void initCart() {
        if (mGoodDO == null) {
            mNumTv.setVisibility(GONE);
            mMinusCart.setVisibility(GONE);
            return;
        }

        ShopCartItem cartItem = ShopCartManager.getInstance().getShopCartItem(mGoodDO.innerCode, "" + mGoodDO.shopId, getContext());
        if (cartItem == null || cartItem.count == 0) {
            mNumTv.setVisibility(GONE);
            mMinusCart.setVisibility(GONE);
        } else {
            mMinusCart.setVisibility(VISIBLE);
            mNumTv.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mNumTv, cartItem.count + "");
        }
    }

    private Intent newIntent(String action) {
        Intent i = new Intent();
        i.putExtra(ACTION, action);

        return i;
    }

    private void setData(final GoodDO data) {
        mGoodDO = data;
        GlideUtil.showWithDefaultImg(getContext(), mGoodIv, data.thumbUrl, R.drawable.ls_img_default);


        TextViewUtil.setTextOrEmpty(mTitleTv, data.prodName + data.unitDesc);
        // The (int) cast truncates saleNum before the unit is appended, so 12.8 with unit "kg"
        // gives "12kg" inside the string resource.
        TextViewUtil.setTextOrEmpty(mDescTv, getContext().getString(R.string.ls_solvino_market_sale_num, (int) data.saleNum + data.unit));
        TextViewUtil.setTextOrEmpty(mPriceTv, "¥" + data.price);
        // The struck-out old price appears only when the numeric price is below the numeric raw
        // price; the text shown still comes from the string field.
        if (data.numPrice < data.numRawPrice) {
            mOldPriceTv.setVisibility(VISIBLE);
            TextViewUtil.setStrikeThroughText(mOldPriceTv, data.rawPrice);
        } else {
            mOldPriceTv.setVisibility(GONE);
        }
        // Status 2 and status 0 each show their own badge and right-hand text and hide all cart
        // controls; any other value shows the controls and clears the text.
        if (data.saleStatus == 2) {
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_sell_out);
            mMinusCart.setVisibility(GONE);
            mNumTv.setVisibility(GONE);
            mAddCart.setVisibility(GONE);
            TextViewUtil.setTextOrEmpty(mRightStatusTv, getContext().getString(R.string.ls_solvino_market_sale_out));
        } else if (data.saleStatus == 0) {
            mGoodStatusIv.setVisibility(VISIBLE);
            mGoodStatusIv.setImageResource(R.drawable.ls_market_good_out_sell);
            mMinusCart.setVisibility(GONE);
            mNumTv.setVisibility(GONE);
            mAddCart.setVisibility(GONE);
            TextViewUtil.setTextOrEmpty(mRightStatusTv, getContext().getString(R.string.ls_solvino_market_off_sale));
        } else {
            mGoodStatusIv.setVisibility(GONE);
            mMinusCart.setVisibility(VISIBLE);
            mNumTv.setVisibility(VISIBLE);
            mAddCart.setVisibility(VISIBLE);
            TextViewUtil.setTextOrEmpty(mRightStatusTv, "");
        }

        // Runs after the status branch, so for sellable goods with no cart count it hides the
        // minus button and count again.
        initCart();

        ShopCartItem cartItem = ShopCartManager.getInstance().getShopCartItem(mGoodDO.innerCode, "" + mGoodDO.shopId, getContext());
        // No cart entry yet, so this builds a fresh item for the controller: buyNum as count, the
        // shop and item keys, and the current time as order.
        if (cartItem == null) {
            cartItem = new ShopCartItem();
            cartItem.count = (int) mGoodDO.buyNum;
            cartItem.shopId = "" + mGoodDO.shopId;
            cartItem.itemId = mGoodDO.innerCode;
            cartItem.order = System.currentTimeMillis();
        }
        // A new controller is made on each setData, given the goods' limit, status and available
        // count.
        final CartController cartController = new CartController(getContext(), cartItem, null, mMinusCart, mAddCart, mGoodDO.limitNum, mGoodDO.saleStatus, (int) mGoodDO.availableNum);
        cartController.setAnimViewsWithText(parentView, tv_cartNum, mGoodIv);
        cartController.bindClickListeners();
    }

    @Override
    public void setSelectionListener(SelectionListener<GoodDO> listener) {
        mListener = listener;
    }

    @Override
    public void populate(GoodDO data) {
        if (data != null) {
            setData(data);
        }
    }

    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    public void setTv_cartNum(TextView tv_cartNum) {
        this.tv_cartNum = tv_cartNum;
    }

    /**
     * Posted when the cart is reset; refreshes the count display without rebinding the goods.
     */
    @Subscribe
    public void onEventMainThread(ResetEvent event) {
        initCart();
    }
}
