/*
 * Connects the authentication screen's two buttons to its click methods: the constructor looks up
 * each required view in the given root and installs a debouncing listener, and unbind removes both
 * listeners.
 */
package com.solvino.market.pinmoney.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.pinmoney.R;

public class AuthenticationServiceActivity_ViewBinding implements Unbinder {

    private AuthenticationServiceActivity target;
    private View photoAuthenticationView;
    private View bankCardAuthenticationView;

    public AuthenticationServiceActivity_ViewBinding(AuthenticationServiceActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw, and the quoted text names the method that needed
        // the view.
        view = Utils.findRequiredView(source, R.id.tv_photo_authentication, "method 'clickPhotoAuthentication'");
        photoAuthenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPhotoAuthentication();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bank_card_authentication, "method 'clickBankCardAuthentication'");
        bankCardAuthenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBankCardAuthentication();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        photoAuthenticationView.setOnClickListener(null);
        photoAuthenticationView = null;
        bankCardAuthenticationView.setOnClickListener(null);
        bankCardAuthenticationView = null;
    }
}
