package com.solvino.market.pinmoney.view.wheel.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.market.pinmoney.view.wheel.WheelView;

/**
 * Abstract Wheel adapter.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    // Text settings
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * Colors are ARGB ints. The unselected color's 0x77 alpha draws unselected items partly
     * transparent.
     */
    public final static int DEFAULT_TEXT_COLOR = 0xFF333333;
    public final static int UNSELECT_TEXT_COLOR = 0x77030303;
    public final static int SELECT_TEXT_COLOR = 0xFF030303;
    public static final int LABEL_COLOR = 0xFF700070;
    private int textSize = 16;
    public final static int DEFAULT_TEXT_SIZE = 16;
    public final static int UNSELECT_TEXT_SIZE = 14;
    public final static int SELECT_TEXT_SIZE = 16;
    // Current context
    protected Context context;
    // Layout inflater
    protected LayoutInflater inflater;
    // Items resources
    protected int itemResourceId;
    protected int itemTextResourceId;
    // Empty items resources
    protected int emptyItemResourceId;
    // No resource constant
    protected static final int NO_RESOURCE = 0;

    /**
     * Sentinel for "create a plain TextView in code". It must differ from NO_RESOURCE (0), which
     * getView maps to no view at all.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    private WheelView wheelView;

    /**
     * Constructor
     *
     * @param context the current context
     */
    protected AbstractWheelTextAdapter(Context context) {
        // With no layout given, every item is a plain TextView styled by configureTextView.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * Constructor
     *
     * @param context the current context
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    /**
     * Constructor
     *
     * @param context            the current context
     * @param itemResource       the resource ID for a layout file containing a TextView to use when instantiating items views
     * @param itemTextResourceId the resource ID for a text view in the item layout
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResourceId) {
        super();

        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResourceId;

        // The inflater is fetched once here and reused for every inflated item.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gets text color
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets text color
     *
     * @param textColor the text color to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Gets text size
     *
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * Sets text size
     *
     * @param textSize the text size to set
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Gets resource Id for items views
     *
     * @return the item resource Id
     */
    public int getItemResource() {
        return itemResourceId;
    }

    /**
     * Sets resource Id for items views
     *
     * @param itemResourceId the resource Id to set
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Gets resource Id for text view in item layout
     *
     * @return the item text resource Id
     */
    public int getItemTextResource() {
        return itemTextResourceId;
    }

    /**
     * Sets resource Id for text view in item layout
     *
     * @param itemTextResourceId the item text resource Id to set
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Gets resource Id for empty items views
     *
     * @return the empty item resource Id
     */
    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    /**
     * Sets resource Id for empty items views
     *
     * @param emptyItemResourceId the empty item resource Id to set
     */
    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Indexes outside 0..getItemsCount()-1 get no view and return null.
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            // Once a wheel view is attached, every call overwrites textSize and textColor. Values
            // set through setTextSize or setTextColor then last only until the next getItem.
            if (wheelView != null) {
                int currentItem = wheelView.getCurrentItem();

                if (currentItem == index) {
                    textSize = SELECT_TEXT_SIZE;
                    textColor = SELECT_TEXT_COLOR;
                } else {
                    textSize = UNSELECT_TEXT_SIZE;
                    textColor = UNSELECT_TEXT_COLOR;
                }
            }
            // With NO_RESOURCE as the text id, the item view itself must be the TextView.
            // Otherwise the id is looked up inside it.
            TextView textView = getTextView(cachedView, itemTextResourceId);
            // A layout without the text id yields null here, and the item is returned without
            // text.
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                // Only the built-in TextView items are styled here. Inflated layouts keep their
                // own styling.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return cachedView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            cachedView = getView(emptyItemResourceId, parent);
        }
        // The instanceof check also covers a null view, which getView returns when
        // emptyItemResourceId is still NO_RESOURCE.
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && cachedView instanceof TextView) {
            configureTextView((TextView) cachedView);
        }

        return cachedView;
    }

    /**
     * Configures text view. Is called for the TEXT_VIEW_ITEM_RESOURCE views.
     *
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // The int size goes to setTextSize(float), which Android reads in sp. The padding on the
        // next line is in pixels.
        view.setTextSize(textSize);
        view.setPadding(0, 10, 0, 10);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

    /**
     * Loads a text view from view
     *
     * @param view           the text view or layout containing it
     * @param textResourceId the text resource Id in the layout
     * @return the loaded text view
     */
    private TextView getTextView(View view, int textResourceId) {
        TextView text = null;
        try {
            // A view whose type is not a TextView raises ClassCastException in this block, and it
            // is rethrown as IllegalStateException.
            if (textResourceId == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResourceId != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResourceId);
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return text;
    }

    /**
     * Loads view from resources
     *
     * @param resource the resource Id
     * @return the loaded view or null if resource is not set
     */
    private View getView(int resource, ViewGroup parent) {
        // The parent is passed so the layout's params apply, but attachToRoot is false. The wheel
        // adds the view itself.
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * Returns text for specified item
     *
     * @param index the item index
     * @return the text of specified items
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Without a wheel view, items keep the adapter's current size and color and no selected
     * styling is applied.
     */
    public void setWheelView(WheelView wheelView) {
        this.wheelView = wheelView;
    }
}
