/*
 * Popup dialog that shows one remote image. initUI sets the content layout and caches the image
 * view. show then loads the URL, attaches one click handler to the image and another to the
 * surrounding content view, writes the display's pixel size into the window attributes, makes the
 * dialog cancelable by an outside touch and displays it through showOnly. An empty URL makes show
 * do nothing.
 */
package com.solvino.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvino.market.R;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.dialog.BaseDialog;

public class HomePicDialog extends BaseDialog
{

	/**
	 * The context used both for the Glide load and for reading display metrics in show.
	 */
	private Context mContext;
	
	public HomePicDialog(Activity context)
	{
		// The single-argument constructor applies the R.style.pic_dialog theme by default.
		super(context,R.style.pic_dialog);
		mContext=context;
	}
	
	public HomePicDialog(Activity context, int theme)
	{
		super(context, theme);
		mContext=context;
	}

	public HomePicDialog(Context context, int theme)
	{
		super(context, theme);
		mContext=context;
	}

	/**
	 * Null until initUI runs, so show must come after the base dialog has called initUI.
	 */
	private ImageView picImg;
	

	@Override
	protected void initUI(Context context)
	{
		setContentView(R.layout.ls_view_home_dialog_pic);
		
		picImg=(ImageView) findViewById(R.id.popup_img);
		
		
	}


	@Override
	protected void initListener(Context context)
	{
		
	}

	@Override
	protected void initData(Context context)
	{
		
		
	}

	@Override
	protected void initAnim(Context context)
	{
		
	}

	public void show(String picUrl, View.OnClickListener picListener, View.OnClickListener contentListener)
	{
		// A null or empty URL returns without setting listeners or showing anything.
		if(!TextUtils.isEmpty(picUrl))
		{
			// A tap on the image goes to picListener; a tap elsewhere in the content view goes to
			// contentListener.
			findViewById(R.id.content).setOnClickListener(contentListener);
			picImg.setOnClickListener(picListener);
			GlideUtil.show(mContext, picImg, picUrl);

			WindowManager.LayoutParams attr = getWindow().getAttributes();

			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// The height and width come from the full display metrics in pixels.
			attr.height=metrics.heightPixels;
			attr.width=metrics.widthPixels;

			setCanceledOnTouchOutside(true);
			setCancelable(true);
			showOnly();
		}
	}
	
}
