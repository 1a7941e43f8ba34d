/*
 * Shows a coupon summary row on the goods detail page, and the row stays hidden until populate
 * receives a DTO whose coupons list is non-empty. In that case it sets the description text from
 * couponsStr, shows itself and keeps the coupon list. Clicking the row passes that list to the
 * selection listener together with a coupon navigation intent. A click does nothing until both the
 * list and a listener have been set.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

public class MallGoodsCouponView extends RelativeLayout implements Populator<MallGoodsDetailDTO>,SelectionSource{
    private SelectionListener selectionListener;
    private TextView tv_coupon_desc;
    private TextView btn_get_coupon;

    /**
     * Coupon list from the last populate that had coupons; the click handler sends it to the
     * listener.
     */
    private ArrayList<MallGoodsDetailDTO.CouponItem> couponItems;
    public MallGoodsCouponView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.ls_view_mallcoupon,this);
        // The row starts hidden so that an empty row never shows before populate decides whether
        // any coupons exist.
        this.setVisibility(GONE);
        tv_coupon_desc = (TextView)findViewById(R.id.tv_coupon_desc);
        btn_get_coupon = (TextView)findViewById(R.id.btn_get_coupon);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers a click that comes before populate has stored coupons or before
                // setSelectionListener has been called.
                if(couponItems == null || selectionListener == null)
                    return;
                selectionListener.onSelectionChanged(couponItems,true,new EntryIntent("LS.EXTRA_COUPON_TAG_NAV"));
            }
        });
    }

    @Override
    public void populate(MallGoodsDetailDTO data) {
        if(data != null && data.coupons != null && !data.coupons.isEmpty()){
            setData(data);
            this.setVisibility(VISIBLE);
            // On a later populate without coupons the old list is kept, but the view is GONE then,
            // so it receives no clicks.
            couponItems = data.coupons;
        }else {
            this.setVisibility(GONE);
        }
    }
    public void setData(MallGoodsDetailDTO data){
        // setData reads data without a null check, and populate calls it only after checking data
        // and its coupons.
        TextViewUtil.setTextOrEmpty(tv_coupon_desc,data.couponsStr);
    }
    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
}
