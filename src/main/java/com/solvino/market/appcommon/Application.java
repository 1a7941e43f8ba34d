/*
 * Sets up the process when the app starts: it keeps a static instance, initializes shared
 * preferences, runs a first-launch hook when the "device.active" flag is not true, then
 * initializes the Router and fills it with page routes. Each route holds a service, a page name,
 * an activity class given as a fully qualified name, an optional "login" condition and an optional
 * parameter map pairing two names. HomeFragment opens such pages from URLs through Router.execute.
 * Last, it starts Baidu Mobile Stats and registers the app status tracker for activity lifecycle
 * callbacks.
 */
package com.solvino.market.appcommon;

import android.support.v4.util.ArrayMap;

import com.baidu.mobstat.StatService;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.router.RouterPageInfo;
import com.solvino.market.appcommon.utils.AppStatusTracker;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.platform.BaseApplication;

public class Application extends BaseApplication {
    public static final String CLASS_NAME = Application.class.getName();
    /**
     * Assigned in onCreate, so getInstance returns null until the application's onCreate has run.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Called from onCreate only when device.active is false or unset; it is empty in this class.
     */
    public void onFirstLaunch() {
    }

    /**
     * Must run after Router.init, as onCreate orders it. Class names are plain strings, so
     * renaming or moving an activity is not caught at compile time and has to be changed here too.
     */
    public void registerPages() {

        RouterPageInfo appPage = new RouterPageInfo();
        appPage.service = "page";
        appPage.pageName = "product";
        appPage.pageClass = "com.solvino.lingsirmarket.activity.GoodDetailActivity";
        appPage.paramsMap = new ArrayMap<>();
        // "product" keeps itemId under the same name, matching the "itemId" extra HomeFragment
        // sets when it opens GoodDetailActivity directly.
        appPage.paramsMap.put("itemId", "itemId");
        Router.addPage(appPage);

        RouterPageInfo appPage11 = new RouterPageInfo();
        appPage11.service = "page";
        appPage11.pageName = "mallproduct";
        appPage11.pageClass = "com.solvino.lingsirmarket.activity.MallGoodsDetailActivity";
        appPage11.paramsMap = new ArrayMap<>();
        // Where the two names differ, as itemId and innerCode here, the map pairs the route
        // parameter with a different key name.
        appPage11.paramsMap.put("itemId", "innerCode");
        Router.addPage(appPage11);

        RouterPageInfo appPage1 = new RouterPageInfo();
        appPage1.service = "page";
        appPage1.pageName = "addressmgr";
        // The "login" condition is set only on pages such as addresses, coupons, orders, cards,
        // feedback and the payment flow; routes like product, search and help have no condition.
        appPage1.condition = "login";
        appPage1.pageClass = "com.solvino.market.user.activity.address.MyAddressActivity";
        appPage1.paramsMap = new ArrayMap<>();
        appPage1.paramsMap.put("scene", "scene");
        Router.addPage(appPage1);

        RouterPageInfo appPage2 = new RouterPageInfo();
        appPage2.service = "page";
        appPage2.pageName = "couponlist";
        appPage2.condition = "login";
        appPage2.paramsMap = new ArrayMap<>();
        // The coupon list pairs the route parameter index with indexType.
        appPage2.paramsMap.put("index", "indexType");
        appPage2.pageClass = "com.solvino.market.user.activity.coupon.CouponActivity";
        Router.addPage(appPage2);


        RouterPageInfo appPage3 = new RouterPageInfo();
        appPage3.service = "page";
        appPage3.pageName = "invalidCoupon";
        appPage3.condition = "login";
        // Routes with no parameters, such as invalidCoupon, never create a paramsMap.
        appPage3.pageClass = "com.solvino.market.user.activity.coupon.UselessCouponActivity";
        Router.addPage(appPage3);

        RouterPageInfo appPage4 = new RouterPageInfo();
        appPage4.service = "page";
        appPage4.pageName = "subject";
        appPage4.pageClass = "com.solvino.lingsirmarket.activity.TopicActivity";
        appPage4.paramsMap = new ArrayMap<>();
        // The values action, itemId and type are the same extra names ItemClickAction in
        // HomeFragment puts on a TopicActivity intent, so a router link and a direct tap feed the
        // screen the same way.
        appPage4.paramsMap.put("actionName", "action");
        appPage4.paramsMap.put("itemId", "itemId");
        appPage4.paramsMap.put("itemType", "type");
        appPage4.paramsMap.put("title", "title");
        Router.addPage(appPage4);

        RouterPageInfo appPage5 = new RouterPageInfo();
        appPage5.service = "page";
        // "special" takes the same four parameters as "subject" plus shopId, but opens
        // NewSpecialActivity.
        appPage5.pageName = "special";
        appPage5.pageClass = "com.solvino.lingsirmarket.activity.NewSpecialActivity";
        appPage5.paramsMap = new ArrayMap<>();
        appPage5.paramsMap.put("actionName", "action");
        appPage5.paramsMap.put("itemId", "itemId");
        appPage5.paramsMap.put("itemType", "type");
        appPage5.paramsMap.put("title", "title");
        appPage5.paramsMap.put("shopId", "shopId");
        Router.addPage(appPage5);

        RouterPageInfo appPage6 = new RouterPageInfo();
        appPage6.service = "page";
        appPage6.pageName = "ordermanage";
        appPage6.condition = "login";
        appPage6.pageClass = "com.solvino.market.trade.activity.order.AllOrderActivity";
        appPage6.paramsMap = new ArrayMap<>();
        appPage6.paramsMap.put("state", "state");
        Router.addPage(appPage6);

        RouterPageInfo appPage7 = new RouterPageInfo();
        appPage7.service = "page";
        appPage7.pageName = "orderdetail";
        appPage7.condition = "login";
        appPage7.pageClass = "com.solvino.market.trade.activity.order.OrderDetailActivity";
        appPage7.paramsMap = new ArrayMap<>();
        appPage7.paramsMap.put("orderId", "orderId");
        Router.addPage(appPage7);

        RouterPageInfo appPage8 = new RouterPageInfo();
        appPage8.service = "page";
        appPage8.pageName = "card";
        appPage8.condition = "login";
        appPage8.pageClass = "com.solvino.market.user.activity.account.MyAccountActivity";
        Router.addPage(appPage8);

        RouterPageInfo appPage9 = new RouterPageInfo();
        appPage9.service = "page";
        appPage9.pageName = "store";
        appPage9.pageClass = "com.solvino.market.activity.ClassifyActivity";
        Router.addPage(appPage9);

        RouterPageInfo appPage12 = new RouterPageInfo();
        // The only route with service "tab"; it targets MainActivity with an index parameter
        // instead of a separate page.
        appPage12.service = "tab";
        appPage12.pageName = "show";
        appPage12.pageClass = "com.solvino.market.activity.MainActivity";
        appPage12.paramsMap = new ArrayMap<>();
        appPage12.paramsMap.put("index", "index");
        Router.addPage(appPage12);

        RouterPageInfo appPage13 = new RouterPageInfo();
        appPage13.service = "page";
        appPage13.pageName = "setting";
        appPage13.pageClass = "com.solvino.market.user.activity.SettingActivity";
        Router.addPage(appPage13);

        RouterPageInfo appPage14 = new RouterPageInfo();
        appPage14.service = "page";
        appPage14.pageName = "feedback";
        appPage14.condition = "login";
        appPage14.pageClass = "com.solvino.market.user.activity.FeedBackActivity";
        Router.addPage(appPage14);

        RouterPageInfo appPage15 = new RouterPageInfo();
        appPage15.service = "page";
        appPage15.pageName = "help";
        appPage15.pageClass = "com.solvino.market.activity.HelpActivity";
        Router.addPage(appPage15);

        RouterPageInfo appPage16 = new RouterPageInfo();
        appPage16.service = "page";
        appPage16.pageName = "search";
        appPage16.pageClass = "com.solvino.lingsirmarket.activity.SearchActivity";
        appPage16.paramsMap = new ArrayMap<>();
        appPage16.paramsMap.put("shopId", "shopId");
        Router.addPage(appPage16);

        RouterPageInfo appPage17 = new RouterPageInfo();
        appPage17.service = "page";
        appPage17.pageName = "pay";
        appPage17.condition = "login";
        appPage17.paramsMap = new ArrayMap<>();
        // The QR payment page pairs orderId with accountNo, while the cashier route below keeps
        // orderId under its own name.
        appPage17.paramsMap.put("orderId", "accountNo");
        appPage17.pageClass = "com.solvino.market.pinmoney.activity.PinmoneyPayQRCodeActivity";
        Router.addPage(appPage17);

        RouterPageInfo appPage18 = new RouterPageInfo();
        appPage18.service = "page";
        appPage18.pageName = "cashier";
        appPage18.condition = "login";
        appPage18.paramsMap = new ArrayMap<>();
        appPage18.paramsMap.put("orderId", "orderId");
        appPage18.pageClass = "com.solvino.market.activity.PayActivity";
        Router.addPage(appPage18);

        RouterPageInfo appPage19 = new RouterPageInfo();
        appPage19.service = "page";
        appPage19.pageName = "bill";
        appPage19.condition = "login";
        appPage19.pageClass = "com.solvino.market.pinmoney.activity.BillActivity";
        Router.addPage(appPage19);

        RouterPageInfo appPage20 = new RouterPageInfo();
        appPage20.service = "page";
        appPage20.pageName = "repayment";
        appPage20.condition = "login";
        appPage20.paramsMap = new ArrayMap<>();
        appPage20.paramsMap.put("index", "index");
        appPage20.pageClass = "com.solvino.market.pinmoney.activity.RepaymentActivity";
        Router.addPage(appPage20);

        RouterPageInfo appPage21 = new RouterPageInfo();
        appPage21.service = "page";
        appPage21.pageName = "openLingpay";
        appPage21.condition = "login";
        appPage21.pageClass = "com.solvino.market.pinmoney.activity.EditInfoActivity";
        Router.addPage(appPage21);

        RouterPageInfo appPage22 = new RouterPageInfo();
        appPage22.service = "page";
        appPage22.pageName = "invitation";
        appPage22.condition = "login";
        appPage22.pageClass = "com.solvino.market.pinmoney.activity.InviteActivity";
        Router.addPage(appPage22);

        RouterPageInfo appPage23 = new RouterPageInfo();
        appPage23.service = "page";
        appPage23.pageName = "contactbook";
        appPage23.pageClass = "com.solvino.market.pinmoney.activity.ContactsBookActivity";
        Router.addPage(appPage23);

        RouterPageInfo appPage24 = new RouterPageInfo();
        appPage24.service = "page";
        appPage24.pageName = "lingpay";
        appPage24.paramsMap = new ArrayMap<>();
        appPage24.paramsMap.put("frompage", "frompage");
        appPage24.pageClass = "com.solvino.market.pinmoney.activity.PinmoneyActivity";
        Router.addPage(appPage24);

        RouterPageInfo appPage25 = new RouterPageInfo();
        appPage25.service = "page";
        appPage25.pageName = "scan";
        appPage25.pageClass = "com.solvino.market.zxing.activity.CaptureActivity";
        Router.addPage(appPage25);

        RouterPageInfo appPage26 = new RouterPageInfo();
        appPage26.service = "page";
        appPage26.pageName = "newshop";
        // newshop, classify and shopdetail name classes under com.shop.lingsir.lingsirlife rather
        // than the com.solvino packages the other routes use.
        appPage26.pageClass = "com.shop.lingsir.lingsirlife.activity.NewShopActivity";
        Router.addPage(appPage26);

        RouterPageInfo appPage27 = new RouterPageInfo();
        appPage27.service = "page";
        appPage27.pageName = "classify";
        appPage27.paramsMap = new ArrayMap<>();
        appPage27.paramsMap.put("classId", "classId");
        appPage27.pageClass = "com.shop.lingsir.lingsirlife.activity.LifeClassifyActivity";
        Router.addPage(appPage27);

        RouterPageInfo appPage28 = new RouterPageInfo();
        appPage28.service = "page";
        appPage28.pageName = "shopdetail";
        appPage28.paramsMap = new ArrayMap<>();
        appPage28.paramsMap.put("mchId", "mchId");
        appPage28.pageClass = "com.shop.lingsir.lingsirlife.activity.BusinessDetailActivity";
        Router.addPage(appPage28);

        RouterPageInfo appPage29 = new RouterPageInfo();
        appPage29.service = "page";
        appPage29.pageName = "shopcart";
        appPage29.pageClass = "com.solvino.lingsirmarket.activity.NewShopCartActivity";
        Router.addPage(appPage29);

        RouterPageInfo appPage30 = new RouterPageInfo();
        appPage30.service = "page";
        appPage30.pageName = "addAddress";
        appPage30.condition = "login";
        appPage30.pageClass = "com.solvino.market.user.activity.address.AddAddressActivity";
        Router.addPage(appPage30);

        RouterPageInfo appPage31 = new RouterPageInfo();
        appPage31.service = "page";
        appPage31.pageName = "solvinoMarket";
        appPage31.pageClass = "com.solvino.lingsirmarket.activity.SolvinoMarketActivity";
        appPage31.paramsMap = new ArrayMap<>();
        appPage31.paramsMap.put("shopId", "shopId");
        appPage31.paramsMap.put("classId", "classId");
        Router.addPage(appPage31);

        RouterPageInfo appPage32 = new RouterPageInfo();
        appPage32.service = "page";
        appPage32.pageName = "mallproduct";
        appPage32.pageClass = "com.solvino.lingsirmarket.activity.MallGoodsDetailActivity";
        appPage32.paramsMap = new ArrayMap<>();
        appPage32.paramsMap.put("itemId", "innerCode");
        Router.addPage(appPage32);

        RouterPageInfo appPage33 = new RouterPageInfo();
        appPage33.service = "page";
        appPage33.pageName = "cosmeticOrderConfirm";
        appPage33.condition = "login";
        appPage33.pageClass = "com.solvino.market.trade.activity.CosmeticConfirmOrderActivity";
        appPage33.paramsMap = new ArrayMap<>();
        // cosmeticOrderConfirm carries the most parameters of any route, eight, each kept under
        // its own name.
        appPage33.paramsMap.put("list", "list");
        appPage33.paramsMap.put("mchId", "mchId");
        appPage33.paramsMap.put("shopId", "shopId");
        appPage33.paramsMap.put("stageNum", "stageNum");
        appPage33.paramsMap.put("grouponId", "grouponId");
        appPage33.paramsMap.put("activeId", "activeId");
        appPage33.paramsMap.put("zeroBuyStatus", "zeroBuyStatus");
        appPage33.paramsMap.put("skuId", "skuId");
        Router.addPage(appPage33);
    }

    public void startStatistics() {
        StatService.start(this);
        // Baidu Mobile Stats debug output is switched by the same LogUtil.isDebug flag.
        StatService.setDebugOn(LogUtil.isDebug);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate so the rest of startup and everything after it can
        // use getInstance.
        instance = this;

        // Must come before SharedPreferencesHelper.getInstance below, which reads the
        // device.active flag.
        SharedPreferencesHelper.init(this);

        // A missing flag reads as the default false, so an install with no stored flag takes the
        // first-launch branch.
        boolean isDeviceActive = (boolean) SharedPreferencesHelper.getInstance().getData("device.active", false);
        LogUtil.e("application   -------isDeviceActive---->", isDeviceActive + "");

        if (!isDeviceActive) {
            onFirstLaunch();
        }

        // Router.init runs before registerPages so the routes are added to an initialized router.
        Router.init();
        registerPages();

        startStatistics();

        // AppStatusTracker follows the front page for BasePresenter.goBack.
        registerActivityLifecycleCallbacks(AppStatusTracker.getInstance());
    }
}
