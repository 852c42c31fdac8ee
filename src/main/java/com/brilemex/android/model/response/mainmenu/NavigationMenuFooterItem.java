package com.brilemex.android.model.response.mainmenu;

/**
 * A drawer footer entry. key tells what it opens ("signin", "order_history", "FAQ", or the number
 * to call) and name is its label ("mail" and "call" mark the contact entries).
 */
public class NavigationMenuFooterItem {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
