/*
 * Holds one title/value row of the order-detail list; both values are set once in the constructor
 * and may be null.
 */
package com.bramelio.plugin.view.template.item;

import com.bramelio.plugin.view.template.a.a.ListItem;

public final class KeyValueItem implements ListItem {
  private String title = null;
  private String value = null;

  public KeyValueItem(String title, String value) {
    this.title = title;
    this.value = value;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getValue() {
    return this.value;
  }
}
