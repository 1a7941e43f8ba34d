/*
 * Shows a launch screen with an optional ad image and a ring countdown, then moves to either the
 * guide or the main screen. onCreate creates the presenter and reads the launch URI before
 * initViews starts the countdown and asks for ad data sized to the device width. When the
 * presenter answers through showSplash, either a missing ad skips ahead at once or the image is
 * loaded and faded in. navigateNext is reached from the ring ending, a tap on the ring, an ad tap
 * or a null ad. It routes a deep-link "url" parameter only on the main-screen path.
 */
package com.solvino.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvino.market.R;
import com.solvino.market.appcommon.Application;
import com.solvino.market.appcommon.config.AppConfig;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.RingProgressView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.presenter.SplashContract;
import com.solvino.market.presenter.SplashPresenter;
import com.solvino.market.data.model.SplashDO;
import com.solvino.market.model.WelcomePicInfo;
import com.platform.data.MsgTO;

public class SplashActivity extends Activity implements SplashContract.SplashView {

    private Context context;
    private Uri dataUri;
    private String targetUrl;
    /**
     * Default of 4000 ms. Because the field is static, a saved value written into it stays for
     * later instances in the same process.
     */
    private static int countDownMs = 4000;
    private RingProgressView progressView;
    private WelcomePicInfo welcomePic;
    private ImageView adImageView;
    private SplashPresenter presenter;
    /**
     * Resolution keys passed to the presenter; pickSizeKey chooses one of them from the device
     * width.
     */
    private final String sizeKeyXL = "1080_1920";
    private final String sizeKeyL = "750_1334";
    private final String sizeKeyM = "640_1136";
    private RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setPresenter();
        readLaunchIntent();
        initViews();
        setAdClickListener();
    }

    public void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.splash_content);
        adImageView = (ImageView) findViewById(R.id.img_splash);
        progressView = (RingProgressView) findViewById(R.id.splash_ring_progress);
        // 优先使用已保存的倒计时秒数
        Object countDownMs_ = SharedPreferencesHelper.getInstance().getData("splash_count_down", 0);
        int _countDownMs = (int)countDownMs_;
        if(_countDownMs > 0){
            countDownMs = _countDownMs * 1000;
        }
        // The countdown starts before any ad data arrives, so the screen moves on even if the
        // request never answers.
        progressView.startCount(countDownMs, 0, new RingProgressView.Callback() {
            @Override public void onEnd() {
                navigateNext();
            }
        });
        // A tap on the ring stops its countdown first, so the end callback cannot fire a second
        // navigation.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(progressView != null){
                    progressView.stopCount();
                }
                navigateNext();
            }
        });
        // 请求数据
        presenter.loadSplash(pickSizeKey());
    }

    /**
     * An empty URL does nothing and leaves the ring hidden. Otherwise the ring is shown and the
     * image loads asynchronously. A URL containing "gif" goes through the GIF path; any other URL
     * is decoded as a bitmap sized to the screen and set on ready. Errors, including
     * OutOfMemoryError, are swallowed, and the countdown still moves the screen on.
     */
    public void loadSplashImage(Context ctx, final ImageView imageView, String url) {
        if (!StringUtil.isEmpty(url)) {
            try {
                progressView.setVisibility(View.VISIBLE);
                //显示广告
                if(StringUtil.isContainsStr("gif", url)) {
                    GlideUtil.loadGif(ctx, imageView, url);
                    Glide.with(ctx)
                            .load(url)
                            .asGif()
                            .into(new SimpleTarget<GifDrawable>() {
                                @Override public void onResourceReady(GifDrawable gifDrawable, GlideAnimation<? super GifDrawable> glideAnimation) {

                                }
                            });
                } else{
                    Glide.with(ctx)
                            .load(url)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(
                                    AppUtil.getScreenWidth(ctx),
                                    AppUtil.getScreenHeight(ctx)) {

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    imageView.setImageBitmap(resource);
                                }
                            });
                }

                // 淡入动画
                fadeInView(imageView);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
            }
        }
    }

    public void fadeInView(ImageView view) {
        // Fades from fully transparent to opaque over 1000 ms.
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(1000);
        view.setAnimation(aa);
        aa.start();
    }

    @Override
    public void showSplash(SplashDO splashDO) {
        // With no ad, the ring is stopped and the screen moves on at once instead of waiting out
        // the countdown.
        if(null == splashDO){
            if(progressView != null){
                progressView.stopCount();
            }
            navigateNext();
        } else {
            // Kept so the ad click listener can find the link to open.
            welcomePic = new WelcomePicInfo();
            welcomePic.imageURL = splashDO.adUrl;
            welcomePic.linkURL = splashDO.jumpUrl;
            loadSplashImage(this, adImageView, splashDO.adUrl);
        }
    }

    // 读取 deeplink 信息
    public void readLaunchIntent() {
        context = this;
        // Saved for navigateNext, which may route a "url" parameter from it.
        dataUri = getIntent().getData();
    }

    // 选择合适资源尺寸
    public String pickSizeKey() {
        // Width 1080 or more picks "1080_1920"; 720 up to 1079 picks "750_1334"; anything narrower
        // picks "640_1136". For example, a width of 1000 gives "750_1334".
        float width = DeviceUtils.deviceWidth();
        if(width >= 1080.0f){
            return sizeKeyXL;
        } else if(width >= 720.0f){
            return sizeKeyL;
        }
        return sizeKeyM;
    }

    // 跳转
    public void navigateNext() {
        // The flag is stored under the version name and defaults to true, so a version with no
        // stored value shows the guide. The deep link is skipped on that path.
        if ((Boolean) SharedPreferencesHelper.getInstance().getData(AppConfig.versionName, true)) {
            startActivity(new Intent(context, GuideActivity.class));
            finish();
        } else {
            startActivity(new Intent(context, MainActivity.class));
            // 优先处理路由跳转
            if ((dataUri != null && dataUri.toString().indexOf("=") > 0)) {
                targetUrl = dataUri.getQueryParameter("url");
                Router.execute(Application.getInstance(), targetUrl, new RouterUrlHandler());
                finish();
            } else {
                finish();
            }
        }
    }

    public void setAdClickListener() {
        // Taps do nothing until an ad with a non-empty link has loaded. Otherwise the next screen
        // is started first, and the ad link is routed after it.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (welcomePic != null && !StringUtil.isEmpty(welcomePic.linkURL)) {
                    if(progressView != null){
                        progressView.stopCount();
                    }
                    // 先跳转到下一页
                    navigateNext();
                    // 打开广告链接
                    Router.execute(context, welcomePic.linkURL, new RouterUrlHandler());
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Every finish, including those inside navigateNext, plays the in/out transition.
        super.finish();
        overridePendingTransition(R.anim.in, R.anim.out);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getLayoutID() {
        // The layout is set directly in onCreate, so this value is not used here.
        return 0;
    }

    /**
     * These view callbacks are required by the interface and do nothing on this screen.
     */
    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onActionBarItem(int i, View view) {

    }

    @Override
    public void onHttpError(MsgTO msgTO, boolean b) {

    }

    @Override
    public void onHttpFailed(boolean b, String s) {

    }

    @Override
    public void onHttpSuccess() {

    }

    @Override
    public void setPresenter() {
        presenter = new SplashPresenter(this, this);
    }

    @Override protected void onDestroy() {
        // Stops the ring before teardown, so its end callback is not left pending and cannot
        // navigate from a destroyed activity.
        if(progressView != null){
            progressView.stopCount();
        }
        super.onDestroy();
    }
}
