/*
 * Holds the ordered pay-method rows shown by the list adapter; addItem drops nulls, so the count
 * covers only real items.
 */
package com.bramelio.plugin.view.template.item;

import com.bramelio.plugin.view.template.a.a.ListItem;

import java.util.ArrayList;

public final class ItemList implements ListItem {
  private ArrayList items = new ArrayList();

  /**
   * Throws IndexOutOfBoundsException when pos is outside 0 to getItemCount() - 1.
   */
  public final PayMethodItem getItem(int pos) {
    return (PayMethodItem) items.get(pos);
  }

  public final void addItem(PayMethodItem item) {
    if (item == null) return;
    items.add(item);
  }

  public final int getItemCount() {
    return items.size();
  }
}
