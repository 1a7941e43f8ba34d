/*
 * Loads a URL into an ImageView through Glide, preferring the application context stored by init
 * and falling back to the view's own context.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * 网络图片加载入口（Glide）。init keeps the application context so that loads do not hold an
 * activity.
 */
public class ImageUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 加载url到imageView；defaultImg 非0时作为占位图和失败图
     */
    public static void displayImage(String url, ImageView imageView, int defaultImg) {
        // Before init has run, appContext is null and the load is tied to the view's context
        // instead.
        Context context = appContext != null ? appContext : imageView.getContext();
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        // 0 is never a valid resource id, so it means no placeholder or error drawable is set.
        if (defaultImg != 0) {
            request = request.placeholder(defaultImg).error(defaultImg);
        }
        request.into(imageView);
    }
}
