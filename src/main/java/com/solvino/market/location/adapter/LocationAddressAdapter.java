/*
 * Adapter that shows address rows, each with a name and a detail line, from a list the caller
 * passes in and keeps. Rows are inflated once and reused through a ViewHolder stored in the view's
 * tag. The first row is drawn as the current place, with its own icon and a visible
 * current-address label. Every other row gets a gray icon with that label hidden.
 */
package com.solvino.market.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.market.location.R;
import com.solvino.market.location.data.data.LocationPiosAddressInfo;

import java.util.List;

/**
 * 位置地址列表适配器
 */
public class LocationAddressAdapter extends BaseAdapter {

    private ViewHolder holder = null;
    private Context context;
    public List<LocationPiosAddressInfo> addressList;
    private LayoutInflater inflater;

    public LocationAddressAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show after
     * notifyDataSetChanged.
     */
    public void setAddressList(List<LocationPiosAddressInfo> list) {
        this.addressList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return addressList != null && addressList.size() > 0 ? addressList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position past the end.
        return addressList != null && addressList.size() > position ? addressList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 展示页面
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; otherwise the holder from the tag spares
        // repeated view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.location_address_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_location_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_location_address_detail);
            holder.currentAddressView = (TextView) convertView.findViewById(R.id.tv_current_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches reset icon and label, because a recycled view may have been the first row
        // before.
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.address_loc);
            holder.currentAddressView.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageResource(R.drawable.address_grayloc);
            holder.currentAddressView.setVisibility(View.GONE);
        }
        holder.nameView.setText(addressList.get(position).name);
        // A null address shows an empty line rather than the text left over from a recycled row.
        if (addressList.get(position).address != null) {
            holder.addressView.setText(addressList.get(position).address.toString());
        } else {
            holder.addressView.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private TextView addressView;
        private TextView currentAddressView;       //当前地址
    }
}
