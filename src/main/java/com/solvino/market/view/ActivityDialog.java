/*
 * Shows a promotional image in a full-screen dialog. initUI inflates the layout and caches the
 * image, close button and backdrop, so show relies on it having run. show sizes the image from the
 * screen width, loads it, wires clicks, then sets up the window before calling showOnly. Tapping
 * the image dismisses the dialog and routes to the link when one is given. Tapping the close
 * button or the backdrop only dismisses.
 */
package com.solvino.market.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.appcontainer.util.RouterUrlHandler;

public class ActivityDialog extends BaseDialog {

    /**
     * Kept so show can read screen size and resources and route with the context given at
     * construction.
     */
    private Context mContext;

    public ActivityDialog(Activity context) {
        super(context,R.style.dialog);
        this.mContext = context;
    }

    public ActivityDialog(Activity context, int theme) {
        super(context,theme);
        this.mContext = context;
    }

    public ActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    private ImageView img_activity;
    private ImageView img_colse;
    private View base_view;


    /**
     * Shared by the close button and the backdrop, both of which only dismiss.
     */
    private View.OnClickListener OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void initUI(Context context) {
        setContentView(R.layout.dialog_activiy);
        img_activity = (ImageView) findViewById(R.id.img_activity);
        img_colse = (ImageView) findViewById(R.id.img_colse);
        base_view = findViewById(R.id.base_view);
    }

    @Override
    protected void initAnim(Context context) {

    }

    @Override
    protected void initListener(final Context context) {

    }

    private String linkURL;

    public void show(String url,final String linkURL) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_activity.getLayoutParams();
        // Multiplying before the integer division keeps precision, so the image stays taller than
        // wide. On a 1080 px screen, height is 1080*628/750 = 904 and width is 1080*516/750 = 743.
        params.height = AppUtil.getScreenWidth(mContext)*628/750;
        params.width = AppUtil.getScreenWidth(mContext)*516/750;

        img_colse = (ImageView) findViewById(R.id.img_colse);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_colse.getLayoutParams();
        // Puts the close button above the image, aligned to its right edge, with the common margin
        // below it.
        params1.addRule(RelativeLayout.ABOVE,R.id.img_activity);
        params1.addRule(RelativeLayout.ALIGN_RIGHT,R.id.img_activity);
        params1.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.app_common_margin);
        // An empty url skips loading and leaves the image view as the layout defines it.
        if (!StringUtil.isEmpty(url))
        {
            GlideUtil.show(mContext,img_activity,url);
        }

        this.linkURL = linkURL;
        // An empty link leaves the image with no click handler of its own.
        if (!StringUtil.isEmpty(linkURL))
        {
            img_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first closes the dialog before the router handles the link.
                    dismiss();
                    Router.execute(mContext,linkURL, new RouterUrlHandler());
                }
            });
        }

        img_colse.setOnClickListener(OnClickListener);
        base_view.setOnClickListener(OnClickListener);
        Window window = getWindow();
        WindowManager.LayoutParams params2 = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Anchoring the window at the top-left and sizing it to the full display lets the backdrop
        // cover the screen. setAttributes comes after params2 is edited, so the new size is
        // applied.
        window.setGravity(Gravity.TOP|Gravity.LEFT);
        params2.width = dm.widthPixels;
        params2.height = dm.heightPixels;
        window.setWindowAnimations(R.style.dialogWindowAnim);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        window.setAttributes(params2);
        // Called last, so the dialog appears only after its views and window are configured.
        showOnly();
    }
}
