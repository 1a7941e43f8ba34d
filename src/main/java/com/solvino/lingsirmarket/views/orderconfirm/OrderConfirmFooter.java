/*
 * Shows the order footer with the amount to pay and an editable remark field. populate stores the
 * order and sets the price text. The remark's text watcher writes each accepted edit into the
 * stored order's remark and tells the selection listener with an edit-comment action. Remark edits
 * are forwarded only after both setSelectionListener and a non-null populate have run.
 */
package com.solvino.lingsirmarket.views.orderconfirm;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.OrderConfirmDTO;
import com.solvino.market.appcommon.view.ToastUtil;
import com.platform.helper.EntryIntent;

public class OrderConfirmFooter extends LinearLayout implements Populator<OrderConfirmDTO>, SelectionSource<Entry> {

    public TextView payPrice;
    public EditText tv_remind;
    private SelectionListener listener;
    /**
     * The order whose remark field the text watcher updates, set only by a non-null populate.
     */
    public OrderConfirmDTO data;

    public OrderConfirmFooter(Context context) {
        super(context);
        initView();
    }

    public OrderConfirmFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrderConfirmFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        inflate(getContext(), R.layout.ls_view_orderconfirm_footer,this);
        payPrice = findViewById(R.id.pay_price);
        tv_remind = findViewById(R.id.tv_remind);
        tv_remind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener and an order are both present are not recorded,
                // even once they later become available.
                if (s != null && listener != null && data != null) {
                    // Text longer than 30 characters shows a warning toast and is not stored, so
                    // the remark keeps its last accepted value of at most 30 characters.
                    if (s.toString().length() > 30) {
                        ToastUtil.showNoticeToast(OrderConfirmFooter.this.getContext(), "备注不能超过30字");
                    } else {
                        data.remark = s.toString();
                        // Runs on every accepted keystroke, so the listener gets one notification
                        // per edit.
                        listener.onSelectionChanged(data, true,new EntryIntent("LS.ACTION_EDIT_COMMENT"));
                    }
                }
            }
        });
    }

    @Override
    public void populate(OrderConfirmDTO data) {
        // A null order keeps the previously stored order and price text.
        if (data != null) {
            this.data = data;
            setData(data);
        }
    }

    public void setData(OrderConfirmDTO dto){
        // Shows the amount string with a "¥" prefix, for example "¥12.50".
        TextViewUtil.setTextOrEmpty(payPrice, "¥"+ dto.amount);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.listener = listener;
    }
}
