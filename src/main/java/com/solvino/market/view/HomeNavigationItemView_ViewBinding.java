/*
 * ButterKnife binding for HomeNavigationItemView. The constructor looks up the icon and title by
 * ID in the source view and assigns them to the target's fields, and unbind nulls them again.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, naming the quoted
 * field in the message.
 */
package com.solvino.market.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvino.market.R;

public class HomeNavigationItemView_ViewBinding implements Unbinder {
    private HomeNavigationItemView target;

    public HomeNavigationItemView_ViewBinding(HomeNavigationItemView target) {
        // The single-argument form searches the target view itself.
        this(target, target);
    }

    public HomeNavigationItemView_ViewBinding(HomeNavigationItemView target, View source) {
        this.target = target;

        target.navigation_img = Utils.findRequiredViewAsType(source,R.id.navigatio_img,"field 'navigation_img'",ImageView.class);
        target.title = Utils.findRequiredViewAsType(source,R.id.navigation_title,"field 'title'",TextView.class);
    }

    public void unbind() {
        HomeNavigationItemView target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigation_img = null;
        target.title = null;
    }
}
