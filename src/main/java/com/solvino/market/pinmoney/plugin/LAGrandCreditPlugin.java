/*
 * Web-bridge plugin registered as "grandcredit". Its two handlers, chosen by handName, forward to
 * the GrandCreditNavigator singleton with the host activity. startGrandCredit starts the flow
 * directly, while quotaCredit first reads grantConfigType from the command's responseData and
 * passes it along.
 */
package com.solvino.market.pinmoney.plugin;

import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.util2.JsonValues;
import com.solvino.market.pinmoney.navigator.GrandCreditNavigator;

@PluginClassAnnotation("grandcredit")
public class LAGrandCreditPlugin extends LABasePlugin {

    @PluginAnnotation(handName = "startGrandCredit")
    public void startGrandCredit(LACommandInfo commandInfo) {
        GrandCreditNavigator.getInstance().startGrandCredit(mActivity);
    }

    @PluginAnnotation(handName = "quotaCredit")
    public void quotaCredit(LACommandInfo commandInfo) {
        String grantConfigType = JsonValues.getString(commandInfo.responseData, "grantConfigType");
        GrandCreditNavigator.getInstance().startQuotaCredit(mActivity, grantConfigType);
    }


    @Override
    protected void onCommand(LACommandInfo commandInfo) {

    }
}
