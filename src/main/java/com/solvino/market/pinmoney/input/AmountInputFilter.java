/*
 * Input filter for money amounts that accepts only digits and dots, at most two decimal places, no
 * leading dot, no digit after a lone zero, and a value no larger than Integer.MAX_VALUE. It builds
 * the text as it would read after the edit and tests that; a rejection returns either an empty
 * string or the replaced range itself, so the field keeps its old text.
 */
package com.solvino.market.pinmoney.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountInputFilter implements InputFilter{
    Pattern decimalPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String dest_string = dest.toString();
        // the whole text with the input in place of the replaced range
        String result = dest_string.substring(0, dstart) + sourceText + dest_string.substring(dend);

        // An empty source is a deletion; returning "" lets it through.
        if(TextUtils.isEmpty(sourceText)){
            return "";
        }
        Matcher m = decimalPattern.matcher(source);
        if(dest_string.contains(".")){//有小数点
            //1.判断是否匹配
            if (!m.matches()){
                return "";
            }
            //2.如果只输入了点直接返回空
            if(".".equals(source.toString())){
                return "";
            }
            //3.判断输入后小数点后面有几位
            int decimalNumber = result.contains(".") ? result.length() - 1 - result.indexOf(".") : 0;
            if(decimalNumber > 2){//大于2说明超过两位小数，不允许输入，返回做之前的字符
                return dest.subSequence(dstart, dend);
            }
        }else{
            //1.判断是否匹配
            if (!m.matches()){
                return "";
            }
            //2.如果直接输入。判断之前dest_string有没有数据，如果没有数据，直接返回空
            if(".".equals(source.toString()) && TextUtils.isEmpty(dest_string)){
                return "";
            }
            //3.判断如果输入不是小数点，且之前字符串是"0"，则直接返回空
            if(!".".equals(source.toString()) && "0".equals(dest_string) ){
                return "";
            }
        }

        // Checks the whole result. Above Integer.MAX_VALUE, or not a number (a second dot), the
        // replaced range is kept unchanged instead.
        try {
            if(Double.parseDouble(result) > Integer.MAX_VALUE){
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
}
