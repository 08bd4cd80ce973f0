/*
 * Adds the row-click handler that PayMethodUI's list needs to the back listener that
 * ActionProvider already provides.
 */
package com.bramelio.plugin.view.template.layout;

public abstract class PayMethodActionProvider extends ActionProvider{
  final PayMethodUI payMethodUI;

  public PayMethodActionProvider(PayMethodUI payMethodUI) {
    super(payMethodUI);
   this.payMethodUI = payMethodUI;
  }
  public abstract ItemRowViewClickListener getClickHandler();
}
