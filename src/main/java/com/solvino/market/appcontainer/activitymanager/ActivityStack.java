/*
 * Keeps one process-wide stack of entries that pair an id string with a bridge activity, with the
 * most recent push on top. Popping finishes each removed entry's activity. Both pop paths then
 * also drop a single entry left on top whose activity is null. popUntil turns an id into a count
 * of entries above it and hands that count to popActivities.
 */
package com.solvino.market.appcontainer.activitymanager;

import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.business.LABridgeActivity;

import java.util.Stack;

/**
 * @function Activity栈管理器
 */
public class ActivityStack {

    private Stack<StackEntry> stack = null;
    private static ActivityStack instance = null;

    private ActivityStack() {
        stack = new Stack<StackEntry>();
    }

    /**
     * Synchronized on the class so the null check and creation run together and every caller gets
     * the same instance.
     */
    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Null entries are skipped, and the stack is logged only when debug logging is on.
     */
    public void push(StackEntry StackEntry) {
        if (StackEntry != null) {
            stack.add(StackEntry);
        }
        if(LogUtil.isDebug){
            dumpStack();
        }
    }

    public boolean popActivities(int count){
        // The sign of count is ignored and it is capped at the stack size: with 3 entries, a count
        // of -5 becomes 5 and then 3, emptying the stack.
        int index = Math.abs(count);
        int size = stack.size();
        if(index > size) {
            index = size;
        }
        for(int i = 0; i < index; ++i) {
            StackEntry pop = stack.pop();
            if (pop != null && pop.activity != null) {
                pop.activity.finish();
            }
            LogUtil.i("3. pop activity stack - " + pop.activityId);
        }
        if(!stack.isEmpty()){
            StackEntry peek = stack.peek();
            if(peek != null){
                if(peek.activity == null){
                    stack.pop();
                    LogUtil.i("4. pop activity stack - " + peek.activityId);
                }
            }
        }
        dumpStack();
        return true;
    }

    public boolean popUntil(String activityId){
        int count = 0;
        boolean haveFound = false;
        // Searches from the top, so with duplicate ids the nearest one wins. For a stack A, B, C
        // with C on top, asking for A counts C and B and pops those two, leaving A on top.
        for(int i = stack.size() - 1; i >= 0; --i) {
            if(StringUtil.equals(activityId, stack.get(i).activityId)){
                haveFound = true;
                break;
            }
            count++;
        }
        if(haveFound){
            return popActivities(count);
        }else{
            LogUtil.e("Not found ID in activity stack - " + activityId);
        }
        return false;
    }

    public static class StackEntry{
        private LABridgeActivity activity;
        private String activityId;
        public StackEntry(String activityId, LABridgeActivity LABridgeActivity){
            this.activityId = activityId;
            this.activity = LABridgeActivity;
        }
    }

    public Stack<StackEntry> getStack(){
        return stack;
    }

    /**
     * Returns false when the stack is empty or its top is null, otherwise true even if the popped
     * entry had no activity to finish.
     */
    public boolean pop() {
        if (!stack.isEmpty()) {
            StackEntry pop = stack.pop();
            if (pop != null) {
                if(pop.activity != null) {
                    pop.activity.finish();
                }
                LogUtil.i("1. pop activity stack - " + pop.activityId);
                if(!stack.isEmpty()){
                    StackEntry peek = stack.peek();
                    if(peek != null){
                        if(peek.activity == null){
                            stack.pop();
                            LogUtil.i("2. pop activity stack - " + peek.activityId);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    public void dumpStack(){
        StringBuffer stringBuffer = new StringBuffer();
        for(int i = 0; i < stack.size(); ++i){
            stringBuffer.append("position-" + i + "  activity id-" + stack.get(i).activityId + "\n");
        }
        LogUtil.i("Activity Stack ---- " + stringBuffer.toString());
    }
}
