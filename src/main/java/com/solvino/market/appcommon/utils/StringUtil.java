/*
 * Static helpers that turn amounts, distances, times and labels into display text for Android
 * views, most often as SpannableString values with size and color spans. The span builders first
 * join their inputs into one string, then compute span offsets from the lengths of those parts, so
 * each offset depends on the exact text joined. Colors are resolved through the passed Context
 * from R.color entries, except where a method takes a color value directly. Amounts in fen are
 * checked against CURRENCY_FEN_REGEX before conversion, and setMoneySize hands its formatted text
 * to changTVsize to enlarge the integer part. No method keeps state between calls.
 */
package com.solvino.market.appcommon.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.solvino.market.appcommon.Application;
import com.solvino.market.appcommon.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class StringUtil {

    /**
     * 检查字符串是<code>null</code>或空字符串<code>""</code>或只包含空格
     *
     * @param str 将被检查的目标
     * @return 返回是否是空字符串
     */
    public static boolean isEmpty(String str) {
        // Removes every whitespace match of \s before measuring, so "  \t\n" counts as empty just
        // like null or "".
        return str == null || str.replaceAll("\\s", "").length() == 0;
    }

    /**
     * 格式化距离
     *
     * @param distance
     * @return
     */
    public static String distanceFormat(double distance) {
        // The test is strictly greater than 1000, so exactly 1000 stays in metres: 1000 gives
        // "1000m" and 1500 gives "1.5km" through the "#.#" pattern.
        if (distance > 1000) {
            DecimalFormat decimal = new DecimalFormat("#.#");
            return decimal.format(distance / 1000) + "km";
        } else {
            // The cast truncates rather than rounds, so 999.9 becomes "999m".
            return (int)distance + "m";
        }
    }

    /**
     * 比较两个字符串（忽略大小写）
     *
     * @param str1
     *            待比较的字符串1
     * @param str2
     *            待比较的字符串2
     * @return 任一字符串为空时返回<code>false</code>，否则返回两者忽略大小写后是否相同
     */
    public static boolean equals(String str1, String str2) {
        // Two blank strings are not treated as equal; any null or whitespace-only side yields
        // false before equalsIgnoreCase is reached.
        if (isEmpty(str1) || isEmpty(str2)) {
            return false;
        } else {
            return str1.equalsIgnoreCase(str2);
        }
    }

    /**
     * 判断字符串1是否以字符串2开头（大小写敏感）
     *
     * @param str1
     *            待比较的字符串1
     * @param str2
     *            待比较的字符串2
     * @return 任一字符串为空时返回<code>false</code>
     */
    public static boolean startsWithIgnoreCase(String str1, String str2) {
        // Null or whitespace-only input on either side returns false without calling startsWith.
        if (isEmpty(str1) || isEmpty(str2)) {
            return false;
        } else {
            return str1.startsWith(str2);
        }
    }

    /**
     * 判断str2字符串是否包含str1字符串
     *
     * @param str1 字符串1
     * @param str2 字符串2
     * @return true:str2字符串包含str1字符串;false：任一字符串为空或不包含
     */
    public static boolean isContainsStr(String str1, String str2) {
        if (isEmpty(str1) || isEmpty(str2)) {
            return false;
        } else {
            // The argument order is reversed from the names: str1 is the part searched for and
            // str2 the text searched in.
            return str2.contains(str1);
        }
    }

    /**
     * 截取字符串，为空时返回null
     */
    public static String substring(String str, int start, int end) {
        // Only the null or blank case is handled here; out-of-range start or end still reaches
        // String.substring.
        if (isEmpty(str)) {
            return null;
        }
        return str.substring(start, end);
    }

    /**
     * Splits weight + title into a large leading part and a small trailing part whose length is
     * titleLengh; the whole text is then colored ls_white.
     */
    public static SpannableString accountString(String weight, String title, Context context) {
        int titleLengh = title.length();

        // With an empty title the trailing "元" is treated as the small suffix by setting
        // titleLengh to 1. If weight lacks that suffix it is replaced outright by "0.00元", so
        // weight "12.50" with title "" renders "0.00元".
        if (titleLengh == 0 && !weight.endsWith("元")) {
            weight = "0.00元";
            titleLengh = 1;

        } else if (titleLengh == 0 && weight.endsWith("元")) {
            titleLengh = 1;
        }

        SpannableString spanStr = new SpannableString(weight + title);
        int length = spanStr.length();
        // Example: weight "12.50", title "元" gives "12.50元", length 6; [0,5) is 26dp and [5,6) is
        // 12dp.
        spanStr.setSpan(new AbsoluteSizeSpan(26, true), 0, length - titleLengh,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(12, true), length - titleLengh, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.ls_white)), 0,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 商品详情价格String转换
     */
    public static SpannableString goodsDetailPrice(String weight, String title, Context context) {
        // Builds "¥" + weight + "/" + title. For weight "9.9" and title "斤" the text is "¥9.9/斤",
        // length 6, weightLength 3: [0,1) is 10dp, [1,4) is 20dp, [0,4) takes ls_bg_shopcart_num
        // and [4,6) is 10dp in ls_font_color_gray.
        SpannableString spanStr =
                new SpannableString("\u00A5" + weight + "/" + title);
        int length = spanStr.length();
        int weightLength = weight.length();
        spanStr.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(20, true), 1, weightLength + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.ls_bg_shopcart_num)), 0, weightLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(10, true), weightLength + 1, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.ls_font_color_gray)), weightLength + 1,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 商品订单价格String转换
     */
    public static SpannableString goodsOrderPrice(String weight, String title, Context context) {
        // Same text layout as goodsDetailPrice but only colors are applied: the symbol and amount
        // [0, weightLength+1) in ls_bg_shopcart_num, the "/" and unit after it in
        // ls_font_color_gray.
        SpannableString spanStr =
                new SpannableString("\u00A5" + weight + "/" + title);
        int length = spanStr.length();
        int weightLength = weight.length();
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.ls_bg_shopcart_num)), 0, weightLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.ls_font_color_gray)), weightLength + 1,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 商品数量退换数量String转换
     */
    public static SpannableString goodsCount(String count, Context context) {
        // The leading "x" is the single character at [0,1) set to 10dp; the count after it is
        // 14dp.
        SpannableString spanStr = new SpannableString("x" + count);
        int length = spanStr.length();
        spanStr.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(14, true), 1, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * 订单收件人String转换
     */
    public static SpannableString orderConsignee(String consignee, String phone, Context context) {
        // Offsets are counted back from the end: the phone occupies [length-phoneLength-1,
        // length-1), because exactly one character, the closing ")", follows it. Everything
        // before, including "( ", is ls_font_color_gray.
        SpannableString spanStr = new SpannableString("收件人: " + consignee + "( " + phone + ")");
        int length = spanStr.length();
        int phoneLength = phone.length();
        spanStr.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.ls_font_color_gray)), 0,
                length - phoneLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.ls_font_color_gray_light)), length
                - phoneLength - 1, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.ls_font_color_gray)), length - 1, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 订单配送员String转换
     */
    public static SpannableString orderDelivery(String consignee, String phone, Context context) {
        // Same layout as orderConsignee with a different label; only the phone color differs,
        // using ls_bg_shopcart_num.
        SpannableString spanStr = new SpannableString("配送员: " + consignee + "( " + phone + ")");
        int length = spanStr.length();
        int phoneLength = phone.length();
        spanStr.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.ls_font_color_gray)), 0,
                length - phoneLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.ls_bg_shopcart_num)), length - phoneLength - 1, length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.ls_font_color_gray)), length - 1, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 订单总额String转换
     */
    public static SpannableString orderTotalPrice(String price, Context context) {
        // For price "12" the text "实付: ¥12" has length 7, so the span starts at 7-2-2 = 3,
        // covering the space, "¥" and the amount; "实付:" keeps the default color.
        SpannableString spanStr = new SpannableString("实付: " + "\u00A5" + price);
        int length = spanStr.length();
        int phoneLength = price.length();
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.ls_bg_shopcart_num)), length - phoneLength - 2, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 以position为界分别设置两段字号，并设置前段颜色
     */
    public static SpannableString multSizeString(Context context, int size0, int size1, int position,
            String price, int colorId) {
        // position must lie between 0 and the text length or setSpan throws. colorId is passed
        // straight to ForegroundColorSpan as a color value, not resolved as a resource.
        SpannableString spanStr = new SpannableString(price);
        int length = spanStr.length();

        spanStr.setSpan(new AbsoluteSizeSpan(size0, true), 0, position,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(size1, true), position, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(colorId), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 价格前加¥，分别设置符号和金额的字号及颜色
     */
    public static SpannableString priceString(String price, Context context) {
        // The "¥" is always one character, so [0,1) is the symbol at 12dp and [1,length) the
        // amount at 18dp, all in ls_bg_shopcart_num.
        price = "¥" + price;
        SpannableString spanStr = new SpannableString(price);
        int length = spanStr.length();
        spanStr.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(18, true), 1, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                R.color.ls_bg_shopcart_num)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * 优惠券价格：¥、整数部分、小数部分分别设置字号
     */
    public static SpannableString couponPriceString(String price, Context context) {
        SpannableString spanStr = new SpannableString("\u00A5" + price);
        int len = 1;
        // Splitting "12.50" on the dot gives ["12","50"], so len is 2: "¥" is 16dp, "12" at [1,3)
        // is 36dp and ".50" at [3,6) is 18dp.
        String[] strings = price.split("\\.");
        // A string made only of dots splits to an empty array because trailing empty strings are
        // dropped; len then falls back to the whole price length.
        if (strings.length == 0) {
            len = price.length();
        } else {
            len = strings[0].length();
        }
        int length = spanStr.length();
        spanStr.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(36, true), 1, len + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a decimal part, as with "12", len+1 equals the length and the third span would
        // be empty, so it is skipped.
        if (len + 1 < length) {
            spanStr.setSpan(new AbsoluteSizeSpan(18, true), len + 1, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanStr;
    }

    /**
     * 价格前加¥，按指定字号和颜色设置
     */
    public static SpannableString priceString(String price, Context context, int head, int tail,
            int color) {
        // Like the two-argument priceString, but the caller supplies both dp sizes and a color
        // resource id resolved through the Context.
        price = "¥" + price;
        SpannableString spanStr = new SpannableString(price);
        int length = spanStr.length();
        spanStr.setSpan(new AbsoluteSizeSpan(head, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(tail, true), 1, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * 个人中心账户余额
     */
    public static SpannableString tradePriceString(String price, int direction, Context context) {
        // 0减 1 加
        SpannableString spanStr = null;
        // direction 1 prefixes "+ " in ls_bg_shopcart_num; direction 0 prefixes "- " in
        // ls_font_color_green.
        if (direction == 1) {
            spanStr = new SpannableString("+ " + price);
            int length = spanStr.length();
            spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                    R.color.ls_bg_shopcart_num)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (direction == 0) {
            spanStr = new SpannableString("- " + price);
            int length = spanStr.length();
            spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                    R.color.ls_font_color_green)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int length = spanStr.length();
        if (direction != 0) {
            spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                    R.color.ls_bg_shopcart_num)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanStr;
    }

    /**
     * 个人中心账户余额提现账号
     */
    public static String formatAccountNum(String mobile) {
        // Null or empty input returns "" immediately.
        String address = "";
        if (TextUtils.isEmpty(mobile)) {
            return address;
        }

        StringBuffer sb = new StringBuffer();
        // For 11 or more characters the first three are kept, characters 3 to 6 become "****" and
        // the rest from index 7 stays: "13812345678" becomes "138****5678". Shorter non-empty
        // input leaves the buffer empty and returns "".
        if (mobile.length() >= 11) {
            sb.append(mobile.substring(0, 3)).append("****").append(mobile.substring(7));
        }

        address = sb.toString();
        return address;
    }

    public static String formatLongToTimeStr(Long l) {
        int minute = 0;
        int second = 0;
        // The value is read as seconds. 125 gives minute 2 and second 5, returned as "2:5" with no
        // zero padding.
        second = l.intValue();
        minute = 0;
        if (second > 60) {
            minute = second / 60;
            second = second % 60;
        }

        // Minutes above 60 wrap modulo 60, so whole hours are dropped: 3725 seconds gives 62
        // minutes, wrapped to 2.
        if (minute > 60) {
            minute = minute % 60;
        }

        return minute + ":" + second;

    }

    /**
     * 格式化金额
     *
     * @param amount
     * @return
     */
    public static String formatPrice(String amount) {
        String price = "0";
        if (TextUtils.isEmpty(amount)) {
            return price;
        }

        // Double.valueOf throws NumberFormatException on non-numeric text; "#.##" keeps at most
        // two decimals and drops trailing zeros, so "3.00" becomes "3" and "12.50" becomes "12.5".
        double amounts = Double.valueOf(amount);
        DecimalFormat df = new DecimalFormat("#.##");
        price = df.format(amounts);
        return price;
    }

    /**
     * 半角转换为全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String halfToFull(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space, the full-width counterpart of the ASCII space.
            if (c[i] == 32) { // 半角空格
                c[i] = (char) 12288;
                continue;
            }

            // Printable ASCII 33 to 126 maps into the full-width forms block by adding 65248, so
            // 'A' (65) becomes 65313.
            if (c[i] > 32 && c[i] < 127) { // 其他符号都转换为全角
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 全角转换为半角
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String fullToHalf(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Reverses halfToFull: the ideographic space returns to 32 and the range 65281 to
            // 65374 drops by 65248 back to printable ASCII.
            if (c[i] == 12288) { // 全角空格
                c[i] = (char) 32;
                continue;
            }

            if (c[i] > 65280 && c[i] < 65375) { // 其他符号都转换为半角
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Builds a 32-character string with each character drawn independently from the 62 letters and
     * digits in x.
     */
    public static String generateString() {
        StringBuffer sb = new StringBuffer();
        String x = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        for (int i = 0; i < 32; i++) {
            int j = random.nextInt(x.length());
            sb.append(x.charAt(j));
        }
        return sb.toString();
    }

    public static String formateNumByTen(long num) {
        double realNum = (double) num;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // Divides by ten and keeps at most two decimals: 125 gives "12.5", 120 gives "12".
        return decimalFormat.format(realNum / 10f);
    }

    public static String formartY(double num) {
        // BigDecimal.valueOf goes through Double.toString, and ROUND_DOWN truncates toward zero at
        // two places: 3.14159 gives "3.14", 2.5 gives "2.50".
        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);

        return bigDecimal.toString();
    }

    public static String formartY(String num) {
        // The text is parsed as a float and turned back into a string before truncation, so
        // "1.239" gives "1.23" and any value is limited to float precision.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(Float.valueOf(num)));
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
        return bigDecimal.toString();
    }

    // 金钱分2元
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * @param amount 金额(分)
     * @return 整数部分放大字号的金额，格式：0.00
     * @throws Exception
     */
    public static SpannableString setMoneySize(Long amount) throws Exception {
        // A Long's toString always has this form, so in practice the check only rejects nothing; a
        // null amount fails on toString before the match.
        if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        int scale = 2;// 精度
        String integerPart; // 整数部分
        String decimalPart; // 小数部分

        // 转化为标准的金额字符串(即小数点后位数为2)
        String tempStr = amount.toString();

        String prefix = "";
        if (tempStr.charAt(0) == '-') {// 处理负数
            prefix = "-";
            tempStr = tempStr.substring(1);
        }
        StringBuffer sb = new StringBuffer();
        // Amounts of one or two digits are padded to two decimals: 5 becomes "0.05" and 12 becomes
        // "0.12".
        if (tempStr.length() == 1) {
            sb.append("0.0").append(tempStr);
        } else if (tempStr.length() == 2) {
            sb.append("0.").append(tempStr);
        } else {
            integerPart = tempStr.substring(0, tempStr.length() - 2);
            // Appends the integer digits from last to first, then reverse() restores their order
            // before the decimal part is added: 12345 gives integerPart "123", buffer "321",
            // reversed "123", result "123.45".
            for (int i = 1; i <= integerPart.length(); i++) {
                sb.append(integerPart.substring(integerPart.length() - i, integerPart.length()
                        - i + 1));
            }

            decimalPart = tempStr.substring(tempStr.length() - scale);
            sb.reverse().append(".").append(decimalPart);
        }
        tempStr = prefix + sb.toString();

        // The sign is prefixed before changTVsize, so for "-123.45" the enlarged span covers
        // "-123".
        return changTVsize(tempStr);

    }

    /**
     * 元转分： 0.1 --> 10 22.0 --> 2200 33 --> 3300
     *
     * @param priceYuan
     * @return
     */
    public static String changeY2F(String priceYuan) {
        String regex = "\\$|\\￥|\\,";
        // Strips "$", "￥" and commas first, so "￥1,234.5" is read as "1234.5".
        priceYuan = priceYuan.replaceAll(regex, "");
        int index = priceYuan.indexOf(".");
        int length = priceYuan.length();
        Long amLong = 0l;
        // Without a dot two zeros are appended: "33" becomes 3300.
        if (index == -1) {
            amLong = Long.valueOf(priceYuan + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((priceYuan.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            amLong = Long.valueOf((priceYuan.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            // A trailing dot with no decimals, as in "5.", gives "500".
            amLong = Long.valueOf((priceYuan.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }

    /**
     * 元转分
     */
    public static String changeY2F(Long amount) {
        // Multiplies by 100 without any check: 12 becomes "1200".
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
    }

    public static SpannableString changTVsize(String textViewStr) {
        Spannable WordtoSpan = new SpannableString(textViewStr);
        // 以字体的大小设置我的宽和高
        AbsoluteSizeSpan ass = null;
        if (textViewStr.contains(".")) {
            // AbsoluteSizeSpan without the dip flag, so 68 is in pixels; only text before the
            // first dot is enlarged and text without a dot gets no span.
            ass = new AbsoluteSizeSpan(68);
            WordtoSpan.setSpan(ass, 0, textViewStr.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return SpannableString.valueOf(WordtoSpan);

    }

    public static SpannableString changLoginAuthCodesize(String textViewStr) {
        Spannable WordtoSpan = new SpannableString(textViewStr);
        // 缩小末尾字符的字号
        RelativeSizeSpan relativeSize = null;
        // If the text contains an "s" anywhere, only its last character is shrunk to 0.8 of the
        // surrounding size, as with the "s" in "60s".
        if (textViewStr.contains("s")) {
            relativeSize = new RelativeSizeSpan(0.8f);
            WordtoSpan.setSpan(relativeSize, textViewStr.length() - 1, textViewStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return SpannableString.valueOf(WordtoSpan);

    }

    /**
     * 将时间戳格式化为 yyyy-MM-dd HH:mm:ss
     *
     * @param user_time 毫秒时间戳
     * @return
     */
    public static String formatDate(long user_time) {
        String re_time = "";
        SimpleDateFormat sdf;
        Date d;
        d = new Date(user_time);
        // SimpleDateFormat uses the device's default locale and time zone, so the same timestamp
        // can render differently on other devices.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            re_time = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re_time;
    }

    /**
     * 日期格式转换
     *
     * @param date
     * @param fromPattern
     * @param toPattern
     * @return
     */
    public static String translateDate(String date, String fromPattern, String toPattern) {
        String result = "";
        try {
            SimpleDateFormat oldFmt = new SimpleDateFormat(fromPattern);
            SimpleDateFormat newFmt = new SimpleDateFormat(toPattern);
            // A date that does not match fromPattern throws ParseException, which is caught, so
            // the method returns "".
            result = newFmt.format(oldFmt.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化日期
     */
    public static String formatDate(Date d) {
        // Same output pattern as formatDate(long) but takes a Date directly and has no try block.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /**
     * The last three characters form the small tail and the rest the large head, so weight needs
     * at least three characters. The sizes come from DeviceUtils.dp2px and are set without the dip
     * flag, as pixels.
     */
    public static SpannableString accountString¥(String weight, final Context context) {
        SpannableString spanStr = new SpannableString(weight);
        int length = spanStr.length();

        int head = DeviceUtils.dp2px(17f);
        int tail = DeviceUtils.dp2px(10f);

        spanStr.setSpan(new AbsoluteSizeSpan(head), 0, length - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(tail), length - 3, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.ls_white)), 0,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        // -1 is returned when the platform has no status_bar_height dimension.
        int statusBarHeight = -1;
        // 获取status_bar_height资源的ID
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 从Uri中获取文件路径
     *
     * @param photoUri
     * @return
     */
    public static String getRealPathFromURI(Uri photoUri) {
        String path = null;
        String[] filePathColumn = {
            MediaStore.Images.Media.DATA
        };
        // Queries the MediaStore DATA column through the Application instance's content resolver;
        // null is returned when the query yields no cursor.
        Cursor cursor = Application.getInstance().getContentResolver()
                .query(photoUri, filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int)(dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse rounding: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10.
        return (int)(pxValue / scale + 0.5f);
    }

    public static String changeF2Y(Long amount) throws Exception {
        if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        // setScale(2) before dividing keeps two decimals in the result: 100 gives "1.00" and 5
        // gives "0.05".
        return BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_DOWN)
                .divide(new BigDecimal(100)).toString();
    }

    public static String changeF2Y(String amount) throws Exception {
        if (!amount.matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        // No setScale here, so the scale follows the exact quotient: 100 gives "1", 150 gives
        // "1.5" and 12345 gives "123.45".
        return BigDecimal.valueOf(Long.valueOf(amount)).divide(new BigDecimal(100)).toString();
    }

    /**
     * 米转换为距离字符串，不足1000米用m，否则用km
     */
    public static String changeMtoKm(Long distance) throws Exception {
        if (!distance.toString().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("距离格式有误");
        }
        // Below 1000 the metres are returned as given; from 1000 up the division drops trailing
        // zeros, so 1500 gives "1.5km" and 2000 gives "2km".
        if (distance < 1000L) {
            return distance + "m";
        }
        return BigDecimal.valueOf(distance).divide(new BigDecimal(1000)).toString() + "km";
    }

    /**
     * 分转元，整数部分每三位加逗号
     *
     * @param amount
     * @return
     * @throws Exception
     */
    public static String changFToYCopy(Long amount) throws Exception {
        if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        int scale = 2;// 精度
        String integerPart; // 整数部分
        String decimalPart; // 小数部分
        // 转化为标准的金额字符串(即小数点后位数为2)
        String tempStr = amount.toString();

        boolean flagNagivite = false;
        if (tempStr.charAt(0) == '-') {// 处理负数,进行标识
            flagNagivite = true;
            tempStr = tempStr.substring(1);
        }
        StringBuffer sb = new StringBuffer();
        if (tempStr.length() == 1) {
            sb.append("0.0").append(tempStr);
        } else if (tempStr.length() == 2) {
            sb.append("0.").append(tempStr);
        } else {
            integerPart = tempStr.substring(0, tempStr.length() - 2);
            for (int i = 1; i <= integerPart.length(); i++) {
                // A comma goes before every third digit counted from the right. For 123456789 the
                // integer part "1234567" is built as "765,432,1", reversed to "1,234,567" and
                // joined with ".89".
                if ((i - 1) % 3 == 0 && i != 1) {
                    sb.append(",");
                }
                sb.append(integerPart.substring(integerPart.length() - i, integerPart.length()
                        - i + 1));
            }

            decimalPart = tempStr.substring(tempStr.length() - scale);
            sb.reverse().append(".").append(decimalPart);
        }

        // The sign was removed earlier so commas and padding work on digits only, then it is
        // restored here: -5 gives "-0.05".
        if (flagNagivite == true) {
            tempStr = "-" + sb.toString();
        } else {
            tempStr = sb.toString();
        }
        return tempStr;
    }

    /**
     * 以指定符号开头的价格，分别设置符号和金额的字号及颜色
     */
    public static SpannableString priceString(String weight, Context context, int head, int tail,
            int color, String sign) {
        // Generalises priceString to a sign of any length; the split point is sign.length(), so a
        // two-character sign puts the tail size from index 2.
        SpannableString spanStr = new SpannableString(sign + weight);
        int length = spanStr.length();
        int signLen = sign.length();
        spanStr.setSpan(new AbsoluteSizeSpan(head, true), 0, signLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(tail, true), signLen, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(color)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 分期文本：每期金额与期数两段，各自的颜色（资源id）和字号(dp)
     */
    public static SpannableString getStageText(Context context, String amount, String periods, int amountColor,
            int periodsColor, int amountSize, int periodsSize) {
        // The split point is the amount's length, so amount gets amountColor and amountSize, and
        // periods the rest; both colors are resource ids and both sizes are dp.
        SpannableString spanStr = new SpannableString(amount + periods);
        int split = amount.length();
        int length = spanStr.length();
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(amountColor)), 0, split,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(amountSize, true), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(periodsColor)), split, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new AbsoluteSizeSpan(periodsSize, true), split, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * 秒数转为 时:分:秒，各两位，如 3725 为 "01:02:05"
     */
    public static String formatLongToTimeHour(long seconds) {
        // Hours do not wrap at 24, so 90000 seconds gives "25:00:00".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
