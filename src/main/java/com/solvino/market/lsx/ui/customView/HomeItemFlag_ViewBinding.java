/*
 * Binds HomeItemFlag's image and title fields and puts a debounced click listener on the image
 * that forwards to onclick. unbind clears the fields, removes the listener, and throws if called a
 * second time.
 */
package com.solvino.market.lsx.ui.customView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvino.market.R;

public class HomeItemFlag_ViewBinding implements Unbinder {
    private HomeItemFlag target;
    private View flagClickView;

    public HomeItemFlag_ViewBinding(HomeItemFlag target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.home_item_flag_img, "field 'flagView' and method 'onclick'");
        target.flagView = Utils.castView(view, R.id.home_item_flag_img, "field 'flagView'", ImageView.class);
        // Kept so that unbind can remove the listener from the same view.
        flagClickView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled.
        flagClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.home_topic_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeItemFlag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flagView = null;
        target.tv_title = null;

        flagClickView.setOnClickListener(null);
        flagClickView = null;
    }
}
