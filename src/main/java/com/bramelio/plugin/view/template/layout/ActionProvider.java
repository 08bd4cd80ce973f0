/*
 * Supplies the back-button click listener that BaseLayout's header builders attach, whichever
 * header type is built.
 */
package com.bramelio.plugin.view.template.layout;

import android.view.View;

public abstract class ActionProvider {
  final BaseLayout owner;
  public ActionProvider(BaseLayout template) {
    owner = template;
  }
  public abstract View.OnClickListener getBackClickListener();
}
