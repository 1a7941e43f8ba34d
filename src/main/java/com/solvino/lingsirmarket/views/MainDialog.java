/*
 * Serves as the base for shopping-cart dialogs that use the ls_shopcart_dialog layout with screen
 * factor 1.0 and bottom animation; subclasses bind their views in myFindview, which initView calls
 * with the inflated root.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.view.View;

import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.view.dialog.BaseDialogShopCart;

public abstract class MainDialog extends BaseDialogShopCart {

    private int mylayout;

    public MainDialog(Context context) {
        super(context);
        setScreen(1.0f);
        setAnim(BOTTOM);
    }


    @Override
    protected int getLayout() {
        return R.layout.ls_shopcart_dialog;
    }

    @Override
    protected void initView(View root) {

        myFindview(root);
    }


    protected abstract void myFindview(View root);
}
