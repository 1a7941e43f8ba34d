/*
 * Shows up to four entered code entries in four fixed TextViews, with a hint visible while nothing
 * is entered. addPsw, deleteOnePsw and clean change the codes list and then redraw through
 * setData, which toggles the hint and writes each slot; getPsw joins the entries in order.
 */
package com.solvino.market.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.market.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义验证码的样式
 */
public class AuthCodeText extends FrameLayout {
    private TextView tv_hint;//请输入验证码提示

    /**
     * Order matches layout slots 1 to 4; setCode writes codes[i] into slot i.
     */
    private List<TextView> codeviews = new ArrayList<>();//验证码

    /**
     * Holds at most four entries, a limit kept by addPsw.
     */
    private List<String> codes = new ArrayList<>();

    public AuthCodeText(Context context) {
        super(context);
        initView();
    }

    public AuthCodeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AuthCodeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_authcodetext, this);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        TextView tv1 = (TextView) findViewById(R.id.tv_code_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_code_2);
        TextView tv3 = (TextView) findViewById(R.id.tv_code_3);
        TextView tv4 = (TextView) findViewById(R.id.tv_code_4);
        codeviews.add(tv1);
        codeviews.add(tv2);
        codeviews.add(tv3);
        codeviews.add(tv4);

        setData();
    }

    /**
     * 给TextView赋值去
     */
    private void setCode() {
        for (int i = 0; i < codeviews.size(); i++) {
            // Slots past the entered count are blanked, so deleting the third of three entries
            // clears slot 3.
            if (codes.size() > i) {
                TextViewUtil.setTextOrEmpty(codeviews.get(i), codes.get(i));
            } else {
                TextViewUtil.setTextOrEmpty(codeviews.get(i), "");
            }
        }
    }

    private void setData() {
        if (codes.size() == 0) {
            tv_hint.setVisibility(VISIBLE);
        } else {
            tv_hint.setVisibility(GONE);
        }

        setCode();
    }

    /**
     * 增加密码
     */
    public void addPsw(String psw) {
        // A fifth entry is dropped silently; an entry may be any string, not only one character.
        if (codes.size() < 4) {
            codes.add(psw);
            setData();
        }
    }

    /**
     * 清空密码
     */
    public void clean() {
        codes.clear();
        setData();
    }

    /**
     * 删除最后一个密码
     */
    public void deleteOnePsw() {
        if (!codes.isEmpty()) {
            codes.remove(codes.size() - 1);
            setData();
        }
        // The dark text colour is applied on every call, even when nothing was removed.
        setTextColor(getResources().getColor(R.color.ls_font_color_dark));
    }

    /**
     * 获取当前密码
     */
    public String getPsw() {
        // Example: entries "1", "2", "3" give "123"; with no entries the result is an empty
        // string.
        StringBuffer buffer = new StringBuffer("");
        for (String code : codes) {
            buffer.append(code);
        }

        return buffer.toString();
    }

    /**
     * 获取出入了多密码
     */
    public int getPswLength() {
        return codes.size();
    }

    /**
     * 设置字体的颜色
     */
    public void setTextColor(int color) {
        for (int i = 0; i < codeviews.size(); i++) {
            codeviews.get(i).setTextColor(color);

        }
    }
}
