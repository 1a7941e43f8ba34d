/*
 * Home list cell for titles and picture ads. It shows either a text title or an image, and when
 * clicked it logs a statistics event and asks the selection listener to route to the item's jump
 * URL. bind stores the item and chooses the mode by whether thumbUrl is empty; the click handler
 * reads that stored item.
 */
package com.solvino.market.lsx.ui.customView;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.MTJUtil;
import com.solvino.market.data.model.HomeListBO;
import com.solvino.market.data.model.RouterDO;
import com.platform.helper.EntryIntent;

/**
 * 广告 标题
 */
public class HomeItemFlag extends RelativeLayout implements Populator,SelectionSource<Entry> {

    @BindView(R.id.home_item_flag_img)
    public ImageView flagView;

    @BindView(R.id.home_topic_title)
    public TextView tv_title;

    private SelectionListener<Entry> selectionListener;

    private HomeListBO.HomeItemBean item;


    public void bind(HomeListBO.HomeItemBean itemBean) {
        if (itemBean != null) {
            item = itemBean;
            // With no thumbnail the column title is shown as text; otherwise the image takes its
            // place.
            if (TextUtils.isEmpty(itemBean.thumbUrl)){
                tv_title.setVisibility(VISIBLE);
                flagView.setVisibility(GONE);
                TextViewUtil.setTextOrEmpty(tv_title,itemBean.columnTitle);
            }else {
                tv_title.setVisibility(GONE);
                flagView.setVisibility(VISIBLE);
                GlideUtil.showImgWithScreenInfo(getContext(),flagView,itemBean.thumbUrl);
            }

            setPadding(0,0,0, DeviceUtils.dp2px(itemBean.marginBottom));
        }
    }

    @Override
    public void populate(Object obj) {
        bind((HomeListBO.HomeItemBean)obj);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Attached to the image view by the binding class; does nothing while no listener is set, and
     * expects an item to have been bound.
     */
    @OnClick
    public void onclick(View view){
        if (selectionListener != null) {
            // The event name depends on item type; any other type is still routed but logs
            // nothing.
            if (item.type == HomeListBO.ACTIVE_TITLE) {
                MTJUtil.onEvent(getContext(),"HOME_ACTIVE_CLICK",item.jumpUrl);
            }else if (item.type == HomeListBO.ACTIVE_INFO) {
                MTJUtil.onEvent(getContext(),"HOME_ACTIVE_ITEM_CLICK",item.jumpUrl);
            }else if (item.type == HomeListBO.TOPIC_HEADER){
                MTJUtil.onEvent(getContext(),"HOME_SUBJECT_TITLE_CLICK",item.jumpUrl);
            }else if (item.type == HomeListBO.PIC_AD){
                MTJUtil.onEvent(getContext(),"HOME_PICAD_CLICK",item.jumpUrl);
            }
            // The jump URL is wrapped in a RouterDO and sent with the home router action.
            RouterDO routerDO = new RouterDO(item.jumpUrl);
            selectionListener.onSelectionChanged(routerDO,true, new EntryIntent("LS.ACTION_HOME_ROUTER"));
        }
    }

    protected HomeItemFlag() {
        super(null);
    }
}
