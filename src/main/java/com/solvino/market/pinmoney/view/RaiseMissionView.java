/*
 * Builds a list of mission rows inside mission_list, one inflated row per RaiseMissionDO with thin
 * divider views between rows. populate clears the container and rebuilds it from the given list.
 * Each row shows the mission icon, name and description; rows with finished 0 get an enabled
 * button that reports the mission to the listener set by setSelectionListener, while other rows
 * show a disabled, greyed button with no click handler.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.RaiseMissionDO;

import java.util.ArrayList;

public class RaiseMissionView extends LinearLayout implements Populator<ArrayList<RaiseMissionDO>>, SelectionSource<RaiseMissionDO> {
    private SelectionListener listener;


    private LinearLayout mMissionLayout;

    public RaiseMissionView(Context context) {
        super(context);
        init();
    }

    public RaiseMissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public RaiseMissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A null mission adds nothing, but populate still adds the divider that follows its position.
     */
    private void addItem(final RaiseMissionDO mission) {
        if (mission != null) {
            // Inflated without a parent, so the row's root layout attributes are not applied and
            // mission_list supplies default params on addView.
            View item = View.inflate(getContext(), R.layout.ls_pinmoney_view_raise_mission_item, null);
            ImageView iv_icon = item.findViewById(R.id.iv_icon);
            TextView tv_title = item.findViewById(R.id.tv_title);
            TextView tv_desc = item.findViewById(R.id.tv_desc);
            TextView actionMission = item.findViewById(R.id.tv_go_mission);

            GlideUtil.show(getContext(), iv_icon, mission.authIcon);
            TextViewUtil.setTextOrEmpty(tv_title, mission.authName);
            TextViewUtil.setTextOrEmpty(tv_desc, mission.authDesc);

            // Any finished value other than 0 counts as completed.
            if (mission.finished == 0) {
                actionMission.setBackgroundResource(R.drawable.ls_pinmoney_round_rect_orange);
                actionMission.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_orange));
                actionMission.setText(R.string.ls_pinmoney_go_mission);
                actionMission.setEnabled(true);
                actionMission.setTag(mission.authId);
                actionMission.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listener is read at click time, so setting it after populate still takes
                        // effect.
                        if (listener != null) {
                            listener.onSelectionChanged(mission, true, null);
                        }
                    }
                });
            } else {
                // Resource id 0 removes the background drawable.
                actionMission.setBackgroundResource(0);
                actionMission.setTextColor(getContext().getResources().getColor(R.color.ls_font_color_6));
                actionMission.setText(R.string.ls_pinmoney_mission_clear);
                actionMission.setEnabled(false);
            }
            mMissionLayout.addView(item);
        }


    }

    private void addLine() {
        View v = new View(getContext());
        // A 0.5dp-high, full-width divider inset 15dp on each side; LayoutParams here resolves to
        // LinearLayout.LayoutParams, matching the mission_list container.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(0.5f));
        params.setMargins(DeviceUtils.dp2px(15), 0, DeviceUtils.dp2px(15), 0);
        v.setLayoutParams(params);
        v.setBackgroundColor(getContext().getResources().getColor(R.color.ls_color_line_default));
        mMissionLayout.addView(v);
    }

    private void init() {
        inflate(getContext(), R.layout.ls_pinmoney_view_raise_mission, this);
        mMissionLayout = findViewById(R.id.mission_list);
    }

    @Override
    public void populate(ArrayList<RaiseMissionDO> items) {
        // Old rows are removed first, so a null or empty list leaves the container empty.
        mMissionLayout.removeAllViewsInLayout();
        if (items != null && items.size() != 0) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                addItem(items.get(i));
                // Dividers go only between positions: three missions give row, divider, row,
                // divider, row, and [a, null, b] gives row, divider, divider, row.
                if (i < len - 1) {
                    addLine();
                }
            }
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<RaiseMissionDO> listener) {
        this.listener = listener;
    }
}
