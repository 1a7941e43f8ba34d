/*
 * Shows one activity entry as an icon plus a name. The constructors inflate a layout and bind both
 * child views, and populate copies an ActiveDO's icon URL and name into them, skipping null
 * models.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.ActiveDO;
import com.solvino.market.appcommon.utils.GlideUtil;

public class ActiveView extends LinearLayout implements Populator<ActiveDO> {
    public TextView active_name;
    public ImageView active_icon;

    public ActiveView(Context context) {
        super(context);
        initView();
    }

    public ActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so both fields are bound before any populate or setData call.
     * They stay null if the layout lacks those ids.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_solvino_market_view_active, this);
        active_icon = (ImageView) findViewById(R.id.active_icon);
        active_name = (TextView) findViewById(R.id.active_name);
    }

    @Override
    public void populate(ActiveDO activeDO) {
        if (activeDO != null) {
            setData(activeDO);
        }
    }

    /**
     * Needs a non-null model; only populate checks for null, so direct callers must check first.
     */
    public void setData(ActiveDO model) {
        GlideUtil.show(getContext(),active_icon,model.iconUrl);
        TextViewUtil.setTextOrEmpty(active_name, model.activeName);
    }
}
