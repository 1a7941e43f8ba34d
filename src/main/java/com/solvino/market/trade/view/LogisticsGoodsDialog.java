/*
 * Shows a bottom-anchored sheet dialog that lists an order's goods in a RecyclerView, with each
 * row built as an OrderDetailGoodItemView. initUI inflates the layout, builds the adapter and pins
 * the window to the bottom. initAnim sets the sheet animation style, and initListener makes the
 * cancel text dismiss the dialog. Callers pass the items to showGoods, which replaces the adapter
 * contents, shows the dialog and then caps the window height again at two thirds of the device
 * height.
 */
package com.solvino.market.trade.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.trade.R;
import com.solvino.market.trade.model.OrderGoodItem;
import com.solvino.market.trade.view.orderdetail.OrderDetailGoodItemView;

import java.util.List;

public class LogisticsGoodsDialog extends BaseDialog {

    private BaseRecyclerAdapter mAdapter;

    private RecyclerView mGoodRv;
    private TextView mCancelTv;

    public LogisticsGoodsDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public LogisticsGoodsDialog(Activity context, int theme) {
        super(context, theme);
    }

    public LogisticsGoodsDialog(Context context, int i) {
        super(context, i);
    }

    /**
     * A null list is ignored and the dialog is left as it was. An empty list still resets the
     * adapter and shows the sheet.
     */
    public void showGoods(List<OrderGoodItem> list) {
        if(list==null) return;
        mAdapter.reset();
        mAdapter.setItems(list);
        showOnly();
        // The height is measured again after the new items are set, so the cap reflects the
        // current list rather than the empty one present during initUI.
        setMaxHeight(getWindow());
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_trade_dialog_logistics_goods);
        initView();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if(window==null) return;
        setDialogWidth(1.0);
        // This first cap runs on the freshly inflated list, which has no items yet.
        setMaxHeight(window);
        window.setGravity(Gravity.BOTTOM);

    }

    private void initView(){
        mGoodRv = (RecyclerView) findViewById(R.id.rv);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mAdapter = new RecyclerEntryAdapter(OrderDetailGoodItemView.class);
        mGoodRv.setAdapter(mAdapter);
        mGoodRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Measures the decor view with UNSPECIFIED specs, which gives its natural size with no bound,
     * and compares that size with two thirds of DeviceUtils.deviceHeight(). For a 1920 px device
     * the cap is 1280. Content measuring 1500 gets a fixed height of 1280, while content measuring
     * 900 gets WRAP_CONTENT.
     */
    private void setMaxHeight(Window window) {
        if(window==null) return;
        View view = window.getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        int maxHeight = (int) (DeviceUtils.deviceHeight() * 2 /3.f);
        WindowManager.LayoutParams params = window.getAttributes();
        if(view.getMeasuredHeight()> maxHeight){
            params.height = maxHeight;
        }
        else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);
    }


    @Override
    protected void initAnim(Context context) {
        Window window = getWindow();
        if(window==null) return;
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
    }

    @Override
    protected void initData(Context context) {

    }


    /**
     * mCancelTv is assigned by initView inside initUI, so this must run after initUI.
     */
    @Override
    protected void initListener(Context context) {
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
