/*
 * Holds one empty ClickAction for the credit tag; getCreditTagParam returns that same object on
 * every call and never builds a new one.
 */
package com.solvino.lingsirmarket.credit;

import com.solvino.market.appcommon.listener.ClickAction;

/**
 * Credit helpers for the mall home page.
 */
public class CreditHelper {

    /**
     * The credit tag routes by its own jump url (or to login and the credit tab), so the action
     * handed with it carries nothing else. One shared instance serves every banner.
     */
    private static final ClickAction CREDIT_TAG_ACTION = new ClickAction() {
    };

    public static ClickAction getCreditTagParam() {
        return CREDIT_TAG_ACTION;
    }
}
