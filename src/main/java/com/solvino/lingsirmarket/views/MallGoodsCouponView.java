/*
 * Coupon entry bar that stays hidden until populate receives a MallGoodsDTO with a non-empty
 * coupon list; it then shows couponsStr and keeps the list. Tapping anywhere on the bar passes the
 * whole list to the SelectionListener with an EntryIntent tagged LS.EXTRA_COUPON_TAG_NAV.
 */
package com.solvino.lingsirmarket.views;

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
import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

public class MallGoodsCouponView extends RelativeLayout implements Populator<MallGoodsDTO>, SelectionSource {
    private TextView tv_coupon_desc;

    private ArrayList<MallGoodsDTO.CouponItem> couponItems;
    private SelectionListener selectionListener;
    private TextView btn_get_coupon;

    public MallGoodsCouponView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_mallcoupon, this);
        // Hidden from construction, so a bar never populated with coupons takes no space.
        setVisibility(GONE);
        tv_coupon_desc = (TextView) findViewById(R.id.tv_coupon_desc);
        btn_get_coupon = (TextView) findViewById(R.id.btn_get_coupon);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list stays unset until a populate with coupons, and the listener until
                // setSelectionListener.
                if(couponItems!=null && selectionListener!=null) {
                    selectionListener.onSelectionChanged(couponItems,true,new EntryIntent("LS.EXTRA_COUPON_TAG_NAV"));
                }
            }
        });
    }

    @Override
    public void populate(MallGoodsDTO mgDTO) {
        // A null DTO, null coupons and an empty list all hide the bar; the list stored earlier is
        // kept in that case.
        if (mgDTO != null && mgDTO.coupons!=null && !mgDTO.coupons.isEmpty()) {
            setData(mgDTO);
            setVisibility(VISIBLE);
            couponItems = mgDTO.coupons;
        } else {
            setVisibility(GONE);
        }
    }

    public void setData(MallGoodsDTO model) {
        TextViewUtil.setTextOrEmpty(tv_coupon_desc, model.couponsStr);
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
}
