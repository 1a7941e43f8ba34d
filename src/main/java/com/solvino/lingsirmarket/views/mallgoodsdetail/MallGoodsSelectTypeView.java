/*
 * Shows a label and a value in a single inflated row. setSelectType picks one of two label strings
 * according to whether the chosen type is empty and writes the type beside it. setContent sets
 * both texts directly, and setViewGone hides the right-hand view.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;

public class MallGoodsSelectTypeView extends RelativeLayout {


    /**
     * Value text; both setters pass their string through TextViewUtil.setTextOrEmpty.
     */
    private TextView tv_type ;
    private TextView mLabTv ;

    public MallGoodsSelectTypeView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsSelectTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsSelectTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_goodstype,this);
        tv_type = (TextView) findViewById(R.id.tv_goods_type);
        mLabTv = (TextView) findViewById(R.id.tv_label);
    }

    /**
     * 设置选择了的商品类型
     * @param type
     */
    public void setSelectType(String type) {
        // A null or empty type shows the hint label, while any non-empty type, e.g. "Red",
        // switches the label to the selected string.
        if(TextUtils.isEmpty(type)) {
            mLabTv.setText(R.string.ls_market_select_good_style_hint);
        } else {
            mLabTv.setText(R.string.ls_market_selected);
        }
        TextViewUtil.setTextOrEmpty(tv_type, type);
    }

    public void setContent(String labelStr, String contentStr) {
        mLabTv.setText(labelStr);
        TextViewUtil.setTextOrEmpty(tv_type, contentStr);
    }

    /**
     * The view is looked up by id on each call, and the label and value stay visible.
     */
    public void setViewGone() {
        View rightView = findViewById(R.id.iv_right);
        rightView.setVisibility(View.GONE);
    }

}
