/*
 * Handles the web page's "order" bridge command "submit" by opening the order confirmation screen
 * with the page's item list and merchant id.
 */
package com.solvino.market.plugin;

import android.content.Intent;

import com.solvino.lingsirmarket.activity.NewConfirmOrderActivity;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;

import java.util.Map;

@PluginClassAnnotation("order")
public class LAOrderPlugin extends LABasePlugin {
    private static int REQUEST_CODE = 1;

    @Override
    protected void onCommand(LACommandInfo command) {

    }

    @PluginAnnotation(handName = "submit")
    public void submit(final LACommandInfo command) {
        Map<String, String> map = CommandParamUtil.parseParamMap(command.responseData, "params");
        String items = map.get("items");
        String mchId = map.get("mchId");
        // The items value is passed on as the raw string from params under the extra name "list".
        // No result is awaited, so the page gets no callback.
        Intent intent = new Intent(mActivity, NewConfirmOrderActivity.class);
        intent.putExtra("list", items);
        intent.putExtra("mchId", mchId);
        mActivity.startActivity(intent);
    }
}
