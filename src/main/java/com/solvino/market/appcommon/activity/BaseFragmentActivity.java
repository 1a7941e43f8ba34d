/*
 * Base activity that sets a shared page layout with a title bar, search box, content area and
 * empty, network-error and loading overlays, and gives subclasses hooks and a content slot.
 * onCreate creates the presenter, sets the layout without a window title and looks up the views.
 * It then calls initViews, initData and initListeners in that order. Subclasses add their own view
 * with setContentLayout and handle menu items through handleOptionsItem. When exitOnBackPressed is
 * set, the back key needs two presses within two seconds to finish and end the process, tracked by
 * a static flag that a Timer clears.
 */
package com.solvino.market.appcommon.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.mvp.BaseContract.ActivityView;
import com.platform.mvp.BasePresenter;
import com.platform.data.MsgTO;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment activity 基类
 */
public class BaseFragmentActivity extends FragmentActivity implements ActivityView {

    public boolean isActive = false;

    /**
     * Created by setPresenter at the start of onCreate, before any view lookup; onHttpError
     * dereferences it.
     */
    public BasePresenter presenter;
    private RelativeLayout noDataLayout;// 空数据布局
    private ImageView noDataImage;// 空数据图片
    private RelativeLayout networkErrorLayout;// 网络错误布局
    private ImageView networkErrorImage;// 网络错误图片
    public Button reloadButton;// 重新请求按钮
    private TextView networkErrorText;// 网络错误提示文字
    private RelativeLayout loadingLayout;// 正在加载布局
    private ImageView loadingImage;// 正在加载图片

    private ImageView loadingView;
    private LinearLayout contentLayout;
    private View topView;
    private TextView titleView;
    private Button leftButton;
    private TextView leftTextView;
    private ImageView leftImage;
    private Button rightButton;
    private TextView rightTextView;
    private ImageView rightImage;
    private EditText searchEdit;
    private ImageView clearSearchImage;

    /**
     * When true, onKeyDown consumes the back key and runs the double-press exit in exitApp instead
     * of the normal back handling.
     */
    public boolean exitOnBackPressed = false;
    /**
     * Fed touch events in dispatchTouchEvent only while LogUtil.isDebug is true; it stays null
     * here unless a subclass assigns it.
     */
    protected GestureDetector gestureDetector;

    /**
     * Static, so the first-press state is shared by every instance of this class and its
     * subclasses in the process; exitApp sets it and a timer clears it.
     */
    private static Boolean backPressedOnce = false;

    // 两秒内再按一次返回键才退出
    private void exitApp() {
        // First press at t=0 sets the flag, shows a toast and schedules a reset at t=2000 ms; a
        // second press at t=1500 finds the flag set and exits, while one at t=2500 finds it
        // cleared and starts over.
        if (!backPressedOnce) {
            backPressedOnce = true;
            ToastUtil.show(this, "再按一次退出程序");
            // The TimerTask runs on the Timer's own background thread, not the main thread, and
            // only writes the flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            // finish() closes this activity, and System.exit(0) then ends the whole process.
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter();
        // requestWindowFeature must be called before setContentView; the title bar here comes from
        // the shared layout instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);

        contentLayout = (LinearLayout) findViewById(R.id.ly_content);
        topView = findViewById(R.id.top_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (Button) findViewById(R.id.btn_left);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        leftImage = (ImageView) findViewById(R.id.img_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        rightImage = (ImageView) findViewById(R.id.img_right);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        clearSearchImage = (ImageView) findViewById(R.id.img_clear_search);
        loadingView = (ImageView) findViewById(R.id.loading_view);
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_no_data); // 暂无数据布局
        noDataImage = (ImageView) findViewById(R.id.img_no_data); // 暂无数据图片
        AppUtil.setImagPositonByScreenHeight(this, noDataImage);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.layout_net_work_exception); // 网络错误布局
        networkErrorImage = (ImageView) findViewById(R.id.img_network_exception); // 网络错误图片
        reloadButton = (Button) findViewById(R.id.btn_reload);
        networkErrorText = (TextView) findViewById(R.id.tv_net_work_exception); // 网络错误提示文字
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);// 正在加载布局
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        // hideLoading reads this background back and casts it to AnimationDrawable.
        loadingImage.setBackgroundResource(R.drawable.default_loading);

        // The hooks run in this order only after every view field is set.
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Overrides of onResume and onPause must call super for this reporting to happen.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * onCreate always uses activity_base and never reads this value.
     */
    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void onHttpSuccess() {

    }

    @Override
    public void onHttpFailed(boolean isRefresh, String message) {
        // A failed request only hides the loading overlay; the message is not displayed here.
        hideLoading();
    }

    @Override
    public void onHttpError(MsgTO msgTO, boolean isRefresh) {
        hideLoading();
        // The server message carried in msgTO goes to the presenter's toast.
        presenter.showToast(msgTO.getMsg());
    }

    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(this, this);
    }

    @Override
    public void onActionBarItem(int position, View view) {

    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Final, so subclasses handle items through handleOptionsItem; the home item finishes this
        // activity and reports it handled, and every other item goes to that hook.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return handleOptionsItem(item);
    }

    /**
     * Returning false leaves the item unconsumed so normal menu dispatch continues.
     */
    protected boolean handleOptionsItem(MenuItem item) {
        return false;
    }

    /**
     * Does nothing if called before onCreate has found the content area; each call appends another
     * child rather than replacing earlier ones.
     */
    public void setContentLayout(View view) {
        if (contentLayout != null) {
            contentLayout.addView(view);
        }
    }

    @Override
    public void setTitle(int id) {
        // Writes into the layout's own title view without calling super.setTitle, so the
        // activity's window title is not updated; titleView is null before onCreate.
        titleView.setText(getString(id));
    }

    /**
     * 视图初始化完成后调用
     */
    public void initViews() {

    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * 设置返回按钮和搜索框的监听
     */
    public void initListeners() {
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Calling onBackPressed directly skips onKeyDown, so the double-press exit does
                // not apply to the back image.
                onBackPressed(); // 默认点击返回键返回
            }
        });
        clearSearchImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher below, which then sets the clear icon's
                // visibility from the new text.
                searchEdit.setText("");
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is VISIBLE only while StringUtil.isEmpty reports text, and GONE
                // otherwise.
                if (s != null && !StringUtil.isEmpty(s + "")) {
                    clearSearchImage.setVisibility(View.VISIBLE);
                } else {
                    clearSearchImage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    public void hideLoading() {
        // The early return makes a call before onCreate has found the loading views do nothing
        // instead of failing.
        if (loadingImage == null || loadingLayout == null) {
            return;
        }
        // 获得图片的动画
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
        if (drawable.isRunning()) {
            drawable.stop(); // 动画结束
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only when exitOnBackPressed is true; returning
        // true consumes it so default back handling does not also run. Other keys, and back with
        // the flag off, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitOnBackPressed) {
                exitApp();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches reach the detector only in debug with a detector set; the event is passed to
        // super either way, so the detector only observes it.
        if (LogUtil.isDebug && gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Activity getActivity() {
        return null;
    }
}
