/*
 * Shows a card with a title, a content line and an optional button text, inflated from a layout
 * into this FrameLayout. Every constructor runs initView, which inflates the layout, finds the
 * three text views and applies the background and padding. setData then fills the texts and
 * installs one click handler on the whole card. A click records a tracking event and then takes
 * one of three paths: it routes to the given jumpUrl, starts login when no user id is stored, or
 * routes to a fixed tab link.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.listener.ClickAction;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcontainer.R;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

/**
 * Description: <br/>
 * 首页（带头部）积分入口
 */
public class HomeCreditView extends FrameLayout{

    private TextView mTitle;
    private TextView mBtn;
    private TextView mContent;
    private String jumpUrl;

    public HomeCreditView(Context context) {
        super(context);
        initView();
    }

    public HomeCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCreditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as children, which is why
        // findViewById on this card finds them right after.
        inflate(getContext(), R.layout.ls_appcontainer_view_home_credit, this);
        mTitle = (TextView)findViewById(R.id.tv_credit_title);
        mContent = (TextView)findViewById(R.id.tv_credit_content);
        mBtn = (TextView)findViewById(R.id.tv_credit_goto);

        setBackgroundResource(R.drawable.ls_container_credit_shandow_9_bg);
        int padding = DeviceUtils.dp2px(14);
        int hPadding = DeviceUtils.dp2px(12);
        // Horizontal padding is 12 dp and vertical padding 14 dp, both converted to pixels before
        // use.
        setPadding(hPadding, padding, hPadding, padding);
    }

    public void setData(final String title, final String content, final String btn,
                        boolean showBtn, final String jumpUrl, ClickAction action) {
        TextViewUtil.setText(mTitle, title);
        TextViewUtil.setText(mContent, content);
        TextViewUtil.setText(mBtn, btn);
        // GONE rather than INVISIBLE, so a hidden button takes no space; the card itself stays
        // clickable either way.
        mBtn.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        // The listener is set on the whole card, not on mBtn. Each call to setData replaces the
        // previous listener, so a tap uses only the latest arguments.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking runs before any routing on every tap and sends the button text and the
                // content, not the title.
                EventTracker.onEvent(getContext(), TrackEventId.HOME_CREDIT_CLICK,
                        TrackParams.of("按钮标题",btn),
                        TrackParams.of("子标题",content));
                // A non-empty jumpUrl always takes priority; only a null or empty one falls back
                // to the login check below.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Router.execute(getContext(), jumpUrl, new RouterUrlHandler());
                } else {
                    // 未登录时先进入登录
                    if (TextUtils.isEmpty(com.platform.helper.UserPrefs.getUserId()))
                        com.solvino.market.appcommon.manager.LoginManager.getInstance().login("",getContext());
                    else
                        Router.execute(getContext(), "solvino://tab/show?index=2", new RouterUrlHandler());
                }
            }
        });

    }

}
