/*
 * Test screen whose two buttons open the shopping-cart and order-management pages through Router.
 */
package com.solvino.market.trade.dev;

import android.view.View;

import com.solvino.market.appcommon.router.Router;
import com.solvino.market.trade.R;
import com.platform.ui.BaseModuleTestActivity;

public class MainActivity extends BaseModuleTestActivity implements View.OnClickListener {

    @Override
    public void initView() {
        // Registers this activity as the listener for both buttons, so onClick must handle exactly
        // these two ids.
        findViewById(R.id.btn_cart).setOnClickListener(this);
        findViewById(R.id.btn_all_order).setOnClickListener(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_trade_activity_main;
    }

    @Override
    public void onClick(View v) {
        // Both branches call Router.execute with this activity as the context and null as the
        // third argument; clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.btn_cart) {
            Router.execute(this,"solvino://page/shopcart" , null);
        } else if (id == R.id.btn_all_order) {
            Router.execute(this,"solvino://page/ordermanage" , null);
        }
    }
}
