/*
 * Connects SearchShopActivity to its inflated layout. Each required view is looked up by id and
 * written into the activity's package-visible fields. The back, clear and delete-history views
 * also get debounced click listeners that call backActivity, clearSearchContent and deleteHistory.
 * unbind nulls those fields and may be called only once.
 */
package com.shop.lingsir.lingsirlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.appcommon.view.BaseAutoLoadRecyclerView;
import com.solvino.market.appcommon.view.HistorySearchLayout;
import com.shop.lingsir.lingsirlife.R;

public class SearchShopActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call then finds null and throws.
     */
    private SearchShopActivity target;
    private View viewBack;
    private View viewClearSearch;
    private View viewDeleteHistory;

    public SearchShopActivity_ViewBinding(final SearchShopActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description in its message when the id is absent from
        // source, so a layout without the view stops the binding at this point.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'backActivity'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
        // fast double tap calls backActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.backActivity();
            }
        });
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear_search, "field 'clearSearchIv' and method 'clearSearchContent'");
        target.clearSearchIv = Utils.castView(view, R.id.img_clear_search, "field 'clearSearchIv'", ImageView.class);
        viewClearSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.clearSearchContent();
            }
        });

        target.mHistorySearchLayout = Utils.findRequiredViewAsType(source, R.id.history_search_layout, "field 'mHistorySearchLayout'", HistorySearchLayout.class);
        target.list_search_result = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'list_search_result'", BaseAutoLoadRecyclerView.class);

        view = Utils.findRequiredView(source, R.id.img_delete_history_search, "field 'img_delete_history_search' and method 'deleteHistory'");
        target.img_delete_history_search = Utils.castView(view, R.id.img_delete_history_search, "field 'img_delete_history_search'", ImageView.class);
        viewDeleteHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.deleteHistory();
            }
        });

        target.layout_history = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layout_history'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are nulled, so
        // the guard above catches any repeated call.
        SearchShopActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling these fields drops the activity's references to its views; activity code that
        // runs later and reads them gets null.
        target.backIv = null;
        target.searchEt = null;
        target.clearSearchIv = null;

        target.mHistorySearchLayout = null;
        target.list_search_result = null;
        target.img_delete_history_search = null;

        target.layout_history = null;

    }
}
