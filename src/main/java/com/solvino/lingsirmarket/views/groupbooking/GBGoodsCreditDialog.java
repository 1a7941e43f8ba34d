/*
 * Shows a dialog that asks the user to open a card before starting a group. initUI, an override of
 * BaseDialog, inflates the layout, keeps the three text views and sets the dialog width.
 * showDialog fills the text for one of two variants, attaches the caller's click handler to the
 * confirm button and shows the dialog. Because showDialog writes to views found in initUI, initUI
 * must have run first.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.view.dialog.BaseDialog;

/**
 * 开团卡片拦截弹窗
 */

public class GBGoodsCreditDialog extends BaseDialog {

    private TextView mTitle, mContent, mEnsure;

    public GBGoodsCreditDialog(Activity context) {
        super(context, R.style.btn_dialog);
    }

    @Override
    protected void initUI(Context paramContext) {
        setContentView(R.layout.ls_market_dialog_gbg_credit);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mContent = (TextView) findViewById(R.id.tv_content);
        mEnsure = (TextView) findViewById(R.id.tv_ensure);

        setDialogWidth(0.77f);
    }

    /**
     * type 0 shows only the title and hides the content line; any other value shows the title plus
     * a second explanatory line. Each call replaces the confirm button's previous listener.
     */
    public void showDialog(int type, View.OnClickListener listener) {
        String str0 = "";
        String str1 = "";
        if (type == 0) {
            str0 = "开通栗花卡  \n 才能开团哦~";
            mContent.setVisibility(View.GONE);
        } else {
            str0 = "开通栗花卡  \n 即享0元开团特权";
            str1 = "不用付钱就开团，成团后免费拿\n走商品";
            mContent.setVisibility(View.VISIBLE);
        }
        TextViewUtil.setTextOrEmpty(mTitle, str0);
        TextViewUtil.setTextOrEmpty(mContent, str1);
        TextViewUtil.setTextOrEmpty(mEnsure, "立即开通");
        mEnsure.setOnClickListener(listener);
        showOnly();
    }

    @Override
    protected void initData(Context paramContext) {

    }

    @Override
    protected void initListener(Context paramContext) {
    }

    @Override
    protected void initAnim(Context paramContext) {
    }
}
