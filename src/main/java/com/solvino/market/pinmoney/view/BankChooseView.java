/*
 * A header row that starts in a prompt state, showing a label and a select hint, and switches to
 * showing a chosen bank's icon and name when showSelectedBank is called. Each constructor inflates
 * the layout and binds the four views, and a boolean flag records whether that switch has happened
 * so callers can check it through isSelectBank.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BankInfoDO;

public class BankChooseView extends RelativeLayout {

    @BindView(R.id.label1)
    public TextView tvlabel;

    @BindView(R.id.tv_select)
    public TextView tvselect;

    @BindView(R.id.tv_bankname)
    public TextView tvBankName;

    @BindView(R.id.iv_bank)
    public ImageView ivBankIcon;


    /**
     * Set to true only by showSelectedBank and never reset here, so once a bank is shown it stays
     * true for this view's lifetime.
     */
    private boolean isSlectBank = false;

    public BankChooseView(Context context) {
        super(context);
        initView();
    }

    public BankChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor. Inflating into this must come before binding, because the
     * bound fields are looked up among the inflated children.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_view_bankchoose, this);
        ButterKnife.bind(this);
    }

    public boolean isSelectBank(){
        return isSlectBank;
    }

    /**
     * bido must be non-null, since its fields are read directly. The prompt views are hidden with
     * GONE so they take no space.
     */
    public void showSelectedBank(BankInfoDO bido) {

        isSlectBank = true;

        tvlabel.setVisibility(GONE);
        tvselect.setVisibility(GONE);

        tvBankName.setVisibility(VISIBLE);
        ivBankIcon.setVisibility(VISIBLE);

        GlideUtil.show(getContext(), ivBankIcon, bido.bankIcon);
        TextViewUtil.setTextOrEmpty(tvBankName, bido.bankName);

    }
}
