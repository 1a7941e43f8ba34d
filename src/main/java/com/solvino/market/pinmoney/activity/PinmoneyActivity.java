/*
 * Hosts a PinmoneyFragment in layout_content below a title bar with a back button and a bill
 * button. onCreate reads the frompage extra, binds the bar views and then adds the fragment.
 * Public methods let other code switch the bar between a yellow, titled look and a transparent
 * one, and close the page only when a frompage was given.
 */
package com.solvino.market.pinmoney.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.market.appcommon.router.Router;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.activity.fragment.PinmoneyFragment;
import com.router.PageRouter;

/**
 * Route page lingpay; the transfer entry names frompage, the extra onCreate reads.
 */
@PageRouter(service = "page", page = "lingpay", transfer = "frompage = frompage")
public class PinmoneyActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Lets addFragment find a fragment already attached, such as one the system restored after
     * recreation.
     */
    private static String FRAGMENT_TAG = "PINMONEY_TAG";
    private PinmoneyFragment fragment;
    private TextView titleView;
    private ImageView backButton;
    private TextView billButton;
    private String fromPage = "";
    private View titleLayout;

    /**
     * Adds a fragment only when none carries the tag, so a recreated activity does not stack a
     * second copy. The commit runs even when the transaction is empty.
     */
    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            if (this.fragment == null) {
                this.fragment = new PinmoneyFragment();
            }
            transaction.add(R.id.layout_content, this.fragment, FRAGMENT_TAG);
        }
        transaction.commit();
    }

    /**
     * Yellow bar with bill button, title and black back icon; setTitleTransparent reverses each of
     * these four changes.
     */
    public void setTitleHighlighted() {
        billButton.setVisibility(View.VISIBLE);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.ls_color_yellow));
        titleView.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ls_icon_back_black);
    }

    public void setTitleTransparent() {
        billButton.setVisibility(View.GONE);
        // Resource 0 removes the background, leaving the bar see-through.
        titleLayout.setBackgroundResource(0);
        titleView.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.ls_icon_back_white);
    }

    /**
     * Only pages opened with a non-empty frompage extra close here; the others stay open.
     */
    public void finishIfFromPage(){
        if (!TextUtils.isEmpty(fromPage)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_bill) {
            Router.execute(this, "solvino://page/bill", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A route without parameters carries no extras, and fromPage then stays empty.
        fromPage = bundle == null ? "" : bundle.getString("frompage", "");
        // The views are looked up only after the layout is set. addFragment comes last because its
        // container, layout_content, lives in this layout.
        setContentView(R.layout.ls_pinmoney_activity_pinmoney);
        billButton = (TextView) findViewById(R.id.tv_bill);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.layout_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bill).setOnClickListener(this);
        addFragment();

    }

}
