/*
 * Loads an existing address by id and fills the same form as the add screen with it, letting the
 * user save edits or delete it through AddressEditPresenter. initViews requests the detail, and
 * showAddressDetail copies it into both the fields and the widgets. That copy is the baseline
 * hasChanges compares against when the user leaves by the title back icon or the hardware back
 * key. Saving and deleting each show progress, and the presenter's onAddressSaved or
 * onAddressDeleted callback hides it and closes the screen. Gender, tag and location handling
 * mirror the add screen, but the picker uses request code 1000.
 */
package com.solvino.market.user.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.solvino.market.appcommon.view.dialog.BtnTwoDialog;
import com.solvino.market.appcommon.view.dialog.DialogManager;
import com.solvino.market.location.activity.LocationActivity;
import com.solvino.market.user.R;
import com.solvino.market.user.presenter.AddressEditContract;
import com.solvino.market.user.presenter.AddressEditPresenter;
import com.platform.data.AddressItemDTO;
import com.platform.ui.BaseFragmentActivity;

public class EditAddressActivity extends BaseFragmentActivity<AddressEditPresenter> implements
        View.OnClickListener, AddressEditContract.View2 {
    private EditText nameEditText;

    private EditText phoneEditText;

    private Button selectAddressButton;

    private EditText detailEditText;

    private View manLayout;

    private View womanLayout;

    private Button schoolButton;

    private Button homeButton;

    private Button companyButton;

    private TextView submitButton;

    private String sex;

    private String tag;

    private String phone;

    private String name;

    private String detailAddress;

    private String address;

    /**
     * Filled from the "addressId" bundle entry and sent with the detail load, update and delete
     * calls.
     */
    private String addressId = "";

    private String longitude;

    private String latitude;

    /**
     * The loaded detail does not set this, so it stays null unless a location is picked, and
     * updateAddress then receives null for it.
     */
    private String cityCode;

    private View clearAddressView;

    /**
     * Null until showAddressDetail runs. While it is null, hasChanges returns false, so leaving
     * before the load never prompts.
     */
    private AddressItemDTO addressItem;

    /**
     * The extra key must match the one initDataBundle reads. The id is carried as a string.
     */
    public static void start(Context context, String addressId) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("addressId", addressId);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter() {
        presenter = new AddressEditPresenter(this, this);
    }

    private void initTitleBar() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View targetView, int position) {
                // Position 0 acts as back, with the same unsaved-change prompt as the hardware
                // key. Position 2 asks the user to confirm deletion.
                if (position == 0) {
                    if (hasChanges()) {
                        showCancelDialog();
                    } else {
                        finish();
                    }
                } else if (position == 2) {
                    showDeleteDialog();
                }
            }
        });
    }

    private void showDeleteDialog() {
        DialogManager.get(this, BtnTwoDialog.class)
                .show(getString(R.string.confirm_delete_address), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress shown here is hidden in onAddressDeleted. The dialog is
                        // dismissed as soon as the request starts, without waiting for the result.
                        showProgress();
                        presenter.deleteAddress(addressId);
                        DialogManager.dismiss(EditAddressActivity.this);
                    }
                }, getString(R.string.delete), null, getString(R.string.cancel));
    }

    /**
     * Returns false until the detail has loaded. Text typed into the edit fields is read from the
     * views directly, and cityCode is not compared.
     */
    private boolean hasChanges() {
        if (addressItem == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so a field that is null on both sides counts
        // as unchanged. Example: a loaded name "Li" with the field now reading "Lee" makes the
        // first comparison unequal, so the method returns true and leaving prompts.
        return !TextUtils.equals(nameEditText.getText().toString(), addressItem.name) || !TextUtils.equals(sex, addressItem.sex) || !TextUtils.equals(phoneEditText.getText().toString(), addressItem.cell) || !TextUtils.equals(detailEditText.getText().toString(), addressItem.address) || !TextUtils.equals(selectAddressButton.getText().toString(), addressItem.locationAddress) || !TextUtils.equals
                (tag, addressItem.tag) || !TextUtils.equals(latitude, addressItem.latitude) || !TextUtils.equals(longitude, addressItem.longitude);
    }

    private void showCancelDialog() {
        DialogManager.get(this, BtnTwoDialog.class)
                .show(getString(R.string.ls_user_cancel_edit_addr_hint), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the screen without saving, discarding the edits.
                        // Cancelling keeps the user on the form.
                        finish();
                    }
                }, getString(R.string.confirm), null, getString(R.string.cancel));
    }

    @Override
    public void showAddressDetail(AddressItemDTO addressItem) {
        // Hides the progress shown in initViews before touching the form, even when the item is
        // null.
        hideLoading();
        // Stored even when null; in that case the form keeps its defaults and hasChanges stays
        // false.
        this.addressItem = addressItem;
        if (addressItem != null) {
            name = addressItem.name;
            sex = addressItem.sex;
            detailAddress = addressItem.address;
            longitude = addressItem.longitude;
            latitude = addressItem.latitude;
            phone = addressItem.cell;
            address = addressItem.locationAddress;
            nameEditText.setText(addressItem.name);
            if (!StringUtil.isEmpty(addressItem.name)) {
                // Moves the cursor to the end of the name so that typing appends.
                nameEditText.setSelection(addressItem.name.length());
            }
            phoneEditText.setText(addressItem.cell);
            detailEditText.setText(addressItem.address);
            selectAddressButton.setText(addressItem.locationAddress);
            // "1" selects the man layout, and "0" or any other value selects the woman layout.
            if (sex.equals("0")) {
                manLayout.setSelected(false);
                womanLayout.setSelected(true);
            } else if (sex.equals("1")) {
                manLayout.setSelected(true);
                womanLayout.setSelected(false);
            } else {
                manLayout.setSelected(false);
                womanLayout.setSelected(true);
            }

            // Clears all three tags first so that only the matching one ends up selected. A tag
            // that matches none leaves no button selected.
            companyButton.setSelected(false);
            homeButton.setSelected(false);
            schoolButton.setSelected(false);

            // The untrimmed value is stored, so it matches addressItem.tag exactly and hasChanges
            // sees no change. Only the button checks below trim it.
            this.tag = addressItem.tag;
            if (addressItem.tag.trim().equals("家")) {
                homeButton.setSelected(true);
            } else if (addressItem.tag.trim().equals("公司")) {
                companyButton.setSelected(true);
            } else if (addressItem.tag.trim().equals("学校")) {
                schoolButton.setSelected(true);
            }
        }
    }

    /**
     * Applies the same rule as the add screen: only the length is checked, 11 or more characters
     * pass, and empty input returns false without a message.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isNeedHide = false;
        // Only the key-up of back is intercepted; key-down and all other keys go to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isNeedHide = event.getAction() == KeyEvent.ACTION_UP;
        }
        // Returning true consumes the key so the screen stays open behind the discard dialog. With
        // no changes, the event passes to the superclass as usual.
        if (isNeedHide && hasChanges()) {
            showCancelDialog();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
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
        submitButton = (TextView) findViewById(R.id.btn_create_address);
        clearAddressView = findViewById(R.id.iv_clear_location_desc);
        if (!StringUtil.isEmpty(detailAddress)) {
            selectAddressButton.setText(detailAddress);
        }

        // Home is the default tag until the loaded tag replaces it in showAddressDetail.
        homeButton.setSelected(true);
        bindClickListeners();
        // The detail arrives in showAddressDetail, which hides this progress.
        showProgress();
        presenter.loadAddressDetail(addressId);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initDataBundle(Bundle data) {
        if (data != null) {
            // Without a bundle, addressId stays "", and the load, update and delete calls receive
            // that value.
            addressId = data.getString("addressId");
        }
    }

    public void bindClickListeners() {
        selectAddressButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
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
            // Request code 1000 must match the check in onActivityResult below.
            startActivityForResult(intent, 1000);
        } else if (v == submitButton) {
            if (checkInput()) {
                submitEdit();
            }
        } else if (v == schoolButton) {
            // Each tag click leaves exactly one of the three buttons selected and stores its tag
            // string, which hasChanges compares with the loaded tag.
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
            // Uses "1" for man and "0" for woman, the same coding that showAddressDetail reads.
            sex = "1";
            manLayout.setSelected(true);
            womanLayout.setSelected(false);
        } else if (womanLayout == v) {
            sex = "0";
            manLayout.setSelected(false);
            womanLayout.setSelected(true);
        } else if (clearAddressView == v) {
            detailEditText.setText("");
        }
    }

    /**
     * Runs the same checks in the same order as the add screen (name, phone, detail text, location
     * label), written as nested branches so that result stays false unless every check passes. An
     * invalid phone length returns early; every other failure falls through to the final return.
     * Each value that passes is copied into its field before the next check runs.
     */
    public boolean checkInput() {
        boolean result = false;
        if (nameEditText.getText() == null || StringUtil.isEmpty(nameEditText.getText().toString())) {
            showErrorRes(R.string.input_address_name);
        } else {
            name = nameEditText.getText().toString();

            if (phoneEditText.getText() == null || StringUtil.isEmpty(phoneEditText.getText().toString())) {
                showErrorRes(R.string.input_address_phone);
            } else {
                if (checkPhone(phoneEditText.getText().toString())) {
                    phone = phoneEditText.getText().toString();
                } else {
                    return false;
                }

                if (detailEditText.getText() == null || StringUtil.isEmpty(detailEditText.getText()
                        .toString())) {
                    showErrorRes(R.string.input_address_detail);
                } else {
                    detailAddress = detailEditText.getText().toString();
                    // The location label, from the loaded detail or a later pick, becomes the
                    // address that is sent. An empty label fails.
                    address = selectAddressButton.getText().toString();
                    if (TextUtils.isEmpty(address)) {
                        showErrorRes(R.string.input_address);
                    } else {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    public void submitEdit() {
        // The progress shown here is hidden in onAddressSaved.
        showProgress();
        presenter.updateAddress(addressId, name, sex, phone, detailAddress
                , address, tag, latitude, longitude, cityCode);
    }

    @Override
    public void onAddressDeleted() {
        hideLoading();
        // The success text is shown through showErrorRes before the screen closes.
        showErrorRes(R.string.ls_user_delete_address_suc);
        finish();
    }

    @Override
    public void onAddressSaved() {
        hideLoading();
        showErrorRes(R.string.edit_address_suc);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updates the coordinates, city code and button label. The detailAddress set here is
        // replaced from the detail field at the next checkInput.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            longitude = data.getStringExtra("lng");
            latitude = data.getStringExtra("lat");
            detailAddress = data.getStringExtra("address");
            cityCode = data.getStringExtra("cityCode");
            selectAddressButton.setText(detailAddress);
        }
    }

    /**
     * Shows the clear icon only while the detail field has text.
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
