package com.brilemex.android.model.response.account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds a copy of the JSON-encoded response in high-level data structures and provides methods to retrieve this
 * data in an encapsulated fashion.
 *
 */
@SuppressWarnings("unused")
public class UserAddresses implements Serializable {
  /**
   * Holds the address list under the name pagination. The field is null until it is set.
   */
  private ArrayList<Address> pagination;

  public ArrayList<Address> getPagination() {
    return pagination;
  }

  public void setPagination(final ArrayList<Address> pagination) {
    this.pagination = pagination;
  }
}
