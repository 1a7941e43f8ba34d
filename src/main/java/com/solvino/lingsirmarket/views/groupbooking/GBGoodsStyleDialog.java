/*
 * Bottom-anchored dialog for picking a group-buy product's style. It shows the picture, price,
 * name and a set of style options above a confirm button. initUI and initListener, overridden from
 * BaseDialog, find the views and wire the close and confirm buttons. showStyle fills the views and
 * shows the dialog, while update refreshes the same views without showing it. setSelectionListener
 * gives one listener to both this dialog and the embedded GBGoodsMultStyleView, so style taps and
 * the confirm tap reach the same handler.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBMallShopItemDO;
import com.solvino.lingsirmarket.data.model.SkuAttrNameListBean;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;
import com.platform.helper.EntryIntent;

import java.util.ArrayList;

public class GBGoodsStyleDialog extends BaseDialog implements SelectionSource {

    private ImageView mGoodsPic;
    private ImageView mCloseImg;

    private TextView mGoodsPrice;
    private TextView mGoodsContent;
    private TextView mLimitDesc;

    private Button mBtnEnsure;

    private GBGoodsMultStyleView mMultStyleView;

    private SelectionListener mListener;

    public GBGoodsStyleDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);

    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.ls_market_view_gbg_style);
        mGoodsPic = (ImageView) findViewById(R.id.iv_sku_pic);
        mGoodsPrice = (TextView) findViewById(R.id.tv_sku_price);
        mGoodsContent = (TextView) findViewById(R.id.tv_sku_content);

        mCloseImg = (ImageView) findViewById(R.id.iv_close);

        mMultStyleView = (GBGoodsMultStyleView) findViewById(R.id.goods_sytle);

        mLimitDesc = (TextView) findViewById(R.id.tv_limit_desc);

        mBtnEnsure = (Button) findViewById(R.id.btn_ensure);

        setDialogWidth(1.0);

        Window win = getWindow();
        // Without a window only the gravity step is skipped; the views above have already been
        // found.
        if (win == null) {
            return;
        }
        win.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initListener(Context context) {
        mCloseImg.setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void doClick(View v) {
                        dismiss();
                    }
                }
        );
        mBtnEnsure.setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The confirm tap sends a new empty Entry, so the listener must take the
                        // chosen style from its own state. Without a listener the tap does nothing
                        // and the dialog stays open.
                        if (mListener != null)
                            mListener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_STYLE_ENSURE"));
                    }
                }
        );
    }

    @Override
    protected void initData(Context context) {

    }


    /**
     * data must not be null, because its fields are read directly. The style list goes to
     * GBGoodsMultStyleView first, then the preview fields are filled and the dialog is shown. It
     * returns this so calls can be chained.
     */
    public GBGoodsStyleDialog showStyle(ArrayList<SkuAttrNameListBean> list, GBMallShopItemDO data) {
        mMultStyleView.populate(list);
        GlideUtil.showWithDefaultImg(getContext(), mGoodsPic, data.thumbUrl, R.drawable.ls_default_img_400);
        TextViewUtil.setSpannedText(mGoodsPrice, StringUtil.priceString(data.strPrice, getContext(), 12, 18, R.color.ls_market_groupbooking_red));
        TextViewUtil.setText(mGoodsContent, data.prodName);
        // The button is disabled when availableNum is zero or less and enabled otherwise. Because
        // both branches set it, a reused dialog never keeps the previous product's button state.
        if (data.availableNum <= 0) {
            mBtnEnsure.setEnabled(false);
        } else {
            mBtnEnsure.setEnabled(true);
        }
        showOnly();
        return this;
    }

    /**
     * Does the same filling as showStyle but without showOnly, so it can refresh a dialog that is
     * already on screen. data must not be null here either.
     */
    public void update(ArrayList<SkuAttrNameListBean> list, GBMallShopItemDO data) {
        mMultStyleView.populate(list);
        GlideUtil.showWithDefaultImg(getContext(), mGoodsPic, data.thumbUrl, R.drawable.ls_default_img_400);
        TextViewUtil.setSpannedText(mGoodsPrice, StringUtil.priceString(data.strPrice, getContext(), 12, 18, R.color.ls_market_groupbooking_red));
        TextViewUtil.setText(mGoodsContent, data.prodName);
        if (data.availableNum <= 0) {
            mBtnEnsure.setEnabled(false);
        } else {
            mBtnEnsure.setEnabled(true);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
        // The style view gets the listener only if initUI has already found it. A listener set
        // before that is stored here but never forwarded later.
        if (mMultStyleView != null)
            mMultStyleView.setSelectionListener(mListener);
    }
}
