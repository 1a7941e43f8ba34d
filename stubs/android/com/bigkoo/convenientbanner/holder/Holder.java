/*
 * Stand-in for the ConvenientBanner library (not served here): one page of a banner, made by
 * a CBViewHolderCreator. createView builds the page's view, UpdateUI fills it with that page's
 * item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
