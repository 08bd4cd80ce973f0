/*
 * Describes one selectable payment method by its icon, display name and code, and keeps the list
 * it was built for.
 */
package com.bramelio.plugin.view.template.item;

import android.graphics.drawable.Drawable;

import com.bramelio.plugin.view.template.a.a.ListItem;

public final class PayMethodItem implements ListItem {
  /**
   * Set from the first constructor argument; generatePayAgentShowData passes the ItemList that the
   * item is then added to.
   */
  final ItemList owner;

  private Drawable icon = null;
  private String name = null;
  private String code = null;

  public PayMethodItem(ItemList itemlist, Drawable drawable, String name, String code) {
    owner = itemlist;
    this.icon = drawable;
    this.name = name;
    this.code = code;
  }

  public final String getCode() {
    return code;
  }

  public final Drawable getIcon() {
    return icon;
  }

  public final String getName() {
    return name;
  }
}
