package com.solvino.market.appcommon.listener;

/**
 * Action handed along with a clickable block (the home credit tag). The views that receive it
 * only carry it; none of them calls it.
 */
public interface ClickAction {
}
