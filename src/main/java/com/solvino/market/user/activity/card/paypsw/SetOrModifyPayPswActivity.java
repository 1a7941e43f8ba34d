/*
 * Runs a three-page flow for setting or changing the payment password: enter six digits, repeat
 * them, then enter a four-character SMS code. Presses on the custom keyboard go to the presenter.
 * The View2 callbacks here add characters to the current page and, once a page is full, ask the
 * presenter to move on, compare the two entries or submit all three values. isSetMode, read from
 * the launching intent, only changes the title, the notice line and the success text. A finished
 * submission shows a message, returns RESULT_OK and closes the screen.
 */
package com.solvino.market.user.activity.card.paypsw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanmevio.entry.selection.SelectionListener;
import com.solvino.market.appcommon.view.CustomViewPager;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.keyboardview.PayKeyboardView;
import com.solvino.market.user.R;
import com.solvino.market.user.adapter.SetPswPagerAdapter;
import com.solvino.market.user.presenter.SetOrModifyPayPswPresenter;
import com.solvino.market.user.presenter.SetPayPswContract;
import com.solvino.market.user.view.SetPswStepOneView;
import com.solvino.market.user.view.SetPswStepThreeView;
import com.solvino.market.user.view.SetPswStepTwoView;
import com.platform.BaseApplication;
import com.platform.helper.UserPrefs;
import com.platform.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SetOrModifyPayPswActivity extends BaseFragmentActivity<SetOrModifyPayPswPresenter> implements View.OnClickListener, SelectionListener, SetPayPswContract.View2 {

    private String cell;
    private boolean isSetMode = true;
    private CustomViewPager viewPager;
    private SetPswStepOneView stepOneView;
    private SetPswStepTwoView stepTwoView;
    private SetPswStepThreeView stepThreeView;
    private PayKeyboardView keyboardView;
    private TextView noticeView;
    /**
     * Key code that is not typed as a character; pressing it makes the presenter run showStepHint.
     */
    private static int deleteKeyCode = 60001;

    class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            if (primaryCode == deleteKeyCode) {
                presenter.showStepHint();
            } else {
                // Every other key is sent as the single character of its code, so a key with code
                // 49 arrives as "1".
                presenter.inputPassword(Character.toString((char) primaryCode));
            }

        }

        @Override
        public void onPress(int primaryCode) {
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


    /**
     * The boolean chooses set mode (true) or modify mode (false); initDataBundle reads it with
     * true as the default.
     */
    public static void start(Context context, boolean isNeedSetPassword) {

        Intent intent = new Intent(context, SetOrModifyPayPswActivity.class);
        intent.putExtra("isNeedSetPassword", isNeedSetPassword);
        context.startActivity(intent);

    }


    /**
     * Builds the pages in order: index 0 first entry, 1 confirmation, 2 code. The views are
     * created here, so setCell and initListener must run after this.
     */
    private void setupSteps() {
        List<View> views = new ArrayList<>();
        stepOneView = new SetPswStepOneView(this);
        stepTwoView = new SetPswStepTwoView(this);
        stepThreeView = new SetPswStepThreeView(this);
        views.add(stepOneView);
        views.add(stepTwoView);
        views.add(stepThreeView);

        SetPswPagerAdapter adapter = new SetPswPagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setIsslide(false);

    }


    @Override
    public void showFirstInput(String input) {

        // At most six characters are kept; the sixth triggers nextStep exactly once, and later
        // input is dropped until a reset removes characters.
        if (stepOneView.getPswLength() < 6) {
            stepOneView.addPsw(input);
            if (stepOneView.getPswLength() == 6) {
                presenter.nextStep();
            }

        }

    }

    @Override
    public void showStep(int step) {

        // Only pages 0 to 2 exist, so any step of 3 or more is ignored.
        if (step < 3) {
            viewPager.setCurrentItem(step);
        }

    }

    @Override
    public void showSecondInput(String input) {

        if (stepTwoView.getPswLength() < 6) {
            stepTwoView.addPsw(input);
            if (stepTwoView.getPswLength() == 6) {
                // Both six-character entries go to the presenter for comparison; the result of a
                // mismatch is decided there.
                presenter.verifyPassword(stepOneView.getPsw(), stepTwoView.getPsw());
            }
        }

    }

    @Override
    public void showErrorRes(int resId) {
        super.showErrorRes(resId);
    }

    @Override
    public void showThirdInput(String input) {
        // The code is capped at four characters; the fourth one submits both passwords together
        // with the code.
        if (stepThreeView.getCodeLength() < 4) {
            stepThreeView.addCode(input);
            if (stepThreeView.getCodeLength() == 4) {
                presenter.submitPayPassword(stepOneView.getPsw(), stepTwoView.getPsw(), stepThreeView.getCode());
            }
        }
    }

    /**
     * Closes the loading state and resets the code page through codeFail, whichever step raised
     * the error.
     */
    @Override
    public void showErrorMessage(String message) {
        hideLoading();
        showMessage2(message);
        stepThreeView.codeFail();
    }

    @Override
    public void initViews() {
        noticeView = (TextView) findViewById(R.id.tv_notice);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        // The notice line is made visible only in set mode; in modify mode it keeps its layout
        // visibility.
        if (isSetMode) {
            titleView.setTitleTextString(getString(R.string.ls_user_set_pay_password));
            noticeView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTitleTextString(getString(R.string.ls_user_reset_pay_password));
        }


        keyboardView = (PayKeyboardView) findViewById(R.id.keyboardview);
        // The keyboard layout is inflated with the application context, and key preview popups are
        // turned off.
        Keyboard keyboard = new Keyboard(BaseApplication.instance, R.xml.payment_keyboard_crdit);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener());

        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        setupSteps();
        stepOneView.setCell(cell);
        stepThreeView.setCell(cell);
        initListener();
    }

    @Override
    public int getLayoutID() {

        return R.layout.activity_operate_pay_psw;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

        // The stored phone number is later shown on the first and third pages; a missing mode
        // extra counts as set mode.
        cell = UserPrefs.getCell(this);
        isSetMode = getIntent().getBooleanExtra("isNeedSetPassword", true);

    }

    @Override
    public void onClick(View v) {
    }


    public void initListener() {
        stepThreeView.setSelectionListener(this);
    }

    /**
     * Each reset removes one character from its page, the same as a delete on that page.
     */
    @Override
    public void resetStepOne() {
        stepOneView.deleteOnePsw();
    }

    @Override
    public void resetStepTwo() {

        stepTwoView.deleteOnePsw();
    }

    /**
     * Empties both password pages but leaves any entered code on the third page.
     */
    @Override
    public void clearInputs() {

        stepOneView.clean();
        stepTwoView.clean();
    }

    @Override
    public void resetStepThree() {

        stepThreeView.deleteCode();
    }

    @Override
    public void onPasswordSet() {

        hideLoading();

        if (isSetMode) {

            showMessage2(getString(R.string.set_pay_psw_suc));
        } else {

            showMessage2(getString(R.string.modify_success));
        }

        // RESULT_OK tells the caller the password was stored, and it is set before the screen
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the code page release whatever its start() call set up.
        stepThreeView.onDestroy();
    }

    @Override
    public void onSelectionChanged(Object object, boolean selected, Intent extra) {
        // Only an extra whose action is LS.ACTION_GET_AUTH_CODE requests a code; other selection
        // events and a null extra are ignored. onCodeSent calls hideLoading once the code is out.
        if (extra != null && "LS.ACTION_GET_AUTH_CODE".equals(extra.getAction())) {
            showProgress();
            presenter.requestVerifyCode();
        }
    }

    @Override
    public void onCodeSent() {
        // Starts the code page and shows the sent-code text through showErrorRes, which only
        // passes it to the base class.
        hideLoading();
        stepThreeView.start();
        showErrorRes(R.string.send_msg_code_suc);
    }


    @Override
    public void setPresenter() {
        presenter = new SetOrModifyPayPswPresenter(this, this);
    }
}
