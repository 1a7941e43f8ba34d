/*
 * Multi-type recycler adapter over JSON items. It inflates header and footer views from the
 * "header" and "footer" templates and inflates item views from the template named by each item's
 * identifier. An item's identifier becomes a view type through viewTypes. createItemViewHolder
 * maps that type back to the identifier to pick the template, and bindItem maps it back again to
 * pick the section's field list from sectionItems. Each field's view is found by looking up the
 * field identifier in itemRenderer.viewIdMap.
 */
package com.solvino.market.appcontainer.ui.views.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.android.common.view.baseview.recycleview.adapter.LoadMoreRecyclerAdapter;
import com.solvino.market.appcontainer.ui.inflater.InflaterContext;
import com.solvino.market.appcontainer.ui.inflater.MKViewInflater;
import com.solvino.market.appcontainer.ui.inflater.ViewTreeBinder;
import com.solvino.market.appcontainer.ui.views.recyclerview.section.ItemField;
import com.solvino.market.appcontainer.util2.JsonValues;

import java.util.List;
import java.util.Map;

/**
 * 支持多类型的recycler adapter
 */
public class MKRecyclerAdapter
        extends LoadMoreRecyclerAdapter<JsonElement, JsonElement, JsonElement> {

    /**
     * Inflater context shared by all templates. Its viewIdMap turns a field identifier into the id
     * of the view inside an item view.
     */
    protected InflaterContext itemRenderer;
    protected ViewTypeMapper viewTypes;
    protected Map<String, List<ItemField>> sectionItems;
    protected Map<String, JsonElement> templates;
    private AdapterListener itemListener;
    private View.OnClickListener clickListener;

    public void setItemListener(AdapterListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Finds the field's sub-view by its mapped id and binds the given data onto that view alone,
     * not its children. The view gets a position tag and the shared click listener only when the
     * field declares a click event.
     */
    private void bindItemField(View itemView, ItemField field, int position, JsonElement sectionData) {

        int subViewId = itemRenderer.viewIdMap.get(field.identifier);
        View realItemView = itemView.findViewById(subViewId);

        if (field.events != null && field.events.containsKey("click")) {
            // The position is stored under view_item_position_tag so that the single listener
            // shared by all items can tell which item was clicked.
            realItemView.setTag(R.id.view_item_position_tag, position);
            realItemView.setOnClickListener(clickListener);
        }

        ViewTreeBinder.bindSelf(realItemView, sectionData);
    }

    private void bindItemFields(View itemView, List<ItemField> sectionFields, int position,
                                JsonElement sectionData) {

        // Every field of the section is bound with the item's data object, not the whole item. For
        // example, an item {identifier: "goods", data: {...}} binds its data to each field of the
        // goods section.
        JsonElement fieldData = sectionData.getAsJsonObject().get("data");
        for (int count = 0; count < sectionFields.size(); count++) {
            bindItemField(itemView, sectionFields.get(count), position, fieldData);
        }
    }

    @Override
    protected int getCustomViewType(int position) {
        // A distinct identifier gets a stable type from viewTypes, created the first time that
        // identifier is seen.
        String identifier = JsonValues.getString(getItem(position), "identifier");
        return viewTypes.getViewType(identifier);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // The header template always comes from the fixed key, whatever view type is requested;
        // the footer works the same way.
        JsonElement tpl = templates.get("header");
        View headerView = MKViewInflater.inflate(tpl, itemRenderer, parent, false);
        return new WrapperViewHolder(headerView);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        String identifier = viewTypes.getIdentifier(viewType);
        JsonElement tpl = templates.get(identifier);
        View itemView = MKViewInflater.inflate(tpl, itemRenderer, parent, false);
        return new WrapperViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputes the view type from the item instead of reading it from the holder, then maps
        // it back to the identifier to pick the field list.
        int customType = getCustomViewType(position);
        String identifier = viewTypes.getIdentifier(customType);
        List<ItemField> sectionFields = sectionItems.get(identifier);
        JsonElement data = getItem(position);
        bindItemFields(viewHolder.itemView, sectionFields, position, data);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        JsonElement tpl = templates.get("footer");
        View footerView = MKViewInflater.inflate(tpl, itemRenderer, parent, false);
        return new WrapperViewHolder(footerView);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder viewHolder, int position) {

    }

    public interface AdapterListener {}

    public static class WrapperViewHolder extends RecyclerView.ViewHolder {

        public WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }
}
