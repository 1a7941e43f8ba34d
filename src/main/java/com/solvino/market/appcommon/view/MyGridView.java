/*
 * GridView that always measures its height against a very large AT_MOST limit, so its height
 * covers every row rather than scrolling.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Largest size a measure spec can hold, so the grid shows all rows
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Only the height spec is replaced; the parent's width spec is used as is.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
