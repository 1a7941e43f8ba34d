/*
 * Static wrappers around Glide 3 request chains that load images from URLs, resource ids or paths
 * into ImageViews or caller-supplied targets. The plain helpers only choose a source, placeholder,
 * GIF mode, disk cache strategy or shape transformation before into(). The screen-info helpers
 * load twice: first into a SimpleTarget to learn the bitmap's real size, then, after setting the
 * view's height from the screen width, the same URL again into the view itself. One of them also
 * posts the new height on the default EventBus as a CodeEvent.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.event.CodeEvent;
import com.solvino.market.appcommon.view.CircleImageView;
import com.solvino.market.appcommon.view.CircleTransformation;
import com.solvino.market.appcommon.view.CropSquareTransformation;
import com.solvino.market.appcommon.view.GlideCircleTransformation;
import com.solvino.market.appcommon.view.GlideRoundTransform;

import java.lang.ref.WeakReference;

public class GlideUtil {

    /**
     * Bare load with no placeholder, error image or transformation.
     */
    public static void show(Context context, ImageView view, String url) {
        Glide.with(context)
                .load(url)
                .into(view);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param view
     */
    public static void loadLocalImg(Context context, ImageView view, int resId) {
        Glide.with(context)
                .load(resId)
                .into(view);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param view
     */
    public static void loadLocalImg(Context context, ImageView view, String resPath) {
        Glide.with(context)
                .load(resPath)
                .into(view);
    }


    /**
     * 加载GIF图片(无限循环)
     *
     * @param context
     * @param view
     */
    public static void loadGif(Context context, ImageView view, int resId) {
        // asGif makes the load fail for a non-GIF source instead of showing a still image; SOURCE
        // caches the original data rather than transformed results.
        Glide.with(context)
                .load(resId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }


    /**
     * 加载GIF图片(无限循环)
     * @param context
     * @param view
     */
    public static void loadGif(Context context,ImageView view,String resPath){
        // Same chain as the resource-id overload, with a path or URL string as the source.
        Glide.with(context).load(resPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    /**
     * 加载GIF图片(只循环一次)
     *
     * @param context
     * @param view
     */
    public static void loadGifOneTime(Context context, ImageView view, int resId) {
        // Without asGif a still image also loads; the loop count of 1 given to
        // GlideDrawableImageViewTarget plays an animated GIF once instead of repeating it.
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(view, 1));
    }

    /**
     * An empty or null URL skips the request, so target then gets no callback at all; otherwise
     * target receives the decoded Bitmap and decides how to use it.
     */
    public static void showImgWithInfo(Context context, String url, SimpleTarget<Bitmap> target){
        if(!TextUtils.isEmpty(url)){
            Glide.with(context).load(url).asBitmap().into(target);
        }
    }

    /**
     * scaleType宽高没达到屏幕宽度
     * @param context
     * @param url
     * @param ImageView
     */
    public static void showImgWithScreenInfo(final Context context, ImageView ImageView, final String url){
        final ImageView target = new WeakReference<>(ImageView).get();
        if(target != null) {
            // Integer.MIN_VALUE for both sizes is Glide 3's original-size marker, so the bitmap
            // arrives unscaled and its real width and height can be measured.
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
                    int oldW = b.getWidth();
                    int oldH = b.getHeight();

                    int screenWidth = AppUtil.getScreenWidth(context);

                    // Keeps the aspect ratio at full screen width: an 800x400 bitmap on a
                    // 1080-pixel-wide screen gives 400 * 1080 / 800 = 540. Multiplying before
                    // dividing keeps integer precision.
                    int resultHeight= (oldH * screenWidth) / oldW;

                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    params.height = resultHeight;
                    target.setLayoutParams(params);

                    // The measuring target never displays anything, so this separate request fills
                    // the resized view.
                    Glide.with(context).load(url).asBitmap().into(target);

                    // Subscribers receive the final height only after the layout params have been
                    // applied.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CodeEvent(params.height));
                }
            });
        }
    }

    /**
     * scaleType：宽是屏幕的1/3， 高按等比
     * @param context
     * @param ImageView
     * @param url
     */
    public static void showSpecialImgWithScreenInfo(final Context context, ImageView ImageView, final String url){
        final ImageView target = new WeakReference<>(ImageView).get();
        if (target != null) {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
                    int oldW = b.getWidth();
                    int oldH = b.getHeight();

                    int screenWidth = AppUtil.getScreenWidth(context);
                    // Height for a width one third of the screen at the same ratio: an 800x400
                    // bitmap on a 1080 screen gives 400 * 1080 / (800 * 3) = 180.
                    int resultHeight = (oldH * screenWidth) / (oldW * 3);

                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    params.height = resultHeight;
                    target.setLayoutParams(params);

                    Glide.with(context).load(url).asBitmap().into(target);
                }
            });
        }
    }

    public static void showHotSellImgWithScreenInfo(final Context context, ImageView ImageView, final String url) {
        final ImageView target = new WeakReference<>(ImageView).get();
        if (target != null) {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap b, GlideAnimation<? super Bitmap> glideAnimation) {
                    int oldW = b.getWidth();
                    int oldH = b.getHeight();

                    int screenWidth = AppUtil.getScreenWidth(context);

                    // Height for half the screen width: an 800x400 bitmap on a 1080 screen gives
                    // 400 * 1080 / (800 * 2) = 270.
                    int resultHeight= (oldH * screenWidth) / (oldW * 2);

                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    params.height = resultHeight;
                    target.setLayoutParams(params);

                    Glide.with(context).load(url).asBitmap().into(target);
                }
            });
        }

    }

    public static void showScreenWidthLocalImg(final Context context, ImageView ImageView, int imgId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), imgId, options);

        int oldW = options.outWidth;  //图片宽
        int oldH = options.outHeight; //图片高

        int screenWidth = DeviceUtils.deviceWidth();
        int screenHeight = DeviceUtils.deviceHeight();

        // The applied height depends only on the device height: 80 percent, truncated, e.g. 1920 *
        // 0.8 = 1536.
        int resultHeight = (int) (screenHeight * 0.8);
        // The height is written straight into the existing LayoutParams object; unlike the
        // screen-info helpers, no setLayoutParams call follows.
        ImageView.getLayoutParams().height=resultHeight;
        loadLocalImg(context, ImageView, imgId);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultImg  default pic resource id
     */
    public static void showWithDefaultImg(Context context, ImageView ImageView, String url, int defaultImg){
        // dontAnimate shows the loaded image without Glide's default cross-fade from the
        // placeholder.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defaultImg)
                .into(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultDrawable default drawable
     */
    public static void showWithDefaultImg(Context context, ImageView ImageView , String url, Drawable defaultDrawable){
        // This overload keeps Glide's default animation, unlike the other showWithDefaultImg
        // forms.
        Glide.with(context)
                .load(url)
                .placeholder(defaultDrawable)
                .into(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultImg default pic resource id
     */
    public static void showWithDefaultImg(Context context, CircleImageView ImageView, String url, int defaultImg){
        // Same chain as the ImageView form; Java picks this overload at compile time when the
        // argument's static type is CircleImageView.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defaultImg)
                .into(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultDrawable default drawable
     */
    public static void showWithDefaultImg(Context context, CircleImageView ImageView , String url, Drawable defaultDrawable){
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .placeholder(defaultDrawable)
                .into(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultImg default pic resource id
     */
    public static void showWithDefaultImgWithRound(Context context, ImageView ImageView, String url, int defaultImg){
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{ new GlideRoundTransform(context)})
                .placeholder(defaultImg)
                .into(ImageView);
    }

    /**
     * Same as the overload above, except that the corner value round is passed to
     * GlideRoundTransform.
     */
    public static void showWithDefaultImgWithRound(Context context, ImageView ImageView, String url, int defaultImg, int round){
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideRoundTransform(context, round)})
                .placeholder(defaultImg)
                .into(ImageView);
    }

    public static void showWithDefaultImgWithSquare(Context context, ImageView ImageView, String url, int defaultImg){
        // Each loaded image passes through CropSquareTransformation before display; the
        // placeholder is shown as-is.
        Glide.with(context)
                .load(url)
                .bitmapTransform(new Transformation[]{new CropSquareTransformation(context)})
                .placeholder(defaultImg)
                .into(ImageView);
    }

    public static void showWithDefaultImgWidthCircle(Context context, ImageView imageView, String url, int defaultImg){
        if(TextUtils.isEmpty(url)){
            url = "";
        }
        // Circle crop through GlideCircleTransformation, with dontAnimate so the shaped result
        // replaces the placeholder without a fade.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideCircleTransformation(context)})
                .placeholder(defaultImg)
                .into(imageView);
    }

    /**
     * 头像圆形显示
     * @param context
     * @param headView
     * @param url
     * @param defaultImg default pic resource id
     */
    public static void showHeadViewImg(Context context, ImageView headView, String url, int defaultImg){
        // CircleTransformation gets two zero arguments; with dontAnimate the circular avatar
        // replaces the placeholder directly.
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .bitmapTransform(new Transformation[]{ new CircleTransformation(context,0,0)})
                .placeholder(defaultImg)
                .into(headView);
    }

    /**
     * Uses the module's fixed default drawable as placeholder, so callers need not pass one.
     */
    public static void showWithSolvino(Context context, ImageView view, String url){
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ls_img_default)
                .into(view);
    }
}
