/*
 * Shows a full-screen payment dialog with a channel label, an amount, a six-digit password box and
 * a custom numeric keyboard. Key presses go through KeyboardActionListener into passwordBuffer,
 * which is mirrored into mPasswordView. When the sixth digit arrives, the buffer is posted on the
 * default EventBus as a TextEvent after a 100 ms delay. The overridden dismiss clears the buffer
 * and the box, so closing by the back arrow or by cancel leaves the next show empty.
 * showRequestLoading and hideRequestLoading toggle a loading overlay.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.event.TextEvent;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.PayPasswordView;
import com.solvino.market.appcommon.view.keyboardview.PayKeyboardView;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付键盘
 */
public class PayKeyBoardDialog extends BaseDialog {

    private static final int ANIM_DUTION = 250;

    /**
     * Key code the listener treats as delete; any other code is appended as a character.
     */
    private static final int DEL_KEY = 60001;

    //bottom fill view
    private View bottom_fill_view;

    private TextView mPayChanelTv;
    //密码框
    private PayPasswordView mPasswordView;

    private View view_keyboard;
    //键盘
    private PayKeyboardView keyboardView;
    private TextView tv_forget_psw;
    //返回
    private ImageView backView;

    private TextView tv_pay_money;

    private RelativeLayout layout_loading;

    private ImageView img_loading;

    private Context mContext;
    /**
     * Holds the digits typed so far, at most six; shared by the key listener, the delayed post and
     * clearInputPsw.
     */
    private StringBuffer passwordBuffer = new StringBuffer();

    private View.OnClickListener forgetPswOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public PayKeyBoardDialog(Activity context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    public PayKeyBoardDialog(Activity context, int theme) {
        super(context, R.style.dialog);
        mContext = context;
    }

    public PayKeyBoardDialog(Context context, int theme) {
        super(context, R.style.dialog);
        mContext = context;
    }


    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.payment_number_keyboard);
        bottom_fill_view = findViewById(R.id.bottom_fill_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = StringUtil.getStatusBarHeight(context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottom_fill_view.setLayoutParams(layoutParams);
        mPayChanelTv = (TextView) findViewById(R.id.tv_pay_chanel);
        mPasswordView = (PayPasswordView)findViewById(R.id.password_view);
        keyboardView = (PayKeyboardView)findViewById(R.id.keyboardview);
        // Keys in this XML layout must use DEL_KEY or character codes, since onKey appends any
        // other code as a char.
        final Keyboard k1 = new Keyboard(context, R.xml.payment_keyboard_crdit);
        keyboardView.setKeyboard(k1);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener());
        tv_forget_psw = (TextView) findViewById(R.id.tv_forget_psw);
        tv_pay_money = (TextView)findViewById(R.id.tv_pay_money);
        backView = (ImageView) findViewById(R.id.img_cancle_pay);
        layout_loading = (RelativeLayout)findViewById(R.id.layout_loading);
        img_loading = (ImageView)findViewById(R.id.img_loading);
        img_loading.setBackgroundResource(R.drawable.default_loading);

    }

    @Override
    protected void initListener(Context context) {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initAnim(Context context) {

    }

    /**
     * A null listener leaves tv_forget_psw with whatever click handler it already had. The amount
     * gets a ¥ prefix after StringUtil.changeF2Y; if that throws, the trace is printed and the
     * amount text keeps its previous value.
     */
    public void show(int channel,long payMoney,View.OnClickListener onClickListener) {
        if(onClickListener != null) {
            tv_forget_psw.setOnClickListener(onClickListener);
        }
        TextViewUtil.setTextOrEmpty(mPayChanelTv,getChannelName(channel));
        try {
            TextViewUtil.setTextOrEmpty(tv_pay_money,"¥" + StringUtil.changeF2Y(payMoney));
        }catch (Exception e) {
            e.printStackTrace();
        }
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.PaymentKeyboardAnim);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();

        DisplayMetrics d = mContext.getResources().getDisplayMetrics();

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        // Width and height are set on the window attributes to the full display size in pixels.
        wl.height = d.heightPixels;
        wl.width = d.widthPixels;
        // Unlike the other two dialogs, this one is cancelable and closes on an outside touch; a
        // cancel ends in the overridden dismiss, which clears the input.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        showOnly();

    }

    /**
     * Codes 1, 2, 3 and 5 map to their own labels; any other code, 4 included, falls back to the
     * label for 1.
     */
    public String getChannelName(int channel) {
        if(channel == 1) {
            return "微信支付";
        }else if (channel == 2) {
            return "支付宝支付";
        }else if(channel == 3) {
            return "余额支付";
        }else if(channel == 5) {
            return "灵花钱支付";
        }
        return "微信支付";
    }

    /**
     * 清空所有输入的密码
     */
    public void clearInputPsw(){
        if(passwordBuffer != null && passwordBuffer.length() > 0) {
            passwordBuffer.delete(0,passwordBuffer.length());
        }
        // The box is reset even when the buffer was already empty, so box and buffer always agree
        // after a clear.
        mPasswordView.setPassword("");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        clearInputPsw();
    }

    public void showRequestLoading() {
        if(img_loading != null && layout_loading != null) {
            // Relies on the background set in initUI being a frame animation; the null checks only
            // cover views not yet bound.
            AnimationDrawable animationDrawable = (AnimationDrawable)img_loading.getBackground();
            animationDrawable.start();
            layout_loading.setVisibility(View.VISIBLE);
            layout_loading.setFocusable(false);
        }

    }

    public void hideRequestLoading() {
        if(img_loading != null && layout_loading != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable)img_loading.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            layout_loading.setVisibility(View.GONE);
        }
    }

    class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Delete on an empty buffer changes nothing but still refreshes the box.
            if(primaryCode == DEL_KEY) {
                if(passwordBuffer.length() >= 1) {
                    passwordBuffer.deleteCharAt(passwordBuffer.length() - 1);
                }
            }else {
                // At six digits, further digits are ignored without refreshing or posting again.
                // Deleting one and typing another reaches six again and posts a second event.
                if(passwordBuffer.length() >= 6) {
                    return;
                }
                // The key code is cast to a char, so a code of 48 appends "0".
                passwordBuffer.append(Character.toString((char)primaryCode));
            }
            mPasswordView.setPassword(passwordBuffer.toString());

            if(passwordBuffer.length() == 6) {
                // Example: with five digits typed, a sixth makes the length 6 and schedules the
                // post. The Runnable reads passwordBuffer when it runs, so a delete or dismiss
                // within the 100 ms changes what is posted. new Handler() binds to the calling
                // thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TextEvent(passwordBuffer.toString()));
                        keyboardView.setClickable(true);
                    }
                },100);
            }


        }

        @Override
        public void onPress(int code) {

        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }
    }

}
