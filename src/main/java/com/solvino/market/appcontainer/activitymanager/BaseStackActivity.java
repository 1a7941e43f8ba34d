/*
 * Base for activities tracked in the shared ActivityStack, which is reached through the
 * application; the application must be a BaseStackApplication for the casts to succeed. The back
 * key is always consumed and routed to removeActivityFromStack, which pops the top stack entry
 * instead of finishing this activity directly.
 */
package com.solvino.market.appcontainer.activitymanager;

import android.os.Bundle;
import android.view.KeyEvent;

import com.solvino.market.appcommon.activity.BaseActivity;
import com.solvino.market.appcontainer.business.LABridgeActivity;

/**
 * @function 入栈的Activity的基类
 */
public abstract class BaseStackActivity extends BaseActivity {

    public abstract String getActivityId();

    public void addActivityToStack(LABridgeActivity activity) {
        ActivityStack activityStack = ((BaseStackApplication) getApplication()).getActivityStack();
        if (activityStack != null) {
            activityStack.push(new ActivityStack.StackEntry(getActivityId(), activity));
        }

    }

    public boolean removeActivityFromStack() {
        boolean pop = false;
        ActivityStack activityStack = ((BaseStackApplication) getApplication()).getActivityStack();
        if (activityStack != null) {
            // The popped entry is the stack top, which need not be this activity; only when
            // nothing could be popped does this activity finish itself.
            pop = activityStack.pop();
            if(!pop){
                finish();
            }
        } else {
            pop = false;
        }
        return pop;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("recycle", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            removeActivityFromStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
