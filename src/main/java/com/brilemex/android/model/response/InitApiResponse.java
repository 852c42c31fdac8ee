/*
 * Holds the values of one parsed initialisation response: version and currency strings, success,
 * login and notification flags, home segment, FAQ segments, navigation menu items and footer, and
 * a static-content Data object. Each field is read and written only through its own getter and
 * setter pair, with no validation or copying, so a list passed to a setter is the same instance
 * its getter returns later.
 */
package com.brilemex.android.model.response;

import com.brilemex.android.model.response.faq.FAQSegment;
import com.brilemex.android.model.response.homesegment.HomeSegment;
import com.brilemex.android.model.response.mainmenu.NavigationMenuFooter;
import com.brilemex.android.model.response.mainmenu.NavigationMenuItem;
import com.brilemex.android.model.response.staticContent.Data;

import java.util.ArrayList;

/**
 * Holds a copy of the JSON-encoded response in high-level data structures and provides methods to retrieve this
 * data in an encapsulated fashion.
 *
 */
@SuppressWarnings("unused")
public class InitApiResponse {
  /**
   * Only the setters assign these fields, so references start null and booleans start false until
   * something sets them. Callers should check the lists and nested objects for null.
   */
  private String               a_version;
  private boolean              success;
  private HomeSegment          home_segment;
  private ArrayList<FAQSegment> faq;
  private ArrayList<NavigationMenuItem>               navigationMenu;
  private NavigationMenuFooter navigationMenuFooter;
  private Data                 data;
  private boolean              isLoggedIn;
  private String               currency_code;
  /**
   * This flag is stored under this name but is read and written through isNotificationEnabled and
   * setNotificationEnabled, so the accessor names do not match the field.
   */
  private boolean              notificationConfig;
  
  public String getA_version() {
    return a_version;
  }
  
  public String getCurrency_code() {
    return currency_code;
  }
  
  public void setCurrency_code(final String currency_code) {
    this.currency_code = currency_code;
  }
  
  public void setA_version(final String a_version) {
    this.a_version = a_version;
  }
  
  public boolean isSuccess() {
    return success;
  }
  
  public void setSuccess(final boolean success) {
    this.success = success;
  }
  
  public ArrayList<FAQSegment> getFaq() {
    return faq;
  }
  
  public void setFaq(final ArrayList<FAQSegment> faq) {
    this.faq = faq;
  }
  
  public HomeSegment getHome_segment() {
    return home_segment;
  }
  
  public void setHome_segment(final HomeSegment home_segment) {
    this.home_segment = home_segment;
  }
  
  public ArrayList<NavigationMenuItem> getNavigationMenu() {
    return navigationMenu;
  }
  
  public void setNavigationMenu(final ArrayList<NavigationMenuItem> navigationMenu) {
    this.navigationMenu = navigationMenu;
  }
  
  public NavigationMenuFooter getNavigationMenuFooter() {
    return navigationMenuFooter;
  }
  
  public void setNavigationMenuFooter(final NavigationMenuFooter navigationMenuFooter) {
    this.navigationMenuFooter = navigationMenuFooter;
  }
  
  public Data getData() {
    return data;
  }
  
  public void setData(final Data data) {
    this.data = data;
  }
  
  /**
   * Reads the isLoggedIn field; setLoggedIn, at the end of the class, is its writer.
   */
  public boolean isLoggedIn() {
    return isLoggedIn;
  }
  
  public boolean isNotificationEnabled() {
    return notificationConfig;
  }
  
  public void setNotificationEnabled(boolean isNotificationEnabled) {
    this.notificationConfig = isNotificationEnabled;
  }
  
  public void setLoggedIn(final boolean loggedIn) {
    isLoggedIn = loggedIn;
  }
  
}
