/*
 * Shows a list of coupons in a dialog. Each row is a CommonCouponItemView created by a
 * RecyclerEntryAdapter. show() refills the adapter, sizes the list and displays it. Each exit path
 * dismisses the dialog and then fires the stored DialogDismissCallback: the close button, "get
 * more", and a row's "go to use" tap arriving through onSelectionChanged. showPopFromList adapts
 * that callback to DialogCloseListener, using the list set earlier through setData.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseLineDecoration;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcontainer.compontent.popup.MainTotalPopInfoDO;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

import java.util.ArrayList;

/**
 * 公共弹框，展示优惠券信息
 */
public class CommonCouponDialog extends BaseLinkDialog<ArrayList<MainTotalPopInfoDO.CouponPopupBean>> implements SelectionListener {

    private RecyclerView mRv;
    private RecyclerEntryAdapter mAdapter;
    /**
     * Replaced on each show with a non-null list; read by every exit path.
     */
    private DialogDismissCallback dismissCallback;

    public CommonCouponDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    public CommonCouponDialog(Activity context, int theme) {
        // All three constructors ignore their theme or style argument and use btn_dialog.
        super(context, R.style.btn_dialog);
    }

    public CommonCouponDialog(Context context, int style) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_dialog_common_coupon);
        mRv = (RecyclerView) findViewById(R.id.rv_coupons);
        mAdapter = new RecyclerEntryAdapter(CommonCouponItemView.class);
        mAdapter.setSelectionListener(this);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The 10dp transparent gaps between rows match the 10dp gap term in setRvHeight.
        mRv.addItemDecoration(new BaseLineDecoration(DeviceUtils.dp2px(10), Color.TRANSPARENT, LinearLayoutManager.VERTICAL));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, then the callback, so the caller is told only after the
                // dialog is closed.
                dismiss();
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });

        findViewById(R.id.tv_get_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.execute(getContext(), "solvino://page/couponlist", null);
                dismiss();
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });

        // With touch-outside and back both disabled, only the buttons and rows wired here close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    /** 优惠券适配器根据数据动态改变 */
    public void show(ArrayList<MainTotalPopInfoDO.CouponPopupBean> list, DialogDismissCallback dismissCallback) {
        if (list != null) {
            // Clearing first keeps a reopened dialog from appending the previous list to the new
            // one.
            if (!mAdapter.isEmpty()) {
                mAdapter.clearItems();
            }
            mAdapter.addAll(list);
            mAdapter.notifyDataSetChanged();
            mRv.scrollToPosition(0);
            setRvHeight(list.size());
            showCommon();
            // The callback is stored only after showCommon; a null list shows nothing and keeps
            // the old callback.
            this.dismissCallback = dismissCallback;
        }
    }

    /** 根据数据的数目动态改变rv的高度 */
    private void setRvHeight(int size) {
        // From 4 rows up the height is capped at 4×62dp + 3×10dp = 278dp, so extra rows scroll;
        // 62dp is the row height set in CommonCouponItemView.
        if (size >= 4) {
            ViewGroup.LayoutParams params = mRv.getLayoutParams();
            params.height = DeviceUtils.dp2px(62.0F) * 4 + DeviceUtils.dp2px(10.0F) * 3;
            mRv.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mRv.getLayoutParams();
            // Fewer than 4 rows let the list wrap its content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mRv.setLayoutParams(params);
        }
    }

    /** 实现跳转公共弹层的接口，点击去使用关闭页面 */
    @Override
    public void showPopFromList(final DialogCloseListener dialogCloseListener) {
        ArrayList<MainTotalPopInfoDO.CouponPopupBean> list = getData();
        // When no list was set through setData, nothing is shown and dialogClose is never called.
        if (list != null) {
            show(list, new DialogDismissCallback() {
                @Override
                public void onDismiss() {
                    dialogCloseListener.dialogClose();
                }
            });
        }
    }

    @Override
    protected void initListener(Context context) {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    public void onSelectionChanged(Object data, boolean state, Intent intent) {
        // Reacts only to the "LS.ACTION_LIST_ITEM" intent that CommonCouponItemView sends from its
        // "go to use" button.
        if (intent == null || data == null || !"LS.ACTION_LIST_ITEM".equals(intent.getAction())) {
            return;
        }
        MainTotalPopInfoDO.CouponPopupBean couponPopupBean = (MainTotalPopInfoDO.CouponPopupBean) data;
        if (couponPopupBean == null) {
            return;
        }
        // An empty jumpUrl routes to the tab at index 1; otherwise the coupon's own URL is routed
        // through RouterUrlHandler.
        if (TextUtils.isEmpty(couponPopupBean.jumpUrl)) {
            Router.execute(getContext(), "solvino://tab/show?index=1", null);
        } else {
            Router.execute(getContext(), couponPopupBean.jumpUrl, new RouterUrlHandler());
        }
        dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    /**
     * Notifies the owner once the dialog has been dismissed by one of its buttons or rows.
     */
    public interface DialogDismissCallback{
        void onDismiss();
    }
}
