/*
 * Plugs OkHttp into Glide so every GlideUrl is fetched as an InputStream through an OkHttpClient
 * built with the socket factory and hostname verifier from SSLSocketClient.
 */
package com.solvino.market.appcommon.utils.glide;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpGlideModule implements GlideModule {
    /**
     * No builder options are changed, so Glide keeps its defaults.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // The client is built once here and handed to the loader factory, so every load the
        // factory creates shares it.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();
        glide.register(GlideUrl.class,    // 为glide增加okhttp支持
                InputStream.class,
                new OkHttpUrlLoader.Factory(client));

    }
}
