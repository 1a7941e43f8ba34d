package com.solvino.market.appcommon.utils.glide;

import android.content.Context;

import com.bumptech.glide.d.a;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.b.d;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideModule implements a {
    @Override
    public void applyOptions(Context context, j builder) {

    }

    @Override
    public void registerComponents(Context context, i glide) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        glide.a(d.class,    // 为glide增加okhttp支持
                InputStream.class,
                new OkHttpUrlLoader.Factory(client));

    }
}
