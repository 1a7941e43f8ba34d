/*
 * Drives an order confirmation screen. It reads order items, merchant, shop, stage count and
 * group-buy fields from the launch bundle, asks the presenter for a confirmation, and draws the
 * returned OrderConfirmDTO into the address, center, stages and customs cards and the bottom price
 * bar. Card taps come back as intents whose action picks address choice, coupon choice, a stage
 * dialog or the stage switch, and each pricing change calls loadOrderConfirm again with the
 * current coupon, address, freight merchant, couponStatus, stageNum and stageOnFlag. Submitting
 * runs a price check first, then address and user-type checks, then submitOrder, whose success
 * opens the payment page.
 */
package com.solvino.market.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.ui.custom.HScrollView;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.event.RefreshOrderEvent;
import com.solvino.market.appcommon.event.FinishOrderPageEvent;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.model.GoodsDO;
import com.solvino.market.appcommon.model.LhqUserType;
import com.solvino.market.appcommon.model.OrderCheckoutVO;
import com.solvino.market.appcommon.utils.CustomTextWatcher;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.utils.statusbar.StatusBarCompat;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnOneDialog;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcommon.view.dialog.PriceChangeDialog;
import com.solvino.market.trade.R;
import com.solvino.market.trade.router.IdentificationRouter;
import com.solvino.market.trade.presenter.OrderConfirmContract;
import com.solvino.market.trade.presenter.OrderConfirmPresenter;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.solvino.market.trade.data.model.OrderType;
import com.solvino.market.trade.data.model.StagePlanItemDO;
import com.solvino.market.trade.dialog.OrderIdentificationDialog;
import com.solvino.market.trade.view.StagesSelectDialog;
import com.solvino.market.trade.view.orderconfirm.OrderConfirmAddressCard;
import com.solvino.market.trade.view.orderconfirm.OrderConfirmCenterCard;
import com.solvino.market.trade.view.orderconfirm.OrderConfirmCustomsInfoView;
import com.solvino.market.trade.view.orderconfirm.OrderConfirmGoodItemView;
import com.solvino.market.trade.view.orderconfirm.OrderConfirmStagesCard;
import com.platform.data.AddressItemDTO;
import com.platform.data.CouponDO;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The transfer list names the keys copied from the caller into the bundle that initDataBundle
 * reads back.
 */
