package com.bramelio.plugin.view.template.layout;

/**
 * Click handler of a pay method row (ItemRowView); the same marker type as
 * {@link BackClickListener}, under the name the presenter uses.
 */
public interface ItemRowViewClickListener extends BackClickListener {

}
