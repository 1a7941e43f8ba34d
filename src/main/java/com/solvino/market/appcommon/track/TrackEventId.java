/*
 * Constant event ids for EventTracker. Each value equals its constant name, so changing a value
 * changes the name under which the statistics service files the event and splits its counts from
 * the earlier ones.
 */
package com.solvino.market.appcommon.track;

/**
 * 统计事件ID。Each id is sent to the statistics service as its own name.
 */
public class TrackEventId {

    /**
     * Ids are listed in alphabetical order, each with a value identical to its name.
     */
    public static final String ACTIVE_CLICK = "ACTIVE_CLICK";
    public static final String ACTIVE_TAB_CLICK = "ACTIVE_TAB_CLICK";
    public static final String CART_COUPON_CLICK = "CART_COUPON_CLICK";
    public static final String CATEGORY_ICON_CLICK = "CATEGORY_ICON_CLICK";
    public static final String EVENT_ID_CARD_INPUT = "EVENT_ID_CARD_INPUT";
    /**
     * HOME_ and MALL_ ids come in matching sets (FLOOR_BANNER, NAV4, NAV5, PIC_LINE), so the same
     * kind of click is counted under a separate id for each prefix.
     */
    public static final String HOME_BANNER_CLICK = "HOME_BANNER_CLICK";
    public static final String HOME_CREDIT_CLICK = "HOME_CREDIT_CLICK";
    public static final String HOME_FLOOR_BANNER_CLICK = "HOME_FLOOR_BANNER_CLICK";
    public static final String HOME_NAV4_CLICK = "HOME_NAV4_CLICK";
    public static final String HOME_NAV5_CLICK = "HOME_NAV5_CLICK";
    public static final String HOME_PIC_LINE_CLICK = "HOME_PIC_LINE_CLICK";
    public static final String HOME_THREE_GRID1_CLICK = "HOME_THREE_GRID1_CLICK";
    public static final String LIMIT_TIME_BUY = "LIMIT_TIME_BUY";
    public static final String MALL_FLOOR_BANNER_CLICK = "MALL_FLOOR_BANNER_CLICK";
    public static final String MALL_NAV4_CLICK = "MALL_NAV4_CLICK";
    public static final String MALL_NAV5_CLICK = "MALL_NAV5_CLICK";
    public static final String MALL_PIC_LINE_CLICK = "MALL_PIC_LINE_CLICK";
    public static final String MINE_ACTIVE_CARD = "MINE_ACTIVE_CARD";
    /**
     * The three MINE_ORDER_STATE ids differ only by number; the number is part of the event name,
     * not an attribute.
     */
    public static final String MINE_ORDER_STATE_1 = "MINE_ORDER_STATE_1";
    public static final String MINE_ORDER_STATE_2 = "MINE_ORDER_STATE_2";
    public static final String MINE_ORDER_STATE_3 = "MINE_ORDER_STATE_3";
    public static final String MINE_ORDER_TITLE_CLICK = "MINE_ORDER_TITLE_CLICK";
    public static final String ORDER_CONFIRM_COUPON = "ORDER_CONFIRM_COUPON";
    public static final String SHOP_INFO_CLICK = "SHOP_INFO_CLICK";
    public static final String STAGES_EDIT_CLICK = "STAGES_EDIT_CLICK";
    /**
     * Switching on and switching off are two separate events rather than one event with an
     * attribute.
     */
    public static final String STAGES_SWITCH_OFF = "STAGES_SWITCH_OFF";
    public static final String STAGES_SWITCH_ON = "STAGES_SWITCH_ON";
    public static final String STAGE_SELECT = "STAGE_SELECT";
    /**
     * The YM_ORDER_ ids share a prefix and are split by order state, one id per state.
     */
    public static final String YM_ORDER_FINISHED = "YM_ORDER_FINISHED";
    public static final String YM_ORDER_INVALID = "YM_ORDER_INVALID";
    public static final String YM_ORDER_WAIT_PAY = "YM_ORDER_WAIT_PAY";
    public static final String YM_ORDER_WAIT_USE = "YM_ORDER_WAIT_USE";
}
