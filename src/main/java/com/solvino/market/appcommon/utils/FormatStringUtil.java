/*
 * Checks that a string is a well-formed resident ID number: length 15 or 18, digits where
 * required, a listed region code, a real birth date not in the future, and for 18 characters the
 * check character.
 */
package com.solvino.market.appcommon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 格式校验
 */
public class FormatStringUtil {

    /**
     * Accepted values of the first two characters; anything else fails.
     */
    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");

    /**
     * Weight per position of the first 17 digits; the weighted sum mod 11 indexes CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 身份证号校验：15位或18位，地区码、出生日期、18位的校验码
     *
     * @throws ParseException when the birth date part is not a date
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        // idCard must not be null; trimming and upper-casing let a trailing lowercase x match 'X'.
        String id = idCard.trim().toUpperCase();
        String body;
        String birth;
        if (id.length() == 18) {
            body = id.substring(0, 17);
            // For 18 characters the body is the first 17 and the birth date is characters 6-13 as
            // yyyyMMdd.
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            body = id;
            // A 15-character number holds a two-digit year, so "19" is prefixed; e.g. characters
            // "900101" become "19900101".
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        // Only the body must be all digits, which leaves the 18th character free to be 'X'.
        if (!body.matches("\\d+")) {
            return false;
        }
        if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as 19990230 with a ParseException
        // instead of rolling them into March.
        format.setLenient(false);
        Date birthday = format.parse(birth);
        // Years before 1900 and dates after now are rejected; the 15-character form always passes
        // the year test because of its "19" prefix.
        if (birthday.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return false;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // E.g. a weighted sum of 145 gives 145 % 11 = 2, so the last character must be 'X'.
            return id.charAt(17) == CHECK_CODES[sum % 11];
        }
        return true;
    }
}
