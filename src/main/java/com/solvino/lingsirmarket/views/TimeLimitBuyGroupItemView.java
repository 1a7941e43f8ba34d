/*
 * Tab-like cell for one time-limited-buy group that shows its title and status tip and restyles
 * itself by selected state. populate sets the texts and applies the styling, and setSelected is
 * overridden so each selection change restyles at once. Selected cells get a red gradient
 * background, white text and a visible arrow. Unselected cells get a flat fill, cherry-coloured
 * text and a hidden arrow that still takes up space.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.TimeLimitBuyInitDO;

public class TimeLimitBuyGroupItemView extends LinearLayout implements Populator<TimeLimitBuyInitDO.TimeLimitBuyGroupDO> {

    private TextView mTimeTv;
    private TextView mStatusTv;

    private LinearLayout mLayout;

    private ImageView mArrowIv;

    public TimeLimitBuyGroupItemView(Context context) {
        super(context);
        init();
    }

    public TimeLimitBuyGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeLimitBuyGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The child views looked up below must exist before populate or setSelected call
        // updateSelected.
        inflate(getContext(), R.layout.ls_view_time_limit_buy_group_item, this);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mStatusTv = (TextView) findViewById(R.id.tv_status);
        mLayout = (LinearLayout) findViewById(R.id.ll_time_status);
        mArrowIv = (ImageView) findViewById(R.id.iv_arrow);
    }



    @Override
    public void populate(TimeLimitBuyInitDO.TimeLimitBuyGroupDO dataModule) {
        // Null leaves the previous texts and styling.
        if (dataModule == null) {
            return;
        }

        ViewUtil.setText(mTimeTv, dataModule.title);
        ViewUtil.setText(mStatusTv, dataModule.statusTip);
        updateSelected();
    }

    private void updateSelected() {
        if (isSelected()) {
            // The background colour is cleared first, then replaced by the gradient drawable.
            mLayout.setBackgroundColor(Color.TRANSPARENT);
            mLayout.setBackgroundResource(R.drawable.ls_gradient_red);
            mTimeTv.setTextColor(Color.WHITE);
            mStatusTv.setTextColor(Color.WHITE);

            mArrowIv.setVisibility(VISIBLE);
        } else {
            // Removes the gradient drawable before applying a plain colour.
            mLayout.setBackgroundResource(0);
            mLayout.setBackgroundColor(Color.parseColor("#FFE7EB"));
            mTimeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_cherry));
            mStatusTv.setTextColor(ContextCompat.getColor(getContext(), R.color.ls_color_cherry));
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            mArrowIv.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() inside updateSelected reads the new state.
        super.setSelected(selected);
        updateSelected();
    }
}
