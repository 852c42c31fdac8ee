/*
 * Shows product images in a ViewPager, with each page stacking a resized product image under an
 * editor overlay image, both loaded through Picasso. getView builds every page in one of two
 * modes, set by isDialog. In inline mode, pages have a fixed pixel size and both images are
 * clickable. A tap opens a full-screen Dialog holding a second ViewPager, backed by a new adapter
 * of this class in dialog mode, and a RadioGroup of dot indicators. In dialog mode, pages fill
 * their parent and the image URLs are sized from the screen width and height stored in default
 * SharedPreferences, scaled by the stored density.
 */
package com.brilemex.android.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.utils.PicassoEx;

import java.util.ArrayList;

public class CustomisedProductImageAdapter extends PagerAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<String> mUrlList;
	Integer selectedPosition ;
	private int mImageHeight;
	private int mImageWidth;
	DisplayMetrics metrics;
	private boolean isDialog;
	private String catalogSlug ;
	
	/**
	 * isDialog is unboxed into the primitive field, so passing null throws a NullPointerException.
	 */
	public CustomisedProductImageAdapter(Context context,ArrayList<String> urlList,Boolean isDialog,String catalogSlug){
		inflater = LayoutInflater.from(context);
		this.mUrlList=urlList;
		this.mContext=context;
		this.isDialog=isDialog;
		mImageHeight = mContext.getResources().getDimensionPixelSize(R.dimen.cart_product_image_height);
		mImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.cart_product_image_height);
		metrics = new DisplayMetrics();
		this.catalogSlug=catalogSlug;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough to match a page to its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are never recycled: each call inflates a new view, and destroyItem removes it from
		// the container.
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
		return mUrlList.size();
	}
	
	/**
	 * Builds one page for the URL at position; the row is inflated without a parent, so its layout
	 * params are set explicitly in each branch below.
	 */
	public View getView(final int position) {
		View rowView = inflater.inflate(R.layout.row_customised_imageview, null, false);
		ImageView img = rowView.findViewById(R.id.imgItemPic);
		ImageView imgOverlay = rowView.findViewById(R.id.imgItemPicOverlay);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// Density falls back to 1.0 when no value has been stored, so URL sizes then equal raw
		// pixel sizes.
		float density=prefs.getFloat(Constants.METRIC_DENSITY, 1.0f);
		String imgUrl;
		String imgOverlayUrl;
		if(isDialog){
			img.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			rowView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
			// When no screen size has been stored, the defaults fall back to the inline dimension
			// in pixels.
			float width=prefs.getFloat(Constants.SCREEN_WIDTH, Float.parseFloat(""+mImageWidth));
			float height=prefs.getFloat(Constants.SCREEN_HEIGHT, Float.parseFloat(""+mImageHeight));
			// Float concatenation keeps a decimal point: width 360 and density 2.0 give base +
			// "/720.0/" + height + "/resize.jpg".
			imgUrl = mUrlList.get(position) + "/" + (width * density) + "/" + (height*density) + "/resize.jpg";
			// The overlay URL depends only on catalogSlug and the size, not on position, so every
			// page in the pager loads the same overlay.
			imgOverlayUrl = Constants.OVERLAY_BASE_URL+"/static/product/"+catalogSlug+"/editor-overlay/"+(width * density)+"/"+(height*density);
			// Dialog pages get no click listeners and are made non-clickable, so tapping inside
			// the gallery does not open a further dialog.
			img.setClickable(false);
			imgOverlay.setClickable(false);
		}else{
			img.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			rowView.setLayoutParams(new RelativeLayout.LayoutParams(mImageWidth,mImageHeight));
			imgUrl = mUrlList.get(position) + "/" + (mImageWidth * density) + "/" + (mImageHeight*density) + "/resize.jpg";
			imgOverlayUrl =  Constants.OVERLAY_BASE_URL+"/static/product/"+catalogSlug+"/editor-overlay/"+(mImageWidth * density)+"/"+(mImageHeight*density);
			img.setClickable(true);
			imgOverlay.setClickable(true);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("clicked_gallery");
					final Dialog dialog = new Dialog(mContext,R.style.CustomAlertDialog);
					// Because the dialog is not cancelable, the back key and outside touches don't
					// close it by default; the close view and the key listener below do the
					// dismissing.
					dialog.setCancelable(false);
					View cartImagePager = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_fullimage, null);
					final ViewPager imageGallery = cartImagePager.findViewById(R.id.imageGallery);
					final RadioGroup radioGroup = cartImagePager.findViewById(R.id.imageIndex);
					ImageView close_view=cartImagePager.findViewById(R.id.close_view);
					close_view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// The indicator must be built before pages are selected, since onPageSelected
					// casts the child at the page index to RadioButton.
					drawBannerIndicator(radioGroup,mUrlList.size());
			        imageGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			            @Override
			            public void onPageScrollStateChanged(int state) {
			                // While dragging, ancestors may not intercept touches, so the swipe
			                // stays with the gallery; this is released once the pager settles or
			                // goes idle.
			                switch (state){
			                    case ViewPager.SCROLL_STATE_DRAGGING:
			                        imageGallery.getParent().requestDisallowInterceptTouchEvent(true);
			                        break;
			                    case ViewPager.SCROLL_STATE_IDLE:
			                        imageGallery.getParent().requestDisallowInterceptTouchEvent(false);
			                        break;
			                    case ViewPager.SCROLL_STATE_SETTLING:
			                        imageGallery.getParent().requestDisallowInterceptTouchEvent(false);
			                        break;
			                }
			            }
			            @Override
			            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			            }
			            @Override
			            public void onPageSelected(int pos) {
			                ((RadioButton)radioGroup.getChildAt(pos)).setChecked(true);
			            }
			        });
			        // The gallery shares the same URL list, so indices in this pager and in the
			        // dialog pager line up with the indicator buttons.
			        imageGallery.setAdapter(new CustomisedProductImageAdapter(mContext,mUrlList,true,catalogSlug));
			        if(mUrlList.size() > 1){
			        	radioGroup.setVisibility(View.VISIBLE);
			        }else{
			        	radioGroup.setVisibility(View.GONE);
			        }
			        dialog.setContentView(cartImagePager);
			        // position is the index of the tapped page, captured by the enclosing final
			        // parameter, so the gallery opens on that same image.
			        imageGallery.setCurrentItem(position);
			        // The listener returns true for every key, so all key events are consumed; a
			        // back key event of any action dismisses the dialog.
			        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					        @Override
					        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {            
					           if(KeyEvent.KEYCODE_BACK==event.getKeyCode()) {
					        	   dialog.dismiss();
					           }
				        	return true;
					        }
					});
			        dialog.show();
				}
			});
			
			// Repeats the image tap handler for the overlay layer, so a tap on either view opens
			// the same gallery at the same page.
			imgOverlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("clicked_gallery");
					final Dialog dialog = new Dialog(mContext,R.style.CustomAlertDialog);
					dialog.setCancelable(false);
					View cartImagePager = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_fullimage, null);
					final ViewPager imageGallery = cartImagePager.findViewById(R.id.imageGallery);
					final RadioGroup radioGroup = cartImagePager.findViewById(R.id.imageIndex);
					ImageView close_view=cartImagePager.findViewById(R.id.close_view);
					close_view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					drawBannerIndicator(radioGroup,mUrlList.size());
			        imageGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			            @Override
			            public void onPageScrollStateChanged(int state) {
			                switch (state){
			                    case ViewPager.SCROLL_STATE_DRAGGING:
			                        imageGallery.getParent().requestDisallowInterceptTouchEvent(true);
			                        break;
			                    case ViewPager.SCROLL_STATE_IDLE:
			                        imageGallery.getParent().requestDisallowInterceptTouchEvent(false);
			                        break;
			                    case ViewPager.SCROLL_STATE_SETTLING:
			                        imageGallery.getParent().requestDisallowInterceptTouchEvent(false);
			                        break;
			                }
			            }
			            @Override
			            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			            }
			            @Override
			            public void onPageSelected(int pos) {
			                ((RadioButton)radioGroup.getChildAt(pos)).setChecked(true);
			            }
			        });
			        imageGallery.setAdapter(new CustomisedProductImageAdapter(mContext,mUrlList,true,catalogSlug));
			        if(mUrlList.size() > 1){
			        	radioGroup.setVisibility(View.VISIBLE);
			        }else{
			        	radioGroup.setVisibility(View.GONE);
			        }
			        dialog.setContentView(cartImagePager);
			        imageGallery.setCurrentItem(position);
			        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					        @Override
					        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {            
					           if(KeyEvent.KEYCODE_BACK==event.getKeyCode()) {
					        	   dialog.dismiss();
					           }
				        	return true;
					        }
					});
			        dialog.show();
				}
			});
		}
		
		// Both loads run in both modes, after the URLs have been chosen above.
		picassoLoad(imgUrl,img);
		picassoLoadWithClearBackground(imgOverlayUrl,imgOverlay);
		return rowView;
	}

	/**
	 * Rebuilds mIndexGroup with one dot per image and checks the first dot. With scale 2.0, each
	 * dot is (int)(10*2+0.5) = 20 px square with (int)(2*2+0.5) = 4 px margins. At least one image
	 * is required, because with zero getChildAt(0) returns null and the call on it throws.
	 */
	private void drawBannerIndicator(RadioGroup mIndexGroup, int mImageListSize) {
		LayoutInflater inflater=LayoutInflater.from(mContext);
		mIndexGroup.removeAllViews();
		for(int index=0;index<mImageListSize;index++){
			final float scale = mContext.getResources().getDisplayMetrics().density;
			int Widthpixels = (int) (10 * scale + 0.5f);
			int marginPixels = (int) (2 * scale + 0.5f);
			RadioButton button = new RadioButton(mContext);
			button.setBackgroundResource(R.drawable.indicator_bg);
			// A transparent button drawable hides the stock radio circle, so only the indicator_bg
			// background shows each dot's state.
			button.setButtonDrawable(R.color.transparent);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(Widthpixels, Widthpixels);
			layoutParams.setMargins(marginPixels,marginPixels,marginPixels,marginPixels);
			button.setLayoutParams(layoutParams);
			mIndexGroup.addView(button);
		}
		((RadioButton)mIndexGroup.getChildAt(0)).setChecked(true);
	}
	
	/**
	 * Logs the URL to standard output, then decodes with RGB_565, which uses 2 bytes per pixel and
	 * has no alpha channel.
	 */
	private void picassoLoad(String url,ImageView img) {
		System.out.println(url);
		PicassoEx.getPicasso(mContext).load(url).config(Bitmap.Config.RGB_565).into(img);
	}
	
	/**
	 * In the code shown, this performs the same load as picassoLoad.
	 */
	private void picassoLoadWithClearBackground(String url,ImageView img) {
		System.out.println(url);
		PicassoEx.getPicasso(mContext).load(url).config(Bitmap.Config.RGB_565).into(img);
	}
}
