/*
 * Renders an error panel whose icon, message and two buttons are chosen by the msgType of a MsgTO
 * passed to populate or showEntry. setData records msgType and, case by case, shows or hides the
 * commit and reload buttons and wires them to one of three click listeners. Those listeners retry
 * through the RetryListener, post a RetryEvent on the default EventBus, or open the system
 * settings screen. The retry callback reads the msgType of the most recent entry at tap time, so
 * setReloadListener may be called before or after the entry is shown.
 */
package com.platform.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.event.RetryEvent;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.data.MsgTO;
import com.platform.helper.ErrorViewHelper;
import com.platform.ui.RetryListener;

import org.greenrobot.eventbus.EventBus;

public class ErrorView extends LinearLayout implements View.OnClickListener, Populator {

    private ImageView iconView;
    private TextView messageView, commitView, reloadView;
    private RetryListener reloadListener;
    /**
     * Holds the last type given to setData; reloadClickListener and onClick report it to onRetry.
     */
    int msgType;

    private OnClickListener reloadClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // If no listener has been set through setReloadListener, the tap does nothing.
            if (reloadListener != null)
                reloadListener.onRetry(msgType);
        }
    };

    private OnClickListener eventClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new RetryEvent());
        }
    };

    private OnClickListener settingsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts the settings activity from the view's own context.
            getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    };

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.x_error_default, this);
        // Applies a top padding of DeviceUtils.dp2px(50) pixels and an opaque white background.
        setPadding(0, DeviceUtils.dp2px(50.0F), 0, 0);
        setBackgroundColor(Color.argb(255, 255, 255, 255));
        iconView = (ImageView) findViewById(R.id.err_img);
        messageView = (TextView) findViewById(R.id.v_error_msg);
        commitView = (TextView) findViewById(R.id.err_commit);
        reloadView = (TextView) findViewById(R.id.tv_reload);
    }

    private void setData(MsgTO msg) {
        // Stored before the switch, so every case, including default, updates the type that is
        // reported on retry.
        msgType = msg.msgType;
        switch (msg.msgType) {
            // Here commit posts a RetryEvent, and the visible reload button calls onRetry.
            case -13:
                iconView.setImageResource(R.drawable.ls_location_not_open);
                messageView.setText(R.string.ls_location_not_open);
                commitView.setText("\u5f00\u542f\u5b9a\u4f4d");
                commitView.setVisibility(VISIBLE);
                commitView.setOnClickListener(eventClickListener);
                reloadView.setOnClickListener(reloadClickListener);
                reloadView.setVisibility(VISIBLE);
                break;

            // Only the commit button is shown here, and it retries directly through onRetry.
            case -11:
                iconView.setImageResource(R.drawable.ls_location_error);
                messageView.setText(R.string.ls_location_error);
                commitView.setText("\u91cd\u65b0\u5b9a\u4f4d");
                commitView.setVisibility(VISIBLE);
                commitView.setOnClickListener(reloadClickListener);
                reloadView.setVisibility(GONE);
                break;

            // Both buttons are hidden; listeners attached by earlier entries stay set, but the
            // buttons cannot be tapped while gone.
            case -12:
                iconView.setImageResource(R.drawable.ls_location_not_open);
                messageView.setText(R.string.ls_city_not_open);
                commitView.setVisibility(GONE);
                reloadView.setVisibility(GONE);
                break;

            // This label must be a compile-time constant distinct from the other case values, or
            // the switch will not compile; here commit opens system settings and reload retries.
            case ErrorViewHelper.CONST.ERROR_NET_REQ:
                iconView.setImageResource(R.drawable.ls_net_error);
                messageView.setText(R.string.ls_net_error);
                commitView.setText("\u8bbe\u7f6e\u7f51\u7edc");
                commitView.setVisibility(VISIBLE);
                commitView.setOnClickListener(settingsClickListener);
                reloadView.setOnClickListener(reloadClickListener);
                reloadView.setVisibility(VISIBLE);
                break;

            // Commit is hidden, and only reload, wired to onRetry, is offered.
            case -4:
                iconView.setImageResource(R.drawable.lsshop_network_icon);
                commitView.setVisibility(GONE);
                messageView.setText(R.string.x_error_net_req);
                reloadView.setOnClickListener(reloadClickListener);
                reloadView.setVisibility(VISIBLE);
                break;


            // Any other type shows the x_error_program text with both buttons hidden.
            default:
                iconView.setImageResource(R.drawable.ls_net_error);
                commitView.setVisibility(GONE);
                messageView.setText(R.string.x_error_program);
                reloadView.setVisibility(GONE);
                break;
        }

    }

    public void showEntry(Entry data) {
        // A null or non-MsgTO entry leaves the panel unchanged.
        if (data == null || !(data instanceof MsgTO)) {
            return;
        }
        setData((MsgTO) data);
    }

    public void setReloadListener(RetryListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public void onClick(View v) {
        // Reacts only to taps on the view with id err_commit, retrying with the stored msgType.
        if (R.id.err_commit == v.getId()) {
            if (reloadListener != null) {
                reloadListener.onRetry(msgType);
            }
        }
    }

    @Override
    public void populate(Object d) {
        showEntry((Entry) d);
    }
}
