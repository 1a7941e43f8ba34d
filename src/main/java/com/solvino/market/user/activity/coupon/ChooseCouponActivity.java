/*
 * Lets the user pick one coupon for an order from a paged, refreshable list and hands the choice
 * back to the caller. The order filter and any coupon number already chosen come from the launch
 * bundle. loadData passes the filter to the presenter, and showCoupons stores the page's forbid
 * flag and tip, marks the item matching the chosen number and shows the page. Tapping a coupon
 * stores its number and price and re-marks the list unless coupons are forbidden, and the confirm
 * button returns both in the result intent. A successful WeChat binding reloads the list.
 */
package com.solvino.market.user.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.ui.adapter.BaseLineDecoration;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.thirdpartlib.bindwechat.BindWechatLayout;
import com.solvino.market.user.R;
import com.solvino.market.user.adapter.MyCouponListAdapter;
import com.solvino.market.user.data.model.CouponDTO;
import com.solvino.market.user.data.model.CouponItemDO;
import com.solvino.market.user.presenter.CouponListContract;
import com.solvino.market.user.presenter.CouponListPresenter;
import com.platform.data.EmptyDO;
import com.platform.helper.EmptyViewHelper;
import com.platform.ui.BaseSwipeRefreshActivity;

import java.util.List;

public class ChooseCouponActivity extends BaseSwipeRefreshActivity<CouponListPresenter>
        implements SelectionListener,CouponListContract.View2 {

    private String orderType;
    private String orderItems;
    private String totalPrice;
    /**
     * Empty until a coupon is chosen or passed in; confirming without a choice returns both as
     * empty strings.
     */
    private String couponNo="";
    private String couponPrice="";
    private String mchId;

    /**
     * When true, taps only show forbidTip and never change the selection.
     */
    private boolean forbidden=false;
    private String forbidTip="";
    private BindWechatLayout wechatLayout;

    /**
     * Keeps a single selection: only items whose couponNo equals the chosen one are marked, and
     * couponPrice is taken from the marked item. Each item needs a non-null couponNo, since equals
     * is called on it. With couponNo "C1" and items C1 at "5" and C2 at "8", C1 is selected and
     * couponPrice becomes "5".
     */
    private void markSelected(List<CouponItemDO> items) {

        if(items!=null && items.size()!=0) {

            for (CouponItemDO couponItemDO : items) {

                if(couponItemDO.couponNo.equals(couponNo)) {

                    couponItemDO.isSelect=true;
                    couponPrice=couponItemDO.couponPrice;
                }else{

                    couponItemDO.isSelect=false;
                }

            }
        }
    }

    /**
     * Re-marks every item the adapter holds, across all loaded pages, then redraws the list.
     */
    private void refreshSelection() {

        markSelected(adapter.getItems());
        adapter.refresh();
    }

    @Override
    protected void loadData(int page,int pageSize) {

        // The progress shown here is closed by hideLoading in showCoupons.
        showProgress();
        presenter.loadCouponsByFilter(page, orderItems, totalPrice, mchId, orderType);

    }

    public void onCouponSelected(Entry entry, boolean selected, Intent extra) {
        if (entry instanceof CouponItemDO) {

            if (forbidden) {

                ToastUtil.show(this, forbidTip);
            } else {

                // Deselect events are ignored, so a chosen coupon can be replaced by another but
                // not cleared.
                if (selected) {

                    couponNo = ((CouponItemDO) entry).couponNo;
                    couponPrice = ((CouponItemDO) entry).couponPrice;
                    refreshSelection();
                }
            }
        }
    }

    @Override
    public void showCoupons(CouponDTO ci,boolean isRefresh,boolean hasNextPage) {

        hideLoading();
        // The forbid flag and tip come with each page, so the most recent page decides.
        forbidden=ci.forbid;
        forbidTip=ci.forbidTip;
        // Items are marked before showData, so a newly loaded page already shows the current
        // choice.
        markSelected(ci.items);
        showData(ci.items, isRefresh,hasNextPage);
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation is applied after super.finish on every exit, including the close and
        // confirm buttons.
        presenter.applyCloseAnimation(this);
    }

    @Override
    public void initViews() {
        super.setupViews(true, true);
        wechatLayout = (BindWechatLayout) findViewById(R.id.layout_bind_wechat);
        setupListeners();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_choose_coupon;
    }

    @Override
    protected void initAdapter() {

        adapter = new MyCouponListAdapter();
        adapter.setSelectionListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new BaseLineDecoration(DeviceUtils.dp2px(10), 0, 1));

    }

    /**
     * Wires the close, confirm and WeChat-binding listeners.
     */
    public void setupListeners() {


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCouponActivity.this.finish();
            }
        });

        findViewById(R.id.btn_ensure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnChosenCoupon();
            }
        });


        wechatLayout.setListener(new BindWechatLayout.BindWechatListener() {
            @Override
            public void onBindRequested() {
                showProgress();
            }

            @Override
            public void onBindSuccess() {
                hideLoading();

                // Reloads the list through onRefresh once binding succeeds.
                onRefresh();
            }

            @Override
            public void onBindFailed() {
                hideLoading();

            }
        });
    }

    public void returnChosenCoupon() {

        // Reuses the launching intent, so its original extras go back along with couponNo and
        // amount; with C1 chosen at "5" the caller reads couponNo "C1" and amount "5".
        Intent it = getIntent();
        it.putExtra("couponNo", couponNo);
        it.putExtra("amount", couponPrice);
        setResult(Activity.RESULT_OK, it);
        finish();

    }

    @Override
    protected void onEmpty() {
        super.onEmpty();
        EmptyViewHelper.showCustomEmptyView(swipeLayout,
                new EmptyDO(R.drawable.ls_appcommon_no_data_icon,R.string.ls_data_empty));

    }

    @Override
    public void initDataBundle(Bundle bundle) {

        // Without a bundle the filter fields stay null and couponNo stays empty.
        if (bundle != null) {

            couponNo = bundle.getString("couponNo", "");
            orderItems = bundle.getString("orderItems", "");
            totalPrice = bundle.getString("totalPrice", "");
            mchId = bundle.getString("mchId", "");
            orderType = bundle.getString("orderType", "");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The open animation and dialog sizing are applied after the base onCreate has run.
        presenter.applyOpenAnimation(this);
        presenter.applyDialogSize(this, 1.0F);
    }

    @Override
    public void onSelectionChanged(Object object, boolean selected, Intent extra) {

        // The object must be an Entry for this cast; onCouponSelected then ignores entries that
        // are not CouponItemDO.
        onCouponSelected((Entry) object, selected, extra);

    }

    @Override
    public void setPresenter() {
        presenter=new CouponListPresenter(this,this);
    }
}
