/*
 * Supplies navigation drawer rows built from NavigationMenuItem objects: header rows, plus menu
 * rows indented and styled by level, expansion state and the currently selected label. Two lists
 * are kept. firstLevelItems holds the list passed to the constructor. resultList starts as a copy
 * of that list and can be swapped out for another list through the setters. getView reads only
 * resultList, while getResultList returns firstLevelItems.
 */
package com.brilemex.android.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.fonts.CustomFontTextView;
import com.brilemex.android.model.response.mainmenu.NavigationMenu;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.utils.PicassoEx;
import com.brilemex.android.view.activity.BaseActivity;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter{

	private BaseActivity mContext;
	private String mSelectedValue;
	private boolean mIsFromBrilemexMainActivity;

	class ViewHolder {
		CustomFontTextView mTextView;
	}
	public ArrayList<NavigationMenuItem> resultList = new ArrayList<NavigationMenuItem>();
	public ArrayList<NavigationMenuItem> firstLevelItems = new ArrayList<NavigationMenuItem>();
	public DrawerAdapter() {

	}
	
	public DrawerAdapter(Context context, ArrayList<NavigationMenuItem> navigationmenulist, NavigationMenu navigationmenu, String selectedValue , boolean isFromBrilemexMainActivity) {
		// context must be a BaseActivity, because this cast throws ClassCastException otherwise;
		// getView uses that activity's inflater.
		mContext = (BaseActivity) context;
		mIsFromBrilemexMainActivity = isFromBrilemexMainActivity ;
		mSelectedValue =  selectedValue ;
		
		// navigationmenu is dereferenced only on this branch. Here the home drawer label replaces
		// the selectedValue argument.
		if(mIsFromBrilemexMainActivity){
			mSelectedValue = navigationmenu.getHomeDrawerMenu().getLabel();
		}
		// firstLevelItems shares the caller's list, while resultList receives its own copy of the
		// elements.
		this.firstLevelItems = navigationmenulist;
		resultList.addAll(navigationmenulist);
	}

	@Override
	public int getCount() {
		return resultList == null ? 0 : resultList.size();
	}

	@Override
	public NavigationMenuItem getItem(int position) {
		return resultList == null ? null : resultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every row is inflated fresh and then tagged with its menu
		// item.
		NavigationMenuItem menuItem = resultList.get(position);
		if (menuItem.isHeader() ) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.row_header_slider_menu, null);
			((CustomFontTextView)convertView.findViewById(R.id.headerTxtView)).setText(menuItem.getLabel());
			// Only a header at position 0 shows the anchor text; every other header hides the user
			// name view.
			if (position == 0) {
				((CustomFontTextView)convertView.findViewById(R.id.userNameView)).setText(menuItem.getAnchor());
			}else{
				((CustomFontTextView)convertView.findViewById(R.id.userNameView)).setVisibility(View.GONE);
			}
		} else {
			convertView = mContext.getLayoutInflater().inflate(R.layout.row_slide_menu_level, null);
			((CustomFontTextView)convertView.findViewById(R.id.txtItemName)).setText(menuItem.getLabel());
			final ImageView arrow = ((ImageView)convertView.findViewById(R.id.drawer_arrow_image));
			// An arrow appears only for items with children whose first child has a label other
			// than the new-arrivals flag. A selected item is drawn expanded, with the up arrow and
			// the expanded background.
			if (menuItem.getElms() != null && menuItem.getElms().size() > 0 && menuItem.getElms().get(0).getLabel() != null && !menuItem.getElms().get(0).getLabel().equals(Constants.STATIC_NEW_ARRIVALS_FLAG)) {
				arrow.setVisibility(View.VISIBLE);
				if (menuItem.isSelected()) {
					arrow.setImageResource(R.drawable.drw_up);
					convertView.findViewById(R.id.row).setBackgroundResource(R.color.drawer_expended_menu_bg_color);
				} else {
					convertView.findViewById(R.id.row).setBackgroundResource(R.color.white);
					arrow.setImageResource(R.drawable.drw_dwn);
				}
			} else {
				arrow.setVisibility(View.GONE);
			}
			
			// Padding here is in raw pixels, not dp, so indentation changes with screen density.
			if (menuItem.getLevel() == 2) {
				((ImageView)convertView.findViewById(R.id.drawer_menu_image)).setPadding(46, 0, 0, 0);
				((TextView)convertView.findViewById(R.id.drawer_menu_selected)).setVisibility(View.VISIBLE);
			}
			if (menuItem.getLevel() == 3) {
				((ImageView)convertView.findViewById(R.id.drawer_menu_image)).setPadding(84, 0, 0, 0);
				((TextView)convertView.findViewById(R.id.drawer_menu_selected)).setVisibility(View.VISIBLE);
			}
			
			// Items at level 1, and selected items with previous menus, are bold. Because of
			// short-circuiting, getPriviousMenuList must be non-null for every item whose level is
			// not 1.
			if (menuItem.getLevel() == 1 || (menuItem.getPriviousMenuList().size()>0 && menuItem.isSelected())) {
				((CustomFontTextView)convertView.findViewById(R.id.txtItemName)).setTextColor(mContext.getResources().getColor(R.color.drawer_expended_menu_txt_color));
				((CustomFontTextView)convertView.findViewById(R.id.txtItemName)).setTypeface(null, Typeface.BOLD);
			}else{
				// The selected label is highlighted orange only at level 3, and the comparison
				// ignores case.
				if(menuItem.getLabel() != null && menuItem.getLabel().equalsIgnoreCase(mSelectedValue) && menuItem.getLevel() == 3){
					((CustomFontTextView)convertView.findViewById(R.id.txtItemName)).setTextColor(mContext.getResources().getColor(R.color.txt_color_orange));
				}else{
					((CustomFontTextView)convertView.findViewById(R.id.txtItemName)).setTextColor(mContext.getResources().getColor(R.color.drawer_collapsed_menu_txt_color));
				}
			}

			// A matching top-level item gets the expanded background only in main-activity mode,
			// and only when it has no previous menus.
			if(mIsFromBrilemexMainActivity && menuItem.getLabel() != null && menuItem.getLabel().equalsIgnoreCase(mSelectedValue)  && menuItem.getLevel() == 1 &&menuItem.getPriviousMenuList().size()==0)
			{
				convertView.findViewById(R.id.row).setBackgroundResource(R.color.drawer_expended_menu_bg_color);
			}
			if (menuItem.getLevel() == 1) {
				convertView.findViewById(R.id.drawer_menu_image).setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned across
				// levels.
				convertView.findViewById(R.id.drawer_menu_image).setVisibility(View.INVISIBLE);
			}
		}
		convertView.setTag(menuItem);
		return convertView;
	}

	/**
	 * Swaps the displayed list by reference and redraws; firstLevelItems keeps the constructor's
	 * list.
	 */
	public void setResultList(ArrayList<NavigationMenuItem> resultList) {
		this.resultList = resultList;
		notifyDataSetChanged();
	}

	/**
	 * Returns firstLevelItems, not the list currently displayed.
	 */
	public ArrayList<NavigationMenuItem> getResultList(){
		return firstLevelItems;
	}
	public void setSelectedValue( String selectedValue , ArrayList<NavigationMenuItem> navigationmenulist){
		this.mSelectedValue = selectedValue;
		this.resultList = navigationmenulist;
		notifyDataSetChanged();
	}
	
	public void setSelectedValue( String selectedValue){
		this.mSelectedValue = selectedValue;
		notifyDataSetChanged();
	}
	public void setFromBrilemexMainActivity(boolean value){
		this.mIsFromBrilemexMainActivity = value;
		notifyDataSetChanged();
	}
	
	
	private void picassoLoad(String url,ImageView img) {
		PicassoEx.getPicasso(mContext).load(url).error(R.drawable.drawer_menu_def).placeholder(R.drawable.drawer_menu_def).fit().into(img);
	}
}
