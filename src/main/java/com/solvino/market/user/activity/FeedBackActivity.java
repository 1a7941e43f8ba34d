/*
 * Collects feedback text and submits it through the presenter when the title's right button
 * (position 2) is tapped, while position 0 closes the page. FeedBackPresenter reads the text
 * through getFeedbackContent. It reports back through showContentEmpty or onFeedbackSent, and
 * onFeedbackSent also closes the page. A TextWatcher keeps a live character count and trims the
 * input once the length recorded before an edit is over 300.
 */
package com.solvino.market.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.user.R;
import com.solvino.market.user.presenter.FeedBackContract;
import com.solvino.market.user.presenter.FeedBackPresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

/**
 *意见反馈
 */
@PageRouter(page = "feedback", service = "page",condition = "login")
public class FeedBackActivity extends BaseFragmentActivity<FeedBackPresenter> implements FeedBackContract.View2 {
    private TitleView titleView;
    private EditText contentEdit;
    private TextView wordCountText;
    /**
     * Cursor positions read after each edit; they bound the deletion made when the limit is
     * passed.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * The sequence handed to beforeTextChanged, whose length afterTextChanged compares with
     * maxLength.
     */
    private CharSequence previousText;
    private final int maxLength = 300;

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        contentEdit = (EditText) findViewById(R.id.edit_feedback_content);
        wordCountText = (TextView) findViewById(R.id.tv_total_word_num);
        initListener();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    public void setPresenter() {
        presenter = new FeedBackPresenter(this, this);
    }


    public void initListener() {
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (position == 0) {
                    closePage();
                } else if (position == 2) {
                    presenter.submitFeedback();
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character of the new text, spaces and line breaks included; for
                // example, typing "ab c" shows 4.
                wordCountText.setText(s.length()+"");
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // Input is removed only when the pre-edit length exceeds 300. Deleting from
                // selectionStart - 1 to selectionEnd drops the character before the cursor plus
                // any selected text.
                if (previousText.length() > maxLength) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.input_num_over));
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // setText replaces the content and fires this watcher again; the cursor is
                    // then put back at the position captured before the deletion.
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    public String getFeedbackContent() {
        return contentEdit.getText().toString();
    }

    @Override
    public void showContentEmpty() {
        showMessage2("请填写内容");
    }

    @Override
    public void onFeedbackSent() {
        showMessage2("感谢您的反馈");
        closePage();
    }

    /**
     * Finishes the activity; it is used by title position 0 and after feedback is sent.
     */
    public void closePage() {
        finish();
    }
}
