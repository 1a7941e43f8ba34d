/*
 * A horizontal bar view that offers to link a WeChat account and drives its own
 * BindWechatPresenter. Each constructor inflates the layout and creates the presenter. Setting a
 * listener asks the server whether an account is already linked, which shows or hides the bar. A
 * tap tells the listener and then starts WeChat authorization, whose outcome returns through
 * onBindResult.
 */
package com.solvino.market.thirdpartlib.bindwechat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.thirdpartlib.R;

public class BindWechatLayout extends LinearLayout implements BindWechatContract.BindWechatView {
    private BindWechatPresenter presenter;
    private BindWechatListener listener;

    public BindWechatLayout(Context context) {
        super(context);
        initView();
    }

    public BindWechatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BindWechatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_third_bind_view, this);
        // Width fills the parent and height is 40dp converted to pixels by DeviceUtils.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(40f)));
        setBackgroundResource(R.color.ls_bg_bind_wechat);
        setOrientation(LinearLayout.HORIZONTAL);
        setPresenter();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setListener has been called, so a bar without a listener
                // does nothing when pressed.
                if (presenter == null || listener == null) {
                    return;
                }
                // The listener is told before authorization starts, so it can react before the
                // WeChat screen opens.
                listener.onBindRequested();

                presenter.startWechatBind();
            }
        });
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public void setListener(BindWechatListener listener) {
        this.listener = listener;

        // Every constructor runs initView, which creates the presenter, so this check normally
        // runs. Each call to setListener sends a new status query.
        if (presenter != null) {
            presenter.checkBindStatus();
        }
    }

    @Override
    public void onBindResult(boolean isSuccess) {
        // On success the bar is hidden only when a listener is present, so with no listener the
        // result has no visible effect. On failure the visibility is left as it was.
        if (isSuccess) {
            if (this.listener != null) {
                setVisibility(GONE);
                this.listener.onBindSuccess();
            }
        } else {
            if (this.listener != null) {
                this.listener.onBindFailed();
            }
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public Activity getActivity() {
        // The cast needs an Activity context. A view inflated with any other context throws
        // ClassCastException here once a bind starts.
        return (Activity) getContext();
    }

    @Override
    public void setPresenter() {
        // Replaces any existing presenter. initView calls it once per instance.
        presenter = new BindWechatPresenter(getContext(), this);
    }

    public interface BindWechatListener {
        void onBindRequested();
        void onBindSuccess();
        void onBindFailed();
    }
}
