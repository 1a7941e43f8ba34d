/*
 * Inflates one payment-channel row and renders a PayChannelDO into it. The row shows an icon
 * chosen by channelType, the title, an "unused" marker when status is 0, and a selected or
 * unselected tick taken from isSelect. bind (or populate, which casts and calls it) stores the
 * channel and then calls setData. A click on the top layout sends that stored channel to the
 * registered listener with an EntryIntent whose action is "LS.ACTION_LIST_ITEM", which is the
 * action PayWayView checks for.
 */
package com.solvino.market.thirdpartlib.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.thirdpartlib.R;
import com.solvino.market.thirdpartlib.data.PayChannelDO;
import com.platform.helper.EntryIntent;

/**
 * 单个支付类型界面
 */
public class PayChannelItemView extends LinearLayout implements Populator, SelectionSource<Entry> {

    /**
     * Receives row clicks; PayWayView registers itself here for each row it builds.
     */
    private SelectionListener selectionListener; //事件分发
    public ImageView iconView;
    public TextView nameView;
    public ImageView selectedIcon;
    public View unusedView;
    private PayChannelDO channel;

    public PayChannelItemView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        // inflate attaches the layout to this view, so the findViewById calls below can find its
        // children.
        inflate(getContext(), R.layout.ls_pay_view_paychannel_item, this);
        iconView = (ImageView) findViewById(R.id.icon_pay);
        selectedIcon = (ImageView) findViewById(R.id.img_ali_select);
        nameView = (TextView) findViewById(R.id.pay_name);
        unusedView = findViewById(R.id.un_used);
        findViewById(R.id.top_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click before bind has stored a channel is ignored.
                if (null == channel) {
                    return;
                }
                // A status of 0 marks the same channels that show unusedView, so clicking an
                // unavailable row sends nothing.
                if (selectionListener != null && channel.status != 0) {
                    selectionListener.onSelectionChanged(channel, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    @Override
    public void populate(Object data) {
        // The data must be an Entry, or this cast throws ClassCastException.
        bind((Entry) data);
    }

    public void bind(Entry data) {
        // Null leaves the previous channel and the current views unchanged.
        if (data != null) {
            // The Entry must be a PayChannelDO, or this cast throws.
            channel = (PayChannelDO) data;
            setData((PayChannelDO) data);
        }
    }

    /**
     * View绑定信息
     */
    public void setData(PayChannelDO pcdo) {
        //支付渠道图标
        if (pcdo.channelType == 1) {
            // Any channelType other than 1, 2 or 3 leaves the icon that was already set.
            iconView.setImageResource(R.drawable.ls_pay_icon_wechat);
        } else if (pcdo.channelType == 2) {
            iconView.setImageResource(R.drawable.ls_pay_icon_alipay);
        } else if (pcdo.channelType == 3) {
            iconView.setImageResource(R.drawable.ls_pay_icon_balance);
        }
        //支付渠道
        TextViewUtil.setTextOrEmpty(nameView, pcdo.channelTitle);
        //是否可用
        if (pcdo.status == 0) {
            unusedView.setVisibility(View.VISIBLE);
        } else {
            unusedView.setVisibility(View.GONE);
        }
        //是否选中
        if (pcdo.isSelect) {
            selectedIcon.setImageResource(R.drawable.ls_icon_selected);
        } else {
            selectedIcon.setImageResource(R.drawable.ls_icon_unselected);
        }
    }

    /**
     * A later call replaces the earlier listener.
     */
    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        this.selectionListener = selectionListener;
    }
}
