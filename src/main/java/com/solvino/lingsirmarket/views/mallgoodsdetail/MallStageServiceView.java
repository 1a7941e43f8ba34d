/*
 * Shows one service description string in a text view inflated from a layout. populate writes the
 * string on each call and never changes the view's visibility. No other state is kept.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;

public class MallStageServiceView extends RelativeLayout implements Populator<String> {

    /**
     * Found once in initView and reused by every populate call.
     */
    private TextView mDesc;

    public MallStageServiceView(Context context) {
        super(context);
        initView();
    }

    public MallStageServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallStageServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so mDesc is set before any populate call can reach it.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_view_mallstageservice, this);
        mDesc = (TextView) findViewById(R.id.tv_stages_service_desc);
    }

    @Override
    public void populate(String serviceDesc) {
        // Unlike the other populate methods there is no check here. The value goes straight to
        // TextViewUtil.setTextOrEmpty, so each call replaces the text.
        TextViewUtil.setTextOrEmpty(mDesc, serviceDesc);
    }
}
