/*
 * Builds its view in code rather than from a layout: a vertical RecyclerView whose adapter renders
 * each product with TimeLimitBuyItemView. The products are read from the arguments once, when the
 * view is created.
 */
package com.solvino.lingsirmarket.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.lingsirmarket.data.model.TimeLimitBuyInitDO;
import com.solvino.lingsirmarket.views.TimeLimitBuyItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * One time-limited group: its products as a list of TimeLimitBuyItemView rows. The group comes
 * in the arguments under "list", as TimeLimitBuyAdapter puts it.
 */
public class TimeLimitBuyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Starts empty and stays empty when there are no arguments, no "list" entry or no prods,
        // so the adapter always gets a list. The products are copied in, so the adapter does not
        // hold the group's own list.
        List<TimeLimitBuyInitDO.GoodItemDO> prods = new ArrayList<>();
        Bundle bundle = getArguments();
        TimeLimitBuyInitDO.TimeLimitBuyGroupDO group = bundle == null ? null
                : (TimeLimitBuyInitDO.TimeLimitBuyGroupDO) bundle.getSerializable("list");
        if (group != null && group.prods != null) {
            prods.addAll(group.prods);
        }
        recyclerView.setAdapter(new RecyclerEntryAdapter<>(prods, TimeLimitBuyItemView.class));
        return recyclerView;
    }
}
