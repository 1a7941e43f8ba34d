/*
 * Encodes text with zxing into a BitMatrix and paints it black on white into an ARGB bitmap. QR
 * codes can get a centred logo drawn over them; CODE_128 barcodes can get their text written
 * underneath by shortening the bars and copying them onto a taller white canvas.
 */
package com.solvino.market.appcommon.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码、一维码（CODE_128）生成。Returns null for empty content or when zxing cannot encode it.
 */
public class QRCodeUtil {

    /**
     * 生成二维码，logo 不为null时画在中间（占边长的1/5）
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logo) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H recovers about 30% of damaged modules and M about 15%, so H keeps the code
        // readable while a logo covers its middle.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // Quiet zone of one module instead of zxing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = toBitmap(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        if (bitmap != null && logo != null) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    /**
     * 生成一维码（CODE_128），showText 为true时在码下方写出内容
     */
    public static Bitmap encode(String content, int widthPix, int heightPix, boolean showText) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // No quiet zone, so the bars reach the sides of the bitmap.
        hints.put(EncodeHintType.MARGIN, 0);
        if (!showText) {
            return toBitmap(content, BarcodeFormat.CODE_128, widthPix, heightPix, hints);
        }
        // Example: heightPix 120 gives textSize 20; the bars get 120 - 30 = 90 px and the text the
        // lower 30 px. Math.max keeps the size at least 1 for heights below 6.
        int textSize = Math.max(heightPix / 6, 1);
        Bitmap code = toBitmap(content, BarcodeFormat.CODE_128, widthPix, heightPix - textSize * 3 / 2, hints);
        if (code == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits textSize/4 above the bottom, e.g. 115 for height 120 and size 20,
        // leaving room for descenders; the text is centred and is not shrunk to fit the width.
        canvas.drawText(content, widthPix / 2f, heightPix - textSize / 4f, paint);
        return result;
    }

    private static Bitmap toBitmap(String content, BarcodeFormat format, int width, int height,
                                   Map<EncodeHintType, Object> hints) {
        BitMatrix matrix;
        try {
            // zxing reports some bad input, such as characters a format cannot encode, with
            // IllegalArgumentException instead of WriterException, so both give null.
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // zxing can return a matrix larger than asked when the code needs more modules, so the
        // bitmap takes the matrix's size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major layout: pixel (x, y) sits at y * w + x, matching the stride w passed
                // to setPixels.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void addLogo(Bitmap qr, Bitmap logo) {
        int qrW = qr.getWidth();
        int qrH = qr.getHeight();
        int logoW = logo.getWidth();
        int logoH = logo.getHeight();
        if (logoW == 0 || logoH == 0) {
            return;
        }
        // Makes the logo one fifth of the QR width, e.g. a 500 px code and a 200 px logo give 0.5,
        // so the logo is drawn 100 px wide; height uses the same factor, keeping the logo's aspect
        // ratio.
        float scale = qrW / 5f / logoW;
        // Draws into qr itself, which is mutable because toBitmap made it with createBitmap.
        Canvas canvas = new Canvas(qr);
        canvas.save();
        // Scaling about the centre and then drawing the logo centred at its natural size leaves
        // the scaled logo centred as well.
        canvas.scale(scale, scale, qrW / 2f, qrH / 2f);
        canvas.drawBitmap(logo, (qrW - logoW) / 2f, (qrH - logoH) / 2f, null);
        canvas.restore();
    }
}
