package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f;
import com.bumptech.glide.request.a.c;
import com.bumptech.glide.request.b.d;
import com.bumptech.glide.request.b.g;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.event.CodeEvent;
import com.solvino.market.appcommon.view.CircleImageView;
import com.solvino.market.appcommon.view.CircleTransformation;
import com.solvino.market.appcommon.view.CropSquareTransformation;
import com.solvino.market.appcommon.view.GlideCircleTransformation;
import com.solvino.market.appcommon.view.GlideRoundTransform;

import java.lang.ref.WeakReference;

public class GlideUtil {

    public static void show(Context context, ImageView view, String url) {
        i.b(context)
                .a(url)
                .a(view);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param view
     */
    public static void loadLocalImg(Context context, ImageView view, int resId) {
        i.b(context)
                .a(resId)
                .a(view);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param view
     */
    public static void loadLocalImg(Context context, ImageView view, String resPath) {
        i.b(context)
                .a(resPath)
                .a(view);
    }


    /**
     * 加载GIF图片(无限循环)
     *
     * @param context
     * @param view
     */
    public static void loadGif(Context context, ImageView view, int resId) {
        i.b(context)
                .a(resId)
                .m()
                .a(DiskCacheStrategy.SOURCE)
                .a(view);
    }


    /**
     * 加载GIF图片(无限循环)
     * @param context
     * @param view
     */
    public static void loadGif(Context context,ImageView view,String resPath){
        i.b(context).a(resPath).m().a(DiskCacheStrategy.SOURCE).a(view);
    }

    /**
     * 加载GIF图片(只循环一次)
     *
     * @param context
     * @param view
     */
    public static void loadGifOneTime(Context context, ImageView view, int resId) {
        i.b(context)
                .a(resId)
                .a(DiskCacheStrategy.SOURCE)
                .a(new d(view, 1));
    }

    public static void showImgWithInfo(Context context, String url, g<Bitmap> target){
        // An empty or null url starts no load, so the target is never called.
        if(!TextUtils.isEmpty(url)){
            i.b(context).a(url).l().a(target);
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
            i.b(context).a(url).l().a(new g<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap b, c<? super Bitmap> glideAnimation) {
                    int oldW = b.getWidth();
                    int oldH = b.getHeight();

                    int screenWidth = AppUtil.getScreenWidth(context);

                    // Scales the height to a full screen width. For an 800×400 image on a 1080-px
                    // screen, 400 × 1080 / 800 = 540. Multiplying first keeps integer division
                    // from losing the fraction early.
                    int resultHeight= (oldH * screenWidth) / oldW;

                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    // The height is set from the decoded bitmap before the second load of the same
                    // url into the view.
                    params.height = resultHeight;
                    target.setLayoutParams(params);

                    i.b(context).a(url).l().a(target);

                    // Only this variant hands the computed height onward in a CodeEvent.
                    org.greenrobot.eventbus.c.a().d(new CodeEvent(params.height));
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
            i.b(context).a(url).l().a(new g<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap b, c<? super Bitmap> glideAnimation) {
                    int oldW = b.getWidth();
                    int oldH = b.getHeight();

                    int screenWidth = AppUtil.getScreenWidth(context);
                    // Width is one third of the screen. For an 800×400 image on 1080 px, 400 ×
                    // 1080 / 2400 = 180.
                    int resultHeight = (oldH * screenWidth) / (oldW * 3);

                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    params.height = resultHeight;
                    target.setLayoutParams(params);

                    i.b(context).a(url).l().a(target);
                }
            });
        }
    }

    public static void showHotSellImgWithScreenInfo(final Context context, ImageView ImageView, final String url) {
        final ImageView target = new WeakReference<>(ImageView).get();
        if (target != null) {
            i.b(context).a(url).l().a(new g<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap b, c<? super Bitmap> glideAnimation) {
                    int oldW = b.getWidth();
                    int oldH = b.getHeight();

                    int screenWidth = AppUtil.getScreenWidth(context);

                    // Width is half the screen. For an 800×400 image on 1080 px, 400 × 1080 / 1600
                    // = 270.
                    int resultHeight= (oldH * screenWidth) / (oldW * 2);

                    ViewGroup.LayoutParams params = target.getLayoutParams();
                    params.height = resultHeight;
                    target.setLayoutParams(params);

                    i.b(context).a(url).l().a(target);
                }
            });
        }

    }

    public static void showScreenWidthLocalImg(final Context context, ImageView ImageView, int imgId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), imgId, options);

        int oldW = options.outWidth;  //图片宽
        int oldH = options.outHeight; //图片高

        int screenWidth = DeviceUtils.deviceWidth();
        int screenHeight = DeviceUtils.deviceHeight();

        // The height is 80% of the device height. For example, 1920 gives 1536.
        int resultHeight = (int) (screenHeight * 0.8);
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
        i.b(context)
                .a(url)
                .d()
                .a(defaultImg)
                .a(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultDrawable default drawable
     */
    public static void showWithDefaultImg(Context context, ImageView ImageView , String url, Drawable defaultDrawable){
        i.b(context)
                .a(url)
                .a(defaultDrawable)
                .a(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultImg default pic resource id
     */
    public static void showWithDefaultImg(Context context, CircleImageView ImageView, String url, int defaultImg){
        i.b(context)
                .a(url)
                .d()
                .a(defaultImg)
                .a(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultDrawable default drawable
     */
    public static void showWithDefaultImg(Context context, CircleImageView ImageView , String url, Drawable defaultDrawable){
        i.b(context)
                .a(url)
                .d()
                .a(defaultDrawable)
                .a(ImageView);
    }

    /**
     * @param context
     * @param ImageView
     * @param url
     * @param defaultImg default pic resource id
     */
    public static void showWithDefaultImgWithRound(Context context, ImageView ImageView, String url, int defaultImg){
        i.b(context)
                .a(url)
                .d()
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{ new GlideRoundTransform(context)})
                .a(defaultImg)
                .a(ImageView);
    }

    public static void showWithDefaultImgWithRound(Context context, ImageView ImageView, String url, int defaultImg, int round){
        i.b(context)
                .a(url)
                .d()
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new GlideRoundTransform(context, round)})
                .a(defaultImg)
                .a(ImageView);
    }

    public static void showWithDefaultImgWithSquare(Context context, ImageView ImageView, String url, int defaultImg){
        i.b(context)
                .a(url)
                .a(new f[]{new CropSquareTransformation(context)})
                .a(defaultImg)
                .a(ImageView);
    }

    public static void showWithDefaultImgWidthCircle(Context context, ImageView imageView, String url, int defaultImg){
        // Null or empty urls are both passed on as "".
        if(TextUtils.isEmpty(url)){
            url = "";
        }
        i.b(context)
                .a(url)
                .d()
                .a(new com.bumptech.glide.load.resource.bitmap.d[]{new GlideCircleTransformation(context)})
                .a(defaultImg)
                .a(imageView);
    }

    /**
     * 头像圆形显示
     * @param context
     * @param headView
     * @param url
     * @param defaultImg default pic resource id
     */
    public static void showHeadViewImg(Context context, ImageView headView, String url, int defaultImg){
        i.b(context)
                .a(url)
                .d()
                .a(new f[]{ new CircleTransformation(context,0,0)})
                .a(defaultImg)
                .a(headView);
    }

    public static void showWithSolvino(Context context, ImageView view, String url){
        i.b(context)
                .a(url)
                .a(R.drawable.ls_img_default)
                .a(view);
    }
}
