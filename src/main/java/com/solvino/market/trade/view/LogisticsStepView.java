/*
 * Shows one row of a logistics timeline: the event time, its description and a
 * LogisticsPointLineView that draws the row's dot and connecting line. populate stores the
 * LogisticsStepDO and fills the texts. It then styles the row as selected (dark bold text, dot
 * icon) or not (grey normal text, cycle icon) and sets whether the line shows. When the
 * description contains a '1' followed by ten digits, that run becomes a blue tappable span, which
 * reports a PhoneDO with a call intent through the SelectionListener.
 */
package com.solvino.market.trade.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.LogisticsStepDO;
import com.solvino.market.trade.data.model.PhoneDO;
import com.platform.helper.EntryIntent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsStepView extends RelativeLayout implements Populator<LogisticsStepDO>,SelectionSource<Entry> {

    private static final String TAG = "LogisticsStepView";

    private TextView mTimeTv;
    private TextView mDescTv;
    private LogisticsPointLineView mPointLineView;

    /**
     * This field is kept so that showText can read the row being populated.
     */
    private LogisticsStepDO mData;
    private SelectionListener mListener;

    /**
     * Both colours are resolved once in init, so populate does no colour lookups.
     */
    private int defColor;
    private int selectColor;

    public LogisticsStepView(Context context) {
        super(context);
        init();
    }

    public LogisticsStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        defColor = ContextCompat.getColor(getContext(), R.color.ls_font_color_9);
        selectColor = ContextCompat.getColor(getContext(), R.color.ls_font_color_dark);
        inflate(getContext(),R.layout.ls_trade_view_logistics_step,this);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mDescTv = (TextView) findViewById(R.id.tv_info);
        mPointLineView = (LogisticsPointLineView)findViewById(R.id.point_line_view);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void populate(LogisticsStepDO data) {
        mData = data;
        // showText reads mData, so the assignment above must come first.
        showText();
        if(data.isSelect()) {
            showSelectView();
        }
        else {
            showNotSelectView();
        }
        // This is set after setSelectPoint, which only posts a redraw, so the line flag is in
        // place when the row is drawn.
        mPointLineView.setLineShow(data.isShowLine());
    }

    private void showSelectView() {
        mDescTv.setTextColor(selectColor);
        mDescTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mPointLineView.setSelectPoint(true);
    }

    private void showNotSelectView(){
        mDescTv.setTextColor(defColor);
        mDescTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mPointLineView.setSelectPoint(false);
    }

    private void showText(){
        mTimeTv.setText(mData.getInfoTime());
        if (hasPhoneNumber(mData.getInfoDesc())) {
            showHasPhoneNumberMsg(mData.getInfoDesc());
        } else {
            mDescTv.setText(mData.getInfoDesc());
        }
    }

    /**
     * Uses find, so the number may sit anywhere in the text. "call 13812345678" matches, while a
     * run of only ten digits starting with 1 does not.
     */
    private boolean hasPhoneNumber(String string) {
        Pattern pattern = Pattern.compile("[1]\\d{10}");
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }

    private void showHasPhoneNumberMsg(String msg) {
        Pattern pattern = Pattern.compile("[1]\\d{10}");
        Matcher matcher = pattern.matcher(msg);
        // Only the first match becomes clickable; any later numbers stay plain text.
        if (!matcher.find()) return;
        int start = matcher.start();
        int end = matcher.end();
        final PhoneDO phoneDO = new PhoneDO();
        phoneDO.phone = msg.substring(start,end);
        SpannableString spannableString = new SpannableString(msg);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    // The view does not place the call itself. It hands the extracted number and
                    // the call action to the listener.
                    mListener.onSelectionChanged(phoneDO,true,new EntryIntent("android.intent.action.CALL"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getContext(),R.color.ls_color_blue));
                // The link text is drawn in ls_color_blue, without the underline that
                // ClickableSpan adds by default.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mDescTv.setText(spannableString);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it, onClick
        // never fires.
        mDescTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
