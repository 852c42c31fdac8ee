/*
 * Holds four drawer menu lists plus a home item, an account item and that item's index, and
 * travels as a Parcelable. writeToParcel and the Parcel constructor must agree on order. Each list
 * is preceded by an int marker: 0 when the list follows, 1 when it was null. The copy constructor
 * deep-copies the first-level items and shares everything else it copies. getHomeDrawerMenu
 * supplies a default when no home item is stored.
 */
package com.brilemex.android.model.response.mainmenu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * This object stores drawer details.
 */
public class Drawer implements Parcelable {
    // First Level Menu
    ArrayList<DrawerMenuItem> firstleveMenu = new ArrayList<>();
    /**
     * Like firstleveMenu, these start as empty lists, so a getter returns non-null unless a setter
     * stores null.
     */
    ArrayList<DrawerMenuItem> arrivalSalesBrandsMenu = new ArrayList<>();
    ArrayList<DrawerMenuItem> quickLinksMenu = new ArrayList<>();
    ArrayList<DrawerMenuItem> shareFeedbackMenu = new ArrayList<>();
    /**
     * Neither single item is written to a parcel, so both come back null after a round trip.
     */
    DrawerMenuItem homeDrawerMenu;
    DrawerMenuItem accountDetailDrawerMenu;
    /**
     * Stays 0 after a parcel round trip, since writeToParcel does not write it.
     */
    private int accountDetailDrawerMenuIndex;

    public Drawer() {
    }

    public Drawer(Parcel in) {
        // A marker of 1 skips the read and leaves the field's empty initializer in place. A list
        // written as null therefore comes back empty, not null.
        if (in.readInt() == 0) {
            firstleveMenu = new ArrayList<>();
            in.readTypedList(firstleveMenu, DrawerMenuItem.CREATOR);
        }
        if (in.readInt() == 0) {
            arrivalSalesBrandsMenu = new ArrayList<>();
            in.readTypedList(arrivalSalesBrandsMenu, DrawerMenuItem.CREATOR);
        }

        if (in.readInt() == 0) {
            quickLinksMenu = new ArrayList<>();
            in.readTypedList(quickLinksMenu, DrawerMenuItem.CREATOR);
        }
        if (in.readInt() == 0) {
            shareFeedbackMenu = new ArrayList<>();
            in.readTypedList(shareFeedbackMenu, DrawerMenuItem.CREATOR);
        }
    }


    public Drawer(Drawer drawer) {
        // First-level items are copied one by one through DrawerMenuItem's copy constructor, so
        // editing the copy's items leaves the source untouched. The source's list must be
        // non-null.
        for (int i = 0; i < drawer.getFirstleveMenu().size(); i++) {
            firstleveMenu.add(new DrawerMenuItem(drawer.getFirstleveMenu().get(i)));
        }

        // These three lists and the account item are shared by reference, so a change made through
        // either drawer shows in both. homeDrawerMenu is not copied, so the copy falls back to the
        // default home item.
        this.arrivalSalesBrandsMenu = drawer.getArrivalSalesBrandsMenu();
        this.quickLinksMenu = drawer.getQuickLinksMenu();
        this.shareFeedbackMenu = drawer.getShareFeedbackMenu();

        this.accountDetailDrawerMenu = drawer.getAccountDetailDrawerMenu();
        this.accountDetailDrawerMenuIndex = drawer.getAccountDetailDrawerMenuIndex();
    }

