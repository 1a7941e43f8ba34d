/*
 * Builds a popup window whose content comes from a layout holding two text labels and two list
 * views. Each of the three constructors passes its arguments to the PopupWindow superclass and
 * then calls initPop, which sets the content view and binds the four child views to fields.
 */
package com.solvino.market.appcommon.view.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvino.market.appcommon.R;

/**
 * @类说明: 配送选择
 *
 */
public class PickUpPopWindow extends PopupWindow {

    private TextView tv_merchant_shipping;
    private TextView tv_pick_up;
    private Context mContext;
    private ListView list_time_type;
    private ListView list_detail_time_type;

    public PickUpPopWindow(Context context) {
        super(context);
        initPop(context);
    }

    public PickUpPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPop(context);
    }

    public PickUpPopWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPop(context);
    }

    /**
     * Runs only after the superclass constructor has set up the window. Calling it again replaces
     * the content and rebinds all four fields to the new views.
     */
    public void initPop(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pick_up_pop, null);
        setContentView(view);
        tv_merchant_shipping = (TextView) view.findViewById(R.id.tv_merchant_shipping);
        tv_pick_up = (TextView) view.findViewById(R.id.tv_pick_up);
        list_time_type = (ListView) view.findViewById(R.id.list_time_type);
        list_detail_time_type = (ListView) view.findViewById(R.id.list_detail_time_type);
    }

}
