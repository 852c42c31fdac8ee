/*
 * Shows home banners in a ViewPager, one code-built ImageView per banner, loaded by Picasso from
 * MEDIA_BASE_URL plus the banner's src. Each page is tagged with its Banner. A tap reads the
 * Banner's href and routes by prefix to a category, catalog, landing page, cart or offers screen
 * through the hosting BaseActivity. The first matching prefix wins, and an href matching none of
 * them does nothing.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.model.response.homesegment.Banner;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.view.activity.BaseActivity;
import com.brilemex.android.view.activity.CartListActivity;
import com.brilemex.android.view.activity.OffersActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeBannerAdapter extends PagerAdapter {
    private Context mContext;
	private ArrayList<Banner> mBannerImageList;
    private int mScreenSize;
    private int mImageHeight;

    public HomeBannerAdapter(Context context,ArrayList<Banner> bannerImageList,int screenSize){
        this.mBannerImageList=bannerImageList;
        // screenSize becomes each page's width in pixels.
        this.mScreenSize=screenSize;
        this.mContext=context;
        mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.home_banner_img_height);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=getView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
       return mBannerImageList.size();
    }

    public View getView(final int position) {
        ImageView rowView = new ImageView(mContext);
        // FIT_XY stretches the image to the view's exact bounds without keeping its aspect ratio.
        rowView.setScaleType(ImageView.ScaleType.FIT_XY);
        rowView.setLayoutParams(new ViewGroup.LayoutParams(mScreenSize,ViewGroup.LayoutParams.MATCH_PARENT));
        String url = Constants.MEDIA_BASE_URL+mBannerImageList.get(position).getSrc();
        System.out.println(url);
        // The listener reads the banner back from the tag instead of capturing position.
        rowView.setTag(mBannerImageList.get(position));
        picassoLoad(url,rowView);
        rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null href would throw a NullPointerException at startsWith, and mContext must
				// be a BaseActivity for the casts below.
				String permaLink = ((Banner)v.getTag()).getHref();
				if(permaLink.startsWith(Constants.STATIC_CATEGORY_PREFIX)){
					((BaseActivity)mContext).navigateToCategoryScreen("",permaLink,false,false);
					
				}else if(permaLink.startsWith(Constants.STATIC_CATALOG_PREFIX)){
					((BaseActivity)mContext).navigateToCatalogScreen("", permaLink, null, false, false, true);
					
				}else if(permaLink.startsWith(Constants.STATIC_PAGE_PREFIX)){
					String label = "";
					if (permaLink.contains("?title=")) {
						// The split uses a limit of -1, so trailing empty strings are kept:
						// "x?title=Summer_Sale" gives "Summer_Sale" and then the label "Summer
						// Sale", while "x?title=" gives an empty label instead of an index error.
						String title = Arrays.asList(permaLink.split("\\?title=", -1)).get(1);
						if (title != null)
							label = title.replaceAll("_", " ");
					}
					((BaseActivity)mContext).navigateToLandingPageScreen(label, permaLink,  false, false, true);
					
				}else if(permaLink.startsWith(Constants.STATIC_CART_PREFIX)){
					Intent intent= new Intent(mContext, CartListActivity.class);
					((BaseActivity)mContext).startActivity(intent);
					
				}else if(permaLink.startsWith(Constants.STATIC_OFFERS_PREFIX)){
					Intent intent= new Intent(mContext,OffersActivity.class);
					((BaseActivity)mContext).startActivity(intent);
				}
			}
		});
        return rowView;
    }

    private void picassoLoad(String url,ImageView img) {
        // fit() waits until the view is measured, then resizes the image to its bounds;
        // defaultimage is shown while loading and on error.
        PicassoEx.getPicasso(mContext).load(url).error(R.drawable.defaultimage).placeholder(R.drawable.defaultimage).fit().into(img);
    }
}
