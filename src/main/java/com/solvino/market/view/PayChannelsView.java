/*
 * Renders a payment's channels as a stacked list of tappable rows and tracks which channel is
 * chosen. populate clears the rows and rebuilds them from a PayDataDTO: the first channel gets the
 * taller suggested layout with discount fields, and each later one gets the plain layout. Each row
 * carries its channelNo as a tag. onClick looks that tag up in the stored channel list, records
 * the choice and notifies the listener. It then calls populate again so every row's selected icon
 * is redrawn from getSelectPayChannel.
 */
package com.solvino.market.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.views.TagFlow;
import com.solvino.market.R;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.data.model.PayDataDTO;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.List;

public class PayChannelsView extends FlowLayout implements View.OnClickListener, Populator<PayDataDTO>,
        SelectionSource<PayDataDTO.ChannelsBean> {

    /**
     * Explicit choice made by a click; it stays null until the user taps an enabled channel other
     * than the current one. populate never resets it, so the choice survives rebuilds.
     */
    private PayDataDTO.ChannelsBean mSelectCannel;

    /**
     * Last data passed to populate; onClick repopulates from it, and getSelectPayChannel falls
     * back to its channels.
     */
    private PayDataDTO mPayDataDTO;
    private SelectionListener mListener;

    public PayChannelsView(Context context) {
        super(context);
    }

    public PayChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelectionListener(SelectionListener<PayDataDTO.ChannelsBean> listener) {
        this.mListener = listener;
    }

    // Without an explicit selection, the first enabled channel is the selected one.
    public PayDataDTO.ChannelsBean getSelectPayChannel() {
        if (mSelectCannel != null) {
            return mSelectCannel;
        }
        if (mPayDataDTO == null || mPayDataDTO.channels == null || mPayDataDTO.channels.size() == 0) {
            return null;
        }
        // Example: channels [A status 0, B status 1, C status 1] with no click yield B. If no
        // channel has status 1, the result is null and onClick then does nothing.
        if (mSelectCannel == null) {
            for (PayDataDTO.ChannelsBean channelsBean : mPayDataDTO.channels) {
                if (channelsBean.status == 1) {
                    return channelsBean;
                }
            }
        }
        return null;
    }

    @Override
    public void populate(PayDataDTO pay) {
        if (pay == null) {
            return;
        }
        // Old rows are removed before the empty-list check, so data without channels leaves the
        // view empty.
        this.removeAllViewsInLayout();
        this.mPayDataDTO = pay;
        if (pay.channels == null || pay.channels.size() == 0) {
            return;
        }

        for (int i = 0; i < pay.channels.size(); i++) {
            // Index 0 always gets the suggested row, whether or not it is enabled or selected.
            if (i == 0) {
                addDefPayChannel(pay.channels.get(0));
            } else {
                addPayChannel(pay.channels.get(i));
            }
        }
    }

    private void addDefPayChannel(PayDataDTO.ChannelsBean channel) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ls_paychannel_suggest, null);
        // The suggested row is 85dp tall against 71dp for plain rows. The tag holds channelNo so
        // onClick can map a tapped row back to its channel.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(85));
        itemView.setLayoutParams(params);
        itemView.setTag(channel.channelNo);
        itemView.setOnClickListener(this);

        TextView mTvTitle = itemView.findViewById(R.id.tv_title);
        TextView mDescribe = itemView.findViewById(R.id.tv_describe);
        ImageView mIvLogo = itemView.findViewById(R.id.iv_logo);
        ImageView mIvSelect = itemView.findViewById(R.id.iv_select);
        TagFlow mTagLayout = itemView.findViewById(R.id.layout_tag);
        TextView mTvDiscountTitle = itemView.findViewById(R.id.tv_discount_title);
        TextView mTvDiscountMoney = itemView.findViewById(R.id.tv_discount_money);

        TextViewUtil.setTextOrEmpty(mTvTitle, channel.channelTitle);
        if (TextUtils.isEmpty(channel.discountTip)) {
            mDescribe.setVisibility(GONE);
        } else {
            TextViewUtil.setTextOrEmpty(mDescribe, channel.discountTip);
        }
        GlideUtil.showWithDefaultImg(getContext(), mIvLogo, channel.iconUrl, R.color.ls_color_white_dark);
        PayDataDTO.ChannelsBean selected = getSelectPayChannel();
        // channel.channelNo is dereferenced whenever a selection exists, so each channel needs a
        // non-null channelNo.
        if (selected != null && channel.channelNo.equals(selected.channelNo)) {
            mIvSelect.setImageResource(R.drawable.ls_icon_selected);
        } else {
            mIvSelect.setImageResource(R.drawable.ls_icon_unselected);
        }


        // A discount below 100 shows both the amount off and the rate, while 100 or more hides
        // both labels. If formatting throws, the exception is printed and the labels keep the
        // visibility set in the layout.
        if (channel.discount < 100) {
            try {
                TextViewUtil.setTextOrEmpty(mTvDiscountMoney, "立减" + StringUtil.changeF2Y(channel.discountAmount) + "元");
                TextViewUtil.setTextOrEmpty(mTvDiscountTitle, StringUtil.formateNumByTen(channel.discount) + "折");
                mTvDiscountMoney.setVisibility(View.VISIBLE);
                mTvDiscountTitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mTvDiscountMoney.setVisibility(View.GONE);
            mTvDiscountTitle.setVisibility(View.GONE);
        }

        // Only status 1 counts as enabled. A disabled row is dimmed to 60% opacity and, being
        // disabled, does not deliver clicks to onClick.
        if (channel.status == 1) {
            itemView.setEnabled(true);
            itemView.setAlpha(1.0f);
        } else {
            itemView.setEnabled(false);
            itemView.setAlpha(0.6f);
        }

        this.addView(itemView);
    }

    /**
     * Same as addDefPayChannel except for the shorter 71dp layout and the absence of discount
     * fields.
     */
    private void addPayChannel(PayDataDTO.ChannelsBean channel) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ls_paychannel_normal, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(71));
        itemView.setLayoutParams(params);
        itemView.setTag(channel.channelNo);
        itemView.setOnClickListener(this);
        TextView mTvTitle = itemView.findViewById(R.id.tv_title);
        TextView mDescribe = itemView.findViewById(R.id.tv_describe);
        ImageView mIvLogo = itemView.findViewById(R.id.iv_logo);
        ImageView mIvSelect = itemView.findViewById(R.id.iv_select);

        TextViewUtil.setTextOrEmpty(mTvTitle, channel.channelTitle);
        if (TextUtils.isEmpty(channel.discountTip)) {
            mDescribe.setVisibility(GONE);
        } else {
            TextViewUtil.setTextOrEmpty(mDescribe, channel.discountTip);
        }
        GlideUtil.showWithDefaultImg(getContext(),mIvLogo, channel.iconUrl, R.color.ls_color_white_dark);
        PayDataDTO.ChannelsBean selected = getSelectPayChannel();
        if (selected != null && channel.channelNo.equals(selected.channelNo)) {
            mIvSelect.setImageResource(R.drawable.ls_icon_selected);
        } else {
            mIvSelect.setImageResource(R.drawable.ls_icon_unselected);
        }

        if (channel.status == 1) {
            itemView.setEnabled(true);
            itemView.setAlpha(1.0f);
        } else {
            itemView.setEnabled(false);
            itemView.setAlpha(0.6f);
        }

        this.addView(itemView);
    }

    private void addTags(TagFlow mTagLayout, List<PayDataDTO.ChannelTag> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        String[] tabs = new String[tags.size()];
        for (int index = 0; index < tags.size(); index++) {
            tabs[index] = tags.get(index).text;
        }
        mTagLayout.addTags(tabs);
    }

    @Override
    public void onClick(View v) {

        // With no resolvable selection (no data or no enabled channel), taps are ignored and
        // nothing is redrawn.
        if (getSelectPayChannel() == null) {
            return;
        }

        if (v.getTag() != null && v.getTag().equals(getSelectPayChannel().channelNo)) {
            // Already selected: only redraw.
        } else {
            if (mPayDataDTO != null && mPayDataDTO.channels != null) {
                for (int i = 0; i < mPayDataDTO.channels.size(); i++) {
                    PayDataDTO.ChannelsBean channelsBean = mPayDataDTO.channels.get(i);
                    // Matching uses the row tag, which addDefPayChannel and addPayChannel set to
                    // channelNo. The listener receives the new channel together with an empty
                    // Intent.
                    if (channelsBean.channelNo.equals((String) v.getTag())) {
                        mSelectCannel = channelsBean;
                        if (mListener != null) {
                            Intent data = new Intent();
                            mListener.onSelectionChanged(mSelectCannel, true, data);
                        }
                        break;
                    }
                }
            }
        }
        // Rebuilding every row is what moves the selected and unselected icons to the new choice.
        populate(mPayDataDTO);
    }
}
