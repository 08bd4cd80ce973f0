/*
 * Extends the order screen with a list of payment methods inside the weighted frame below the
 * order card. The comma-separated payMethods string is parsed into rows, and each row is kept only
 * when MessageCache reports that its plugin, and for some codes the app and its version, are
 * available. The list uses an overscrolling ListView fed by a ListRowAdapter whose clicks go to
 * the provider's handler. setActionProvider with a PayMethodActionProvider must run before the
 * template is built, because both the header and the list read from it.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.view.SeparatorView;
import com.bramelio.plugin.view.resource.LogoResource;
import com.bramelio.plugin.view.shadow.ShadowContainer;
import com.bramelio.plugin.view.shadow.ShadowElevation;
import com.bramelio.plugin.view.shadow.ShadowShape;
import com.bramelio.plugin.view.shadow.ShadowStyle;
import com.bramelio.plugin.view.template.a.DelegatingAdapter;
import com.bramelio.plugin.view.template.a.b.ListRowAdapter;
import com.bramelio.plugin.view.template.item.ItemList;
import com.bramelio.plugin.view.template.item.PayMethodItem;

import java.lang.reflect.Field;

public class PayMethodUI extends OrderLayout {

  private String payMethods = null;
  private PayMethodActionProvider payMethodActions = null;

  public PayMethodUI(Activity activity, String mhtName, String mhtOrderNo, String mhtOrderName,
                     String mhtOrderAmt, String payMethods) {
    super(activity, mhtName, mhtOrderNo, mhtOrderName, mhtOrderAmt);
    this.payMethods = payMethods;
  }

  @Override
  protected void addBody(LinearLayout layout, boolean flag) {
    // Runs first so that the bottom frame exists before the pay list is added into it.
    super.addBody(layout, flag);
    addPaySelectList(getBodyTopBottomLayout());
  }

  private void addPaySelectList(FrameLayout layout) {
    int paddingHorizontal = screenMetrics.dpToPx(8);
    FrameLayout container = createListShadow();

    SeparatorView separator = new SeparatorView(activity);
    FrameLayout.LayoutParams separatorParams =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenMetrics.dpToPx(5));
    separatorParams.topMargin = screenMetrics.dpToPx(3);

    // The list lives inside the shadow container, and the separator is stacked above it in the
    // same frame.
    ListView orderListView = new OverscrollListView(this,activity);
    initPayAgentListView(orderListView);
    container.addView(orderListView);
    layout.addView(separator, separatorParams);
    layout.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    layout.addView(container);
  }

  /**
   * payMethodActions must be set through setActionProvider before this runs, or the click handler lookup
   * throws.
   */
  public void initPayAgentListView(ListView listview) {
    listview.setOverScrollMode(ListView.OVER_SCROLL_ALWAYS);
    // setDivider(null) resets the divider height to 0, so setDividerHeight must follow it; the
    // list then has 12 dp gaps with no drawn line.
    listview.setDivider(null);
    listview.setBackgroundColor(Color.WHITE);
    listview.setDividerHeight(screenMetrics.dpToPx(12));
    listview.setDrawingCacheEnabled(false);
    listview.setVerticalScrollBarEnabled(false);
    listview.setFadingEdgeLength(0);
    listview.setVerticalFadingEdgeEnabled(true);
    listview.setFocusable(false);
    listview.setCacheColorHint(0);
    listview.setPadding(0, screenMetrics.dpToPx(8), 0, screenMetrics.dpToPx(8));

    ItemList data = generatePayAgentShowData(payMethods);
    ListRowAdapter baseAdapter = new ListRowAdapter(activity, data, payMethodActions.getClickHandler());
    listview.setAdapter(new DelegatingAdapter(baseAdapter));
    FrameLayout.LayoutParams paramBuild = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    baseAdapter.buildList().setLayoutParams(paramBuild);
    listview.setLayoutParams(paramBuild);
    // Any reflection failure is ignored, and the list keeps the platform's default edge glow.
    try {
      setEdgeGlowFields(listview);
    } catch (Exception e) {
    }
  }

  // Makes the list's overscroll edge glow transparent via reflection
  private void setEdgeGlowFields(ListView listView) throws Exception {
    // Reads private AbsListView fields by name; on platform builds where those fields differ, this
    // throws and the caller ignores the failure.
    Class<?> absListViewClass = Class.forName(AbsListView.class.getName());
    Field topGlowField = absListViewClass.getDeclaredField("mEdgeGlowTop");
    Field bottomGlowField = absListViewClass.getDeclaredField("mEdgeGlowBottom");
    topGlowField.setAccessible(true);
    bottomGlowField.setAccessible(true);
    Object mEdgeGlowTop = topGlowField.get(listView);
    Object mEdgeGlowBottom = bottomGlowField.get(listView);

    // The edge-effect class is taken from the runtime object, so the mGlow and mEdge lookups
    // follow the actual implementation class.
    Class<?> edgeEffectClass = Class.forName(mEdgeGlowTop.getClass().getName());
    Field mGlow = edgeEffectClass.getDeclaredField("mGlow");
    mGlow.setAccessible(true);
    mGlow.set(mEdgeGlowTop, new ColorDrawable(Color.parseColor("#00000000")));
    mGlow.set(mEdgeGlowBottom, new ColorDrawable(Color.parseColor("#00000000")));

    Field mEdge = edgeEffectClass.getDeclaredField("mEdge");
    mEdge.setAccessible(true);
    mEdge.set(mEdgeGlowTop, new ColorDrawable(Color.parseColor("#00000000")));
    mEdge.set(mEdgeGlowBottom, new ColorDrawable(Color.parseColor("#00000000")));
  }

  private FrameLayout createListShadow() {
    screenMetrics.dpToPx(2);
    ShadowContainer container = new ShadowContainer(activity);

    FrameLayout.LayoutParams paramContain =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    container.setShadowShape(ShadowShape.rect);
    container.setShadowElevation(ShadowElevation.z_depth2);
    container.setShadowStyle(ShadowStyle.z_depth2);
    container.initShadow();
    container.updateShadow();
    // The caller adds this container to the frame, so the params here decide how it fills that
    // frame.
    container.setLayoutParams(paramContain);
    return container;
  }

  private ItemList generatePayAgentShowData(String payAgents) {
    // Expects entries such as "code|name" joined by commas; a null string, or an entry without
    // '|', throws when it is split or indexed.
    String[] agents = payAgents.split(",");
    ItemList items = new ItemList();
    MessageCache messageCache = MessageCache.getInstance();
    for (String agent : agents) {
      PayMethodItem item = null;
      // The bar is escaped because split takes a regular expression, where a bare '|' is the
      // alternation operator.
      String[] props = agent.split("\\|");
      String payAgentCode = props[0], payAgentName = props[1];
      // Each check overwrites item when its code matches and its availability checks pass; if no
      // check passes, item stays null.
      if (payAgentCode.equals(TRANS_TYPE.UPMP.getCode())&&messageCache.isUpmpPayPluginInstalled()) {
        Drawable drawable = imageManager.getDrawable(LogoResource.UPMP_LOGO, 40, 40);
        item = new PayMethodItem(items, drawable, payAgentName, payAgentCode);
      }
      if (payAgentCode.equals(TRANS_TYPE.ALIPAY.getCode())&&messageCache.isAlipayPluginInstalled()) {
        Drawable drawable = imageManager.getDrawable(LogoResource.ALI_LOGO, 40, 40);
        item = new PayMethodItem(items, drawable, payAgentName, payAgentCode);
      }
      if (payAgentCode.equals(TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode())&&messageCache.isWechatWapPluginInstalled()
          &&messageCache.isWechatInstalled()&&messageCache.isWechatPaySupportVersion()) {
        Drawable drawable = imageManager.getDrawable(LogoResource.WECHAT_LOGO, 40, 40);
        item = new PayMethodItem(items, drawable, payAgentName, payAgentCode);
      }
      if (payAgentCode.equals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode())&&messageCache.isWechatPluginPluginInstalled()
          &&messageCache.isWechatInstalled()&&messageCache.isWechatPluginPaySupportVersion()) {
        Drawable drawable = imageManager.getDrawable(LogoResource.WECHAT_LOGO, 40, 40);
        item = new PayMethodItem(items, drawable, payAgentName, payAgentCode);
      }
      if (payAgentCode.equals(TRANS_TYPE.BAIDU_PAY.getCode())&&messageCache.isBaiduPayPluginInstalled()) {
        Drawable drawable = imageManager.getDrawable(LogoResource.BAIDU_LOGO, 40, 40);
        item = new PayMethodItem(items, drawable, payAgentName, payAgentCode);
      }

      if (payAgentCode.equals(TRANS_TYPE.QQ_PAY.getCode())&&messageCache.isQqPayPluginInstalled()
              &&messageCache.isQqPayInstalled()&&messageCache.isQqPaySupportVersion()) {
        Drawable drawable = imageManager.getDrawable(LogoResource.QQ_LOGO, 40, 40);
        item = new PayMethodItem(items, drawable, payAgentName, payAgentCode);
      }

      // A null item is dropped by addItem, so unsupported or unavailable methods vanish, and the
      // list can be shorter than the input or empty.
      items.addItem(item);
    }

    return items;
  }

  /**
   * This overloads rather than overrides the base setter, so a provider passed through an
   * ActionProvider-typed reference sets only the back listener and leaves payMethodActions null.
   */
  public void setActionProvider(PayMethodActionProvider actionProvider) {
    super.setActionProvider(actionProvider);
    this.payMethodActions = actionProvider;
  }
}
