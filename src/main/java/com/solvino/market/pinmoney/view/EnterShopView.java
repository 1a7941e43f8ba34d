/*
 * A fixed view: every constructor inflates one layout into it, and it has no data or behavior of
 * its own.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solvino.market.pinmoney.R;

public class EnterShopView  extends RelativeLayout{

    public EnterShopView(Context context) {
        super(context);
        initView();
    }

    public EnterShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EnterShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated with this as the root and attached, so its views become children of
     * this RelativeLayout.
     */
    public void initView(){
        inflate(getContext(), R.layout.ls_pinmoney_view_entershop,this);
    }
}
