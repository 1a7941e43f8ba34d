/*
 * An auto-scrolling pager that shows a list of images, each given either as an Integer, loaded by
 * Glide as a resource, or as a String. setImages builds a new adapter over a copy of the list only
 * when the list differs from the current one, so repeating the same list keeps the existing pages.
 * Each page is an ImageView, wrapped in a centering FrameLayout when a fixed width or height is
 * set, and a click on either reports the page position to the listener. Size, margins, scale type
 * and listener are read when pages are created, so pages built earlier keep the old values.
 */
package com.solvino.market.appcontainer.android.common.view.baseview.viewpager.looping.image;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvino.market.appcontainer.android.common.view.baseview.viewpager.looping.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends AutoScrollViewPager {

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    /**
     * Zero means the image fills the page on that axis; a nonzero value fixes that size in pixels
     * and makes the page wrap the image in a frame.
     */
    private int imageWidth;
    private int imageHeight;
    private int topMargin;
    private int bottomMargin;
    private ImageView.ScaleType imageScaleType;
    private OnImageClickListener listener;
    private ImagePagerAdapter adapter;

    private class ImagePagerAdapter extends PagerAdapter {
        private List<Object> images = null;

        public ImagePagerAdapter(List<Object> images) {
            this.images = images;
        }

        private View createItemView(final int position) {
            ImageView imageView = new ImageView(getContext());
            // Either size being nonzero is enough: width 300 and height 0 give a 300 by
            // MATCH_PARENT image inside a frame.
            final boolean needCut = imageWidth != 0 || imageHeight != 0;
            int width = imageWidth != 0 ? imageWidth : FrameLayout.LayoutParams.MATCH_PARENT;
            int height = imageHeight != 0 ? imageHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(width, height);
            // Gravity and margins place the image within its parent, which is the wrapping frame
            // when a size is set.
            imageLayoutParams.gravity = Gravity.CENTER;
            imageLayoutParams.topMargin = topMargin;
            imageLayoutParams.bottomMargin = bottomMargin;
            imageView.setLayoutParams(imageLayoutParams);
            if (imageScaleType != null) {
                imageView.setScaleType(imageScaleType);
            }
            View result = imageView;
            if (needCut) {
                // a sized image is wrapped in a frame that takes the clicks
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(position);
                        }
                    }
                });
                result = frameLayout;
                frameLayout.addView(imageView);
            } else {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(position);
                        }
                    }
                });
            }
            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // The ImageView is recovered to match createItemView's two shapes: the root itself, or
            // the frame's only child.
            View imageRootView = createItemView(position);
            ImageView imageView = null;
            if (imageRootView instanceof ImageView) {
                imageView = (ImageView) imageRootView;
            } else {
                ViewGroup viewGroup = (ViewGroup) imageRootView;
                imageView = (ImageView) viewGroup.getChildAt(0);
            }
            // Items that are not Integer are cast to String, so an item of any other type throws
            // ClassCastException here.
            if (images.get(position) instanceof Integer) {
                Glide.with(getContext()).load((Integer)images.get(position)).into(imageView);
            } else {
                Glide.with(getContext()).load((String)images.get(position)).into(imageView);
            }


            // The root view doubles as the page key: isViewFromObject compares it by identity and
            // destroyItem removes it.
            view.addView(imageRootView);
            return imageRootView;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        public List<Object> getImages() {
            return images;
        }

    }

    /**
     * Returns true when the sizes differ or any position holds items that are not equal: [a, b]
     * against [a, c] differ, while [a] against [a] do not.
     */
    private boolean listsDiffer(List<Object> list1, List<Object> list2) {
        boolean differ = false;
        if (list1.size() == list2.size()) {
            // two list have same size, then compare item
            for (int i = 0; i < list1.size(); i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    differ = true;
                }
            }
        } else {
            differ = true;
        }
        return differ;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageScaleType = scaleType;
    }

    public void setImages(List<Object> images) {
        // Null is treated as an empty list, so it replaces a non-empty adapter with an empty one.
        if (null == images) {
            images = new ArrayList<Object>();
        }

        // The first call always builds an adapter, even for an empty list.
        boolean resetAdapter = adapter == null
                ? true
                : (listsDiffer(adapter.getImages(), images) ? true : false);
        if (resetAdapter) {
            // need reset adapter

            adapter = new ImagePagerAdapter(new ArrayList<Object>(images));
            setAdapter(adapter);

        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public ImageViewPager(Context context) {
        super(context);
    }
}
