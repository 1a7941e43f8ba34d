/*
 * Shows one activity card: a picture, a title, a subtitle and a remaining-time text. Tapping the
 * card routes to the card's jumpUrl. Each constructor calls initView, which inflates the layout,
 * finds the child views and sets the click listener. populate ignores null and otherwise stores
 * the item and fills the views. The click handler reads the stored item, so a tap before the first
 * populate does nothing.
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
import com.lanmevio.entry.view.ItemEntryView;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

public class OldActiveView extends FrameLayout implements ItemEntryView<HomeActvieDO> {

    private ImageView mActiveLogo;
    private TextView mActiveTitle;
    private TextView mActiveContent;
    private TextView mActiveTime;

    /**
     * Holds the item from the most recent populate. The click listener reads it when the card is
     * tapped.
     */
    private HomeActvieDO homeActvieDO;

    /**
     * Fraction of bitmap height kept by cropBitmap, e.g. 0.292 of 1000px keeps the bottom 292
     * rows.
     */
    private float percent = 0.292F;

    public OldActiveView(Context context) {
        super(context);
        initView();
    }

    public OldActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OldActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated into this FrameLayout first, so the findViewById calls below can
        // find its children.
        inflate(getContext(), R.layout.ls_market_view_oldactive, this);
        mActiveLogo = (ImageView) findViewById(R.id.iv_active_logo);
        mActiveTitle = (TextView) findViewById(R.id.tv_title);
        mActiveContent = (TextView) findViewById(R.id.tv_sub_title);
        mActiveTime = (TextView) findViewById(R.id.tv_time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null until a non-null populate, so early taps are ignored.
                if (homeActvieDO != null) {
                    Router.execute(getContext(), homeActvieDO.jumpUrl, new RouterUrlHandler());
                }
            }
        });
    }

    @Override
    public void populate(HomeActvieDO data) {
        if (data != null) {
            setData(data);
        }
    }

    private void setData(HomeActvieDO data) {
        // Stored before the image request starts, so a tap while the picture is still loading
        // already routes to this item.
        homeActvieDO = data;
        // The bitmap arrives later through the SimpleTarget callback, so the logo can appear after
        // the three texts are set.
        GlideUtil.showImgWithInfo(getContext(), data.picUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mActiveLogo.setImageBitmap(resource);
            }
        });
        ViewUtil.setText(mActiveTitle, data.mainTitle);
        ViewUtil.setText(mActiveContent, data.subTitle);
        ViewUtil.setText(mActiveTime, data.remainStr);
    }

    /**
     * Keeps full width and the bottom strip of height h * percent, truncated. A 400x300 bitmap
     * yields 87 rows starting at y = 213.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int imgHeight = (int) (h * percent);
        return Bitmap.createBitmap(bitmap, 0, h - imgHeight, w, imgHeight);
    }


}
