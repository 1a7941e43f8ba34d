/*
 * Shows and captures the receiver's ID card number for orders that need real-name data. The number
 * is displayed masked, while the full value is kept in lastIdCard. Focusing the field restores the
 * full number unless the user has already edited it. Typing in the focused field marks it as
 * changed, and reaching 18 characters runs a local validity check. getIdCardNum returns the full
 * stored number while the field still shows its masked form.
 */
package com.solvino.market.trade.view.orderconfirm;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.utils.CustomTextWatcher;
import com.solvino.market.appcommon.utils.FormatStringUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.OrderConfirmDTO;
import com.platform.data.AddressItemDTO;

import java.text.ParseException;

public class OrderConfirmCustomsInfoView extends ConstraintLayout implements Populator<OrderConfirmDTO> {
    private EditText mEtReceiverId;
    /**
     * Set by edits made while the field has focus and cleared by submitInfo. While it is false,
     * the focus listener may overwrite the field with lastIdCard.
     */
    private boolean hasIdCardChange = false;
    private AddressItemDTO addressItemDTO;
    /**
     * Full, unmasked number most recently shown or accepted. Masking is applied only to what the
     * field displays.
     */
    private String lastIdCard;

    public OrderConfirmCustomsInfoView(Context context) {
        super(context);
        initView();
    }

    public OrderConfirmCustomsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderConfirmCustomsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_order_comfirm_customsinfo, this);
        mEtReceiverId = (EditText) findViewById(R.id.tv_receiver_id);

        mEtReceiverId.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Edits without focus, such as the programmatic setText in showIdCard, are ignored
                // here. As a result, displaying a masked number neither marks the field changed
                // nor triggers validation.
                if (mEtReceiverId.hasFocus()) {
                    hasIdCardChange = true;
                    if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() == 18) {
                        submitInfo(mEtReceiverId.getText().toString());
                    }
                }
            }
        });

        mEtReceiverId.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !hasIdCardChange && !TextUtils.isEmpty(lastIdCard)) {
                    ViewUtil.setText(mEtReceiverId, lastIdCard);
                }
            }
        });
    }

    @Override
    public void populate(OrderConfirmDTO data) {
        // Only a non-null address on an order that needs real-name data makes this view visible.
        // In every other case it is hidden and the stored address is left unchanged.
        if (data != null && data.address != null && data.isNeedRealName()) {
            this.setData(data.address);
            setVisibility(VISIBLE);
            addressItemDTO = data.address;
        } else {
            setVisibility(GONE);
        }

    }

    public void submitSuccess(String newCard) {
        lastIdCard = newCard;
        showIdCard(newCard);
    }

    private void setData(AddressItemDTO address) {
        showIdCard(address.idCard);
    }


    /**
     * Stores the full number first, then masks it for display only when it has exactly 18
     * characters. Example: "123456789012345678" shows as "123456********5678". The pattern needs
     * 18 digits in a row, so an 18-character value that is not all digits is shown unchanged.
     */
    private void showIdCard(String idCard) {
        this.lastIdCard = idCard;
        if (!TextUtils.isEmpty(idCard) && idCard.length() == 18) {
            mEtReceiverId.setText(idCard.replaceAll("(\\d{6})\\d{8}(\\d{4})", "$1********$2"));
        } else {
            ViewUtil.setText(mEtReceiverId, idCard);
        }
    }

    /**
     * Compares the field with the masked form of lastIdCard. If they match, the user has not
     * retyped the number, so the full stored value is returned in place of the asterisks. Any
     * other text is returned as typed.
     */
    public String getIdCardNum() {
        String idCardStr = "" + mEtReceiverId.getText().toString();
        if (TextUtils.isEmpty(lastIdCard)) {
            return idCardStr;
        }
        if (lastIdCard.replaceAll("(\\d{6})\\d{8}(\\d{4})", "$1********$2").equals(idCardStr)) {
            return lastIdCard;
        }
        return idCardStr;
    }

    /**
     * 提交身份证信息
     */
    private void submitInfo(String idCardInput) {
        // Cleared before validation, so the next focus gain can restore lastIdCard even when this
        // input was rejected.
        hasIdCardChange = false;
        try {
            // An empty or invalid number, or a ParseException from the validator, shows the same
            // error toast. Only a valid number records the tracking event.
            if (TextUtils.isEmpty(idCardInput) || !FormatStringUtil.IDCardValidate(idCardInput)) {
                ToastUtil.showAppToast("请输入正确的身份证号");
                return;
            }
            EventTracker.onEvent(getContext(), TrackEventId.EVENT_ID_CARD_INPUT);

        } catch (ParseException e) {
            e.printStackTrace();
            ToastUtil.showAppToast("请输入正确的身份证号");
            return;
        }
    }

    private boolean checkIdCard(String idCardInput) {
        try {
            if (TextUtils.isEmpty(idCardInput) || !FormatStringUtil.IDCardValidate(idCardInput)) {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyBoard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }
}
