/*
 * Drives the goods purchase screen. It loads goods by id, keeps the latest DTO and its detail, and
 * offers three actions (coupons, buy now, pay) that each need a logged-in user. When the last
 * loaded DTO says the user is not logged in, an action opens the login screen for a result under
 * its own request code. onActivityResult turns an OK result back into a pending action and reloads
 * the goods, and the load callback replays that action once with fresh data and then clears it.
 * The actions read mallGoods, so a load must have delivered a DTO before any of them is called.
 */
package com.solvino.lingsirmarket.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanmevio.util.ActivityUtils;
import com.solvino.lingsirmarket.activity.GoodsDetailGetCouponActivity;
import com.solvino.lingsirmarket.activity.NewConfirmOrderActivity;
import com.solvino.lingsirmarket.data.api.MallGoodsDetailApi;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;
import com.solvino.lingsirmarket.data.model.MallGoodsDTO;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GsonUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.login.activity.LoginActivity;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

public class GoodsPurchasePresenter extends BasePresenter<GoodsContract.View2> implements GoodsContract.Presenter {

    /**
     * These are the request codes for the login screen. onActivityResult maps each one back to a
     * pendingAction value: pay 2 becomes 1, coupon 1 becomes 2, and buy 3 stays 3.
     */
    public static int REQUEST_COUPON = 1;
    public static int REQUEST_PAY = 2;
    public static int REQUEST_BUY = 3;

    private MallGoodsDTO mallGoods;
    private MallGoodsDO goodsDetail;

    /**
     * Holds the id of the last goods requested, so that onActivityResult can reload the same
     * goods.
     */
    public String goodsId = "";

    // action to resume after login: 1 pay, 2 coupons, 3 buy
    private int pendingAction = -1;

    public GoodsPurchasePresenter(Context context, GoodsContract.View2 view) {
        super(context, view);
    }

    /**
     * Every result reloads the goods, but only an OK result also queues an action. For example,
     * buy tapped while logged out starts login with code 3. An OK result sets pendingAction to 3,
     * the reload finishes, and buyNow runs again with the refreshed login state. A cancelled login
     * only reloads.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(Activity.RESULT_OK == resultCode) {
            if(requestCode == REQUEST_PAY) {
                pendingAction = 1;
            }else if(requestCode == REQUEST_COUPON){
                pendingAction = 2;
            }else if(requestCode == REQUEST_BUY){
                pendingAction = 3;
            }
            loadGoods(goodsId);
        } else {
            loadGoods(goodsId);
        }
    }

    public void loadGoods(String goodsId) {
        this.goodsId = goodsId;
        MallGoodsDetailApi.MallGoodsDetailApiHelper.getMallGoodsDetail(new ResponseSubscriber(this, true) {
            public void handleResponse(Response<MallGoodsDTO> mallGoodsDTOResponse) {
                super.onNext(mallGoodsDTOResponse);
                mallGoods = mallGoodsDTOResponse.data;
                view.showGoods(mallGoodsDTOResponse.data);
                view.showGoodsStatus(mallGoodsDTOResponse.data);
                // The pending action is replayed and cleared only when data is present. With null
                // data it stays queued for the next load.
                if(mallGoodsDTOResponse.data != null) {
                    goodsDetail = mallGoodsDTOResponse.data.mallGoodsDetail;
                    if(pendingAction == 1) {
                        // When hasOpenLhq is set, a queued pay is not replayed, but pendingAction
                        // is still cleared below.
                        if(!mallGoodsDTOResponse.data.hasOpenLhq) {
                            goToPay();
                        }
                    }else if(pendingAction == 2){
                        openCoupons(mallGoodsDTOResponse.data.coupons);
                    }else if(pendingAction == 3){
                        buyNow();
                    }
                    pendingAction = -1;
                }
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, goodsId);
    }

    /**
     * The login branch needs context to be an Activity, because the result must come back to it
     * under REQUEST_COUPON.
     */
    public void openCoupons(ArrayList<MallGoodsDTO.CouponItem> coupons){
        if(!mallGoods.hasLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            ActivityUtils.startActivityForResult(((Activity) context), intent, REQUEST_COUPON);
        } else {
            GoodsDetailGetCouponActivity.start(context, coupons);
        }
    }

    /**
     * Nothing happens until a load has supplied mallGoodsDetail. The method builds a one-item
     * order with count 1 from innerCode and shopId. It serialises the list to JSON for the "list"
     * extra and also passes shopId as its own extra.
     */
    public void buyNow() {
        if(goodsDetail != null) {
            if(!mallGoods.hasLogin) {
                Intent intent = new Intent(context, LoginActivity.class);
                ActivityUtils.startActivityForResult(((Activity) context), intent, REQUEST_BUY);
            } else {
                if(goodsDetail.availableNum == 0.0) {
                    ToastUtil.showNoticeToast(context, "");
                }
                ShopCartItem item = new ShopCartItem();
                item.count = 1;
                item.itemId = goodsDetail.innerCode;
                item.shopId = String.valueOf(goodsDetail.shopId);
                List<ShopCartItem> items = new ArrayList<>();
                items.add(item);
                Intent intent = new Intent(context, NewConfirmOrderActivity.class);
                intent.putExtra("list", GsonUtil.GsonString(items));
                intent.putExtra("shopId", goodsDetail.shopId);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Reloads only when the last DTO reports a logged-in user. Before any load, or while logged
     * out, the call is ignored.
     */
    public void refreshGoods(String goodsId) {
        if(mallGoods != null && mallGoods.hasLogin) {
            loadGoods(goodsId);
        }
    }

    /**
     * Login is started under REQUEST_PAY, so after an OK result the reload replays goToPay.
     */
    public void goToPay() {
        if(!mallGoods.hasLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            ActivityUtils.startActivityForResult(((Activity) context), intent, REQUEST_PAY);
        } else {
            Router.execute(context,"solvino://page/lingpay?frompage=mallgoods",  null);
        }
    }
}
