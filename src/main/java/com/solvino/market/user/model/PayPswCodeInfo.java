/*
 * Gson maps the JSON key voucherCode onto smsDownCacheCode, which the pay-password presenter then
 * stores as its verify code.
 */
package com.solvino.market.user.model;

import com.google.gson.annotations.SerializedName;

public class PayPswCodeInfo {
    @SerializedName("voucherCode")
    public String smsDownCacheCode;


}
