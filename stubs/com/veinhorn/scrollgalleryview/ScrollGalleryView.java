// Stand-in for ScrollGalleryView: a pager showing the given media one at a time, swiped or picked
// from a row of thumbnails below it. A page shows a progress bar until its media has loaded.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    private final List<MediaInfo> mMedia = new ArrayList<MediaInfo>();
    private ViewPager mPager;
    private LinearLayout mThumbnails;
    private int mThumbnailSize;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mThumbnailSize = Math.round(64 * getResources().getDisplayMetrics().density);

        mPager = new ViewPager(context);
        mPager.setAdapter(new MediaPagerAdapter());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mThumbnails = new LinearLayout(context);
        mThumbnails.setOrientation(HORIZONTAL);
        scroll.addView(mThumbnails);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Side of a thumbnail, in pixels; applies to media added afterwards. */
    public ScrollGalleryView setThumbnailSize(int size) {
        mThumbnailSize = size;
        return this;
    }

    /** Kept for callers; pages are shown fitted, without zoom. */
    public ScrollGalleryView setZoom(boolean zoom) {
        return this;
    }

    /** Kept for callers; pages are plain views, so no fragments are added. */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> media) {
        for (MediaInfo info : media) {
            addThumbnail(info, mMedia.size());
            mMedia.add(info);
        }
        mPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    public ScrollGalleryView setCurrentItem(int position) {
        mPager.setCurrentItem(position, false);
        return this;
    }

    private void addThumbnail(MediaInfo info, final int position) {
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(mThumbnailSize, mThumbnailSize);
        int margin = mThumbnailSize / 12;
        params.setMargins(margin, margin, margin, margin);
        mThumbnails.addView(thumbnail, params);
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position, true);
            }
        });
        info.getLoader().loadThumbnail(getContext(), thumbnail, new MediaLoader.SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMedia.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final ProgressBar progress = new ProgressBar(container.getContext());
            page.addView(progress, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            container.addView(page);
            mMedia.get(position).getLoader().loadMedia(container.getContext(), image,
                    new MediaLoader.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            progress.setVisibility(GONE);
                        }
                    });
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
