/*
 * Lays out text tags as small padded labels with a yellow rounded background, wrapping them across
 * lines. setTagLayout splits a comma-separated string and hands the pieces to addTags, which
 * replaces any existing tags. Only the two-argument constructor sets the 5dp horizontal spacing.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

public class TagFlow extends FlowLayout {
    public TagFlow(Context context) {
        super(context);
    }

    public TagFlow(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalSpacing(DeviceUtils.dp2px(5));
    }

    /**
     * tags must be non-null; existing children are removed first, so each call replaces the whole
     * set.
     */
    public void addTags(String[] tags){
        if(getChildCount()>0)
            removeAllViews();

        for(int i=0;i<tags.length;i++){
            // Null or empty entries are skipped, e.g. "a,,b" yields two labels, not three.
            if(TextUtils.isEmpty(tags[i]))
                continue;
            TextView textView = new TextView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            int padding_horizontal = DeviceUtils.dp2px(4);
            int padding_vertical = DeviceUtils.dp2px(1.5f);
            textView.setPadding(padding_horizontal,padding_vertical,padding_horizontal,padding_vertical);
            textView.setBackgroundResource(R.drawable.ls_btn_radius_yellow);
            textView.setTextColor(getResources().getColor(R.color.ls_font_color_3));
            // Text size is 9 in the default scaled-pixel unit.
            textView.setTextSize(9f);
            textView.setText(tags[i]);
            addView(textView);
        }
    }

    /**
     * An empty or null string leaves the current tags in place; so does ",", since split drops
     * trailing empty strings and returns no pieces.
     */
    public void setTagLayout(String tagString) {
        if(!TextUtils.isEmpty(tagString)){
            String[] tagTexts = tagString.split(",");
            if(tagTexts.length > 0)
                addTags(tagTexts);
        }
    }
}
