/*
 * Lays out a flow of PayChannelItemView rows, one for each entry of a PayChannelListDTO, and
 * listens for their clicks. setChannelList must run first: it stores the list, sets 15dp vertical
 * spacing, calls setDefaultChannel(""), and then builds the rows. When a row reports action
 * "LS.ACTION_LIST_ITEM", selectChannel updates the list and every row is rebuilt from payChannels.
 * The two getters read the chosen channel number and type back from the list.
 */
package com.solvino.market.thirdpartlib.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.thirdpartlib.data.PayChannelDO;
import com.solvino.market.thirdpartlib.data.PayChannelListDTO;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;

/**
 * 支付列表
 */
public class PayWayView extends FlowLayout implements SelectionListener {

    /**
     * Null until setChannelList runs; onChannelSelected and both getters dereference it.
     */
    private PayChannelListDTO channelList;

    public PayWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayWayView(Context context) {
        super(context);
    }

    /**
     * 选中回调
     */
    public void onChannelSelected(Entry entry, boolean checked, Intent intent) {
        // Any other action, or a null intent, changes nothing.
        if (intent != null && "LS.ACTION_LIST_ITEM".equals(intent.getAction())) {
            PayChannelDO pcdo = (PayChannelDO) entry;
            channelList.selectChannel(pcdo);
            // Rebuilds every row from the list instead of updating the clicked one, so each row
            // shows its channel as it is after selectChannel.
            addChannelViews(this.channelList.payChannels);
        }
    }

    public void setChannelList(PayChannelListDTO channel) {
        this.channelList = channel;
        //设置垂直间距
        setVerticalSpacing(DeviceUtils.dp2px(15.0F));
        //刷新列表
        this.channelList.setDefaultChannel("");
        addChannelViews(this.channelList.payChannels);
    }

    /**
     * 渲染PayChannelItemView到Childview
     */
    public void addChannelViews(ArrayList<PayChannelDO> channels) {
        // Clears the old rows so that a re-render replaces them instead of adding duplicates.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        for (PayChannelDO channel : channels) {
            PayChannelItemView channelView = new PayChannelItemView(getContext());
            channelView.bind(channel);
            channelView.setSelectionListener(this);
            //把支付方式加达view列表中
            addView(channelView);
        }
    }

    /**
     * 获取选中支付渠道编号
     */
    public String getSelectChannelNo() {
        // Both getters only delegate, so they give whatever the list holds after the last
        // setDefaultChannel or selectChannel.
        return channelList.getDefaultChannelNO();
    }

    /**
     * 获取选中支付渠道类型
     */
    public String getSelectPayType() {
        return channelList.getDefaultChannelType();
    }

    @Override
    public void onSelectionChanged(Object data, boolean checked, Intent intent) {
        // Rows only send PayChannelDO entries, so this cast and the later cast in
        // onChannelSelected both succeed.
        Entry entry = (Entry) data;
        onChannelSelected(entry, checked, intent);
    }
}
