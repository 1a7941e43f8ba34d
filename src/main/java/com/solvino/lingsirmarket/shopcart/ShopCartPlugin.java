/*
 * Declares a container plugin tagged "shopcart" by its annotation; its onCommand body is empty, so
 * commands reaching it have no effect.
 */
package com.solvino.lingsirmarket.shopcart;

import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;

@PluginClassAnnotation("shopcart")
public class ShopCartPlugin extends LABasePlugin {

    @Override
    protected void onCommand(LACommandInfo info) {
    }
}
