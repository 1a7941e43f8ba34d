/*
 * Handles the web page's "coupon" bridge command "select". It reads the coupon number, total price
 * and merchant id from the command's "params", opens the coupon chooser for a result, and sends
 * the chosen coupon back to the page's callback. The result listener is set on the hosting
 * activity before the chooser starts, and request code 1 links the returned result to this launch.
 */
package com.solvino.market.plugin;

import android.app.Activity;
import android.content.Intent;

import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.LABridgeActivity;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.BridgeUtil;
import com.solvino.market.appcontainer.util.CommandParamUtil;
import com.solvino.market.data.model.PluginCouponDO;

import java.util.Map;

@PluginClassAnnotation("coupon")
public class LACouponPlugin extends LABasePlugin {
    private static int REQUEST_CODE = 1;

    @Override
    protected void onCommand(LACommandInfo command) {

    }

    @PluginAnnotation(handName = "select")
    public void select(final LACommandInfo command) {
        // A key missing from params gives null from the map, and that null goes into the intent
        // extras unchanged.
        Map<String, String> map = CommandParamUtil.parseParamMap(command.responseData, "params");

        String couponNo = map.get("couponNo");
        String totalPrice = map.get("totalPrice");
        String mchId = map.get("mchId");

        mActivity.setOnNotifyPluginEventListener(new LABridgeActivity.OnNotifyPluginEventListener() {
            @Override
            public void activityResult(int requestCode, int resultCode, Intent data) {
                super.activityResult(requestCode, resultCode, data);

                // Only a successful result with request code 1 is answered, so a cancelled chooser
                // never calls the page back.
                if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
                    String couponNo = data.getStringExtra("couponNo");
                    String amount = data.getStringExtra("amount");
                    // The amount is passed through StringUtil.changeY2F before it is wrapped with
                    // the coupon number in a result with status 0.
                    amount = StringUtil.changeY2F(amount);
                    BridgeUtil.invokeCallback(mActivity.getWebView(), BridgeUtil.buildResult(command.callbackId, 0, new PluginCouponDO(couponNo, amount), ""));
                }
            }
        });

        Intent intent = new Intent(ActionNames.chooseCoupon);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("couponNo", couponNo);
        intent.putExtra("mchId", mchId);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
