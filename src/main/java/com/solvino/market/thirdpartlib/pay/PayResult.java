/*
 * Parses a payment result string for its resultStatus value alone; all other parts are ignored.
 */
package com.solvino.market.thirdpartlib.pay;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果, e.g. "resultStatus={9000};memo={...};result={...}". resultStatus stays null
 * when the string carries none.
 */
public class PayResult {
    public String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // A ';' inside a braced value splits that part, so it may fail this test; when several
            // parts match, the last one wins.
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }
}
