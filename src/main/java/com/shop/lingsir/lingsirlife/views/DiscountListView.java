/*
 * Shows a shop's discount tip and coupons as small tags in an EnterShopFlow that can be collapsed
 * to one row or expanded by tapping. populate builds the tag strings from an EnterShopInfoDO,
 * picks the active or grey colouring from its status, and passes the strings to setDiscounts,
 * which reuses cached TextViews, styles them and adds them to the flow. The expanded state lives
 * in the model's isExpand field rather than in this view, so a click flips it and repopulates, and
 * the state follows the model when the view is reused.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;

import java.util.ArrayList;
import java.util.List;

public class DiscountListView extends LinearLayout implements Populator<EnterShopInfoDO> {

    private EnterShopFlow flowLayout;
    private EnterShopInfoDO enterShopInfoDO;
    /**
     * False when the shop status is not 1; the tags are then drawn with white borders and grey
     * text.
     */
    private boolean isActive = true;
    private boolean isExpand = false;
    private ImageView expandArrow;
    private boolean isCanExpand = false;
    /**
     * True when the first tag is the discount tip, which gets its own border and colour.
     */
    private boolean hasDiscount = false;
    /**
     * Tag views cached by their position in the string list and reused on each populate; slots may
     * be null.
     */
    private List<TextView> textViews = new ArrayList<>();

    public DiscountListView(Context context) {
        super(context);
        initView();
    }


    public DiscountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiscountListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_life_view_discountlist, this);
        flowLayout = (EnterShopFlow) findViewById(R.id.list_discount);
        flowLayout.setHorizontalSpacing(DeviceUtils.dp2px(8));
        flowLayout.setVerticalSpacing(DeviceUtils.dp2px(8));
        expandArrow = (ImageView) findViewById(R.id.iv_discount_expand);
        // Needs populate to have run first, since it reads the stored model. setDiscounts disables
        // this view when the tags fit in one row, so a short list can't be toggled.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View position) {
                enterShopInfoDO.isExpand = !enterShopInfoDO.isExpand;
                populate(enterShopInfoDO);
            }
        });
    }

    private void setDiscounts(List<String> dis) {
        // Cached tags may still be attached from the previous call, and a view that already has a
        // parent can't be added again.
        if (flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
        }
        int maxLayoutWidth = DeviceUtils.deviceWidth() - DeviceUtils.dp2px(145);
        int height = DeviceUtils.dp2px(40);
        int textHeight = DeviceUtils.dp2px(15);
        for (int i = 0, j = dis.size(); i < j; i++) {
            if (TextUtils.isEmpty(dis.get(i))) {
                continue;
            }
            TextView textView;
            // Reuses the tag at this position if one is cached; otherwise pads the cache with
            // nulls up to i so set(i) works, e.g. i = 2 on an empty cache adds three nulls.
            if (textViews.size() > i && textViews.get(i) != null) {
                textView = textViews.get(i);
            } else {
                textView = new TextView(getContext());
                while (textViews.size() <= i) {
                    textViews.add(null);
                }
                textViews.set(i, textView);
            }
            textView.setPadding(DeviceUtils.dp2px(5), 0, DeviceUtils.dp2px(5), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            canExpand(dis);
            if (isActive) {
                if (hasDiscount && i == 0) {
                    textView.setBackgroundResource(R.drawable.ls_btn_border_ffc962);
                    textView.setTextColor(getResources().getColor(R.color.ls_life_discount));
                } else {
                    textView.setBackgroundResource(R.drawable.ls_btn_border_ff8484);
                    textView.setTextColor(getResources().getColor(R.color.ls_life_coupon));
                }
            } else {
                textView.setBackgroundResource(R.drawable.ls_btn_border_white);
                textView.setTextColor(getResources().getColor(R.color.ls_font_color_9));
            }
            textView.setTextSize(10);
            textView.setText(dis.get(i));
            flowLayout.addView(textView);
            // When collapsed, the flow's height is held at 15 dp, the height of one tag, and the
            // arrow shows which way the next tap goes.
            flowLayout.setExpand(enterShopInfoDO.isExpand);
            if (enterShopInfoDO.isExpand) {
                expandArrow.setImageResource(R.drawable.ls_life_hide_arrow);
            } else {
                expandArrow.setImageResource(R.drawable.ls_life_expand_arrow);
            }
        }
        // The arrow and the click appear only when the tags would overflow one row.
        if(canExpand(dis)) {
            expandArrow.setVisibility(View.VISIBLE);
            setEnabled(true);
        }else {
            expandArrow.setVisibility(View.GONE);
            setEnabled(false);
        }
    }

    /*判断是否要展开*/
    public boolean canExpand(List<String> dis) {
        // Estimates the single-row width as each string's text bounds at 10 sp plus 18 dp, which
        // equals the 5 dp padding on each side of a tag plus the 8 dp gap between tags. Example
        // with 3 px per dp on a 1080 px screen: the limit is 1080 - 435 = 645 px, and three tags
        // of 150, 180 and 200 px need 530 + 3 × 54 = 692 px, so the list can expand.
        boolean canExpand = false;
        int maxLayoutWidth = DeviceUtils.deviceWidth() - DeviceUtils.dp2px(145);
        Rect bounds = new Rect();
        // A spare TextView at the same 10 sp size as the tags supplies a paint that measures text
        // the way the tags draw it.
        TextView textView = new TextView(getContext());
        textView.setTextSize(10);
        TextPaint textPaint = textView.getPaint();
        int textWidth = 0;
        for (String dis1 : dis) {
            String string = dis1;
            textPaint.getTextBounds(string, 0, string.length(), bounds);
            textWidth = textWidth + bounds.width() + DeviceUtils.dp2px(18);
        }
        if (textWidth > maxLayoutWidth) {
            canExpand = true;
        }
        return canExpand;
    }

    @Override
    public void populate(EnterShopInfoDO enterShopInfoDO) {
        if (enterShopInfoDO == null) {
            return;
        }
        this.enterShopInfoDO = enterShopInfoDO;
        if (this.enterShopInfoDO.status != 1) {
            isActive = false;
        } else {
            isActive = true;
        }
        List<String> dis = new ArrayList<>();
        hasDiscount = false;
        // The discount tip, when present, goes first, which is what the hasDiscount and i == 0
        // check in setDiscounts relies on.
        if (!TextUtils.isEmpty(enterShopInfoDO.disCountTip)) {
            dis.add(enterShopInfoDO.disCountTip);
            hasDiscount = true;
        }
        // coupons must be non-null, since addAll throws on null.
        dis.addAll(enterShopInfoDO.coupons);
        isExpand = enterShopInfoDO.isExpand;
        // With nothing to show, the whole view is hidden and setDiscounts is not run.
        if (dis.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setDiscounts(dis);
        }
    }
}
