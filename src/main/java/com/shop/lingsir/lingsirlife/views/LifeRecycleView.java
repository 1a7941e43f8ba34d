/*
 * A RecyclerView subclass with no behaviour of its own. Its three constructors and onMeasure pass
 * straight through to RecyclerView.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * @Desc: 生活列表
 */
public class LifeRecycleView extends RecyclerView {
    public LifeRecycleView(Context context) {
        super(context);
    }

    public LifeRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

}
