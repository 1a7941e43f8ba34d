/*
 * Supplies a shared screen shell for activities: onCreate loads one fixed layout with a title bar,
 * a search box, a content container and overlays for loading, empty data and network errors, then
 * calls the initData, initUI and initListner hooks in that order. Subclasses put their own screen
 * into the container through setContentLayout and switch the bars and overlays with the show and
 * hide methods. The request callbacks from the view contract hide the loading overlay. The back
 * key can be switched to a press-twice-to-exit mode whose pending flag is shared by every
 * instance.
 */
package com.solvino.market.appcommon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.solvino.market.appcommon.config.AppConfig;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.dialog.DefaultLoadingDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.platform.data.MsgTO;
import com.platform.mvp.BaseContract;
import com.platform.mvp.BasePresenter;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends Activity implements BaseContract.ActivityView {
    /**
     * Parent of the subclass screen; the empty-data and error methods hide it so that their
     * overlays take its place.
     */
    private LinearLayout ly_content;// 存放主要内容的容器
    private View titleView;// 标题栏
    private TextView tv_title;// 标题文本
    private Button btn_left, btn_right;// 左按钮，右按钮
    private ImageView img_left, img_right;// 左图标，右图标
    private TextView tv_left, tv_right;// 左文本，右文本
    /**
     * Last view inflated by setContentLayout(int); it stays null if only the View overload is
     * used.
     */
    private View contentView;// 标准布局
    /**
     * Assigned in setPresenter, which onCreate calls before any hook, so subclasses can use it
     * from initData onward.
     */
    public BasePresenter basePresenter;// 负责请求
    /**
     * GIF spinner driven by showDialogLoading; it is separate from the img_loading frame animation
     * used by showRequestLoading.
     */
    private ImageView loading_view;// 图片加载效果

    // 异常
    private ImageView img_no_data; // 无数据
    public Button btn_reload; // 重新加载

    private ImageView img_network_exception; //异常
    private TextView tv_net_work_exception;//页面内容加载失败
    private EditText edit_search; // 搜索框
    public ImageView img_clear_search; // 清除搜索框的内容
    private RelativeLayout layout_no_data; // 没有数据
    private RelativeLayout layout_net_work_exception; //网络异常

    /**
     * Request-loading overlay; img_loading inside it carries the frame animation set in onCreate.
     */
    private RelativeLayout layout_loading;
    private ImageView img_loading;
    // 当前Activity的标识
    public String fromAction;
    // 控制两次退出才能关闭Activity
    private static Boolean isExit = false;
    // 控制是否直接退出Activity
    public boolean isBackExit = false;
    // 页面是否初始化成功
    public boolean hasDataStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that basePresenter exists before initData, initUI and initListner run.
        setPresenter();
        // Must come before setContentView, as the framework requires for window features; it drops
        // the system title so the layout's own top_view acts as the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);
        ly_content = (LinearLayout) findViewById(R.id.ly_content);
        titleView = findViewById(R.id.top_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_left = (Button) findViewById(R.id.btn_left);
        tv_left = (TextView) findViewById(R.id.tv_left);
        img_left = (ImageView) findViewById(R.id.img_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        img_right = (ImageView) findViewById(R.id.img_right);

        edit_search = (EditText) findViewById(R.id.edit_search);
        img_clear_search = (ImageView) findViewById(R.id.img_clear_search);

        loading_view = (ImageView) findViewById(R.id.loading_view);

        // 无数据
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        img_no_data = (ImageView) findViewById(R.id.img_no_data);
        //是图片上下居中
        AppUtil.setImagPositonByScreenHeight(this, img_no_data);


        // 无网络,服务器异常
        layout_net_work_exception = (RelativeLayout) findViewById(R.id.layout_net_work_exception);
        img_network_exception = (ImageView) findViewById(R.id.img_network_exception);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        tv_net_work_exception = (TextView) findViewById(R.id.tv_net_work_exception);

        // loading
        layout_loading = (RelativeLayout) findViewById(R.id.layout_loading);
        img_loading = (ImageView) findViewById(R.id.img_loading);
        // showRequestLoading and hideRequestLoading cast this background to AnimationDrawable, so
        // the drawable has to be a frame animation.
        img_loading.setBackgroundResource(R.drawable.default_loading);

        // The hooks run after every view lookup, so overrides can use the getters and setters.
        // initListner wires the base listeners, so an override that skips super loses the back
        // icon and the clear-search behaviour.
        initData();

        initUI();

        initListner();

    }

    public View getLyContentView()
    {
        return ly_content;
    }

    public EditText getEdit_search() {
        return edit_search;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public ImageView getImg_left() {
        return img_left;
    }

    public ImageView getImg_right() {
        return img_right;
    }

    public Button getbtnLeft() {
        return btn_left;
    }

    public Button getbtn_right() {
        return btn_right;
    }

    public View getTitleView() {
        return titleView;
    }
    public void setLyContentBg(){
        ly_content.setBackgroundColor(getResources().getColor(R.color.app_bg_color));
    }


    public void initData()
    {
    }

    public void initSaveInstance(Bundle savedInstanceState)
    {
    }

    public void initUI()
    {
    }

    /**
     * Binds the left icon to onBackPressed and ties the clear icon's visibility to whether the
     * search box holds text.
     */
    public void initListner() {
        //后退键
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        img_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box triggers afterTextChanged below, which then hides the clear
                // icon.
                edit_search.setText("");
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text, as judged by StringUtil.isEmpty, hides the clear icon with
                // GONE so it takes no space; any other text shows it.
                if(s != null && !StringUtil.isEmpty(s.toString()))
                {
                    img_clear_search.setVisibility(View.VISIBLE);
                }else {
                    img_clear_search.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setEditSearchHintText(String hint) {
        if (edit_search == null)
            return;
        edit_search.setHint(hint);
    }
    public void setEditSearchVisibility(boolean flag) {
        if (edit_search == null)
            return;
        if (flag)
            edit_search.setVisibility(View.VISIBLE);
        else
            edit_search.setVisibility(View.GONE);
    }
    public void setFromAction(String fromAction) {
        this.fromAction = fromAction;
        // AppConfig.mainTag is static, so this tag becomes the main tag seen by every reader of
        // AppConfig.
        AppConfig.getInstance().setMainTag(fromAction);
    }

    public void setTitle(String title) {
        if (tv_title != null)
            tv_title.setText(title);
    }

    @Override
    public void setTitle(int stringID) {
        // Resolves the string resource and shows it in the layout's own title bar rather than the
        // window title.
        tv_title.setText(getString(stringID));
    }

    public void setTvLeft(String msg) {
        if (tv_left != null)
            tv_left.setText(msg);
    }

    public void setTv_left(int stringID) {
        if (tv_left != null)
            tv_left.setText(stringID);
    }

    public void setTv_right(String msg) {
        if (tv_right != null)
            tv_right.setText(msg);
    }

    public void setTv_right(int stringID) {
        if (tv_right != null)
            tv_right.setText(stringID);
    }

    public void setImg_left(int resourceID) {
        if (img_left != null)
            img_left.setImageResource(resourceID);
    }
    public void setImgLeft(Drawable drawable){
        if (img_left != null)
            img_left.setImageDrawable(drawable);
    }

    public void setImg_right(int resourceID) {
        if (img_right != null)
            img_right.setImageResource(resourceID);
    }

    public void setImg_right(Drawable drawable) {
        if (img_right != null)
            img_right.setImageDrawable(drawable);
    }

    public void setbtn_rightRes(int resourceID) {
        if (btn_right != null)
            btn_right.setBackgroundResource(resourceID);
    }

    public void setbtn_rightRes(Drawable drawable) {
        if (btn_right != null)
            btn_right.setBackgroundDrawable(drawable);
    }

    public void setbtnLeftRes(int resourceID) {
        if (btn_left != null)
            btn_left.setBackgroundResource(resourceID);
    }
    public void setbtnLeftRes(Drawable drawable) {
        if (btn_left != null)
            btn_left.setBackgroundDrawable(drawable);
    }

    /**
     * These visibility setters use GONE rather than INVISIBLE, so hidden items free their space in
     * the title bar; a null view makes them do nothing.
     */
    public void setImgLeftVisibility(boolean flag) {
        if (img_left == null)
            return;
        if (flag)
            img_left.setVisibility(View.VISIBLE);
        else
            img_left.setVisibility(View.GONE);
    }

    public void setImgRightVisibility(boolean flag) {
        if (img_right == null)
            return;
        if (flag)
            img_right.setVisibility(View.VISIBLE);
        else
            img_right.setVisibility(View.GONE);
    }

    public void setTvLeftVisibility(boolean flag) {
        if (tv_left == null)
            return;
        if (flag)
            tv_left.setVisibility(View.VISIBLE);
        else
            tv_left.setVisibility(View.GONE);
    }

    public void setTvRightVisibility(boolean flag) {
        if (tv_right == null)
            return;
        if (flag)
            tv_right.setVisibility(View.VISIBLE);
        else
            tv_right.setVisibility(View.GONE);
    }

    public void setContentLayout(int resourceID) {
        // Inflating with no parent drops the root's XML layout params, so the explicit
        // MATCH_PARENT params below make the view fill ly_content.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(resourceID, null);
        LinearLayout.LayoutParams contentMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(contentMatch);
        // Clears the inflated root's own background so that ly_content's background, for example
        // the one from setLyContentBg, shows through.
        contentView.setBackgroundDrawable(null);
        // Each call appends another child, so two calls stack two screens in the container, and
        // contentView keeps only the latest.
        if (ly_content != null)
            ly_content.addView(contentView);
    }

    /**
     * Adds the view with its own layout params and leaves contentView unchanged, so getContentRoot
     * does not return this view.
     */
    public void setContentLayout(View view) {
        if (ly_content != null)
            ly_content.addView(view);
    }

    public View getContentRoot() {
        return contentView;
    }

    /**
     * 请求服务器的时候显示正在读取信息
     */
    public void showRequestLoading() {
        if (img_loading == null || layout_loading == null) {
            return;
        }
        // Restarts the frame animation on every call, then shows the overlay.
        AnimationDrawable animationDrawable = (AnimationDrawable) img_loading.getBackground();
        animationDrawable.start();
        layout_loading.setVisibility(View.VISIBLE);
        layout_loading.setFocusable(false);
    }

    /**
     * 请求服务器成功，隐藏读取信息
     */
    public void hideRequestLoading() {
        if (img_loading == null || layout_loading == null) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) img_loading.getBackground();
        // Stops the animation only while it runs, so calling this when nothing is loading just
        // keeps the overlay hidden.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        layout_loading.setVisibility(View.GONE);
    }


    public void showRequestFailView() {
    }

    /**
     * 显示数据为空的布局
     */
    public void showNoDataView() {
        // Swaps the content container for the empty-data layout; hideNoDataView reverses both
        // steps.
        ly_content.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏数据为空的布局
     */
    public void hideNoDataView() {
        layout_no_data.setVisibility(View.GONE);
        ly_content.setVisibility(View.VISIBLE);
    }


    public void showImageDialog(CharSequence title, Bitmap bitmap)
    {
    }

    public void showMessageDialog(int title, int message) {
        showMessageDialog(getText(title), getText(message));
    }

    public void showMessageDialog(int title, CharSequence message) {
        showMessageDialog(getText(title), message);
    }

    public void showMessageDialog(CharSequence title, int message) {
        showMessageDialog(title,getText(message));
    }

    /**
     * The three overloads above resolve resource IDs with getText and end here; the single button
     * only dismisses the dialog.
     */
    public void showMessageDialog(CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    public void setPresenter() {
        // Passes this activity as both constructor arguments. An override that supplies another
        // presenter must still assign basePresenter, because onHttpError calls it.
        basePresenter = new BasePresenter<>(this, this);
    }

    @Override
    public void onHttpSuccess() {
    }

    @Override
    public void hideProgress() {
        hideRequestLoading();
    }

    @Override
    public void onHttpError(MsgTO msg, boolean isRefresh) {
        // Hides the loading overlay first, then shows the server's message through the presenter's
        // toast.
        hideRequestLoading();
        basePresenter.showToast(msg.getMsg());
    }

    @Override
    public void onHttpFailed(boolean isRefresh, String errorMsg) {
        // Only hides the loading overlay; no message is shown for a failed request.
        hideRequestLoading();
    }

    @Override
    public void onActionBarItem(int position, View view) {

    }

    public int getStyleID() {
        return 0;
    }

    @Override
    public Activity getActivity() {
        return BaseActivity.this;
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleView() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示标题栏
     */
    public void showTitleView() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示网络异常
     */
    public void showNetWorkException() {
        // 显示网络异常标题栏
        layout_net_work_exception.setVisibility(View.VISIBLE);
        // Fills the shared error layout with the no-network text and hides the content.
        tv_net_work_exception.setText(getString(R.string.no_net_work));
        // 隐藏布局中其他视图
        ly_content.setVisibility(View.GONE);

    }


    /**
     * 显示服务器异常
     */
    public void showTimeoutException() {
        // 显示服务器异常标题栏
        layout_net_work_exception.setVisibility(View.VISIBLE);
        // Unlike the network variant, this does not hide ly_content.
        tv_net_work_exception.setText(getString(R.string.server_exception));
    }


    /**
     * 显示服务器异常，并隐藏内容布局
     */
    public void showTimeoutExceptionHideTitle() {
        // 显示服务器异常标题栏
        layout_net_work_exception.setVisibility(View.VISIBLE);
        tv_net_work_exception.setText(getString(R.string.server_exception));
        // 隐藏布局中其他视图
        ly_content.setVisibility(View.GONE);
    }

    /**
     * 隐藏网络异常
     */
    public void hideNetWorkException() {
        // Has the same effect as hideTimeoutException: both close the shared error layout and show
        // the content again.
        layout_net_work_exception.setVisibility(View.GONE);
        // 显示布局中其他视图
        ly_content.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏服务器异常或者超时异常
     */
    public void hideTimeoutException() {
        layout_net_work_exception.setVisibility(View.GONE);
        // 显示布局中其他视图
        ly_content.setVisibility(View.VISIBLE);
    }


    /**
     * 提示网络异常
     */
    public void showNetWorkExceptionToast() {
        // The toast variants report the same two messages without changing any layout.
        ToastUtil.show(getApplicationContext(), getString(R.string.no_net_work));
    }


    /**
     * 提示服务器异常
     */
    public void showTimeoutExceptionToast() {
        ToastUtil.show(getApplicationContext(), getString(R.string.server_exception));
    }


    /**
     * 弹框loading
     */
    public void showDialogLoading() {

        // Returns early while the spinner is already visible, so repeated calls do not reload the
        // GIF; only a GONE or INVISIBLE view is shown and loaded.
        if (loading_view.getVisibility() == View.GONE || loading_view.getVisibility() == View.INVISIBLE) {
            loading_view.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        //动画显示

        GlideUtil.loadGif(this, loading_view, R.drawable.ls_loading);

    }

    /**
     * 弹框loading
     */
    public void hideDialogLoading() {
        // Only hides the view; the next showDialogLoading loads the GIF again.
        loading_view.setVisibility(View.GONE);
    }


    /**
     * 隐藏左边的按钮
     */
    public void hidebtnLeft() {
        if (btn_left != null) {
            btn_left.setVisibility(View.GONE);
        }
    }


    /**
     * 隐藏右边的按钮
     */
    public void hidebtn_right() {
        //如果按钮不为空，可以隐藏
        if (btn_right != null) {
            btn_right.setVisibility(View.GONE);
        }
    }


    /**
     * @param isFinishActivity dialog消失之后是否关闭当前Activity
     */
    public void setIsFinishActivity(boolean isFinishActivity) {
        // Fetches the DefaultLoadingDialog that DialogManager holds for this activity and sets
        // whether dismissing it also finishes the activity.
        DefaultLoadingDialog dialog = DialogManager.get(this, DefaultLoadingDialog.class);//从缓存管理者中拿对话框
        dialog.setIsFinishActivity(isFinishActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度统计自动调用
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计自动调用
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the default EventBus before the framework teardown in super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        int id = item.getItemId();
        // The method is final, so subclasses handle other items in onOptionsItemSelectedCompat;
        // the Up/Home item always finishes the activity without reaching it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return onOptionsItemSelectedCompat(item);
    }

    /**
     * 处理除返回键以外的菜单项
     */
    protected boolean onOptionsItemSelectedCompat(MenuItem item) {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only in exit mode; otherwise the default handling runs, which calls
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackExit) {
                exitBy2Click();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现双击退出应用
     */
    private void exitBy2Click() {
        Timer timer = null;
        // The first press sets the shared flag and starts a timer that clears it after 2000 ms on
        // the timer's own thread. A second press while the flag is set ends the app. For example,
        // presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s show the toast twice.
        if (isExit == false) {
            isExit = true;
            ToastUtil.show(this, "再按一次退出程序");
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run()
                {
                    isExit = false;
                }
            }, 2000);

        } else {
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    /**
     * 设置是否是退出Activity的模式
     *
     * @param isExit
     */
    public void setBackExit(boolean isExit) {
        this.isBackExit = isExit;
    }

    public String getName() {
        return null;
    }

}
