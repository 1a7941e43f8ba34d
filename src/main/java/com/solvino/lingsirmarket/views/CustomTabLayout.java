/*
 * TabLayout whose tabs, when made through newTab, carry a custom layout. The selected tab's text
 * is drawn at 16sp and unselected tabs fall back to 14sp. A selection listener registered in every
 * constructor does the resizing, and addTab with setSelected applies the larger size at once.
 * Lookups go through a small holder that finds android.R.id.text1 in the tab's custom view.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solvino.lingsirmarket.R;

public class CustomTabLayout extends TabLayout {
    /**
     * Wraps one lookup; tvTabName is null when the custom view has no text1 child.
     */
    class ViewHolder {
        TextView tvTabName;

        public ViewHolder(View tabView) {
            tvTabName = (TextView) tabView.findViewById(android.R.id.text1);
        }
    }

    public CustomTabLayout(Context context) {
        super(context);
        initView();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                // A tab without a custom view or text1 throws here; the exception is dropped and
                // the size is left as it was.
                try {
                    ViewHolder viewHolder = new ViewHolder(tab.getCustomView());
                    viewHolder.tvTabName.setTextSize(16);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                try {
                    ViewHolder viewHolder = new ViewHolder(tab.getCustomView());
                    viewHolder.tvTabName.setTextSize(14);
                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
        // Sets 16sp directly at add time, so a tab that starts selected matches the size the
        // listener gives later selections.
        if (setSelected) {
            try {
                ViewHolder viewHolder = new ViewHolder(tab.getCustomView());
                viewHolder.tvTabName.setTextSize(16);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        // Tabs made this way hold the layout that the holder searches for text1; tabs built
        // another way get no resizing.
        tab.setCustomView(R.layout.ls_mall_tab_layout);
        return tab;
    }
}
