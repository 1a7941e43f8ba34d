/*
 * Dialog-style screen listing the coupons passed to start. initDataBundle reads the parcelable
 * list, and initViews shows it as a vertical list with one GetCouponItemView per coupon, plus a
 * confirm button that only closes the screen. A list-item action from a row asks the presenter to
 * claim that coupon. On success, onCouponReceived sets the coupon's status to 2 and redraws the
 * list.
 */
package com.solvino.lingsirmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseLineDecoration;
import com.lanmevio.ui.adapter.RecyclerEntryAdapter;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDTO.CouponItem;
import com.solvino.lingsirmarket.presenter.CouponContract;
import com.solvino.lingsirmarket.presenter.CouponPresenter;
import com.solvino.lingsirmarket.views.GetCouponItemView;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.BaseDialogActivity;

import java.util.ArrayList;

public class GoodsDetailGetCouponActivity extends BaseDialogActivity<CouponContract.Presenter> implements SelectionListener,CouponContract.View2{
    /**
     * CouponItem travels in the intent as a parcelable array list under "coupons", the key
     * initDataBundle reads.
     */
    public static void start(Context context, ArrayList<CouponItem> coupons) {
        Intent intent = new Intent(context, GoodsDetailGetCouponActivity.class);
        intent.putParcelableArrayListExtra("coupons", coupons);
        context.startActivity(intent);
    }

    //views
    private View rootView;
    private RecyclerView recyclerView;
    private TextView confirmButton;

    //data
    private ArrayList<CouponItem> coupons;
    private RecyclerEntryAdapter adapter;

    @Override
    public void initViews() {
        rootView = findViewById(R.id.v_root);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        confirmButton = (TextView) findViewById(R.id.btn_ensure);

        // Rows report their actions back through onSelectionChanged, which this activity
        // implements.
        adapter = new RecyclerEntryAdapter<>(coupons, GetCouponItemView.class);
        adapter.setSelectionListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item decoration built from 10 dp converted to pixels, with 0 and 1 as its other
        // arguments.
        recyclerView.addItemDecoration(new BaseLineDecoration(DeviceUtils.dp2px(10.0F), 0, 1));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_goodsdetail_getcoupon;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            coupons = savedInstanceState.getParcelableArrayList("coupons");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter sizes the dialog only after the base onCreate has run.
        presenter.applyDialogSize(this, 1.0F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter() {
        presenter = new CouponPresenter(this,this);
    }

    @Override
    public void onSelectionChanged(Object data, boolean isSelected, Intent info) {
        if(info == null || data == null){
            return;
        }
        if("LS.ACTION_LIST_ITEM".equals(info.getAction())){
            //领取优惠券
            CouponItem item = (CouponItem) data;
            presenter.receiveCoupon(item);
        }
    }

    @Override
    public void onCouponReceived(CouponItem coupon) {
        // Marks the claimed coupon with status 2, then redraws every row so the change shows.
        coupon.status = 2;
        adapter.notifyDataSetChanged();
    }
}
