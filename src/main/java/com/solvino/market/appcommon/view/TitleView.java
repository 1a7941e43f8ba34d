/*
 * Builds a title bar as a RelativeLayout holding three horizontal LinearLayouts pinned left,
 * center and right, filled according to a TitleType taken from XML attributes or from
 * setTitleType. The constructor reads resource defaults, lets styled attributes override them,
 * then calls initLayout and initView. relayout repeats those two steps after clearing the
 * children, so each setter stores its value in a field before touching the current view, and a
 * rebuild reuses it. Each clickable child carries an integer tag that onClick uses either to
 * finish the Activity given to setDefBackClick or to report a position to OnTitleClickListener.
 */
package com.solvino.market.appcommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

/**
 * 自定义的头部Title
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {

    /**
     * position is the tag of the clicked view: 0 for the left icon, 1 for the title, then counts
     * built from child totals at the time each right view was added.
     */
    public interface OnTitleClickListener {
        public void onClick(View view, int position);
    }

    /**
     * Declaration order matters: the titleType attribute is used as an index into values(), so 0
     * selects TITLE and the default 1 selects BACK_TITLE.
     */
    public static enum TitleType {
        TITLE, BACK_TITLE, BACK_TITLE_TEXT, ICON_TITLE_ICON, BACK_TITLE_ICON
    }

    /**
     * Set by setDefBackClick; when non-null, clicks on a view tagged 0 finish this Activity
     * instead of reaching mListener.
     */
    private Activity mActivity;
    /**
     * When set, it replaces this view as the left icon's click handler, so those clicks skip
     * onClick and neither finish the Activity nor reach mListener.
     */
    private OnClickListener mBackClickListener;
    private OnTitleClickListener mListener;
    private LinearLayout mLeftLayout, mRightLayout, mCenterLayout;
    private ImageView mLeftIv, mRightIv;
    private TextView mTitleTv, mRightTv;

    /**
     * mIconMargin is 0 in every path shown, so icons are square at ls_title_icon_height and have
     * no right padding.
     */
    private int mIconWidth = 0, mIconMargin = 0, mTextMargin = 0;
    private String mRightTextString = "", mTitleTextString = "";
    private int mLeftIconRes, mTitleTextColor, mTitleTextSize, mRightTextColor, mRightTextSize, mRightIconRes;

    /**
     * Created only when the bottom line is enabled, in the constructor or in setShowBottomLine,
     * and onDraw reads it only under the same flag.
     */
    private Paint mPaint;

    private boolean isShowBottomLine = true;
    private int mBottomLineColor = getResources().getColor(R.color.ls_color_line_default);


    private TitleType mType = TitleType.BACK_TITLE;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIconWidth = (int)getResources().getDimension(R.dimen.ls_title_icon_height);
        mIconMargin = 0;
        mTextMargin = (int)getResources().getDimension(R.dimen.ls_padding_common);
        mTitleTextSize = (int)getResources().getDimension(R.dimen.ls_font_page_title);
        mTitleTextColor = getResources().getColor(R.color.ls_color_dark);
        mRightTextColor = getResources().getColor(R.color.ls_color_dark);
        mRightTextSize = (int)getResources().getDimension(R.dimen.ls_font_big);
        mRightIconRes = R.drawable.ls_right_arrow;
        // Resource defaults are assigned first so each TypedArray read has a fallback when its
        // attribute is absent; the left icon falls back to ls_icon_back_black and the right icon
        // to 0, meaning no image.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        if (null != a) {
            mTitleTextSize = (int) a.getDimension(R.styleable.TitleView_titleSize, mTitleTextSize);
            mTitleTextColor = a.getColor(R.styleable.TitleView_titleColor, mTitleTextColor);
            mTitleTextString = a.getString(R.styleable.TitleView_titleString);
            mRightTextString = a.getString(R.styleable.TitleView_rightTextString);
            mRightTextColor = a.getColor(R.styleable.TitleView_rightTextColor, mRightTextColor);
            mRightTextSize = (int) a.getDimension(R.styleable.TitleView_titleTextSize, mRightTextSize);
            mLeftIconRes = a.getResourceId(R.styleable.TitleView_leftDrawable, R.drawable.ls_icon_back_black);
            mRightIconRes = a.getResourceId(R.styleable.TitleView_rightDrawable, 0);
            int titleType = a.getInt(R.styleable.TitleView_titleType, 1);
            mType = TitleType.values()[titleType];
            isShowBottomLine = a.getBoolean(R.styleable.TitleView_showBottomLine, true);
            mBottomLineColor = a.getColor(R.styleable.TitleView_bottomLineColor, getResources().getColor(R.color.ls_color_line_default));
            a.recycle();
        }
        // A ViewGroup skips onDraw while willNotDraw is true, so it is cleared here for the bottom
        // line to appear.
        if (isShowBottomLine) {
            setWillNotDraw(false);
            mPaint = new Paint();
        }

        // initLayout must run before initView, because the add methods put children into the
        // layouts it creates.
        initLayout();
        initView();

    }

    private void addBackIv() {
        mLeftIv = createImageView(mLeftIconRes);
        mLeftIv.setTag(0);
        mLeftIv.setOnClickListener(this);
        mLeftLayout.addView(mLeftIv);
    }

    private void addTitle() {
        mTitleTv = createTextView(mTitleTextString);
        mTitleTv.setTextColor(mTitleTextColor);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        // The title's tag is always 1, with or without a back icon, so a click on it never
        // takes the default-back path in onClick.
        mTitleTv.setTag(1);
        mTitleTv.setOnClickListener(this);
        mCenterLayout.addView(mTitleTv);
    }

    /**
     * The tag is set after addView, so it counts the new view: with a title in the center and no
     * right views yet, the first right view gets 1 + 1 = 2, the next one 3.
     */
    public ImageView addRightImageView(int rightResId) {
        ImageView iv = createImageView(rightResId);
        iv.setOnClickListener(this);
        if (null != mRightLayout) {
            mRightLayout.addView(iv);
            iv.setTag(mCenterLayout.getChildCount() + mRightLayout.getChildCount());
        }
        return iv;
    }

    /**
     * Returns null without adding anything when text is null or empty, so BACK_TITLE_TEXT without
     * a rightTextString leaves mRightTv null; the tag follows the same count as addRightImageView.
     */
    public TextView addRightTextButton(String text) {
        TextView rightTv = null;
        if (TextUtils.isEmpty(text)) {
            return rightTv;
        }
        rightTv = createTextView(text);
        rightTv.setText(text);
        rightTv.setTextColor(mRightTextColor);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        rightTv.setOnClickListener(this);
        if (null != mRightLayout) {
            mRightLayout.addView(rightTv);
            rightTv.setTag(mCenterLayout.getChildCount() + mRightLayout.getChildCount());
        }
        return rightTv;
    }

    /**
     * Width adds mIconMargin to the icon size and the same amount comes back as right padding,
     * keeping the drawable area mIconWidth square.
     */
    private ImageView createImageView(int iconResId) {
        ImageView iv = new ImageView(getContext());
        LayoutParams params = new LayoutParams(mIconWidth + mIconMargin, mIconWidth);
        iv.setLayoutParams(params);
        iv.setPadding(0, 0, mIconMargin, 0);
        iv.setImageResource(iconResId);
        return iv;
    }

    private TextView createTextView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine();
        // Long text is cut at its start, so the end of the string stays visible.
        tv.setEllipsize(TextUtils.TruncateAt.START);
        tv.setPadding(0, 0, mTextMargin, 0);
        tv.setText(text);
        return tv;
    }

    /**
     * Each layout is as wide as its content and exactly ls_title_height tall; role is the
     * RelativeLayout rule that pins it.
     */
    private LinearLayout createLinearLayout(int role) {
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int)getResources().getDimension(R.dimen.ls_title_height));
        params.addRule(role);
        layout.setLayoutParams(params);
        layout.setPadding(mIconMargin, 0, 0, 0);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    /**
     * The right layout is added last, so where it overlaps the centered layout it is drawn on top
     * and receives touches first.
     */
    private void initLayout() {
        mLeftLayout = createLinearLayout(ALIGN_PARENT_LEFT); //左布局
        mLeftLayout.setId(R.id.ls_title_left_layout);
        addView(mLeftLayout);
        //中间布局
        mCenterLayout = createLinearLayout(CENTER_IN_PARENT);
        mCenterLayout.setPadding(0, 0, 0, 0);
        mCenterLayout.setId(R.id.ls_title_title_layout);
        addView(mCenterLayout);

        mRightLayout = createLinearLayout(ALIGN_PARENT_RIGHT); //右布局
        mRightLayout.setId(R.id.ls_title_right_layout);
        addView(mRightLayout);

    }

    /**
     * Every type except TITLE puts an icon on the left through setLeftImageView; ICON_TITLE_ICON
     * and BACK_TITLE_ICON build the same children.
     */
    private void initView() {
        switch (mType) {
            case BACK_TITLE:
                setLeftImageView(mLeftIconRes);
                addTitle();
                break;
            case BACK_TITLE_TEXT:
                setLeftImageView(mLeftIconRes);
                addTitle();
                mRightTv = addRightTextButton(mRightTextString);
                break;
            case ICON_TITLE_ICON:
                setLeftImageView(mLeftIconRes);
                addTitle();
                mRightIv = addRightImageView(mRightIconRes);
                break;
            case BACK_TITLE_ICON:
                setLeftImageView(mLeftIconRes);
                addTitle();
                mRightIv = addRightImageView(mRightIconRes);
                break;
            case TITLE:
                addTitle();
                break;
            default:
                break;
        }
    }

    /**
     * Children are rebuilt from the stored fields, so text, colors and sizes set earlier carry
     * over to the new views.
     */
    private void relayout() {
        removeAllViewsInLayout();
        initLayout();
        initView();
    }

    public int getRightIconRes() {
        return mRightIconRes;
    }

    public int getRightTextColor() {
        return mRightTextColor;
    }

    public int getRightTextSize() {
        return mRightTextSize;
    }

    public String getRightTextString() {
        return mRightTextString;
    }

    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    public int getTitleTextSize() {
        return mTitleTextSize;
    }

    public String getTitleTextString() {
        return mTitleTextString;
    }

    public TitleType getTitleType() {
        return mType;
    }

    /**
     * INVISIBLE keeps the layout's measured width, so the title padding from onMeasure still
     * reserves its space.
     */
    public void hideLeftLayout() {
        if (mLeftLayout != null) {
            mLeftLayout.setVisibility(INVISIBLE);
        }
    }

    public void hideRightLayout() {
        if (mRightLayout != null) {
            mRightLayout.setVisibility(INVISIBLE);
        }
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    /**
     * A tag-0 view reaches mListener only when no Activity was given to setDefBackClick; finish is
     * skipped if the Activity is already finishing.
     */
    @Override
    public void onClick(View v) {
        if (null != v) {
            if ((int) v.getTag() == 0 && mActivity != null) { //defalut back
                if (!mActivity.isFinishing()) {
                    mActivity.finish();
                }
            } else if (mListener != null) {
                mListener.onClick(v, (int) v.getTag());
            }
        }

    }

    /**
     * The line is a full-width rect of height dp2px(0.5f) flush with the bottom edge; onDraw runs
     * before the children are drawn, so a child reaching that edge covers it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowBottomLine) {
            mPaint.setColor(mBottomLineColor);
            int lineHeight = DeviceUtils.dp2px(0.5f);
            canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), mPaint);
        }
    }

    /**
     * Width always follows the parent spec; height is kept only under EXACTLY, otherwise it
     * becomes ls_title_height, so wrap_content yields the standard bar height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            height = (int)getResources().getDimension(R.dimen.ls_title_height);
        }
        setMeasuredDimension(width, height);
        if (mTitleTv != null) {
            // pad both sides equally so the title stays centered between the side layouts
            int maxWidth = Math.max(mLeftLayout.getMeasuredWidth(), mRightLayout.getMeasuredWidth());
            // Example: a 48px left layout and a 120px right layout give the title 120px of padding
            // on each side.
            mTitleTv.setPadding(maxWidth, 0, maxWidth, 0);
        }

    }

    /**
     * Stored as well as applied, so a later setLeftImageView or relayout gives the new left icon
     * the same listener.
     */
    public void setBackClickListener(OnClickListener listener) {
        this.mBackClickListener = listener;
        if (null != mLeftIv) {
            mLeftIv.setOnClickListener(listener);
        }
    }

    /**
     * Like the other setters, it stores the value first so relayout reuses it, then updates the
     * current view if one exists.
     */
    public void setRightIconRes(int rightIconRes) {
        this.mRightIconRes = rightIconRes;
        if (null != mRightIv) {
            mRightIv.setImageResource(rightIconRes);
        }
    }

    public void setRightTextColor(int rightTextColor) {
        this.mRightTextColor = rightTextColor;
        if (null != mRightTv) {
            mRightTv.setTextColor(rightTextColor);
        }
    }

    public void setRightTextSize(int rightTextSize) {
        this.mRightTextSize = rightTextSize;
        if (null != mRightTv) {
            mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
    }

    public void setRightTextString(String rightTextString) {
        this.mRightTextString = rightTextString;
        if (null != mRightTv) {
            mRightTv.setText(rightTextString);
        }
    }

    /**
     * Turning the line off only clears the flag that onDraw checks; postInvalidate lets this be
     * called off the UI thread.
     */
    public void setShowBottomLine(boolean isShowBottomLine) {
        this.isShowBottomLine = isShowBottomLine;
        if (isShowBottomLine) {
            setWillNotDraw(false);
            if (mPaint == null) {
                mPaint = new Paint();
            }
        }
        postInvalidate();
    }

    public void setTitleTextColor(int titleTextColor) {
        this.mTitleTextColor = titleTextColor;
        if (null != mTitleTv) {
            mTitleTv.setTextColor(titleTextColor);
        }
    }

    public void setTitleTextSize(int titleTextSize) {
        this.mTitleTextSize = titleTextSize;
        if (null != mTitleTv) {
            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
    }

    public void setTitleTextString(String titleTextString) {
        this.mTitleTextString = titleTextString;
        if (null != mTitleTv) {
            mTitleTv.setText(titleTextString);
        }
    }

    /**
     * Rebuilds all children at once, replacing the title and left icon with new instances.
     */
    public void setTitleType(TitleType type) {
        mType = type;
        relayout();
    }

    public void setDefBackClick(Activity activity) {
        mActivity = activity;
    }

    /**
     * Receives clicks on every view whose tag is not 0, and on tag-0 views when no Activity is
     * set.
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces whatever is in the left layout. The new view gets tag 0, so its clicks take the
     * default-back path in onClick unless a back click listener is set.
     */
    public ImageView setLeftImageView(int leftResId) {
        ImageView iv = createImageView(leftResId);
        // The handler is chosen now, so a back listener set later reaches this icon only through
        // setBackClickListener.
        iv.setOnClickListener(mBackClickListener != null ? mBackClickListener : this);
        if (null != mLeftLayout) {
            mLeftIv = iv;
            mLeftLayout.removeAllViewsInLayout();
            mLeftLayout.addView(iv);
            iv.setTag(0);
        }
        return iv;
    }

    public void showRightLayout() {
        if (mRightLayout != null) {
            mRightLayout.setVisibility(VISIBLE);
        }
    }
}
