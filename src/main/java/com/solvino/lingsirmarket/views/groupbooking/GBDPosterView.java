/*
 * Builds a fixed-size group-buy share poster. It inflates the poster layout and fills the goods
 * image, prices, team size and a countdown line from a detail DTO. The goods image and the QR code
 * both load asynchronously and report back through their own listener interfaces. createImage then
 * lays the view out at 720×1280 pixels and draws it into a bitmap. A capture shows whatever has
 * loaded so far, so callers can wait for both callbacks before capturing.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBDetailDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.QRCodeUtil;
import com.solvino.market.appcommon.utils.StringUtil;

import rx.Observable;
import rx.Subscriber;

public class GBDPosterView extends ConstraintLayout {

    public GBDPosterView(Context context) {
        super(context);
        initView();
    }

    public GBDPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBDPosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ImageView mTopPic;

    private ImageView mQRCode;

    private TextView mbtn;

    private TextView mTitle;

    private TextView mCommonPrice;
    private TextView mPrice;

    private TextView mNum;

    private void initView(){
        inflate(getContext(), R.layout.ls_market_view_groupon_poster,this);
        mTopPic = (ImageView)findViewById(R.id.iv_top_pic);
        mQRCode = (ImageView) findViewById(R.id.iv_qrcode);
        mbtn = (TextView) findViewById(R.id.tv_btn);
        mTitle = (TextView) findViewById(R.id.tv_label_title);
        mCommonPrice = (TextView) findViewById(R.id.tv_common_price);
        mPrice = (TextView) findViewById(R.id.tv_label_price);
        mNum = (TextView) findViewById(R.id.tv_label_num);
    }

    /**
     * Text fields are set at once, but the top picture arrives later through Glide, and
     * loadImgListener fires only after the bitmap is placed in mTopPic.
     */
    public void setData(GBDetailDTO dto,final LoadImgListener loadImgListener){
        if(dto!=null){
            TextViewUtil.setTextOrEmpty(mNum,dto.active.fightGroupPeople+"人团");
            TextViewUtil.setSpannableText(mPrice, StringUtil.priceString(dto.mallShopGoodsItem.strPrice,getContext(),11,13, R.color.ls_market_groupbooking_red));
            TextViewUtil.setTextOrEmpty(mCommonPrice,"单买价¥"+dto.mallShopGoodsItem.strRawPrice);
            TextViewUtil.setTextOrEmpty(mTitle,dto.mallShopGoodsItem.prodName);

            // Produces text such as 仅限3个名额，05:00:00后结束, with the remaining time taken from
            // dto.remainTime in milliseconds.
            String string = "仅限"+dto.restMemberNum+"个名额，"+calcTime(dto.remainTime)+"后结束";
            TextViewUtil.setTextOrEmpty(mbtn,string);

            GlideUtil.showImgWithInfo(getContext(), dto.mallShopGoodsItem.thumbUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mTopPic.setImageBitmap(resource);
                    loadImgListener.afterLoadImg();
                }
            });
        } else {
            // Reached only when dto is null, so the listener is still notified once.
            loadImgListener.afterLoadImg();
        }

    }

    public interface LoadImgListener{
        void afterLoadImg();
    }

    public interface CreateQRListener{
        void afterCreateQRCode();
    }

    /**
     * Forces an exact 720×1280 pixel measure and layout, independent of any parent or screen size,
     * so the poster always renders at the same dimensions.
     */
    public Bitmap createImage(){
        this.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, 720, 1280);
        // ARGB_8888 uses 4 bytes per pixel, so each capture allocates about 720·1280·4 ≈ 3.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        this.draw(bitmapCanvas);

        return bitmap;
    }

    /**
     * QR generation runs on the io scheduler, and the result is delivered on the main thread,
     * where the ImageView may be touched.
     */
    public void createQRCode(final String url, final CreateQRListener qrListener){
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // The QR bitmap is 250dp square in pixels, so its pixel size depends on the device
                // density.
                int params = DeviceUtils.dp2px(250);
                subscriber.onNext(QRCodeUtil.createQRImage(url,params,params,null));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed generation is only logged, so qrListener is not called in that
                        // case.
                        LogUtil.d("createQRCode:",e.getMessage());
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
     * =========================================== 倒计时 START ==========================================
     * */

    private String calcTime(long time) {

        String countdown ;
        // Zero or negative remaining time shows 00:00:00.
        if (time <= 0) {
            countdown = "00:00:00";
            return countdown;
        }

        // Hours are taken within a single day; for example 90061000 ms (1 day, 1 h, 1 min, 1 s)
        // formats as 01:01:01.
        long day = time / 1000 / 60 / 60 / 24;
        int hour = (int) (time % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        int minute = (int) (time % (60 * 60 * 1000) / (60 * 1000));
        int second = (int) (time % (60 * 1000) / 1000);
        long millisecond = time%1000 / 100;

        countdown = ( formatTimeInt(hour)) + ":" +
                ( formatTimeInt(minute)) + ":" +
                ( formatTimeInt(second)) ;

        return countdown;
    }

    /**
     * Pads to two digits: 7 becomes 07, and 12 stays 12.
     */
    private String formatTimeInt(int value) {
        if(value < 10){
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * =========================================== 倒计时 END ==========================================
     * */
}