    /**
     * Parcel uses this to rebuild a Drawer through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Drawer createFromParcel(Parcel in) {
            return new Drawer(in);
        }

        public Drawer[] newArray(int size) {
            return new Drawer[size];
        }
    };

    // Falls back to a default home item without storing it
    public DrawerMenuItem getHomeDrawerMenu() {
        // Because the default is rebuilt on each call, two calls return distinct objects and edits
        // to a returned default are lost.
        DrawerMenuItem homeDrawerMenu = this.homeDrawerMenu;
        if (homeDrawerMenu == null) {
            homeDrawerMenu = new DrawerMenuItem();
            homeDrawerMenu.getAttributes().setName("Home");
            homeDrawerMenu.getAttributes().setKey("home");
            homeDrawerMenu.getAttributes().setIconUrl("/cms/mobileApp/icon_android/drawer/RESOLUTION/Home.png");
        }
        return homeDrawerMenu;
    }

    public void setHomeDetailDrawerMenu(DrawerMenuItem homeDrawerMenu) {
        this.homeDrawerMenu = homeDrawerMenu;
    }

    public int getAccountDetailDrawerMenuIndex() {
        return accountDetailDrawerMenuIndex;
    }

    public void setAccountDetailDrawerMenuIndex(
            int accountDetailDrawerMenuIndex) {
        this.accountDetailDrawerMenuIndex = accountDetailDrawerMenuIndex;
    }

    public DrawerMenuItem getAccountDetailDrawerMenu() {
        return accountDetailDrawerMenu;
    }

    public void setAccountDetailDrawerMenu(DrawerMenuItem accountDetailDrawerMenu) {
        this.accountDetailDrawerMenu = accountDetailDrawerMenu;
    }

    public ArrayList<DrawerMenuItem> getFirstleveMenu() {
        return firstleveMenu;
    }

    public void setFirstleveMenu(ArrayList<DrawerMenuItem> firstleveMenu) {
        this.firstleveMenu = firstleveMenu;
    }

    public ArrayList<DrawerMenuItem> getArrivalSalesBrandsMenu() {
        return arrivalSalesBrandsMenu;
    }

    public void setArrivalSalesBrandsMenu(
            ArrayList<DrawerMenuItem> arrivalSalesBrandsMenu) {
        this.arrivalSalesBrandsMenu = arrivalSalesBrandsMenu;
    }

    public ArrayList<DrawerMenuItem> getQuickLinksMenu() {
        return quickLinksMenu;
    }

    public void setQuickLinksMenu(ArrayList<DrawerMenuItem> quickLinksMenu) {
        this.quickLinksMenu = quickLinksMenu;
    }

    public ArrayList<DrawerMenuItem> getShareFeedbackMenu() {
        return shareFeedbackMenu;
    }

    public void setShareFeedbackMenu(ArrayList<DrawerMenuItem> shareFeedbackMenu) {
        this.shareFeedbackMenu = shareFeedbackMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Lists are written in the same order the Parcel constructor reads them. Changing either
        // side alone misaligns every later read.
        if (firstleveMenu != null) {
            out.writeInt(0);
            out.writeTypedList(firstleveMenu);
        } else {
            out.writeInt(1);
        }
        if (arrivalSalesBrandsMenu != null) {
            out.writeInt(0);
            out.writeTypedList(arrivalSalesBrandsMenu);
        } else {
            out.writeInt(1);
        }
        if (quickLinksMenu != null) {
            out.writeInt(0);
            out.writeTypedList(quickLinksMenu);
        } else {
            out.writeInt(1);
        }
        if (shareFeedbackMenu != null) {
            out.writeInt(0);
            out.writeTypedList(shareFeedbackMenu);
        } else {
            out.writeInt(1);
        }
    }

    /**
     * Builds a new item on each call, with Settings as its key, name and url, at level 1. Nothing
     * is cached on the drawer.
     */
    public DrawerMenuItem getSettingDrawerMenuItem() {
        DrawerMenuItem drawerMenuItem = new DrawerMenuItem();
        drawerMenuItem.getAttributes().setKey("Settings");
        drawerMenuItem.getAttributes().setName("Settings");
        drawerMenuItem.getAttributes().setUrl("Settings");
        drawerMenuItem.setLevel(DrawerMenuItem.LEVEL1_MENU_ITEM);
        return drawerMenuItem;
    }

}
