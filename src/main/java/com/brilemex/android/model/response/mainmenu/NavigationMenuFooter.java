/*
 * Holds three lists of NavigationMenuFooterItem, for the quick link, share feedback and help
 * groups. Each has a plain getter and setter that pass the reference through.
 */
package com.brilemex.android.model.response.mainmenu;

import java.util.ArrayList;

public class NavigationMenuFooter {
    /**
     * All three lists stay null until their setters run, since nothing here creates them.
     */
    private ArrayList<NavigationMenuFooterItem> quicklink;

    private ArrayList<NavigationMenuFooterItem>  share_feedback;

    private ArrayList<NavigationMenuFooterItem>  help;

    public ArrayList<NavigationMenuFooterItem> getQuicklink() {
        return quicklink;
    }

    public void setQuicklink(ArrayList<NavigationMenuFooterItem> quicklink) {
        this.quicklink = quicklink;
    }

    public ArrayList<NavigationMenuFooterItem> getShare_feedback() {
        return share_feedback;
    }

    public void setShare_feedback(ArrayList<NavigationMenuFooterItem> share_feedback) {
        this.share_feedback = share_feedback;
    }

    public ArrayList<NavigationMenuFooterItem> getHelp() {
        return help;
    }

    public void setHelp(ArrayList<NavigationMenuFooterItem> help) {
        this.help = help;
    }
}
