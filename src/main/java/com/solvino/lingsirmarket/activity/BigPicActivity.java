/*
 * Full-screen image viewer. start packs the image paths and a starting position into the intent,
 * and initDataBundle reads them back. initViews hands them to the photo pager fragment and keeps a
 * position label in step with the pager. The label is rewritten through updateIndex each time a
 * page is selected.
 */
package com.solvino.lingsirmarket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.TitleView;
import com.platform.mvp.BasePresenter;
import com.platform.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

public class BigPicActivity extends BaseFragmentActivity<BasePresenter> {
    private List<String> paths;
    /**
     * startIndex is zero-based; initViews skips the pager setup unless it is below the size of
     * paths.
     */
    public static void start(Context context, ArrayList<String> paths,int startIndex) {
        Intent intent = new Intent(context, BigPicActivity.class);
        intent.putStringArrayListExtra("paths", paths);
        intent.putExtra("index",startIndex);
        context.startActivity(intent);
    }

    //views
    private TitleView titleView;
    private TextView indexText;

    //data
    private int index;
    private ImagePagerFragment pagerFragment;

    /**
     * Builds a one-based counter: index 2 with five paths gives "3/5". It passes sizes 36 and 18,
     * the digit count of the zero-based index and white to multSizeString.
     */
    public void updateIndex(int index) {
        String text = (index+1)+"/"+paths.size();
        TextViewUtil.setSpannableText(indexText, StringUtil.multSizeString(this,36,18,((index+"").length()),text,getResources().getColor(R.color.ls_white)));
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setDefBackClick(this);
        indexText = (TextView) findViewById(R.id.tv_index);
        // With an out-of-range start index, the title and back button still work but the pager and
        // counter are left unset.
        if(paths.size() <= index){
            return;
        }
        // The fragment is looked up by its id in this activity's fragment manager rather than
        // created here.
        if (pagerFragment == null) {
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        }
        pagerFragment.setPhotos(paths, index);
        updateIndex(index);
        pagerFragment.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.ls_activity_bigpic;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if(bundle != null){
            // initViews reads paths.size(), so the bundle must carry "paths"; a missing "index"
            // reads as 0.
            paths = bundle.getStringArrayList("paths");
            index = bundle.getInt("index");
        }
    }

    @Override
    public void setPresenter() {
        presenter = new BasePresenter<>(this,this);
    }
}
