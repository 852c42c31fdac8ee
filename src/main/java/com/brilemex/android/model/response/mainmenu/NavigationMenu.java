/*
 * Groups a home item, a list of NavigationMenuItem entries and a footer as a plain model. Only
 * getHomeDrawerMenu adds logic: it supplies a Home item with anchor home when none is set. The
 * other fields stay null until set.
 */
package com.brilemex.android.model.response.mainmenu;

import java.util.ArrayList;

public class NavigationMenu {
    private NavigationMenuItem homeDrawerMenu;
    private ArrayList<NavigationMenuItem> navigationMenuItems;
    private NavigationMenuFooter navigationMenuFooter;

    // Falls back to a default home item without storing it
    public NavigationMenuItem getHomeDrawerMenu() {
        // With no stored item, each call builds a new default, so edits to the returned object are
        // not kept.
        NavigationMenuItem homeDrawerMenu = this.homeDrawerMenu;
        if (homeDrawerMenu == null) {
            homeDrawerMenu = new NavigationMenuItem();
            homeDrawerMenu.setLabel("Home");
            homeDrawerMenu.setAnchor("home");
        }
        return homeDrawerMenu;
    }

    public void setHomeDrawerMenu(NavigationMenuItem homeDrawerMenu) {
        this.homeDrawerMenu = homeDrawerMenu;
    }

    public ArrayList<NavigationMenuItem> getNavigationMenuItems() {
        return navigationMenuItems;
    }

    public void setNavigationMenuItems(ArrayList<NavigationMenuItem> navigationMenuItems) {
        this.navigationMenuItems = navigationMenuItems;
    }

    public NavigationMenuFooter getNavigationMenuFooter() {
        return navigationMenuFooter;
    }

    public void setNavigationMenuFooter(NavigationMenuFooter navigationMenuFooter) {
        this.navigationMenuFooter = navigationMenuFooter;
    }
}
