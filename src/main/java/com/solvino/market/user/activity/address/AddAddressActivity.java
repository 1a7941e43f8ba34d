/*
 * Collects a new delivery address from a form and passes it to AddAddressPresenter, which reports
 * success back through onAddressAdded. initDataBundle seeds the defaults and the cached location's
 * coordinates and city code. initViews binds the widgets and sets their selection state to match
 * those defaults. onClick handles tag and gender choices, opens the location picker, or validates
 * and submits. A picked location replaces the coordinates, city code and button label, and
 * checkInput later reads that label as the location address and the detail field as the detail
 * address.
 */
package com.solvino.market.user.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvino.market.appcommon.model.LocationCache;
import com.solvino.market.appcommon.utils.SharedPreferencesHelper;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.location.activity.LocationActivity;
import com.solvino.market.user.R;
import com.solvino.market.user.presenter.AddAddressContract;
import com.solvino.market.user.presenter.AddAddressPresenter;
import com.platform.ui.BaseFragmentActivity;
import com.router.PageRouter;

/**
 * 新建地址
 */
@PageRouter(condition = "login", page = "addAddress", service = "page")
public class AddAddressActivity extends BaseFragmentActivity<AddAddressPresenter> implements
        View.OnClickListener, AddAddressContract.View2 {
    private EditText nameEditText;

    private EditText phoneEditText;

    private Button selectAddressButton;

    private EditText detailEditText;

    private View manLayout;

    private View womanLayout;

    private Button schoolButton;

    private Button homeButton;

    private Button companyButton;

    private TextView creatAddressButton;

    /**
     * Holds "0" or "1" and stays in step with the selected gender layout: "0" goes with the woman
     * layout and "1" with the man layout.
     */
    private String sex;

    /**
     * Holds one of three tag strings, each paired with the school, home or company button. It
     * starts as the home button's tag.
     */
    private String tag;

    private String phone;

    private String name;

    private String detailAddress;

    private String address;

    /**
     * Never reassigned in this class, so addAddress always receives an empty string as the id.
     */
    private String addressId = "";

    private String longitude;

    private String latitude;

    private String cityCode;

    private View clearAddressView;

    @Override
    public void setPresenter() {
        presenter = new AddAddressPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 must match the one used when the picker is started in onClick. A
        // cancelled pick or missing data leaves the previous location in place.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            longitude = data.getStringExtra("lng");
            latitude = data.getStringExtra("lat");
            detailAddress = data.getStringExtra("address");
            cityCode = data.getStringExtra("cityCode");
            // checkInput later overwrites detailAddress from the detail field, so the picked text
            // survives only as this button label, which checkInput then reads as the location
            // address.
            selectAddressButton.setText(detailAddress);
        }
    }

    @Override
    public void onAddressAdded() {
        ToastUtil.showOperateSuccess(this, getString(R.string.add_address_suc));
        finish();
    }

    private void initTitleBar() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
    }

    @Override
    public void initViews() {
        initTitleBar();
        nameEditText = (EditText) findViewById(R.id.edt_add_address_name);
        manLayout = findViewById(R.id.layout_man);
        womanLayout = findViewById(R.id.layout_woman);
        phoneEditText = (EditText) findViewById(R.id.edt_add_address_phone);
        selectAddressButton = (Button) findViewById(R.id.btn_select_delivery_address);
        detailEditText = (EditText) findViewById(R.id.edt_input_detail_address);
        detailEditText.addTextChangedListener(detailWatcher);
        schoolButton = (Button) findViewById(R.id.btn_tag_school);
        homeButton = (Button) findViewById(R.id.btn_tag_home);
        companyButton = (Button) findViewById(R.id.btn_tag_company);
        creatAddressButton = (TextView) findViewById(R.id.btn_create_address);
        clearAddressView = findViewById(R.id.iv_clear_location_desc);
        if (!StringUtil.isEmpty(detailAddress)) {
            selectAddressButton.setText(detailAddress);
        }
        // These two selections must agree with the defaults set in initDataBundle: the home tag
        // and sex "0".
        homeButton.setSelected(true);
        womanLayout.setSelected(true);
        // Listeners are bound last, so every view they touch has already been looked up.
        bindClickListeners();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initDataBundle(Bundle data) {
        sex = "0";
        tag = "家";
        // With nothing cached, coordinates and city code stay null until the user picks a
        // location. The cached address is replaced in checkInput by the button text in any case.
        LocationCache locationCache = SharedPreferencesHelper.getInstance().readLocationCache();
        if (locationCache != null) {
            longitude = String.valueOf(locationCache.getLng());
            latitude = String.valueOf(locationCache.getLat());
            address = locationCache.getAddress();
            cityCode = locationCache.getCityCode();
        }
    }

    public void bindClickListeners() {
        selectAddressButton.setOnClickListener(this);
        creatAddressButton.setOnClickListener(this);
        schoolButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        clearAddressView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == selectAddressButton) {
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("fromAction", "DISPATCH");
            // The result comes back through onActivityResult under request code 100.
            startActivityForResult(intent, 100);
        } else if (v == creatAddressButton) {
            if (checkInput()) {
                submitAddress();
            }
        } else if (v == schoolButton) {
            // Each tag click leaves exactly one of the three buttons selected and stores that
            // button's tag string.
            tag = "学校";
            schoolButton.setSelected(true);
            companyButton.setSelected(false);
            homeButton.setSelected(false);
        } else if (v == homeButton) {
            tag = "家";
            schoolButton.setSelected(false);
            companyButton.setSelected(false);
            homeButton.setSelected(true);
        } else if (v == companyButton) {
            tag = "公司";
            schoolButton.setSelected(false);
            companyButton.setSelected(true);
            homeButton.setSelected(false);
        } else if (manLayout == v) {
            // Gender clicks keep the two layouts mutually exclusive and store "1" for man and "0"
            // for woman.
            sex = "1";
            manLayout.setSelected(true);
            womanLayout.setSelected(false);
        } else if (womanLayout == v) {
            sex = "0";
            manLayout.setSelected(false);
            womanLayout.setSelected(true);
        } else if (clearAddressView == v) {
            // Emptying the field triggers detailWatcher, which hides this clear icon again.
            detailEditText.setText("");
        }
    }

    /**
     * Checks the name, phone, detail text and picked location in that order, showing one error and
     * returning false at the first failure. Each value that passes is copied into its field before
     * the next check runs, so a failed call can leave earlier fields updated. Example: name "Li"
     * with phone "1380013800" (10 characters) stops at the phone check with the full-number
     * message.
     */
    public boolean checkInput() {
        if (nameEditText.getText() == null || StringUtil.isEmpty(nameEditText.getText().toString())) {
            showErrorRes(R.string.input_address_name);
            return false;
        } else {
            name = nameEditText.getText().toString();
        }

        if (phoneEditText.getText() == null || StringUtil.isEmpty(phoneEditText.getText().toString())) {
            showErrorRes(R.string.input_address_phone);
            return false;
        } else {
            if (checkPhone(phoneEditText.getText().toString()))
                phone = phoneEditText.getText().toString();
            else
                return false;
        }

        if (detailEditText.getText() == null || StringUtil.isEmpty(detailEditText.getText()
                .toString())) {
            showErrorRes(R.string.input_address_detail);
            return false;
        } else {
            detailAddress = detailEditText.getText().toString();
            // The location address is taken from the button text, so a picked or cached location
            // label is required. An empty label fails here.
            address = selectAddressButton.getText().toString();
            if (TextUtils.isEmpty(address)) {
                showErrorRes(R.string.input_address);
                return false;
            }
        }

        return true;
    }

    /**
     * Only the length is checked, so any 11 or more characters pass. Empty input returns false
     * without a message, but checkInput rejects empty input before this is reached.
     */
    public boolean checkPhone(final String phone) {
        boolean result = false;
        if (!StringUtil.isEmpty(phone)) {
            if (phone.length() < 11) {
                showErrorRes(R.string.input_total_phone_num);
            } else {
                result = true;
            }
        }
        return result;
    }

    public void submitAddress() {
        // Runs only after checkInput has passed, so name, phone, detailAddress and address hold
        // the latest form values. Sex, tag and coordinates come from the field state.
        presenter.addAddress(addressId, name, sex, phone, detailAddress
                , address, tag, latitude, longitude, cityCode);
    }

    /**
     * Shows the clear icon only while the detail field has text. It reads clearAddressView, which
     * initViews assigns before attaching this watcher.
     */
    private TextWatcher detailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable.toString())) {
                clearAddressView.setVisibility(View.GONE);
            } else {
                clearAddressView.setVisibility(View.VISIBLE);
            }
        }
    };
}