@PageRouter(service = "page", page = "cosmeticOrderConfirm", condition = "login", transfer = {"list=list", "mchId=mchId", "shopId=shopId", "stageNum=stageNum","grouponId=grouponId","activeId=activeId","zeroBuyStatus=zeroBuyStatus","skuId=skuId"})
public class CosmeticConfirmOrderActivity extends BaseFragmentActivity<OrderConfirmPresenter>
        implements View.OnClickListener, SelectionListener, OrderConfirmContract.View {

    private TitleView titleView;
    private HScrollView scrollView;
    private OrderConfirmAddressCard addressCard;
    private OrderConfirmCenterCard centerCard;
    private TextView totalPriceView;
    private TextView stagesInfoView;
    private View lingPayCard;
    private TextView lingPayDiscountView;

    private OrderConfirmStagesCard stagesCard;
    private OrderConfirmCustomsInfoView customsInfoView;

    private EditText remarkEdit;
    private TextView remarkNumView;
    private TextView commitButton;
    private View balanceLayout;
    private TextView balanceView;
    private RelativeLayout goodsLayout;
    private LinearLayout goodsContainer;
    private ConstraintLayout remarkLayout;
    private RelativeLayout priceLayout;
    // Last loaded confirmation that had goods; stays null until such a load, and the handlers that
    // use it return early while it is null.
    private OrderConfirmDTO orderDTO;
    // Intent actions for the address picker; openAddressChoice uses the takeout one when
    // shop.supportWm is 1 and the market one otherwise.
    private String typeTakeoutAddress = "ls.takeout.address";
    private String typeMarketAddress = "ls.market.address";
    private String typeAddAddress = "add.address";
    // Request codes for startActivityForResult, matched in onActivityResult to route the result.
    private final int typeAddressNew = 1;
    private final int typeCouponNew = 2;

    @com.lanmevio.bundle.BundleField
    private String remark = "";
    @com.lanmevio.bundle.BundleField
    private String mchId = "";
    @com.lanmevio.bundle.BundleField
    private String shopId = "";
    @com.lanmevio.bundle.BundleField
    private String orderType = "";
    // Installment count sent with every load; 0 means no stage plan is asked for.
    @com.lanmevio.bundle.BundleField
    private int stageNum = 0;
    @com.lanmevio.bundle.BundleField
    private int zeroBuyStatus = 0;
    @com.lanmevio.bundle.BundleField
    private String grouponId = "";
    @com.lanmevio.bundle.BundleField
    private String skuId = "";
    @com.lanmevio.bundle.BundleField
    private String activeId="";

    // 1 while the stage switch is on, 0 while off; sent with every load and passed to the coupon
    // page.
    private int stageOnFlag;
    @com.lanmevio.bundle.BundleField
    private String orderItems;
    // Starts at 1; applyCouponResult sets it to 0 when the coupon page returns an empty coupon
    // number and back to 1 otherwise.
    private int couponStatus = 1;
    // Stage count from the launch bundle; setStageOn falls back to it when the switch is turned on
    // again.
    private int stageNumBackup;
    // Holds every load result, including null or goods-empty ones; the commit click reads goods
    // from here, not from orderDTO.
    private OrderConfirmDTO confirmDTO;

    @Override
    public void onSelectionChanged(Object entry, boolean longClick, Intent intent) {
        // Entries come from the address, center and stages cards, which all register this activity
        // as their listener.
        handleSelection((Entry) entry, longClick, intent);
    }

    @Override
    public void setPresenter() {
        presenter = new OrderConfirmPresenter(this, this);
        // Hands the group-buy fields, as they stand when this runs, to the presenter.
        presenter.setGrouponInfo(grouponId,skuId,activeId,zeroBuyStatus);
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_trade_activity_confirm_order;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            // The item list string is sent unchanged with every load and to the coupon page.
            orderItems = bundle.getString("list", "");
            mchId = bundle.getString("mchId", "");
            orderType = bundle.getString("orderType", "");
            // shopId may arrive as a string or an int; when the string is missing or empty the int
            // is used, so an int 12 becomes "12" and a bundle with neither becomes "0".
            shopId = bundle.getString("shopId");
            if (TextUtils.isEmpty(shopId)) {
                shopId = bundle.getInt("shopId", 0) + "";
            }
            grouponId = bundle.getString("grouponId","");
            skuId = bundle.getString("skuId","");
            activeId = bundle.getString("activeId","");
    
            try {
                // stageNum arrives as a string: "6" gives stageNum 6, backup 6 and flag 1, while
                // "0" or a missing key gives flag 0. A non-numeric value jumps to the catch,
                // leaving stageNum, the flag and zeroBuyStatus as they were.
                stageNum = Integer.parseInt(bundle.getString("stageNum", "0"));
                stageNumBackup = stageNum;
                if (stageNum > 0) {
                    stageOnFlag = 1;
                } else {
                    stageOnFlag = 0;
                }
                
                zeroBuyStatus = Integer.parseInt(bundle.getString("zeroBuyStatus", "0"));
            } catch (NumberFormatException ex) {

            }
        }
    }

    @Override
    public void initViews() {
        // Registers for the two @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        StatusBarCompat.setStatusBarColor(this,Color.WHITE,0x70);
        initTitleBar();
        scrollView = (HScrollView) findViewById(R.id.scroll_view);
        addressCard = (OrderConfirmAddressCard) findViewById(R.id.order_confirm_address_card);
        addressCard.setSelectionListener(this);
        centerCard = (OrderConfirmCenterCard) findViewById(R.id.order_confirm_center_card);
        centerCard.setSelectionListener(this);
        
        stagesCard = (OrderConfirmStagesCard) findViewById(R.id.order_confirm_stages);
        stagesCard.setSelectionListener(this);
        
        customsInfoView = (OrderConfirmCustomsInfoView) findViewById(R.id.order_confirm_customs_info);
        commitButton = (TextView) findViewById(R.id.tv_commit);
        // Commit clicks are handled in onClick; onOrderConfirmLoaded later sets or removes this
        // listener depending on whether goods were returned.
        commitButton.setOnClickListener(this);
        totalPriceView = (TextView) findViewById(R.id.tv_bottom_total);
        stagesInfoView = (TextView) findViewById(R.id.tv_bottom_fenqi_info);
        lingPayCard = findViewById(R.id.layout_lingpay_card);
        lingPayDiscountView = (TextView) findViewById(R.id.tv_open_lingpay_discount);
        // The open-now button is routed through onClick to the identification flow.
        findViewById(R.id.tv_open_lingpay_now).setOnClickListener(this);

        remarkEdit = (EditText) findViewById(R.id.et_remark);
        // The watcher updates the character counter and the remark field on every change.
        remarkEdit.addTextChangedListener(remarkWatcher);
        remarkNumView = (TextView) findViewById(R.id.tv_remark_text_num);


        balanceLayout = findViewById(R.id.layout_balance);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        goodsLayout = (RelativeLayout) findViewById(R.id.rl_goods);
        goodsContainer = (LinearLayout) findViewById(R.id.ll_goods);

        remarkLayout = (ConstraintLayout) findViewById(R.id.con_remark);
        priceLayout = (RelativeLayout) findViewById(R.id.rl_price);
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);

    }

    @Override
    protected void onViewReady() {
        // Without a shop or a merchant no confirmation can be requested, so the page shows a
        // message and closes.
        if (TextUtils.isEmpty(shopId) && TextUtils.isEmpty(mchId)) {
            showMessage2("商户不能为空");
            finish();
            return;
        }
        // Loading stays visible until onOrderConfirmLoaded hides it.
        showProgress();
        // First load uses an empty coupon number, address id and freight merchant id; later loads
        // fill these from orderDTO.
        presenter.loadOrderConfirm(orderItems, "", "", mchId, shopId, "", couponStatus, stageNum + "", stageOnFlag);
    }

    @Override
    public void onOrderConfirmLoaded(OrderConfirmDTO dataDO) {
        // Stored before the null check, so a null result clears it and the commit click then does
        // nothing.
        this.confirmDTO = dataDO;
        hideLoading();
        if (dataDO != null) {
            View empty = findViewById(R.id.empty_view);
            empty.setVisibility(View.GONE);
            // Over-limit goods get their own section with one item view per entry; the container
            // is emptied first so repeated loads do not stack duplicates.
            if (dataDO.overBuyNumList != null && dataDO.overBuyNumList.size() != 0) {
                goodsLayout.setVisibility(View.VISIBLE);
                goodsContainer.removeAllViewsInLayout();
                for (int i = 0; i < dataDO.overBuyNumList.size(); i++) {
                    goodsContainer.addView(createGoodView(dataDO.overBuyNumList.get(i)));
                }
            } else {
                goodsLayout.setVisibility(View.GONE);
            }

            // The address card is filled for any non-null result, with or without goods.
            addressCard.populate(dataDO);

            // With goods, every order section shows and commit becomes red and clickable; without
            // goods, those sections hide and commit turns gray with no listener.
            if (dataDO.goods != null && dataDO.goods.size() != 0) {
                customsInfoView.setVisibility(View.VISIBLE);
                centerCard.setVisibility(View.VISIBLE);
                stagesCard.setVisibility(View.VISIBLE);
                remarkLayout.setVisibility(View.VISIBLE);
                commitButton.setBackgroundColor(getResources().getColor(R.color.color_FF0C3D));
                commitButton.setOnClickListener(this);
                priceLayout.setVisibility(View.VISIBLE);
                orderDTO = dataDO;
                // Each load replaces orderDTO, so the remark typed so far is copied in to keep it.
                orderDTO.remark = remark; //保持最新备注
                // Shop and merchant ids are taken from the response, so later loads and the coupon
                // page use the server's values.
                shopId = dataDO.shop.shopId + "";
                mchId = dataDO.shop.mchId;
                // Runs before populateCards so the cards and the bottom bar see the plan that
                // matches stageNum.
                selectDefaultStage();
                populateCards(orderDTO);
            } else {
                commitButton.setBackgroundColor(getResources().getColor(R.color.ls_color_d8));
                commitButton.setOnClickListener(null);
                priceLayout.setVisibility(View.GONE);
                customsInfoView.setVisibility(View.GONE);
                centerCard.setVisibility(View.GONE);
                stagesCard.setVisibility(View.GONE);
                remarkLayout.setVisibility(View.GONE);

            }

        } else {
            // A null result still reaches the cards; populateCards then skips the payment views.
            populateCards((OrderConfirmDTO) null);
        }
    }
    
    private void selectDefaultStage() {
        // Applies only when the order supports stages and has plans; with stageNum 0 the server's
        // own selection is kept.
        if (orderDTO.supportStage && orderDTO.stageData.items != null && orderDTO.stageData.items.size() != 0) {
            if (stageNum == 0) {
                return;
            }
            
            // Marks exactly the plans whose stageNum matches: with stageNum 6 and plans 3, 6 and
            // 12 only 6 is selected, and with no match none is.
            orderDTO.isStageOn = true;
            for (StagePlanItemDO spido : orderDTO.stageData.items) {
                spido.select = spido.stageNum == stageNum;
            }
        }
    }
    
    public void populateCards(OrderConfirmDTO dataDO) {
        // The cards are filled even with null; payment views need a non-null order, so the method
        // returns before them.
        centerCard.populate(dataDO);
        stagesCard.populate(dataDO);
        customsInfoView.populate(dataDO);
        if(dataDO==null){
            return;
        }
        updatePaymentViews(dataDO);
    }

    private View createGoodView(GoodsDO goodsDO) {
        OrderConfirmGoodItemView goodItemView = new OrderConfirmGoodItemView(this);
        goodItemView.populate(goodsDO);
        return goodItemView;
    }

    public void handleSelection(final Entry entry, final boolean longClick, Intent intent) {
        // The intent action picks the handler; a null intent or any other action is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if ("LS.ACTION_CHOICE_ADDRESS".equals(action)) { //收货地址
                openAddressChoice();

            } else if ("LS.ACTION_COUPON_SELECT".equals(action)) { //优惠券
                openCouponSelect();
            } else if ("LS.ACTION_CONFIRM_STAGES_DIALOG".equals(action)) { //分期详情
                showStagesDialog();
                
            } else if ("LS.ACTION_CONFIRM_STAGES_UNABLE".equals(action)) { //额度详情
                showInsufficientDialog();

            } else if ("LS.ACTION_CONFIRM_STAGES_ON".equals(action)) { //开启分期
                setStageOn(true);
            } else if ("LS.ACTION_CONFIRM_STAGES_OFF".equals(action)) { //关闭分期
                setStageOn(false);
            }


        }
    }

    public void openCouponSelect() {
        // Needs a loaded order for the price, coupon and merchant extras.
        if (orderDTO == null) {
            return;
        }
        EventTracker.onEvent(this, TrackEventId.ORDER_CONFIRM_COUPON);
        Intent intent = new Intent(ActionNames.chooseCoupon);
        // The coupon page gets the order total, current coupon, items, stage flag, merchant and
        // order type; its result arrives in onActivityResult under typeCouponNew.
        intent.putExtra("totalPrice", orderDTO.totalPrice);
        intent.putExtra("couponNo", orderDTO.coupon == null ? "" : orderDTO.coupon.couponNo);
        intent.putExtra("orderItems", orderItems);
        intent.putExtra("isStageOnOff", stageOnFlag);
        intent.putExtra("mchId", mchId);
        intent.putExtra("orderType", orderType);
        startActivityForResult(intent, typeCouponNew);
    }

    @Override
    public void onPriceChecked(List<OrderCheckoutVO> list) {
        // No price changes lets submission go on; otherwise a dialog lists the changes and its
        // button reloads with the current coupon, address and freight merchant so the new prices
        // are shown.
        if (list == null || list.size() == 0) {
            checkAddressAndSubmit();
        } else {
            DialogManager.get(getActivity(), PriceChangeDialog.class).show(list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String couponNo = orderDTO.coupon == null ? "" : orderDTO.coupon.couponNo;
                    final String addressId = orderDTO.address == null ? "" : orderDTO.address.addressId + "";
                    final String freightMchId = orderDTO.freightMchId == null ? "" : orderDTO.freightMchId;
                    presenter.loadOrderConfirm(orderItems, couponNo, addressId, mchId, shopId, freightMchId, couponStatus, stageNum + "",stageOnFlag);
                }
            });
        }
    }

    public void openAddressChoice() {
        if (orderDTO == null) {
            return;
        }
        // supportWm equal to 1 selects the takeout address page; any other value selects the
        // market address page.
        if (orderDTO.shop.supportWm == 1) {
            openAddressPage(typeTakeoutAddress);
        } else {
            openAddressPage(typeMarketAddress);
        }
    }

    public void openAddressPage(String typeAddress) {
        Intent intent = new Intent(typeAddress);
        // The picker receives scene "1" and the merchant id, and answers under request code
        // typeAddressNew.
        intent.putExtra("scene", "1");
        intent.putExtra("mchId", mchId);
        startActivityForResult(intent, typeAddressNew);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // An empty CouponDO is created when none exists, so the coupon and address handlers
            // can read and write couponNo.
            if(orderDTO != null && orderDTO.coupon == null) {
                orderDTO.coupon = new CouponDO();
            }
            if (requestCode == typeCouponNew) {
                applyCouponResult(data);
            } else if (requestCode == typeAddressNew) {
                applyAddressResult(data);
            }
        }
    }

    private void applyCouponResult(Intent data) {
        if (data == null || orderDTO == null) {
            return;
        }
        // The coupon number comes back as a serializable extra cast to String.
        orderDTO.coupon.couponNo = (String) data.getSerializableExtra("couponNo");
        final String addressId = orderDTO.address == null ? "" : orderDTO.address.addressId + "";
        final String freightMchId = orderDTO.freightMchId == null ? "" : orderDTO.freightMchId;
        // The coupon tag is shown on the center card at once, before the reload finishes.
        centerCard.setCouponType(data.getStringExtra("couponTag"));
        // An empty number means the user chose no coupon, so couponStatus goes to 0 and later
        // loads keep sending that choice.
        if (TextUtils.isEmpty(orderDTO.coupon.couponNo)) {
            couponStatus = 0;
        } else {
            couponStatus = 1;
        }
        presenter.loadOrderConfirm(orderItems, orderDTO.coupon.couponNo, addressId, mchId, shopId, freightMchId, couponStatus, stageNum + "",stageOnFlag);
    }

    private void applyAddressResult(Intent data) {
        // orderDTO.coupon is null here only when onActivityResult ran without an order, so this
        // returns whenever no order is loaded.
        if (orderDTO == null || orderDTO.coupon == null) {
            return;
        }
        if (data == null) {
            // A result with no data reloads with an empty address and freight merchant.
            presenter.loadOrderConfirm(orderItems, orderDTO.coupon.couponNo, "", mchId, shopId, "", couponStatus, stageNum + "",stageOnFlag);
            return;
        }
        AddressItemDTO addressItemDTO = (AddressItemDTO) data.getSerializableExtra("addressInfo");
        String addressId = "";
        String freightMchId = "";
        // A picked address replaces the order's address and copies its transType, so the
        // virtual-order check in checkAddressAndSubmit sees it; the card is redrawn before the
        // reload returns.
        if (addressItemDTO != null) {
            orderDTO.address = addressItemDTO;
            orderDTO.trans.transType = addressItemDTO.transType;
            populateAddress(orderDTO);
            addressId = addressItemDTO.addressId + "";
            freightMchId = addressItemDTO.freightMchId;
        } else {
            // No address in the result clears the order's address and empties the address card.
            orderDTO.address = null;
            populateAddress(null);
        }
        presenter.loadOrderConfirm(orderItems, orderDTO.coupon.couponNo, addressId, mchId, shopId, freightMchId, couponStatus, stageNum + "",stageOnFlag);
    }

    private void populateAddress(OrderConfirmDTO dataDO) {
        addressCard.populate(dataDO);
    }

    private void updatePaymentViews(OrderConfirmDTO dataDO) {
        // The lingPay card hides when hideOpenCredit is set or userType is "3", and then the
        // balance row is updated; otherwise the card shows and the balance row hides.
        if (dataDO.hideOpenCredit || "3".equals(dataDO.userType)) {
            lingPayCard.setVisibility(View.GONE);
            updateBalance(dataDO);
        } else {
            lingPayCard.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.GONE);
        }

        // Total shows creditAmount after a yen sign; an exception from the stage line is only
        // printed, so updateCommitButton still runs.
        try {
            ViewUtil.setText(totalPriceView, "¥" + dataDO.creditAmount);
            updateStageInfo(dataDO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        updateCommitButton(dataDO);
    }
    
    private void updateStageInfo(OrderConfirmDTO dataDO) {
        // The stage line shows only when stages are on, stageData exists, a plan is selected and
        // canSelect is true; these are the same conditions used for the commit text.
        if (dataDO == null || !dataDO.isStageOn || dataDO.stageData == null || dataDO.stageData.getSelectedStagePlan() == null || !dataDO.stageData.canSelect()) {
            stagesInfoView.setVisibility(View.GONE);
        } else {
            stagesInfoView.setVisibility(View.VISIBLE);
            try {
                // The text is changeF2Y of capital plus service amount, then "x", the plan's
                // stageNum and a unit; for example capital 1000 and service 50 over 6 periods give
                // changeF2Y(1050) followed by "x6期". Exceptions leave the line with its previous
                // text.
                String info = "分期：" + StringUtil.changeF2Y(dataDO.stageData.getSelectedStagePlan().capitalAmount + dataDO.stageData.getSelectedStagePlan().serviceAmount) + "x" + dataDO.stageData.getSelectedStagePlan().stageNum + "期";
                ViewUtil.setText(stagesInfoView, info);
            } catch (Exception ex) {
                
            }
        }
    }
    
    private void updateCommitButton(OrderConfirmDTO dataDO) {
        // checkStockStatus 1 disables commit whatever the stage state.
        if (dataDO.checkStockStatus == 1) {
            commitButton.setEnabled(false);
        } else {
            // Outside stage mode, commit shows the plain submit text and is enabled.
            if (dataDO == null || !dataDO.isStageOn || dataDO.stageData == null || dataDO.stageData.getSelectedStagePlan() == null || !dataDO.stageData.canSelect()) {
                commitButton.setText("提交订单");
                commitButton.setEnabled(true);
            } else {
                // In stage mode, commit shows the stage-order text and is enabled only when the
                // selected plan's enable flag is set.
                commitButton.setText("提交分期订单");
                StagePlanItemDO sdo = dataDO.stageData.getSelectedStagePlan();
                if (sdo == null) {
                    commitButton.setEnabled(false);
                } else {
                    commitButton.setEnabled(sdo.enable);
                }
            }
        }
    }

    private void updateBalance(OrderConfirmDTO dataDO) {
        // A saving of zero or less hides the balance row; otherwise only its text is set and its
        // visibility is left as it is.
        if (dataDO.numSaveMoney <= 0) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            ViewUtil.setText(balanceView, "¥" + dataDO.saveMoney);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Commit copies numPrice into lingPrice and innerCode into skuId on each goods object of
        // confirmDTO, sends the list as JSON to checkPrice and waits for onPriceChecked.
        if (id == R.id.tv_commit) {
            if (confirmDTO == null) {
                return;
            }
            List<GoodsDO> goodsList = new ArrayList<>();
            for (GoodsDO goodsDO : confirmDTO.goods) {
                goodsDO.lingPrice = goodsDO.numPrice + "";
                goodsDO.skuId = goodsDO.innerCode;
                goodsList.add(goodsDO);
            }
            showProgress();
            presenter.checkPrice(GsonUtil.GsonString(goodsList));
        } else if (id == R.id.tv_open_lingpay_now) { /*立即开通*/
            // Starts identification; onResume passes the return back to IdentificationRouter.
            IdentificationRouter.getInstance().startIdentification("", this, false);
        }

    }



    ///////////////////////////////////////////////////////////订单提交///////////////////////////////////////////////////////
    private void checkAddressAndSubmit() {
        // Reached from onPriceChecked only when no prices changed.
        if(orderDTO==null){
            return;
        }
        boolean hasAddress = orderDTO != null && orderDTO.address != null;
        // Virtual orders may be submitted without an address; all other orders need one.
        boolean isVir = orderDTO != null && orderDTO.trans.transType == OrderType.TYPE_VIRTUAL.code;
        // Stage submission uses the same four conditions as the stage line, and submitOrder
        // receives stageNum only when they all hold, 0 otherwise.
        boolean stageOn = orderDTO.isStageOn && orderDTO.stageData != null && orderDTO.stageData.getSelectedStagePlan() != null && orderDTO.stageData.canSelect();
        String freightMchId = orderDTO.freightMchId == null ? "" : orderDTO.freightMchId;
        String idCard = customsInfoView.getIdCardNum();
        // A physical order without an address opens the add-address dialog instead of submitting.
        if (!hasAddress && !isVir) {
            showAddAddressDialog();
        } else {
            // Users for whom LhqUserType.canUseLhq returns false see the identification dialog
            // instead of submitting.
            if (LhqUserType.canUseLhq(orderDTO.userType)) {
                showProgress();
                presenter.submitOrder(remark, idCard, mchId, shopId, freightMchId, stageOn ? stageNum : 0);
            } else {
                showIdentificationDialog();
            }
        }


    }

    
    ////////////////////////////////////////////////////////////////// dialogs //////////////////////////////////////////////////////////
    private void showAddAddressDialog() {
        // Two-button dialog whose confirm button opens the address choice for this order.
        DialogManager.get(CosmeticConfirmOrderActivity.this, BtnTwoDialog.class).
                show(getString(R.string.ls_solvino_market_add_new_addr_hint), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressChoice();
                            }
                        }, getString(R.string.ls_solvino_market_go_add_addr), null,
                        getString(R.string.cancel));
    }

    private void showIdentificationDialog() {
        DialogManager.get(CosmeticConfirmOrderActivity.this, OrderIdentificationDialog.class).showOnly();
    }
    
    private void showStagesDialog() {
        // Nothing to choose without stage data.
        if (orderDTO.stageData == null) {
            return;
        }
        DialogManager.get(CosmeticConfirmOrderActivity.this, StagesSelectDialog.class).showStages(orderDTO.stageData).setOnStageSelectListener(new StagesSelectDialog.OnStageSelectListener() {
            @Override
            public void onSelect(StagePlanItemDO selectedPlan) {
                // Choosing a plan updates stageNum, marks that plan, and refreshes the card,
                // commit button and stage line locally without a reload.
                stageNum = selectedPlan.stageNum;
                selectDefaultStage();
                stagesCard.update(selectedPlan);
                updateCommitButton(orderDTO);
                updateStageInfo(orderDTO);
            }
        });
    }
    
    private void showInsufficientDialog() {
        // One-button dialog whose button only dismisses it.
        DialogManager.get(CosmeticConfirmOrderActivity.this, BtnOneDialog.class).show("额度不足", "当前额度不足，无法使用分期付款，请还款或提额后再试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismiss(getActivity());
            }
        }, "确定");
    }
    
    private void setStageOn(boolean on) {
        // stageOnFlag follows the requested state even when canSelect forces isStageOn back to
        // false.
        orderDTO.isStageOn = on;
        if(on){
            stageOnFlag =1;
        }else{
            stageOnFlag =0;
        }
        if (!orderDTO.stageData.canSelect()) {
            orderDTO.isStageOn = false;
        }
        // Off sets stageNum to 0. On restores the launch count and then prefers the count of the
        // currently selected plan, so after picking 12 in the dialog, turning stages off and on
        // sets stageNum to 12.
        if (orderDTO.isStageOn == false) {
            stageNum = 0;
        } else {
            stageNum = stageNumBackup;
            if (orderDTO.stageData.getSelectedStagePlan() != null) {
                stageNum = orderDTO.stageData.getSelectedStagePlan().stageNum;
            }
        }
        
        // Button and stage line are refreshed at once, before the reload returns.
        updateCommitButton(orderDTO);
        updateStageInfo(orderDTO);
    
        if(orderDTO ==null){
            return;
        }
        String couponNo = orderDTO.coupon == null ? "" : orderDTO.coupon.couponNo;
        final String addressId = orderDTO.address == null ? "" : orderDTO.address.addressId + "";
        final String freightMchId = orderDTO.freightMchId == null ? "" : orderDTO.freightMchId;
        // Both directions reload with an empty coupon number. Turning off sends "0" stages;
        // turning on sends the launch count, and selectDefaultStage then marks the plan that
        // matches stageNum in the new result.
        if (!on) { //关闭开关
           couponNo = "";
           presenter.loadOrderConfirm(orderItems, couponNo, addressId, mchId, shopId, freightMchId, couponStatus, "0",stageOnFlag);
        } else { //重新打开开关
          
    
            presenter.loadOrderConfirm(orderItems, "", addressId, mchId, shopId, freightMchId, couponStatus, stageNumBackup+ "",stageOnFlag);
        }
    }

    @Override
    public void onOrderSubmitted(String payOrderID, String ordertotalprice) {
        // Opens the payment page with the order id and total; this page is not finished here and
        // closes on FinishOrderPageEvent.
        hideLoading();
        Intent intent = new Intent(ActionNames.payIndex);
        intent.putExtra("orderId", payOrderID);
        intent.putExtra("totalFinalPrice", ordertotalprice);
        startActivity(intent);
    }


    @Subscribe
    public void onEventMainThread(RefreshOrderEvent event) {
        if(orderDTO==null){
            return;
        }
        String couponNo = orderDTO.coupon == null ? "" : orderDTO.coupon.couponNo;
        final String addressId = orderDTO.address == null ? "" : orderDTO.address.addressId + "";
        final String freightMchId = orderDTO.freightMchId == null ? "" : orderDTO.freightMchId;
        presenter.loadOrderConfirm(orderItems, couponNo, addressId, mchId, shopId, freightMchId, couponStatus, stageNum + "",stageOnFlag);
    }

    @Subscribe
    public void onEventMainThread(FinishOrderPageEvent event) {
        // Another page can close this one by posting this event.
        finish();
    }

    // Counter shows the current length out of 30; this watcher does not itself limit the length.
    private CustomTextWatcher remarkWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            ViewUtil.setText(remarkNumView, s.length() + "/30");
            remark = s.toString();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Passes resume to IdentificationRouter so it can react when identification returns.
        IdentificationRouter.getInstance().onPageResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends EventBus delivery and releases the dialogs held for this activity.
        EventBus.getDefault().unregister(this);
        DialogManager.destory(this);
    }
}
