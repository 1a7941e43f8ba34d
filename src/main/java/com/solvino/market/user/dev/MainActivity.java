/*
 * Test activity whose only job is to host one UserFragment, tagged "user", in the layout_content
 * container.
 */
package com.solvino.market.user.dev;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvino.market.user.R;
import com.solvino.market.user.activity.UserFragment;
import com.platform.ui.BaseModuleTestActivity;

public class MainActivity extends BaseModuleTestActivity {
    private UserFragment fragment;
    @Override
    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looking the fragment up by tag first stops a second copy being added when the fragment
        // manager has already restored one, such as after the activity is recreated.
        Fragment findFragment = fragmentManager.findFragmentByTag("user");
        if (findFragment == null) {
            if (fragment == null) {
                fragment =  new UserFragment();
            }
            fragmentTransaction.add(R.id.layout_content, fragment, "user");
        }
        // Runs even if state was already saved, and also commits an empty transaction when the
        // fragment already exists.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_user_activity_main;
    }
}
