/*
 * Builds a product share poster: a layout holding the product picture, title, prices and a QR code
 * is filled from a goods model and then drawn off-screen into a fixed 720 by 1280 bitmap. The
 * picture and the QR code arrive asynchronously, so setData and createQRCode each report
 * completion through their own listener. createImage draws whatever the child views hold when it
 * runs, so an image that has not arrived yet is simply absent from the bitmap.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.model.ModelGoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.QRCodeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

import rx.Observable;
import rx.Subscriber;

public class GoodsDetailPosterView extends ConstraintLayout {

    private ImageView mTopPic;
    private ImageView mQRCode;
    private TextView mTitle;
    private TextView mCommonPrice;
    private TextView mPrice;//促销价
    /**
     * Currency-name label, shown only when the goods are priced in a currency other than yuan.
     */
    private TextView tv_price_name;

    public GoodsDetailPosterView(Context context) {
        super(context);
        initView();
    }

    public GoodsDetailPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsDetailPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_goods_share, this);
        mTopPic = (ImageView) findViewById(R.id.iv_goodspic);
        mQRCode = (ImageView) findViewById(R.id.iv_qrcode);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mCommonPrice = (TextView) findViewById(R.id.tv_old_price);
        mPrice = (TextView) findViewById(R.id.tv_price);
        tv_price_name = (TextView) findViewById(R.id.tv_price_name);

        // The picture is made a square as wide as the screen in pixels, so a 1080 px wide screen
        // gives a 1080 by 1080 picture.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, width);
        mTopPic.setLayoutParams(para);
    }

    /**
     * A null model returns before any view is touched, so loadImgListener is not called in that
     * case; otherwise the listener must be non-null because the image callback calls it.
     */
    public void setData(ModelGoodsDO mgdo, final LoadImgListener loadImgListener) {
        if (mgdo == null) {
            return;
        }
        // For an empty or "0" convertedRmb, both prices are prefixed with the yuan sign, the raw
        // price is struck through and the currency label is hidden.
        if (TextUtils.isEmpty(mgdo.convertedRmb) || "0".equals(mgdo.convertedRmb)) {//普通物料
            tv_price_name.setVisibility(GONE);
            TextViewUtil.setTextOrEmpty(mPrice, "￥" + mgdo.strPrice);
            TextViewUtil.setStrikeThroughText(mCommonPrice, "￥" + mgdo.strRawPrice);
        } else {//虚拟货币
            TextViewUtil.setTextOrEmpty(mPrice, mgdo.strPrice);
            TextViewUtil.setTextOrEmpty(tv_price_name, mgdo.currencyName);
            tv_price_name.setVisibility(VISIBLE);
            // convertedRmb is treated as hundredths and divided by 100 to two places, rounding
            // half up, so "12345" shows 约合123.45元 and "5" shows 约合0.05元; a non-numeric string
            // makes the BigDecimal constructor throw NumberFormatException.
            BigDecimal bigDecimal = new BigDecimal(100);
            BigDecimal decimal = new BigDecimal(mgdo.convertedRmb);
            mCommonPrice.setText("约合" + decimal.divide(bigDecimal, 2, RoundingMode.HALF_UP) + "元");
        }
        mTitle.setText(mgdo.prodName);
        // The picture is loaded as a Bitmap into a Glide target, and afterLoadImg fires only from
        // onResourceReady, right after the bitmap is set, because no failure callback is
        // overridden here.
        GlideUtil.showImgWithInfo(getContext(), mgdo.thumbUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mTopPic.setImageBitmap(resource);
                loadImgListener.afterLoadImg();
            }
        });

    }

    /**
     * Measures the view at exactly 720 by 1280 px regardless of screen size, lays it out and draws
     * it into an ARGB_8888 bitmap, so it does not need the view to be attached; that bitmap takes
     * 720 × 1280 × 4 = 3,686,400 bytes.
     */
    public Bitmap createImage() {
        int measuredWidth = 720;
        int measuredHeight = 1280;

        int widthSpec = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);
        // Layout must follow measure so that each child gets its position; drawing before layout
        // would paint children at their old or zero bounds.
        layout(0, 0, measuredWidth, measuredHeight);
        Bitmap b = Bitmap.createBitmap(720, 1280,
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(b));
        return b;
    }


    /**
     * Builds the QR bitmap on the Rx io scheduler and sets it on the main thread; its side is 250
     * dp in pixels, for example 750 px at density 3. The listener is called on both success and
     * error, so the caller hears back either way.
     */
    public void createQRCode(final String url, final CreateQRListener qrListener) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                int qrHeight = DeviceUtils.dp2px(250);
                Bitmap qrcode = QRCodeUtil.createQRImage(url, qrHeight, qrHeight, null);
                subscriber.onNext(qrcode);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("createQRCode:", e.getMessage());
                        qrListener.afterCreateQRCode();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        mQRCode.setImageBitmap(bitmap);
                        qrListener.afterCreateQRCode();
                    }
                });
    }


    /**
     * Turns milliseconds into HH:mm:ss within one day, because the modulo by 86,400,000 drops
     * whole days. For example, 90,061,000 ms leaves 3,661,000, which gives hour 1, then 61,000
     * gives minute 1, then 1,000 gives second 1, so the result is "01:01:01"; zero or negative
     * input returns "00:00:00".
     */
    private String calcTime(long timeInLong) {
        if (timeInLong <= 0) {
            return "00:00:00";
        }
        long alreadySeconds = timeInLong / 1000;
        long alreadyMinutes = alreadySeconds / 60;
        long alreadyHours = alreadyMinutes / 60;
        long alreadyDays = alreadyHours / 24;
        long secondsLeft = timeInLong % (24 * 3600 * 1000);
        long hourLeft = secondsLeft % (3600 * 1000);
        long minuteLeft = hourLeft % (60 * 1000);
        int hour = (int) (secondsLeft / (3600 * 1000));
        int minute = (int) (hourLeft / (60 * 1000));
        int second = (int) (minuteLeft / 1000);
        int mic = (int) (timeInLong % 1000 / 100);
        return formatTimeInt(hour) + ":" + formatTimeInt(minute) + ":" + formatTimeInt(second);
    }

    /**
     * Pads single digits to two characters, so 5 becomes "05" and 12 stays "12".
     */
    private String formatTimeInt(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return "" + time;
    }


    /**
     * Called once the product picture has been set on the poster.
     */
    public interface LoadImgListener {
        void afterLoadImg();
    }

    /**
     * Called after QR generation ends, whether it succeeded or failed.
     */
    public interface CreateQRListener {
        void afterCreateQRCode();
    }
}
