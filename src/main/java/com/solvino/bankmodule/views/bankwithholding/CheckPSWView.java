/*
 * Collects a six-character payment password from an in-view keyboard and hands it to a selection
 * listener. Each key edits a shared buffer and mirrors it into the password dots. When the sixth
 * character arrives, the whole string is sent with the password-input action 100 ms later. The
 * forget link opens the set-password screen and clears the input, and clearInputPsw lets the
 * caller reset it too.
 */
package com.solvino.bankmodule.views.bankwithholding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.ViewUtil;
import com.solvino.bankmodule.R;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.view.PayPasswordView;
import com.solvino.market.appcommon.view.keyboardview.PayKeyboardView;
import com.platform.BaseApplication;
import com.platform.helper.EntryIntent;

/**
 * 提醒填写自动还款银行卡的输密码辅助类
 */

public class CheckPSWView extends LinearLayout implements SelectionSource<Object> {

    @BindView(R.id.tv_checkpsw_title)
    public TextView tv_title;

    @BindView(R.id.keyboardview)
    public PayKeyboardView payKeyboardView;

    @BindView(R.id.password_view)
    public PayPasswordView payPasswordView;

    @BindView(R.id.tv_forget_psw)
    public TextView tv_forget;

    /**
     * Holds the characters typed so far; its length stays between 0 and 6 because onKey refuses a
     * seventh character.
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Key code treated as backspace; any other code is appended as one character.
     */
    private static final int DEL_KEY = 60001;
    private SelectionListener selectionListener;

    public CheckPSWView(Context context) {
        super(context);
        initView();
    }


    public CheckPSWView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CheckPSWView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_bankmodule_view_checkpsw, this);
        ButterKnife.bind(this);
        // The keyboard XML is loaded with the application context rather than the view's own.
        Keyboard keyboard = new Keyboard(BaseApplication.instance, R.xml.payment_keyboard_crdit);
        payKeyboardView.setKeyboard(keyboard);
        payKeyboardView.setPreviewEnabled(false);
        payKeyboardView.setOnKeyboardActionListener(new KeyboardActionListener());
        tv_forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActionNames.setPayPassword);
                intent.putExtra("isNeedSetPassword", false);
                    ((Activity)getContext()).startActivityForResult(intent, 1);
                clearInputPsw();
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener<Object> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTitle(String title) {
        ViewUtil.setText(tv_title, title);
    }

    /**
     * Empties the buffer and the dots; on an empty buffer it only resets the dots.
     */
    public void clearInputPsw() {
        if (sb != null && sb.length() > 0) {
            sb.delete(0, sb.length());
        }
        payPasswordView.setPassword("");
    }

    class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // Backspace on an empty buffer does nothing, so the length never goes below zero.
            if (primaryCode == DEL_KEY) {
                if (sb.length() >= 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } else {
                // A seventh key returns before the dots update or a second send is scheduled.
                if (sb.length() >= 6) {
                    return;
                }
                // The key code is cast straight to a char, so a code of 48 appends '0'.
                char ss = (char) primaryCode;
                sb.append(Character.toString(ss));
            }
            payPasswordView.setPassword(sb.toString());
            // Fires each time the buffer reaches six, including after deleting and retyping the
            // last character. The delayed task reads sb when it runs, so a backspace within those
            // 100 ms changes what is sent.
            if (sb.length() == 6) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(sb.toString(), true, new EntryIntent("LS.ACTION_PSW_INOUT"));

                        }
                    }
                }, 100);

            }
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    }
}
