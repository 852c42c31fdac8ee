/*
 * Holds one drawer menu entry: its Attributes, selected and header flags, a depth level, and child
 * entries that nest recursively. writeToParcel writes and the Parcel constructor reads fields in
 * one shared order. String markers say whether attributes and children follow, so the child list
 * round-trips as a tree of the same class. The copy constructor deep-copies attributes and
 * children.
 */
package com.brilemex.android.model.response.mainmenu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * This object stores drawer menu details.
 */
public class DrawerMenuItem implements Parcelable {
    /**
     * Values for level, which is the menu depth. New items default to level 1.
     */
    public static final int LEVEL1_MENU_ITEM = 1, LEVEL2_MENU_ITEM = 2, LEVEL3_MENU_ITEM = 3;
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DrawerMenuItem createFromParcel(Parcel in) {
            return new DrawerMenuItem(in);
        }

        public DrawerMenuItem[] newArray(int size) {
            return new DrawerMenuItem[size];
        }
    };

    /**
     * May be null. getAttributes creates and stores an empty Attributes on first call, so callers
     * of the getter never see null.
     */
    private Attributes attributes;
    private boolean selected;
    private boolean header;
    private int level = DrawerMenuItem.LEVEL1_MENU_ITEM;
    // child menu list
    private ArrayList<DrawerMenuItem> sliderMenuList = new ArrayList<>();
    /**
     * getPriviousMenuList replaces this with a new list if it is null. The copy constructor does
     * not touch it.
     */
    private ArrayList<DrawerMenuItem> priviousSliderMenuList = new ArrayList<>();

    public DrawerMenuItem() {
    }

    /**
     * Reads in the order writeToParcel writes: header, selected, level, attribute marker, menu
     * marker. The two flags travel as "true"/"false" strings. On "no_menu" the child list keeps
     * its empty initializer. The previous-menu list is never parcelled and comes back empty.
     */
    public DrawerMenuItem(Parcel in) {
        String headerFlag = in.readString();
        // Matching ignores case, so TRUE also counts. Any other value, including false, gives
        // false.
        header = (headerFlag.equalsIgnoreCase("true")) ? true : false;

        String selectedFlag = in.readString();
        selected = (selectedFlag.equalsIgnoreCase("true")) ? true
                : false;

        level = in.readInt();

        String flagToHandleAttribute = in.readString();
        // Any other marker, such as no_attrib, leaves attributes null, and getAttributes will
        // later create an empty one.
        if (flagToHandleAttribute.equalsIgnoreCase("attrib")) {
            attributes = Attributes.CREATOR.createFromParcel(in);
        }
        String flagToHandleSliderMenuList = in.readString();
        if (flagToHandleSliderMenuList.equalsIgnoreCase("menu_list")) {
            sliderMenuList = new ArrayList<>();
            in.readTypedList(sliderMenuList, DrawerMenuItem.CREATOR);
        }
    }

    public DrawerMenuItem(DrawerMenuItem in) {
        this.header = in.isHeader();
        this.selected = in.isSelected();
        // Calling getAttributes on the source creates its Attributes if missing. The copy
        // therefore always gets a non-null Attributes, and the source may gain one too.
        this.attributes = new Attributes(in.getAttributes());
        this.level = in.getLevel();
        // Children are copied recursively through this constructor, so the whole subtree is
        // duplicated. The source's child list must be non-null.
        for (int i = 0; i < in.getSliderMenuList().size(); i++) {
            sliderMenuList.add(new DrawerMenuItem(in.getSliderMenuList().get(i)));
        }
    }

    public ArrayList<DrawerMenuItem> getPriviousMenuList() {
        if (priviousSliderMenuList == null) {
            priviousSliderMenuList = new ArrayList<>();
        }
        return priviousSliderMenuList;
    }

    public void setPriviousMenuList(ArrayList<DrawerMenuItem> priviousSliderMenuList) {
        this.priviousSliderMenuList = priviousSliderMenuList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Attributes getAttributes() {
        if (attributes == null) {
            attributes = new Attributes();
        }
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public ArrayList<DrawerMenuItem> getSliderMenuList() {
        return sliderMenuList;
    }

    public void setSliderMenuList(ArrayList<DrawerMenuItem> sliderMenuList) {
        this.sliderMenuList = sliderMenuList;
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

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString((header) ? "true" : "false");
        out.writeString((selected) ? "true" : "false");
        out.writeInt(level);

        // The marker must come before the Attributes data, since the Parcel constructor reads the
        // marker first to decide whether Attributes follow.
        if (attributes != null) {
            out.writeString("attrib");
            attributes.writeToParcel(out, flags);
        } else {
            out.writeString("no_attrib");
        }
        // An empty list writes only no_menu and is rebuilt as an empty list on read. The list must
        // be non-null here.
        if (sliderMenuList.size() > 0) {
            out.writeString("menu_list");
            out.writeTypedList(sliderMenuList);
        } else {
            out.writeString("no_menu");
        }
    }
}
