/*
 * Base fragment that inflates a shared page layout with a title bar, search box, content area and
 * empty, network-error and loading overlays, then hands control to subclasses. onCreateView
 * creates the presenter and looks up the views. It then calls initViews, initData and
 * initListeners in that order, so overrides of those hooks can already use the views. Presenter
 * HTTP callbacks hide the loading overlay, and a server error is shown as a toast through the
 * presenter. Lifecycle methods report page start and end to StatService and unregister from the
 * default EventBus when the view is destroyed.
 */
package com.solvino.market.appcommon.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.platform.mvp.BaseContract.ActivityView;
import com.platform.mvp.BasePresenter;
import com.platform.data.MsgTO;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment implements ActivityView {

    /**
     * Created by setPresenter at the start of onCreateView; onHttpError dereferences it, so it
     * must not run before the view is created.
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

    /**
     * These view fields are filled from the shared layout in onCreateView and are null before it
     * runs; initListeners dereferences leftImage, clearSearchImage and searchEdit.
     */
    private ImageView loadingView;
    private LinearLayout contentLayout;
    private View rootView;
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
        // The back image forwards to the host activity's back handling, which needs the fragment
        // to be attached when the click arrives.
        leftImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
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
                // The Editable is turned into a String by concatenation and checked with
                // StringUtil.isEmpty; the icon is VISIBLE only while that check reports text, and
                // GONE (taking no space) otherwise.
                if (s != null && !StringUtil.isEmpty(s + "")) {
                    clearSearchImage.setVisibility(View.VISIBLE);
                } else {
                    clearSearchImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏加载图
     */
    @Override
    public void hideProgress() {
        hideLoading();
    }

    /**
     * The early return makes a call before onCreateView has found the loading views do nothing
     * instead of failing.
     */
    public void hideLoading() {
        if (loadingImage == null || loadingLayout == null) {
            return;
        }
        // 获得图片的动画
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getBackground();
        // The isRunning check skips stop() when no animation is playing; the overlay is hidden
        // either way.
        if (drawable.isRunning()) {
            drawable.stop(); // 动画结束
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHttpSuccess() {

    }

    /**
     * 网络请求失败
     *
     * @param isRefresh
     * @param message
     */
    @Override
    public void onHttpFailed(boolean isRefresh, String message) {
        // A failed request only hides the loading overlay; the message is not displayed here.
        hideLoading();
    }

    /**
     * 服务器返回错误
     *
     * @param msgTO
     *            返回的参数
     * @param isRefresh
     */
    @Override
    public void onHttpError(MsgTO msgTO, boolean isRefresh) {
        // The server message carried in msgTO goes to the presenter's toast.
        hideLoading();
        presenter.showToast(msgTO.getMsg());
    }

    /**
     * 菜单被选中
     *
     * @param item
     *            菜单
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Final, so subclasses handle menu items only through handleOptionsItem; the home item is
        // reported as handled (true) without any action, and every other item goes to that hook.
        if (item.getItemId() == android.R.id.home) {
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

    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(getContext(), this);
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void onActionBarItem(int position, View view) {

    }

    /**
     * onCreateView always inflates activity_base and does not read this value.
     */
    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created before any view lookup or hook runs, so all three hooks can use
        // it.
        setPresenter();
        rootView = inflater.inflate(R.layout.activity_base, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ly_content);
        topView = rootView.findViewById(R.id.top_view);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        leftButton = (Button) rootView.findViewById(R.id.btn_left);
        leftTextView = (TextView) rootView.findViewById(R.id.tv_left);
        leftImage = (ImageView) rootView.findViewById(R.id.img_left);
        rightButton = (Button) rootView.findViewById(R.id.btn_right);
        rightTextView = (TextView) rootView.findViewById(R.id.tv_right);
        rightImage = (ImageView) rootView.findViewById(R.id.img_right);
        searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
        clearSearchImage = (ImageView) rootView.findViewById(R.id.img_clear_search);
        loadingView = (ImageView) rootView.findViewById(R.id.loading_view);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.layout_no_data); // 暂无数据布局
        noDataImage = (ImageView) rootView.findViewById(R.id.img_no_data); // 暂无数据图片
        AppUtil.setImagPositonByScreenHeight(getActivity(), noDataImage);
        networkErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_net_work_exception); // 网络错误布局
        networkErrorText = (TextView) rootView.findViewById(R.id.tv_net_work_exception); // 网络错误提示文字
        networkErrorImage = (ImageView) rootView.findViewById(R.id.img_network_exception); // 网络错误图片
        reloadButton = (Button) rootView.findViewById(R.id.btn_reload);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_loading);// 正在加载布局
        loadingImage = (ImageView) rootView.findViewById(R.id.img_loading);
        // hideLoading later reads this background back and casts it to AnimationDrawable.
        loadingImage.setBackgroundResource(R.drawable.default_loading);

        // The hooks run in this fixed order only after every view field is set.
        initViews();

        initData();

        initListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass name, so each subclass is counted as its own page;
        // onPause sends the matching end with the same name.
        StatService.onPageStart(getActivity(), getClass().getName()); // 百度统计
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), getClass().getName()); // 百度统计
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
