/*
 * Collects card-opening details in four fields and hands them to EditInfoPresenter. On start the
 * presenter loads the user's initial info, which pre-fills the phone and recomm fields. The submit
 * button passes all four texts to openCard, and showOpenSuccess closes the page.
 */
package com.solvino.market.pinmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.UserInitInfo;
import com.solvino.market.pinmoney.presenter.EditInfoContract;
import com.solvino.market.pinmoney.presenter.EditInfoPresenter;
import com.platform.ui.BaseFragmentActivity;

/**
 * 开通额度：填写姓名、身份证号与手机号后开卡。Routed as page "openLingpay"; the result reaches the
 * credit page as an EdiEvent.
 */
public class EditInfoActivity extends BaseFragmentActivity<EditInfoPresenter> implements EditInfoContract.View2 {

    private EditText nameInput;
    private EditText idCardInput;
    private EditText phoneInput;
    private EditText recommInput;

    @Override
    public void initViews() {
        ((TitleView) findViewById(R.id.title_view)).setDefBackClick(this);
        nameInput = (EditText) findViewById(R.id.et_real_name);
        idCardInput = (EditText) findViewById(R.id.et_id_card);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        recommInput = (EditText) findViewById(R.id.et_recomm);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw field texts, possibly empty, go straight to openCard; this page does no
                // checking of its own.
                presenter.openCard(nameInput.getText().toString(), idCardInput.getText().toString(),
                        phoneInput.getText().toString(), recommInput.getText().toString());
            }
        });
        // Runs on every page start, so pre-filled values arrive after the fields already exist.
        presenter.loadUserInit();
    }

    @Override
    public void showUserInit(UserInitInfo userInit) {
        // A null result leaves all fields as typed; name and ID card are never pre-filled.
        if (userInit != null) {
            TextViewUtil.setTextOrEmpty(phoneInput, userInit.phone);
            TextViewUtil.setTextOrEmpty(recommInput, userInit.recomm);
        }
    }

    @Override
    public void showOpenSuccess() {
        // Success only closes the page; nothing is returned to the caller here.
        finish();
    }

    @Override
    public void setPresenter() {
        presenter = new EditInfoPresenter(this, this);
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_pinmoney_activity_editinfo;
    }
}
