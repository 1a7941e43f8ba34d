/*
 * Dialog that lists coupon popups as HomeCouponItemView rows in a RecyclerView. initUI builds the
 * list, adapter and button handlers, and show then refills the adapter, sizes the list and
 * displays the dialog. A row's go-to-use tap reaches onSelectionChanged through the adapter's
 * selection listener, which routes to a tab and dismisses.
 */
package com.solvino.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseLineDecoration;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.appcontainer.compontent.popup.MainTotalPopInfoDO;

import java.util.ArrayList;

public class HomeCouponDialog extends BaseDialog implements SelectionListener {

    private RecyclerEntryAdapter mAdapter;
    private RecyclerView mRv;
    private HomeCouponDialog.DialogDismissCallback dismissCallback;

    public HomeCouponDialog( Activity context) {
        super(context, R.style.btn_dialog);
    }

    public HomeCouponDialog( Activity context, int layoutId) {
        super(context, R.style.btn_dialog);
    }

    public HomeCouponDialog(Context context, int layoutId) {
        super(context, R.style.btn_dialog);
    }

    /**
     * A null list does nothing, and the dialog stays hidden. Otherwise old rows are cleared, new
     * ones added and the list scrolled to the top, so each showing starts at the first coupon.
     * Relies on initUI having set mAdapter and mRv.
     */
    public void show(ArrayList<MainTotalPopInfoDO.CouponPopupBean> data, HomeCouponDialog.DialogDismissCallback callback) {
        if (data != null) {

            if (!mAdapter.isEmpty()) {
                mAdapter.clearItems();
            }
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
            mRv.scrollToPosition(0);

            setRvHeight(data.size());
            showCommon();
            this.dismissCallback = callback;
        }
    }

    @Override
    protected void initUI( Context context) {
        setContentView(R.layout.ls_dialog_homecoupon);
        mRv = (RecyclerView) findViewById(R.id.rv_coupons);
        mAdapter = new RecyclerEntryAdapter(HomeCouponItemView.class);
        mAdapter.setSelectionListener(this);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new BaseLineDecoration(DeviceUtils.dp2px(10), 0, LinearLayoutManager.VERTICAL));
        // Close and get-more both dismiss first and then call the callback stored by show, if any.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeCouponDialog.this.dismiss();
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
        findViewById(R.id.tv_get_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.execute(getContext(), "solvino://page/couponlist",null);
                HomeCouponDialog.this.dismiss();
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
    }

    @Override
    protected void initAnim( Context context) {

    }

    @Override
    protected void initListener( Context context) {

    }

    @Override
    protected void initData( Context context) {

    }

    /**
     * Four or more rows cap the height at four 62dp rows plus three 10dp gaps (4*62 + 3*10 =
     * 278dp). This matches the row height in HomeCouponItemView and the 10dp line decoration, so
     * four rows fit and the rest scroll. Fewer rows wrap their content.
     */
    private void setRvHeight(int dataSize) {
        if (dataSize >= 4) {
            ViewGroup.LayoutParams layoutParams = mRv.getLayoutParams();
            layoutParams.height = DeviceUtils.dp2px(62) * 4 + DeviceUtils.dp2px(10) * 3;
            mRv.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mRv.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRv.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void onSelectionChanged(Object viewData, boolean checked, Intent trigger) {
        // Only the action sent by a row's go-to-use button is handled: it routes to tab index 1
        // and dismisses without calling dismissCallback.
        if(trigger!=null && viewData != null){
            if ("LS.ACTION_LIST_ITEM".equals(trigger.getAction())) {
                MainTotalPopInfoDO.CouponPopupBean item = (MainTotalPopInfoDO.CouponPopupBean) viewData;
                if (item != null) {
                    Router.execute(getContext(),"solvino://tab/show?index=1", null);
                    dismiss();
                }
            }
        }
    }

    /**
     * Called after the close or get-more button dismisses the dialog.
     */
    public static interface DialogDismissCallback {
        void onDismiss();
    }
}
