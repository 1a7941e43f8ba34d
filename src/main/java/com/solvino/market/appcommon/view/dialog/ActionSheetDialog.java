/*
 * Builds a bottom sheet through a chained API. builder must be called first, because it creates
 * the dialog and finds the title and the item container that setTitle, addSheetItem and the other
 * setters use. Each added item is a 45dp-high TextView appended to the container. The window is
 * pinned to the bottom-left corner and stretched to the device width.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.utils.DeviceUtils;

/**
 * 底部弹出的选项菜单：可选标题、若干选项和取消。Tapping an item closes the sheet, then calls the
 * item's listener with the item's position (0 for the first item).
 */
public class ActionSheetDialog {

    /**
     * Item text colours as hex strings, parsed with Color.parseColor when an item is added.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    /**
     * Null until builder runs; every setter and show reach the dialog through this field.
     */
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout layoutContent;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling this again builds a new dialog and drops the items added to the old one.
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.ls_dialog_action_sheet);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        layoutContent = (LinearLayout) dialog.findViewById(R.id.layout_content);
        // Cancel only dismisses the dialog; it calls no item listener.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Bottom-left gravity with zero x and y puts the sheet flush with the bottom edge of the
        // screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Full device width, so the sheet spans the screen whatever the theme's default dialog
        // width is.
        lp.width = DeviceUtils.deviceWidth();
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The position is the container's child count before this item is added, so items added in
        // turn get 0, 1, 2.
        final int which = layoutContent.getChildCount();
        TextView item = new TextView(context);
        item.setText(text);
        // 18 is in sp, the default unit of setTextSize.
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        // A null colour falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
        item.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(45));
        // Every item except the first gets a 1px top margin, which leaves a 1px gap between items.
        lp.topMargin = which == 0 ? 0 : 1;
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so a listener that opens
                // another dialog does so while this one is already closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        layoutContent.addView(item, lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
