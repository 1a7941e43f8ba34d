/*
 * Shows the home special-price section: a title, a horizontal list of goods drawn by
 * SpecialItemAdapter, and a "more" button. The "more" tap logs an event and reports the section's
 * jumpUrl to the SelectionListener with a home-router EntryIntent. The adapter is built once, on
 * the first non-null populate, from the cart-count label and parent view set before it.
 * setSelectionListener forwards to that adapter, so it must be called after the first populate.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.adapter.SpecialItemAdapter;
import com.solvino.lingsirmarket.data.model.MarketInitDO;
import com.solvino.lingsirmarket.data.model.RouterDO;
import com.solvino.market.appcommon.utils.MTJUtil;
import com.platform.helper.EntryIntent;

public class SpecialView extends RelativeLayout implements Populator<MarketInitDO.SpecialPriceDO>, SelectionSource<Entry> {

    private RecyclerView recyclerView;

    private TextView tv_cartNum;
    private ImageView imgShopCart;
    private TextView mTittleTv;
    private MarketInitDO.SpecialPriceDO specialBean;
    private RelativeLayout parentView;

    private HeaderRecyclerAdapter adapter;
    private SelectionListener listener;

    public SpecialView(Context context) {
        super(context);
        initView();
    }

    public SpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor; the adapter is not created here, so it stays null until
     * setData.
     */
    public void initView(){
        inflate(getContext(), R.layout.ls_market_view_home_special, this);
        recyclerView = (RecyclerView) findViewById(R.id.special_list);
        mTittleTv = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.special_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" tap is ignored until both a listener and a section have been set.
                if(listener!=null && specialBean!=null){
                    MTJUtil.onEvent(getContext(),"HOME_SPECIAL_MORE_CLICK",specialBean.jumpUrl);
                    RouterDO rdo = new RouterDO(specialBean.jumpUrl);
                    listener.onSelectionChanged(rdo, true, new EntryIntent("LS.ACTION_HOME_ROUTER"));
                }
            }
        });
    }


    @Override
    public void populate(MarketInitDO.SpecialPriceDO specialBean) {
        // A null section is ignored and the list keeps its current items.
        if(specialBean!=null){
            this.specialBean = specialBean;
            setData(this.specialBean);
        }
    }

    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
        // adapter is null before the first non-null populate, so this call needs populate to have
        // run first.
        adapter.setSelectionListener(listener);
    }

    public void setTv_cartNum(TextView tv_cartNum){
        this.tv_cartNum = tv_cartNum;
    }

    private void setData(MarketInitDO.SpecialPriceDO spdo) {
        // Built only once; tv_cartNum and parentView are read here, so later setter calls do not
        // reach the adapter.
        if(adapter == null) {
            adapter = new SpecialItemAdapter(tv_cartNum, parentView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
        // Reads the field rather than the parameter; populate sets both to the same section before
        // this call.
        TextViewUtil.setTextOrEmpty(mTittleTv,specialBean.columnTitle);
        // items must be non-null; an empty list leaves the previous items on screen instead of
        // clearing them.
        if(!spdo.items.isEmpty()) {
            adapter.clearItems();
            adapter.setItems(spdo.items);
        }
    }



}
