/*
 * Hosts the four bottom tabs (home, life, mall, user) of the main screen, each a fragment in one
 * container, normally kept by hiding rather than removing. openTab maps a tag to its tab view,
 * adds or reuses the fragment, highlights the tab and sets the status-bar color through the
 * presenter. onCreate registers for EventBus events, adds plugins, requests location permission,
 * checks for updates and clears the cart once. The event handlers react to status-bar,
 * login-pairing and location-retry events. Permission outcomes for code 51 (location) and 21
 * (update download) arrive through the permission and activity-result callbacks.
 */
package com.solvino.market.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.util.ExitHelper;
import com.solvino.lingsirmarket.activity.fragment.MallFragment;
import com.solvino.lingsirmarket.shopcart.ShopCartPlugin;
import com.solvino.market.R;
import com.solvino.market.activity.fragment.HomeFragment;
import com.solvino.market.appcommon.cart.ShopCartManager;
import com.solvino.market.appcommon.event.PairEvent;
import com.solvino.market.appcommon.event.RetryEvent;
import com.solvino.market.appcommon.event.StateEvent;
import com.solvino.market.appcommon.update.IAppVersionUpdateManager;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcontainer.business.LAPluginManager;
import com.solvino.market.location.service.LocationManager;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.lsx.helper.LsxHelper;
import com.solvino.market.plugin.LACouponPlugin;
import com.solvino.market.plugin.LALoginPlugin;
import com.solvino.market.plugin.LAOrderPlugin;
import com.solvino.market.plugin.LASharePlugin;
import com.solvino.market.pinmoney.plugin.LAGrandCreditPlugin;
import com.solvino.market.pinmoney.plugin.LALivenessPlugin;
import com.solvino.market.presenter.DetailContract;
import com.solvino.market.presenter.DetailPresenter;
import com.solvino.market.user.activity.UserFragment;
import com.platform.BaseApplication;
import com.platform.helper.UserPrefs;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragment;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;
import com.shop.lingsir.lingsirlife.activity.fragment.LifeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@PageRouter(service = "tab", page = "show", transfer = "index = index")
public class MainActivity extends BaseFragmentActivity<DetailPresenter>
        implements View.OnClickListener, DetailContract.DetailView {

    private TextView homeTab, lifeTab, marketTab, userTab;
    private RelativeLayout rootLayout;
    /**
     * Holds the tab index as a string from "0" to "3". It is set from the launch bundle, a new
     * intent or a tab tap, and tagForIndex turns it into a tag.
     */
    public String currentIndex = "0";
    private Context context;
    /**
     * These strings are both the fragment-manager tags and the keys of every switch on tabs;
     * LIFT_TAG is the life tab.
     */
    private final String HOME_TAG = "home_tag";
    private final String MALL_TAG = "mall_tag";
    private final String USER_TAG = "user_tag";
    private final String LIFT_TAG = "lift_tag";
    /**
     * When true, onActivityResult does not start location after returning with location
     * permission.
     */
    private boolean locationPending = false;


    public void openTab(String index) {
        openTabReplacing(index, false);
    }

    /**
     * A null or empty name does nothing. Otherwise the fragment is switched first, then the
     * highlight and status-bar color follow. The replacing flag reaches switchFragment as its
     * reloading argument, so true rebuilds the tab with transaction.replace.
     */
    public void openTabReplacing(String nameIndex, boolean replacing) {
        if (TextUtils.isEmpty(nameIndex)) {
            return;
        }
        final TextView tabView = getTabView(nameIndex);
        showTab(nameIndex, replacing);
        updateTabSelection(tabView);
        updateTitleBarColor(nameIndex);
    }


    /**
     * Unknown tags fall back to the home tab, matching the default in tagForIndex.
     */
    private TextView getTabView(String nameIndex) {
        TextView result;
        switch (nameIndex) {
            case HOME_TAG:
                result = homeTab;
                break;
            case MALL_TAG:
                result = marketTab;
                break;
            case USER_TAG:
                result = userTab;
                break;
            case LIFT_TAG:
                result = lifeTab;
                break;
            default:
                result = homeTab;
                break;
        }
        return result;
    }


    /**
     * 将序号 "0"~"3" 转换为对应的tab标签，其他值为首页
     */
    public String tagForIndex(String index) {
        // For example, "2" gives MALL_TAG, while "7" or "" gives HOME_TAG; case is ignored, but a
        // null index would throw.
        return index.equalsIgnoreCase("0") ? HOME_TAG :
                index.equalsIgnoreCase("1") ? LIFT_TAG :
                        index.equalsIgnoreCase("2") ? MALL_TAG :
                                index.equalsIgnoreCase("3") ? USER_TAG : HOME_TAG;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is consumed and handed to ExitHelper. The press still goes to the
        // superclass, but because the release never reaches it, the default Back handling does not
        // run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ExitHelper.handleBackPress(this);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    @Override
    public void initViews() {
        context = this;
        homeTab = (TextView) findViewById(R.id.flag_home);
        lifeTab = (TextView) findViewById(R.id.flag_life);
        marketTab = (TextView) findViewById(R.id.flag_market);
        userTab = (TextView) findViewById(R.id.flag_usr);
        rootLayout = (RelativeLayout) findViewById(R.id.activity_main);

        // 设置click监听
        homeTab.setOnClickListener(this);
        lifeTab.setOnClickListener(this);
        marketTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        // Opens the tab for the current value of currentIndex, which is "0" (home) by default.
        openTab(this.tagForIndex(this.currentIndex));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_main;
    }


    public void checkAppUpdate() {
        IAppVersionUpdateManager.getInstance().checkUpdate(this, IAppVersionUpdateManager.AppType.CAPP);
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (null != bundle) {
            // A missing "index" key gives "0". The value is not checked here; tagForIndex maps
            // unknown values to home.
            currentIndex = bundle.getString("index", "0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 21 returns from the storage-permission flow, and the update download starts only if
        // write access is now granted.
        if (requestCode == 21 && PermissionUtil.isAllowPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            IAppVersionUpdateManager.getInstance().downloadCurrent();
        }
        // Code 51 is the location request code, and either coarse or fine permission is enough to
        // start locating for the presenter.
        if (requestCode == 51 &&
                (PermissionUtil.isAllowPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || PermissionUtil.isAllowPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))) {
            if (!locationPending) {
                LocationManager.getInstance().startLocationFor((BasePresenter) presenter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // currentIndex is set after the tab opens, so it matches the tab just tapped.
        switch (v.getId()) {
            case R.id.flag_home:
                openTab(HOME_TAG);
                currentIndex = "0";
                break;
            case R.id.flag_life:
                openTab(LIFT_TAG);
                currentIndex = "1";
                break;
            case R.id.flag_market:
                openTab(MALL_TAG);
                currentIndex = "2";
                break;
            case R.id.flag_usr:
                openTab(USER_TAG);
                currentIndex = "3";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy; the @Subscribe handlers below
        // receive events only between the two.
        EventBus.getDefault().register(this);
        SharedPreferencesHelper.getInstance().saveData("taskid", getTaskId());
        LAPluginManager.getInstance().addPlugin(ShopCartPlugin.class);
        LAPluginManager.getInstance().addPlugin(LALoginPlugin.class);
        LAPluginManager.getInstance().addPlugin(LACouponPlugin.class);
        LAPluginManager.getInstance().addPlugin(LAOrderPlugin.class);
        LAPluginManager.getInstance().addPlugin(LASharePlugin.class);
        LAPluginManager.getInstance().addPlugin(LAGrandCreditPlugin.class);
        LAPluginManager.getInstance().addPlugin(LALivenessPlugin.class);
        // The startup checks run in this order: a location request if coarse location is missing,
        // then the update check, then a cart clear that runs only until the migration flag is
        // stored.
        checkLocationPermission();
        checkAppUpdate();
        clearShopCartOnce();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before ExitHelper.killProcess, so EventBus holds no reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        ExitHelper.killProcess();
    }

    @Subscribe
    public void onEventMainThread(StateEvent event) {
        // Events that arrive while presenter is null are dropped.
        if (presenter != null) {
            presenter.setStatusBarColor(event.getState(), event.isEnabled());
        }
    }

    @Subscribe
    public void onEventMainThread(PairEvent event) {
        // Marks the user as logged in and stores event.first as the user id and event.second as
        // the cell. Only then are the default cart items moved, after the login state is in place.
        LoginManager.getInstance().setLoggedIn(true);
        LsxHelper.setUserId(this, event.first);
        LsxHelper.setCell(this, event.second);
        ShopCartManager.getInstance().moveDefaultItems(this);
    }

    @Subscribe
    public void onEventMainThread(RetryEvent event) {
        // If coarse location is already granted, the app's system settings page opens; otherwise
        // location permission is requested again under code 51.
        if (PermissionUtil.isAllowPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Intent mIntent = new Intent();
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.fromParts("package", BaseApplication.instance.getPackageName(), null));
            startActivityForResult(mIntent, 1);
        } else {
            requestLocationPermission();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 根据index跳转到相应的tab
        if (null != intent) {
            // A new intent with a non-empty "index" extra switches tabs on the running activity;
            // without it, the current tab stays.
            String index = intent.getStringExtra("index");
            if (!TextUtils.isEmpty(index)) {
                currentIndex = index;
                this.openTab(tagForIndex(index));
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 51:
                PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.OnPermissionListener() {

                    @Override
                    public void onGrant(String permission, boolean isAllow) {
                        if (isAllow) {
                            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                    permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                LocationManager.getInstance().startLocationFor((BasePresenter) presenter);
                            }
                        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            LocationManager.getInstance().startLocationFor((BasePresenter) presenter);
                            locationPending = false;
                        }
                    }
                });
                break;
        }
    }

    private void checkLocationPermission() {
        if (!PermissionUtil.isAllowPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // Asks for coarse and fine location together under code 51, the code that the permission
        // callbacks and onActivityResult check.
        List<String> permissionList = new ArrayList();
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionList.size() != 0) {
            String[] strings = new String[permissionList.size()];
            permissionList.toArray(strings);
            PermissionUtil.applyPermissions(this, 51, strings);
        }
    }

    @Override
    protected void onPermissionResult(int requestCode, boolean isAllow) {
        // Only the update-download code 21 is handled here: a grant starts the download and a
        // denial does nothing.
        switch (requestCode) {
            case 21:
                if (isAllow == true) {
                    IAppVersionUpdateManager.getInstance().downloadCurrent();
                }
                break;
        }
    }


    @Override
    public void setPresenter() {
        presenter = new DetailPresenter(this, this);
    }

    /**
     * Left empty without calling super, so no fragment or view state is written into outState and
     * the tab fragments are not restored from it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    /**
     * The home and user tabs get yellow and the life tab gets white; the mall tab and unknown
     * names leave the status-bar color unchanged.
     */
    public void updateTitleBarColor(String nameIndex) {
        switch (nameIndex) {
            case HOME_TAG:
                presenter.setStatusBarColor(R.color.ls_color_yellow, true);
                break;
            case LIFT_TAG:
                presenter.setStatusBarColor(R.color.ls_color_white, true);
                break;
            case MALL_TAG:
                break;
            case USER_TAG:
                presenter.setStatusBarColor(R.color.ls_color_yellow, true);
                break;
        }
    }

    private void clearShopCartOnce() {
        // After the cart clear, the flag is stored, so later launches skip it.
        if (!UserPrefs.isMigrationDone()) {
            ShopCartManager.getInstance().clearShopCart(this);
            UserPrefs.setMigrationDone(this, true);
        }
    }

    private void showTab(String tag, boolean replacing) {
        switchFragment(tag, false, replacing);
    }

    /**
     * When reloading is true, a new fragment is always built and replaces the container's content.
     * Otherwise an existing fragment with the tag is reused, or removed and re-added when
     * replacing is true, and a missing one is added. showTab always passes replacing as false.
     */
    private void switchFragment(String tag, boolean replacing, boolean reloading) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (reloading) {
            Fragment frag = createFragment(tag);
            replaceFragment(tag, transaction, frag);
        } else {
            //检查tag是否已加入
            Fragment oldFrag = fm.findFragmentByTag(tag);
            if (oldFrag == null) {
                Fragment frag = createFragment(tag);
                transaction.add(R.id.frame_content, frag, tag);
            } else {
                if (replacing) {
                    transaction.remove(oldFrag);
                    Fragment frag = createFragment(tag);
                    transaction.add(R.id.frame_content, frag, tag);
                }
            }
        }
        // Show and hide are queued in the same transaction. A fragment added in it is not yet
        // found by tag, so a new tab shows by default while the attached ones are hidden; first
        // opening the life tab, for example, adds it and hides home.
        updateFragments(fm, transaction, tag);
        // Exceptions from commit are caught and dropped, and the caller still updates the tab
        // highlight and status bar.
        try {
            transaction.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Returns null for any tag other than the four tab tags.
     */
    private Fragment createFragment(String tag) {
        BaseFragment frag = null;
        if (tag.equals(HOME_TAG)) {
            frag = new HomeFragment();
        } else if (tag.equals(LIFT_TAG)) {
            frag = new LifeFragment();
        } else if (tag.equals(MALL_TAG)) {
            frag = new MallFragment();
        } else if (tag.equals(USER_TAG)) {
            //我的
            frag = new UserFragment();
        }
        return frag;
    }

    private void replaceFragment(String tag, FragmentTransaction transaction, Fragment frag) {
        transaction.replace(R.id.frame_content, frag, tag);
    }

    /**
     * 改变按钮状态
     */
    private void updateTabSelection(TextView selectTab) {
        // Clears all four tabs before selecting one, so only one stays highlighted.
        homeTab.setSelected(false);
        lifeTab.setSelected(false);
        marketTab.setSelected(false);
        userTab.setSelected(false);
        selectTab.setSelected(true);
    }

    /**
     * 显示指定index碎片，隐藏不必要显示的碎片
     */
    private void updateFragments(FragmentManager fm, FragmentTransaction transaction, String tag) {
        // fm is queried for each tag, so only fragments the manager already knows are shown or
        // hidden.
        Fragment homeTabFrag = fm.findFragmentByTag(HOME_TAG);
        showOrHideFragment(transaction, homeTabFrag, HOME_TAG, tag);

        Fragment lifeTabFrag = fm.findFragmentByTag(LIFT_TAG);
        showOrHideFragment(transaction, lifeTabFrag, LIFT_TAG, tag);


        Fragment marketFrag = fm.findFragmentByTag(MALL_TAG);
        showOrHideFragment(transaction, marketFrag, MALL_TAG, tag);

        Fragment userFrag = fm.findFragmentByTag(USER_TAG);
        showOrHideFragment(transaction, userFrag, USER_TAG, tag);


    }

    /**
     * 当前Tab是选中状态时显示碎片，否则隐藏
     */
    private void showOrHideFragment(FragmentTransaction transaction, Fragment userFrag, String tag, String compairedTag) {
        // A tab that was never opened has no fragment yet and is skipped.
        if (userFrag != null) {
            if (tag.equals(compairedTag)) {
                transaction.show(userFrag);
            } else {
                transaction.hide(userFrag);
            }
        }
    }
}
