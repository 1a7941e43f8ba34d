/*
 * Settings page showing the app name and version, cache size, update status and, when logged in, a
 * logout button, plus a server-address switcher when LogUtil.isDebug is set. initViews starts the
 * cache-size and version checks on ClearCachePresenter, and their results arrive in showCacheSize
 * and showVersionInfo. Taps are told apart by comparing the view with the stored fields. They go
 * to the presenter (clear cache, update dialog, logout), the router (about page) or
 * SwitchIpFragment. A granted storage-write permission starts downloading the current version
 * through IAppVersionUpdateManager.
 */
package com.solvino.market.user.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.net.ApiClient;
import com.lanmevio.ui.custom.SwitchIpFragment;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.update.IAppVersionDO;
import com.solvino.market.appcommon.update.IAppVersionUpdateManager;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.PermissionUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.ActionSheetDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.user.R;
import com.solvino.market.user.presenter.AppVersionContract;
import com.solvino.market.user.presenter.ClearCachePresenter;
import com.platform.BaseApplication;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

/**
 * 设置页面
 */
@PageRouter(page = "setting", service = "page")
public class SettingActivity extends BaseFragmentActivity<ClearCachePresenter> implements View.OnClickListener, AppVersionContract.View2 {
    private TextView logoutButton;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout checkVersionLayout;
    private TextView cacheSizeText;
    private TextView versionNameText;
    private TextView appVersionText;
    private View switchIpLayout;


    @Override
    public void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        switchIpLayout = findViewById(R.id.layout_switch_ip);
        // When the flag is off the row is GONE. Its click listener is still bound, but a GONE view
        // receives no taps.
        if (LogUtil.isDebug) {
            switchIpLayout.setVisibility(View.VISIBLE);
        } else {
            switchIpLayout.setVisibility(View.GONE);
        }
        logoutButton = (TextView) findViewById(R.id.btn_log_out);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.layout_about_us);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        checkVersionLayout = (RelativeLayout) findViewById(R.id.layout_check_app_version);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        appVersionText = (TextView) findViewById(R.id.tv_app_version);
        // Joins the app name, "V" and the version name with no space; for example, name Shop and
        // version 1.2.0 give ShopV1.2.0.
        versionNameText.setText(getResources().getString(R.string.app_name) + "V" + AppUtil.getInstance().getVersionName());
        // Login state is read only here, when the views are set up.
        if (LoginManager.getInstance().isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        // Only showVersionInfo calls hideLoading, so the progress indicator stays until the
        // version check reports; showCacheSize does not hide it.
        showProgress();
        presenter.calculateCacheSize();
        presenter.checkAppVersion();
        // Must run after the findViewById assignments above, because it calls setOnClickListener
        // on those fields.
        bindClickListeners();

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void setPresenter() {
        presenter = new ClearCachePresenter(this, this);

    }

    public void bindClickListeners() {
        logoutButton.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
        switchIpLayout.setOnClickListener(this);
    }

    /**
     * 登出
     */
    private void showLogoutSheet() {
        // Asks for confirmation first. Tapping the red item closes the dialog, logs out through
        // the presenter and finishes the page.
        new ActionSheetDialog(this).builder()
                .setTitle(getResources().getString(R.string.ls_setting_tips_log_out))
                .addSheetItem("退出", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    // A back press or a tap outside dismisses the sheet without logging out,
                    // because the builder marks it cancelable.
                    @Override
                    public void onClick(int which) {
                        DialogManager.dismiss(SettingActivity.this);
                        presenter.logout();
                        finish();
                    }
                })
                .setCancelable(true)
                .setCanceledOnTouchOutside(true).show();
    }

    /**
     * Opens a fixed about-page web address through Router, with RouterUrlHandler handling the
     * link.
     */
    public void openAboutUs() {
        Router.execute(this, "http://static.example/web/webapp/shop/html/about.html ", new RouterUrlHandler());
    }

    @Override
    public void onClick(View v) {
        // Compares references against the fields set in initViews, so each tappable view must be
        // one of those fields.
        if (v == logoutButton) {
            showLogoutSheet();
        } else if (v == aboutUsLayout) {
            openAboutUs();
        } else if (v == clearCacheLayout) {
            presenter.clearCacheInBackground();
        } else if (v == checkVersionLayout) {
            presenter.showUpdateDialog();
        }else if(v == switchIpLayout){
            showSwitchIpDialog();
        }
    }

    private void showSwitchIpDialog() {
        // Declared final so the anonymous listener can dismiss the fragment after a choice.
        final SwitchIpFragment ipFragment = new SwitchIpFragment();
        ipFragment.setListener(new SwitchIpFragment.IpSelectListener() {
            @Override
            public void onIpSelected(String ip) {
                // Writes the static base URL read by ApiClient. It then runs the application's
                // logout callback when one is registered, before closing the picker.
                ApiClient.baseUrl = ip;
                BaseApplication.AppCallback callback = BaseApplication.getCallback();
                if (callback != null) {
                    callback.onLogout(SettingActivity.this);
                }
                ipFragment.dismiss();
            }
        });
        ipFragment.show(getSupportFragmentManager(), "switchIp");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onGrant(String permission, boolean isGranted) {
                // Only a granted WRITE_EXTERNAL_STORAGE result starts the download; other
                // permissions and denials are ignored.
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isGranted) {
                    IAppVersionUpdateManager.getInstance().downloadCurrent();
                }
            }
        });
    }

    @Override
    public void showVersionInfo(IAppVersionDO appVersionDO) {
        hideLoading();
        // The update flag chooses red text made of the new-version label, "V" and appVersion, so
        // for example 2.3 shows as V2.3 after the label. Otherwise grey up-to-date text is shown.
        if (appVersionDO.update) {
            appVersionText.setTextColor(getResources().getColor(R.color.ls_font_color_red));
            TextViewUtil.setTextOrEmpty(appVersionText, "发现新版本V" + appVersionDO.appVersion);
        } else {
            appVersionText.setTextColor(getResources().getColor(R.color.ls_font_color_9));
            TextViewUtil.setTextOrEmpty(appVersionText, "已是最新版本");
        }
    }

    @Override
    public void showCacheSize(String cacheSize) {
        cacheSizeText.setText(cacheSize);
    }
}
