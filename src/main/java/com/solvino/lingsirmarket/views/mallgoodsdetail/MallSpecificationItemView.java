/*
 * One table row with a title cell and a content cell, inflated over a line-coloured background.
 * MallGoodsSpecificationView creates one row per specification bean and fills it through setData.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;

public class MallSpecificationItemView extends TableRow {

    private TextView tv_title;
    private TextView tv_content ;

    public MallSpecificationItemView(Context context) {
        super(context);
        initView() ;
    }

    public MallSpecificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView() ;
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views as the row's children, so
        // findViewById below can reach them.
        inflate(getContext(), R.layout.ls_market_view_specification_row,this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ls_color_line_default));
        tv_title = (TextView) findViewById(R.id.tv_specifi_title);
        tv_content = (TextView) findViewById(R.id.tv_specifi_content);
    }

    /**
     * bean must be non-null. Both fields are handed to TextViewUtil.setTextOrEmpty as they are.
     */
    public void setData(MallGoodsDetailDTO.GoodsSpecificationBean bean) {
        TextViewUtil.setTextOrEmpty(tv_title, bean.attrName);
        TextViewUtil.setTextOrEmpty(tv_content, bean.attrValue);
    }
}
