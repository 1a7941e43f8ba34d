/*
 * Development screen with two clickable views that open the bill page and the openLingpay page
 * through Router.execute, passing null as the third argument.
 */
package com.solvino.market.pinmoney.dev;

import android.view.View;

import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.platform.ui.BaseModuleTestActivity;

public class MainActivity extends BaseModuleTestActivity implements View.OnClickListener {

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_dev_main;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_bill).setOnClickListener(this);
        findViewById(R.id.tv_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values compiles only where resource ids are constants, as they are in
        // an application module.
        switch (v.getId()) {
            case R.id.tv_bill: {
                Router.execute(this, "solvino://page/bill", null);

            }
            // Without this break, a tv_bill click would fall through and also route to
            // openLingpay.
            break;
            case R.id.tv_open: {
                Router.execute(this, "solvino://page/openLingpay", null);
            }
        }
    }

}
