/*
 * Card on the order confirmation screen that shows where the order goes, based on the transport
 * type code: a delivery address, a prompt to add one, a self-pickup point, or a fixed notice for
 * virtual goods. Each mode has its own layout. addressRes remembers the one currently inflated, so
 * repeated populate calls in the same mode reuse its views instead of inflating again. Taps that
 * pick an address report a null entry with a choose-address action to the listener. init shows the
 * add-address prompt until populate is called.
 */
package com.solvino.market.trade.view.orderconfirm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.OrderType;
import com.solvino.market.trade.view.TextTagSpan;
import com.platform.data.AddressItemDTO;
import com.platform.helper.EntryIntent;

/**
 * 订单配送地址
 * 支持配送、自提、虚拟商品
 */

public class OrderConfirmAddressCard extends ConstraintLayout implements com.lanmevio.entry.selection.Populator<OrderConfirmDTO>, SelectionSource<Entry> {
    private SelectionListener mListener;
    /**
     * Id of the layout now inflated. Each show method inflates only when this differs, then looks
     * its child views up again, since several layouts reuse the same view ids.
     */
    private int addressRes = 0;

    public OrderConfirmAddressCard(Context context) {
        super(context);
        init();
    }

    public OrderConfirmAddressCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderConfirmAddressCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts in the unselected layout and records it, so a first showUnselectAddress call does not
     * inflate it a second time.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_market_view_order_confirm_address_unselect, this);
        addressRes = R.layout.ls_market_view_order_confirm_address_unselect;
        ((TextView) findViewById(R.id.tv_add_address)).setOnClickListener(onClickSelectAddress);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void populate(OrderConfirmDTO data) {
        // A null DTO hides the card; any non-null DTO makes it visible again.
        if (data == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // data.trans must be non-null. Hour, pre-call and regular delivery share the address
            // branch. A type code that matches no branch leaves the card visible with whatever
            // layout it showed before.
            if (data.trans.transType == OrderType.TYPE_VIRTUAL.code) {
                showVirtual();
            } else if (data.trans.transType == OrderType.TYPE_HOUR.code || data.trans.transType == OrderType.TYPE_PRECALL.code || data.trans.transType == OrderType.TYPE_TRANS.code) {
                if (data.address == null) {
                    showUnselectAddress();
                } else {
                    showSelectedAddress(data.address);
                }
            } else if (data.trans.transType == OrderType.TYPE_SELFPICK.code) {
                showMention(data.address);
            }
        }
    }

    /**
     * 选择地址
     */
    private void showUnselectAddress() {
        if (addressRes != R.layout.ls_market_view_order_confirm_address_unselect) {
            // Drops the old layout's children before inflating the new one into this card, so only
            // one layout's views exist at a time.
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_market_view_order_confirm_address_unselect, this);
            addressRes = R.layout.ls_market_view_order_confirm_address_unselect;
        }
        ((TextView) findViewById(R.id.tv_add_address)).setOnClickListener(onClickSelectAddress);
    }


    private void showSelectedAddress(AddressItemDTO info) {
        if (addressRes != R.layout.ls_market_view_order_confirm_address_selected) {
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_market_view_order_confirm_address_selected, this);
            addressRes = R.layout.ls_market_view_order_confirm_address_selected;
        }
        TextView tvTop = (TextView) findViewById(R.id.tv_top);
        TextView tvAddress = (TextView) findViewById(R.id.tv_address);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_phone);
        View arrowIv = findViewById(R.id.iv_arrow);

        arrowIv.setVisibility(VISIBLE);

        TextViewUtil.setTextOrEmpty(tvTop, "订单配送至");
        // A sex value of "1" gives 先生, and any other value gives 女士; sex must be non-null for
        // equals.
        String sex = info.sex.equals("1") ? "先生" : "女士";
        TextViewUtil.setTextOrEmpty(tvName, info.name + "(" + sex + ")");
        TextViewUtil.setTextOrEmpty(tvPhone, info.cell);
        // Writes the empty string back into the DTO so the tag can be appended and its length
        // measured below.
        if (info.tag == null) {
            info.tag = "";
        }
        String addr = info.locationAddress + info.address + info.tag;
        SpannableString ss = new SpannableString(addr);

        // The colored tag span covers only the trailing tag. For example, locationAddress "AB",
        // address "C" and tag "家" make a four-character string, and the span runs from 3 to 4. An
        // empty tag gives a zero-length span at the end.
        ss.setSpan(new TextTagSpan(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_FF0C3D), android.support.v4.content.ContextCompat.getColor(getContext(), R.color.all_white)), addr.length() - info.tag.length(), addr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAddress.setText(ss);

        // In this mode the whole card opens address selection, not only a button.
        setOnClickListener(onClickSelectAddress);
    }

    /**
     * A null pickup address falls back to the add-address prompt. When locationAddress is null,
     * the middle line keeps its earlier text.
     */
    private void showMention(AddressItemDTO selfPick) {
        if (selfPick == null) {
            showUnselectAddress();
        } else {
            if (addressRes != R.layout.ls_market_view_order_confirm_address_mention) {
                removeAllViewsInLayout();
                inflate(getContext(), R.layout.ls_market_view_order_confirm_address_mention, this);
                addressRes = R.layout.ls_market_view_order_confirm_address_mention;
            }
            TextView tvTop = (TextView) findViewById(R.id.tv_top);
            TextView tvMiddle = (TextView) findViewById(R.id.tv_center);
            TextView tvBottom = (TextView) findViewById(R.id.tv_bottom);
            View arrowIv = findViewById(R.id.iv_arrow);

            arrowIv.setVisibility(VISIBLE);

            TextViewUtil.setTextOrEmpty(tvTop, "自提地址");
            if (selfPick.locationAddress != null) {
                TextViewUtil.setTextOrEmpty(tvMiddle, selfPick.locationAddress + selfPick.address);
            }
            TextViewUtil.setTextOrEmpty(tvBottom, "营业时间：" + selfPick.saleTime);

            setOnClickListener(onClickSelectAddress);
        }
    }

    /**
     * Fixed informational text. The arrow is hidden and the card-level click listener is cleared,
     * so tapping does not open address selection.
     */
    private void showVirtual() {
        if (addressRes != R.layout.ls_market_view_order_confirm_address_virtual) {
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_market_view_order_confirm_address_virtual, this);
            addressRes = R.layout.ls_market_view_order_confirm_address_virtual;
        }
        TextView tvTop = (TextView) findViewById(R.id.tv_top);
        TextView tvMiddle = (TextView) findViewById(R.id.tv_center);
        TextView tvBottom = (TextView) findViewById(R.id.tv_bottom);
        View arrowIv = findViewById(R.id.iv_arrow);

        TextViewUtil.setTextOrEmpty(tvTop, "提示");
        TextViewUtil.setTextOrEmpty(tvMiddle, "默认为当前帐号接收");
        TextViewUtil.setTextOrEmpty(tvBottom, "卡、券等商品，支付即发货，不可退换");

        setOnClickListener(null);
        arrowIv.setVisibility(INVISIBLE);
        setOnClickListener(null);
    }


    /**
     * Sends no entry, only the choose-address action; the listener has to obtain the address
     * itself.
     */
    private View.OnClickListener onClickSelectAddress = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onSelectionChanged(null, true, new EntryIntent("LS.ACTION_CHOICE_ADDRESS"));
            }
        }
    };

}
