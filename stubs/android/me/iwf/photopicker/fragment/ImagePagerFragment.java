/*
 * Stand-in for the PhotoPicker library (not served here): a fragment that shows photos (file
 * paths or web addresses), one a page, in a ViewPager, each fitted into the page.
 */
package me.iwf.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends Fragment {

    private final List<String> paths = new ArrayList<>();
    private int currentItem;
    private ViewPager viewPager;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** New photos build every page again. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This stub uses a plain ImageView, so a page cannot be zoomed; the library's pages
            // use a zoomable PhotoView.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ImagePagerFragment.this).load(paths.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem, false);
        return viewPager;
    }

    /**
     * Shows paths, opening on the page at currentItem.
     */
    public void setPhotos(List<String> paths, int currentItem) {
        this.paths.clear();
        this.paths.addAll(paths);
        this.currentItem = currentItem;
        if (viewPager != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentItem, false);
        }
    }

    /** Null until the fragment's view has been made. */
    public ViewPager getViewPager() {
        return viewPager;
    }
}
