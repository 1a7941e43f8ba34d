package com.solvino.lingsirmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.ServicesListBean;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.TitleView;

import java.util.ArrayList;

/**
 * 商品服务说明: one name and its description per service, in list order.
 */
public class MallServiceActivity extends BaseFragmentActivity<BasePresenter> {

    /**
     * The list travels as a Serializable extra under "services", which initDataBundle reads back.
     */
    public static void start(Context context, ArrayList<ServicesListBean> services) {
        Intent intent = new Intent(context, MallServiceActivity.class);
        intent.putExtra("services", services);
        context.startActivity(intent);
    }

    private ArrayList<ServicesListBean> services;

    @Override
    public void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_services);
        if (services == null) {
            return;
        }
        int padding = DeviceUtils.dp2px(15);
        for (ServicesListBean bean : services) {
            TextView name = new TextView(this);
            name.setText(bean.name);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(getResources().getColor(R.color.ls_font_color_3));
            name.setPadding(padding, padding, padding, 0);
            layout.addView(name);
            TextView value = new TextView(this);
            value.setText(bean.value);
            value.setTextColor(getResources().getColor(R.color.ls_font_color_6));
            value.setPadding(padding, DeviceUtils.dp2px(5), padding, 0);
            layout.addView(value);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_mall_service;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            services = (ArrayList<ServicesListBean>) bundle.getSerializable("services");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(this, this);
    }
}
