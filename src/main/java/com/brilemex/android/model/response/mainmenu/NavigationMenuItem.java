/*
 * Holds one navigation entry with a label, an anchor, selected and header flags, a depth level and
 * child entries of the same class, and travels as a Parcelable. writeToParcel and the Parcel
 * constructor share one order: both flags as strings, then label, then anchor, then a menu_list or
 * no_menu marker before the children. Only those values travel, so the previous-menu list is never
 * parcelled.
 */
package com.brilemex.android.model.response.mainmenu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NavigationMenuItem implements Parcelable {
    public static final int LEVEL1_MENU_ITEM = 1, LEVEL2_MENU_ITEM = 2, LEVEL3_MENU_ITEM = 3;

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public NavigationMenuItem createFromParcel(Parcel in) {
            return new NavigationMenuItem(in);
        }

        public NavigationMenuItem[] newArray(int size) {
            return new NavigationMenuItem[size];
        }
    };
    private String label;
    private String anchor;
    private boolean selected;
    private boolean header;
    private int level = LEVEL1_MENU_ITEM;
    /**
     * Exposed only through getElms and setElms, and ignored by both writeToParcel and the Parcel
     * constructor.
     */
    private ArrayList<NavigationMenuItem> elms;
    // child menu list
    private ArrayList<NavigationMenuItem> sliderMenuList = new ArrayList<>();
    private ArrayList<NavigationMenuItem> priviousSliderMenuList = new ArrayList<>();

    public NavigationMenuItem() {
    }

    /**
     * Reads in the order writeToParcel writes. level comes back as 1 and elms as null.
     */
    public NavigationMenuItem(Parcel in) {
        // Comparison is case-sensitive, unlike in DrawerMenuItem, so only the exact string true
        // sets a flag. writeToParcel writes exactly true or false.
        header = in.readString().equals("true");
        selected = in.readString().equals("true");
        label = in.readString();
        anchor = in.readString();
        // Children are read straight into the initialized sliderMenuList, so on no_menu it stays
        // empty rather than null.
        if (in.readString().equals("menu_list")) {
            in.readTypedList(sliderMenuList, CREATOR);
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }


    public ArrayList<NavigationMenuItem> getElms() {
        return elms;
    }

    public void setElms(ArrayList<NavigationMenuItem> elms) {
        this.elms = elms;
    }

    public ArrayList<NavigationMenuItem> getSliderMenuList() {
        return sliderMenuList;
    }

    public void setSliderMenuList(ArrayList<NavigationMenuItem> sliderMenuList) {
        this.sliderMenuList = sliderMenuList;
    }

    public ArrayList<NavigationMenuItem> getPriviousSliderMenuList() {
        return priviousSliderMenuList;
    }

    public void setPriviousSliderMenuList(ArrayList<NavigationMenuItem> priviousSliderMenuList) {
        this.priviousSliderMenuList = priviousSliderMenuList;
    }

    /**
     * writeTypedList writes each child through this same method, recursively. label and anchor may
     * be null, since writeString accepts null and readString returns it.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString((header) ? "true" : "false");
        out.writeString((selected) ? "true" : "false");
        out.writeString(label);
        out.writeString(anchor);

        // The list must be non-null here. An empty list writes just the no_menu marker.
        if (sliderMenuList.size() > 0) {
            out.writeString("menu_list");
            out.writeTypedList(sliderMenuList);
        } else {
            out.writeString("no_menu");
        }
    }

    /**
     * Reads the same field as getPriviousSliderMenuList, but first replaces null with a new empty
     * list, so it never returns null.
     */
    public ArrayList<NavigationMenuItem> getPriviousMenuList() {
        if (priviousSliderMenuList == null) {
            priviousSliderMenuList = new ArrayList<>();
        }
        return priviousSliderMenuList;
    }

    /**
     * Same effect as setPriviousSliderMenuList.
     */
    public void setPriviousMenuList(ArrayList<NavigationMenuItem> priviousSliderMenuList) {
        this.priviousSliderMenuList = priviousSliderMenuList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Returns the same flag as isHeader.
     */
    public boolean getHeader() {
        return header;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
