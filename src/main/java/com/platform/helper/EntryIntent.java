/*
 * Extends Intent with a shared set of action and extra-key strings, and with the Parcelable
 * plumbing that lets an EntryIntent survive a trip through a Parcel. Every constant is a plain
 * string starting with "LS.", and Intent actions match by string value. Two constants must
 * therefore never share a value, and changing a value breaks any code that matches the old one.
 * The constructors build an empty intent, an intent with an action, or an intent rebuilt from a
 * Parcel through CREATOR.
 */
package com.platform.helper;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EntryIntent extends Intent implements Parcelable, Serializable {
    /**
     * These keys share the "LS." prefix with the actions, so a reader must use the same constant
     * to find the value.
     */
    public static final String EXTAR_DETAIL_ACT = "LS.EXTAR_DETAIL_ACT";
    public static final String EXTAR_MAIN_ACT = "LS.EXTAR_MAIN_ACT";

    /**
     * Parcelable looks up this static CREATOR, so unparcelling produces an EntryIntent instead of
     * a plain Intent.
     */
    public static final Creator<EntryIntent> CREATOR = new Creator<EntryIntent>() {
        @Override
        public EntryIntent createFromParcel(Parcel source) {
            return new EntryIntent(source);
        }

        @Override
        public EntryIntent[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel fills afterwards.
            return new EntryIntent[size];
        }
    };

    /**
     * Relies on Intent.readFromParcel, so the parcel must have been written by
     * Intent.writeToParcel; EntryIntent declares no instance fields of its own to restore.
     */
    public EntryIntent(Parcel in) {
        this.readFromParcel(in);
    }

    public EntryIntent() {
    }

    /**
     * Sets only the action string and leaves data, extras and component empty.
     */
    public EntryIntent(String action) {
        super(action);
    }

    public static final  String ACTION_LIST_ITEM = "LS.ACTION_LIST_ITEM";
    public static final  String ACTION_FLOW_ITEM_NORMAL = "LS.ACTION_FLOW_ITEM_NORMAL";

    /**
     * ACTION_EMPTY_CLICK and ACTION_FROM_EMPTY further down have different values, so a receiver
     * matching one will not see the other.
     */
    public static final  String ACTION_EMPTY_CLICK = "LS.ACTION_EMPTY_CLICK";

    public static final String ACTION_MAINTAG = "LS.ACTION_MAINTAG";
    public static final String ACTION_GET_AUTH_CODE = "LS.ACTION_GET_AUTH_CODE";
    public static final String ACTION_NAVIGATION_ITEM = "LS.ACTION_NAVIGATION_ITEM";
    public static final String ACTION_BUSINESS_DETAIL_TAKE_OUT = "LS.ACTION_BUSINESS_DETAIL_TAKE_OUT";//立即外卖
    public static final String ACTION_BUSINESS_DETAIL_PAY = "LS.ACTION_BUSINESS_DETAIL_PAY";//立即买单
    public static final String ACTION_BRAND_ITEM = "LS.ACTION_BRAND_ITEM";
    public static final String ACTION_CATEGORY_ITEM = "LS.ACTION_CATEGORY_ITEM";
    public static final String ACTION_FLOOR_ITEM = "LS.ACTION_FLOOR_ITEM";
    public static final String ACTION_GOODS_DETAIL = "LS.ACTION_GOODS_DETAIL";
    public static final String ACTION_TOPIC_DETAIL = "LS.ACTION_TOPIC_DETAIL";
    public static final String ACTION_HOME_ROUTER = "LS.ACTION_HOME_ROUTER";
    public static final String ACTION_MOUND_ITEM = "LS.ACTION_MOUND_ITEM";
    /**
     * ACTION_CART_ADD_ON and ACTION_CART_ADD_ONE differ by a single letter in both name and value,
     * so check which one is meant before matching.
     */
    public static final String ACTION_CART_ADD_ON = "LS.ACTION_CART_ADD_ON";
    public final static String ACTION_CS_DETAIL = "LS.ACTION_CS_DETAIL";
    public static final String ACTION_CART_ADD_ONE = "LS.ACTION_CART_ADD_ONE";
    public static final String ACTION_CART_DEL_ONE = "LS.ACTION_CART_DEL_ONE";
    public static final String ACTION_CART_DELETE = "LS.ACTION_CART_DELETE";
    public static final String ACTION_CART_SETTLE = "LS.ACTION_CART_SETTLE";
    public static final String ACTION_PRICE_SORT = "LS.ACTION_PRICE_SORT";
    public static final String ACTION_SELECT = "LS.ACTION_SELECT";
    public static final  String ACTION_SHARE = "LS.ACTION_SHARE";


    public static final String ACTION_ORDER_DETAIL = "LS.ACTION_ORDER_DETAIL";
    public static final String ACTION_FROM_EMPTY = "LS.ACTION_FROM_EMPTY";

    public static final String ACTION_APPLY_FOR_CS = "LS.ACTION_APPLY_FOR_CS";//申请客服
    public static final String ACTION_CART_SELECT_PRODUCT = "LS.ACTION_CART_SELECT_PRODUCT";
    public static final String ACTION_CART_UPDATE_SELECTED = "LS.ACTION_CART_UPDATE_SELECTED";//更新勾选状态

    /**
     * ACTION_ORDER_PAY and ACTION_ORDER_CONFIRM_RECEIVE have counterparts in the
     * ACTION_ORDER_DETAIL_ group with the same labels but different values, so matching one does
     * not catch the other.
     */
    public static final  String ACTION_ORDER_CANCEL = "LS.ACTION_ORDER_CANCEL";//取消订单
    public static final  String ACTION_ORDER_CONFIRM_RECEIVE = "LS.ACTION_ORDER_CONFIRM_RECEIVE";//确认收货
    public static final  String ACTION_ORDER_CHECK_SHIPPING = "LS.ACTION_ORDER_CHECK_SHIPPING";//查看配送订单
    public static final  String ACTION_ORDER_DEL = "LS.ACTION_ORDER_DEL";//删除订单
    public static final  String ACTION_ORDER_PAY = "LS.ACTION_ORDER_PAY";//去支付
    public static final  String ACTION_PAY_WAY = "LS.ACTION_PAY_WAY";

    /**
     * ACTION_RECEIVE_ADDRESS_SELECT and ACTION_CHOICE_ADDRESS at the end carry the same label but
     * different values.
     */
    public static final String ACTION_RECEIVE_ADDRESS_SELECT = "LS.ACTION_RECEIVE_ADDRESS_SELECT";//选择地址
    public static final String ACTION_RECEIVE_ADDRESS_SELECTED = "LS.ACTION_RECEIVE_ADDRESS_SELECTED";//已选择地址
    public static final String ACTION_RECEIVE_ADDRESS_EDIT = "LS.ACTION_RECEIVE_ADDRESS_EDIT";//修改地址
    public static final String ACTION_RECEIVE_ADDRESS_DEL = "LS.ACTION_RECEIVE_ADDRESS_DEL";//删除地址
    public static final String ACTION_LINGJIA_SELECT_GOODS = "LS.ACTION_LINGJIA_SELECT_GOODS";
    public static final String ACTION_PIC_FROM_CAMERA = "LS.ACTION_PIC_FROM_CAMERA";//相机发票拍照
    public static final String ACTION_PIC_FROM_EXIST = "LS.ACTION_PIC_FROM_EXIST";//发票照片来源于本机
    public static final String ACTION_PIC_DELETE = "LS.ACTION_PIC_DELETE";//删除本地图片
    public final static String ACTION_ORDER_DETAIL_COPY_REDEEM_CODE = "LS.ACTION_ORDER_DETAIL_COPY_REDEEM_CODE";//复制验券码
    public final static String ACTION_ORDER_DETAIL_CANCENL = "LS.ACTION_ORDER_DETAIL_CANCENL";// 门店自提取消

    public final static String ACTION_ORDER_DETAIL_PAY_TIME_OUT = "LS.ACTION_ORDER_DETAIL_PAY_TIME_OUT";// 支付时间超时
    public final static String ACTION_ORDER_DETAIL_CONTACT_SHOP = "LS.ACTION_ORDER_DETAIL_CONTACT_SHOP";// 联系商家
    public final static String ACTION_ORDER_DETAIL_CONFIRM_RECEIVE = "LS.ACTION_ORDER_DETAIL_CONFIRM_RECEIVE";//确认收货
    public final static String ACTION_ORDER_DETAIL_NAVIGATION = "LS.ACTION_ORDER_DETAIL_NAVIGATION";// 门店自提-导航
    public final static String ACTION_ORDER_DETAIL_REMIND = "LS.ACTION_ORDER_DETAIL_REMIND";// 门店自提-提醒接单
    public final static String ACTION_ORDER_DETAIL_PAY = "LS.ACTION_ORDER_DETAIL_PAY";//去支付
    /**
     * ACTION_USE_COUPON and ACTION_COUPON_SELECT share a label but not a value.
     */
    public final static String ACTION_USE_COUPON = "LS.ACTION_USE_COUPON";//使用优惠券

    /**
     * In this block only the first eight values share the "LS.ACTION_PINMONEY_" prefix;
     * ACTION_REPAY_DETAIL and ACTION_BACK_TO_FRONT do not, so a prefix test on that string misses
     * them.
     */
    public final static String ACTION_PINMONEY_FILT_BILL = "LS.ACTION_PINMONEY_FILT_BILL";//小额账单筛选
    public final static String ACTION_PINMONEY_HISTORY_BILL = "LS.ACTION_PINMONEY_HISTORY_BILL";//小额账单查看历史
    public final static String ACTION_PINMONEY_GOTO_BTN = "LS.ACTION_PINMONEY_GOTO_BTN";//小额付开启服务按钮
    public final static String ACTION_PINMONEY_REPAYMENT = "LS.ACTION_PINMONEY_REPAYMENT";//小额账单还款
    public final static String ACTION_PINMONEY_INVITE = "LS.ACTION_PINMONEY_INVITE";//小额付邀请好友
    public final static String ACTION_PINMONEY_INVITE_SUCCESS = "LS.ACTION_PINMONEY_INVITE_SUCCESS";//小额付邀请成功
    public final static String ACTION_PINMONEY_INVITE_RECORD = "LS.ACTION_PINMONEY_INVITE_RECORD";//小额付查看邀请记录
    public final static String ACTION_PINMONEY_INVITE_AWARD = "LS.ACTION_PINMONEY_INVITE_AWARD";//查看邀请奖励
    public final static String ACTION_REPAY_DETAIL = "LS.ACTION_REPAY_DETAIL";//查看还款详情
    public final static String ACTION_BACK_TO_FRONT= "LS.ACTION_BACK_TO_FRONT";//重新显示前台


    public static final  String ACTION_COUPON_EXCHANGE = "LS.ACTION_COUPON_EXCHANGE";//兑换优惠券
    public static final  String ACTION_COUPON_SELECT = "LS.ACTION_COUPON_SELECT";//使用优惠券
    public final static String ACTION_EDIT_COMMENT = "LS.ACTION_EDIT_COMMENT";//编辑评论
    public final static String ACTION_GET_COUPON= "LS.ACTION_GET_COUPON";


    /**
     * The value of this ACTION_ constant uses the "LS.EXTRA_" form, like the two EXTRA_ keys after
     * it, so matching code must use this exact string.
     */
    public final static String ACTION_COUPON_TAG_NAV = "LS.EXTRA_COUPON_TAG_NAV";//优惠券导航
    public final static String EXTRA_MY_ORDER_TAG_NAV = "LS.EXTRA_MY_ORDER_TAG_NAV";//我的订单导航
    public final static String EXTRA_COUPON_TO_USE= "LS.EXTRA_COUPON_TO_USE";//优惠券待使用


    /**
     * All seven values in this group begin with "LS.ACTION_DETAIL_", and no other value in this
     * class does, so a prefix test on that string selects exactly this group.
     */
    public final static String ACTION_DETAIL_PRODUCT_PIC= "LS.ACTION_DETAIL_PRODUCT_PIC";//主图
    public final static String ACTION_DETAIL_PIC= "LS.ACTION_DETAIL_PIC";//详情
    public final static String ACTION_DETAIL_SPEC= "LS.ACTION_DETAIL_SPEC";//规格
    public final static String ACTION_DETAIL_SPEC_CLOSE= "LS.ACTION_DETAIL_SPEC_CLOSE";//规格关闭
    public final static String ACTION_DETAIL_ADD_TO_CART= "LS.ACTION_DETAIL_ADD_TO_CART";//加入购物车
    public final static String ACTION_DETAIL_TO_BUY= "LS.ACTION_DETAIL_TO_BUY";//去购买
    public final static String ACTION_DETAIL_TO_CART= "LS.ACTION_DETAIL_TO_CART";//去购物车
    /**
     * The four dialog values are separate, so a dismiss and a press of the close button arrive as
     * different actions.
     */
    public final static String ACTION_DIALOG_LEFT= "LS.ACTION_DIALOG_LEFT";//常规弹框左边
    public final static String ACTION_DIALOG_RIGHT= "LS.ACTION_DIALOG_RIGHT";//常规弹框右边
    public final static String ACTION_DIALOG_DISMISS= "LS.ACTION_DIALOG_DISMISS";//常规弹框消失
    public final static String ACTION_DIALOG_CLOSE= "LS.ACTION_DIALOG_CLOSE";//常规弹框关闭按钮


    /**
     * Each action added here needs a value unused by every constant above.
     */
    public final static String ACTION_CLEAR_INVALID_GOODS= "LS.ACTION_CLEAR_INVALID_GOODS";//删除失效
    public final static String ACTION_ADDRESS_STOCK= "LS.ACTION_ADDRESS_STOCK";//库存不足收货地址
    public final static String ACTION_OPEN_LHQ = "LS.ACTION_OPEN_LHQ";//开通领货券

    public final static String ACTION_SELECT_AREA = "LS.ACTION_SELECT_AREA";//选择区域

    public final static String ACTION_CHOICE_ADDRESS = "LS.ACTION_CHOICE_ADDRESS";//选择地址
}
