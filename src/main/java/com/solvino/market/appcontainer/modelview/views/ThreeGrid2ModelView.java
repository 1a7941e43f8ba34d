/*
 * Reuses all of ThreeGrid1ModelView's binding and swaps only the inflated layout, so the mirrored
 * layout must keep every view id the parent looks up.
 */
package com.solvino.market.appcontainer.modelview.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.solvino.market.appcontainer.R;

/**
 * Description: <br/>
 * 两栏一栏布局：ThreeGrid1 的左右镜像，index 0 为右边大图，1、2 为左边上下两图
 */
public class ThreeGrid2ModelView extends ThreeGrid1ModelView {

    public ThreeGrid2ModelView(Context context) {
        super(context);
    }

    /**
     * view_threegrid_2 holds the same view ids as view_threegrid_1 with the big image on the right.
     */
    @Override
    public void createView() {
        // Inflating with a null root drops the layout_* attributes of the XML root, so the caller
        // supplies the layout params.
        mView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_threegrid_2,
                null);
        // Stores this model view in the view's tag, so code holding only the view can reach it
        // again.
        mView.setTag(this);
    }
}
