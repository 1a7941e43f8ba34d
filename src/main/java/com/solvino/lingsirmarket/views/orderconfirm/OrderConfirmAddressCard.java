/*
 * Shows the delivery or pickup block of the order confirmation page, choosing its content from the
 * order's transport type in populate. The card swaps between two inflated layouts, an empty "add
 * address" layout and a filled address layout, and the hasAddress flag records which one is
 * currently inflated. The mention, selected-address and virtual modes share the filled layout, so
 * each of them rewrites every field it uses. Clicks on the address area raise an address-choice
 * selection through the listener set by setSelectionListener.
 */
package com.solvino.lingsirmarket.views.orderconfirm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;
import com.solvino.lingsirmarket.data.model.OrderType;
import com.platform.data.AddressItemDTO;
import com.platform.helper.EntryIntent;

public class OrderConfirmAddressCard extends ConstraintLayout implements Populator<OrderConfirmDTO>, SelectionSource<Entry> {
    /**
     * True while the filled layout is inflated and false while the "add address" layout is, so
     * each show method re-inflates only when the mode actually changes layout.
     */
    private boolean hasAddress = false;
    private SelectionListener mListener;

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
     * Starts on the "add address" layout, which matches the initial false value of hasAddress.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_market_view_order_confirm_address_unselect, this);
    }

    /**
     * Fills the card for self-pickup orders: a fixed pickup-address title, the pickup point's
     * address and its business hours, with the arrow shown and the tag icon hidden.
     */
    private void showMention(AddressItemDTO dto) {
        if (!hasAddress) {
            // The old children are removed before inflating because inflate appends to this view,
            // and two stacked layouts would give duplicate view IDs for findViewById.
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_market_view_order_confirm_address_selected, this);
            hasAddress = true;

        }

        TextView mTitleTv = (TextView) findViewById(R.id.tv_top);
        TextView mAddrTv = (TextView) findViewById(R.id.tv_center);
        TextView mUserTv = (TextView) findViewById(R.id.tv_bottom);
        ImageView mTagIv = (ImageView) findViewById(R.id.iv_tag);
        findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        // The tag icon is hidden explicitly because a previous selected-address call may have left
        // it visible on the shared layout.
        mTagIv.setVisibility(View.GONE);

        TextViewUtil.setTextOrEmpty(mTitleTv, "自提地址");
        // The full address line joins the location part and the detailed address with no
        // separator, for example "Area A" + "Room 3" gives "Area ARoom 3".
        TextViewUtil.setTextOrEmpty(mAddrTv, dto.locationAddress + dto.address);
        TextViewUtil.setTextOrEmpty(mUserTv, "营业时间：" + dto.saleTime);
        setOnClickListener(onClickSelectAddress);
    }

    /**
     * Fills the card with a chosen delivery address: a delivery title, the full address, the
     * recipient line and an optional tag icon.
     */
    private void showSelectedAddress(AddressItemDTO dto) {
        if (!hasAddress) {
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_market_view_order_confirm_address_selected, this);
            hasAddress = true;
        }
        TextView mTitleTv = (TextView) findViewById(R.id.tv_top);
        TextView mAddrTv = (TextView) findViewById(R.id.tv_center);
        TextView mUserTv = (TextView) findViewById(R.id.tv_bottom);
        ImageView mTagIv = (ImageView) findViewById(R.id.iv_tag);
        findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);

        TextViewUtil.setTextOrEmpty(mTitleTv, "订单配送至");
        TextViewUtil.setTextOrEmpty(mAddrTv, dto.locationAddress + dto.address);
        // Only a sex value of exactly "1" gives the 先生 form; any other value, including an empty
        // one, gives 女士. The recipient line reads as name(salutation) then a space and the phone
        // number.
        String sex = dto.sex.equals("1") ? "先生" : "女士";
        TextViewUtil.setTextOrEmpty(mUserTv, dto.name + "(" + sex + ") " + dto.cell);

        // Only the three known tags get an icon; any other tag, or a null tag, hides the icon so a
        // stale image from an earlier address does not remain.
        if ("学校".equals(dto.tag)) {
            mTagIv.setVisibility(VISIBLE);
            mTagIv.setImageResource(R.drawable.ls_market_addr_school);
        } else if ("公司".equals(dto.tag)) {
            mTagIv.setVisibility(VISIBLE);
            mTagIv.setImageResource(R.drawable.ls_market_addr_company);
        } else if ("家".equals(dto.tag)) {
            mTagIv.setVisibility(VISIBLE);
            mTagIv.setImageResource(R.drawable.ls_market_addr_home);
        } else {
            mTagIv.setVisibility(GONE);
        }
        setOnClickListener(onClickSelectAddress);
    }

    /**
     * Switches back to the "add address" layout when the order needs delivery but has no address
     * yet.
     */
    private void showUnselectAddress() {
        if (hasAddress) {
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_market_view_order_confirm_address_unselect, this);
            hasAddress = false;
        }
        TextView addTv = findViewById(R.id.tv_add_address);
        // Here the click target is the add-address text rather than the whole card.
        addTv.setOnClickListener(onClickSelectAddress);
    }

    /**
     * Fills the card for virtual goods with fixed notice text: the current account receives the
     * goods, and they ship on payment with no returns. There is no address to choose, so the tag
     * is hidden and the card's click listener is cleared.
     */
    private void showVirtual() {
        if (!hasAddress) {
            removeAllViewsInLayout();
            inflate(getContext(), R.layout.ls_market_view_order_confirm_address_selected, this);
            hasAddress = true;
        }

        TextView mTitleTv = (TextView) findViewById(R.id.tv_top);
        TextView mAddrTv = (TextView) findViewById(R.id.tv_center);
        TextView mUserTv = (TextView) findViewById(R.id.tv_bottom);
        ImageView mTagIv = (ImageView) findViewById(R.id.iv_tag);
        View mArrowIv = findViewById(R.id.iv_arrow);
        mTagIv.setVisibility(GONE);

        TextViewUtil.setTextOrEmpty(mTitleTv, "提示");
        TextViewUtil.setTextOrEmpty(mAddrTv, "默认为当前帐号接收");
        TextViewUtil.setTextOrEmpty(mUserTv, "卡、券等商品，支付即发货，不可退换");
        setOnClickListener(null);

        // INVISIBLE rather than GONE keeps the arrow's space, so the text keeps the same position
        // as in the address modes.
        mArrowIv.setVisibility(INVISIBLE);
        setOnClickListener(null);
    }

    @Override
    public void populate(OrderConfirmDTO dto) {
        // A null order hides the whole card. It becomes visible again on the next non-null
        // populate.
        if (dto == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Virtual orders show the notice; hour, precall and trans orders need a delivery address;
        // self-pickup orders show the pickup point. Any other type code leaves the current content
        // unchanged.
        if (dto.trans.transType == OrderType.TYPE_VIRTUAL.code) {
            showVirtual();
        } else if (dto.trans.transType == OrderType.TYPE_HOUR.code
                || dto.trans.transType == OrderType.TYPE_PRECALL.code
                    || dto.trans.transType == OrderType.TYPE_TRANS.code) {
            if (dto.address == null) {
                showUnselectAddress();
            } else {
                showSelectedAddress(dto.address);

            }
        } else if (dto.trans.transType == OrderType.TYPE_SELFPICK.code) {
            // The pickup point is read from the same address field that holds the delivery address
            // in the delivery modes.
            showMention(dto.address);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    /**
     * Sends no data item, only the address-choice action, so the receiver decides what to open.
     * With no listener set, clicks do nothing.
     */
    private OnClickListener onClickSelectAddress = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onSelectionChanged(null, true, new EntryIntent("LS.ACTION_CHOICE_ADDRESS"));
            }
        }
    };
}
