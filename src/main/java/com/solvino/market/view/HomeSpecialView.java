/*
 * Displays a titled, horizontally scrolling row of entries taken from a
 * HomeBottomDTO.AppShopNewBean. populate stores the bean and passes it to setData, which creates
 * the adapter and layout manager on first use and then swaps in the bean's items. A listener given
 * to setSelectionListener reaches the adapter only when the adapter is created, so it must be set
 * before the first non-null populate. The "more" link opens a fixed route once a bean has been
 * populated.
 */
package com.solvino.market.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.data.model.HomeBottomDTO;

public class HomeSpecialView extends RelativeLayout implements Populator<HomeBottomDTO.AppShopNewBean>, SelectionSource<Entry> {
    private RelativeLayout parentView;
    private RecyclerView recyclerView;
    private HeaderRecyclerAdapter adapter;
    private HomeBottomDTO.AppShopNewBean specialBean;
    private TextView tv_cartNum, tv_title;
    private SelectionListener listener;

    public HomeSpecialView(Context context) {
        super(context);
        initView();
    }

    public HomeSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSpecialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this; it inflates the layout into this view itself, so the
     * findViewById calls below resolve children of this view.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_view_home_special, this);
        recyclerView = findViewById(R.id.special_list);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.special_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the "more" link are ignored until a non-null populate has stored a bean.
                if (specialBean != null) {
                    Router.execute(getContext(), "solvino://page/newshop", new RouterUrlHandler());
                }
            }
        });
    }

    private void setData(HomeBottomDTO.AppShopNewBean data) {
        TextViewUtil.setTextOrEmpty(tv_title, data.columnTitle);
        // The adapter is built once and then reused, so a listener set after this point never
        // reaches it.
        if (adapter == null) {
            adapter = new RecyclerEntryAdapter(HomeNewEntershopView.class);
            adapter.setSelectionListener(listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
        // A null or empty list leaves the previously shown items in place rather than clearing the
        // row.
        if (data.items != null && !data.items.isEmpty()) {
            adapter.clearItems();
            adapter.setItems(data.items);
        }
    }

    @Override
    public void populate(HomeBottomDTO.AppShopNewBean data) {
        if (data != null) {
            this.specialBean = data;
            setData(data);
        }
    }

    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    public void setTv_cartNum(TextView tv_cartNum) {
        this.tv_cartNum = tv_cartNum;
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
