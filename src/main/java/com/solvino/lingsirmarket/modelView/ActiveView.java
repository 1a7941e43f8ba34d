/*
 * A clickable card that shows one HomeActvieDO promotion: populate fills the image and four text
 * views, and a tap logs a tracking event and then routes to the item's jumpUrl. setData stores the
 * item so that the click listener can read it. Until a non-null item is populated, taps do
 * nothing. activeTitle and position are given by callers through their setters and sent only as
 * tracking parameters, so they should be set before the user can tap.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

/**
 * Description: HomeActiveView
 */

public class ActiveView extends FrameLayout implements Populator<HomeActvieDO> {
    private ImageView mActiveLogo;
    private TextView mActiveTitle;
    private TextView mActiveContent;
    private TextView mActiveTime;
    private TextView mDiscount;

    /**
     * The last item passed to populate; the click listener reads it, so it stays null, and taps
     * are ignored, until a non-null item arrives.
     */
    private HomeActvieDO homeActvieDO;
    /**
     * Both start as empty strings so the tracking parameters carry a value even when
     * setActiveTitle or setPosition is never called.
     */
    private String activeTitle = "";
    private String position = "";
    /**
     * Fraction of the height that cropBitmap keeps, taken from the bottom of the image.
     */
    private float percent = 73f / 250f;//裁剪比例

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

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_active, this);
        mActiveLogo = findViewById(R.id.iv_active_logo);
        mActiveTitle = findViewById(R.id.tv_title);
        mActiveContent = findViewById(R.id.tv_sub_title);
        mActiveTime = findViewById(R.id.tv_time);
        mDiscount = findViewById(R.id.tv_discount);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before routing, with the item's main title, the caller's
                // activeTitle and position as parameters.
                if (homeActvieDO != null) {
                    EventTracker.onEvent(getContext(), TrackEventId.ACTIVE_CLICK, TrackParams.of("活动标题", homeActvieDO.mainTitle),TrackParams.of("分类名称",activeTitle),TrackParams.of("位置",position));
                    Router.execute(getContext(), homeActvieDO.jumpUrl, new RouterUrlHandler());
                }
            }
        });
    }

    @Override
    public void populate(HomeActvieDO data) {
        // A null item leaves the previous content and the stored item in place.
        if (data != null) {
            setData(data);
        }
    }


    private void setData(HomeActvieDO home) {
        homeActvieDO = home;
        // Glide loads the image asynchronously, so the picture can appear after the texts are set.
        loadImage(home.picUrl);
        TextViewUtil.setText(mActiveTitle, home.mainTitle);
        TextViewUtil.setText(mActiveContent, home.subTitle);
        TextViewUtil.setText(mActiveTime, home.remainStr);
        TextViewUtil.setText(mDiscount, home.discountTitle);
    }

    private void loadImage(String picUrl) {
        GlideUtil.showImgWithInfo(getContext(), picUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap Glide delivers is shown as-is.
                mActiveLogo.setImageBitmap(resource);
            }
        });
    }

    /**
     * Returns the bottom strip whose height is height * percent. For example, a 400x250 bitmap
     * gives imgHeight 73 and a 400x73 bitmap cut from y 177.
     */
    private Bitmap cropBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        int imgHeight = (int) (height * percent);
        return Bitmap.createBitmap(origin, 0, (height - imgHeight), width, imgHeight);
    }
}
