/*
 * Builds a full-screen vertical view tree with a header strip on top and a body below, and leaves
 * the body's content to subclasses through the two addBody hooks. generateUiTemplate creates the
 * root, header and body layouts, fills the header through addHeader, then calls addBody. Header
 * and body heights are static values computed once from DimensHelper's screen height, and
 * subclasses reuse them for their own sizing. An ActionProvider must be set before a template is
 * generated, because both header builders read its back listener.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.ColorPalette;
import com.bramelio.plugin.view.resource.DimensHelper;
import com.bramelio.plugin.view.resource.ImageResourceManager;
import com.bramelio.plugin.view.resource.LogoResource;
import com.bramelio.plugin.view.resource.ViewIds;

public abstract class BaseLayout {

  public Activity activity = null;

  protected LinearLayout rootLayout = null;

  protected LinearLayout headerLayout = null;

  protected LinearLayout bodyLayout = null;

  protected LinearLayout footLayout = null;

  protected DimensHelper screenMetrics = null;

  protected ImageResourceManager imageManager = null;

  private ActionProvider actionProvider = null;

  /**
   * Computed once when the class loads, so DimensHelper must already know the screen size by then;
   * for example, a 1920 px screen gives (int) 172.8 = 172 px.
   */
  private static int headerHeight = (int) (DimensHelper.getInstance().getScreenHeight() * 0.09);

  /**
   * The rest of the screen below the header, for example 1920 - 172 = 1748 px; subclasses size
   * their margins from this value.
   */
  protected static int bodyHeight = DimensHelper.getInstance().getScreenHeight() - headerHeight;

  protected static int screenWidth = DimensHelper.getInstance().getScreenWidth();

  public BaseLayout(Activity activity) {
    this.activity = activity;
    this.screenMetrics = DimensHelper.getInstance();
    this.imageManager = ImageResourceManager.getInstance();
  }

  /**
   * 生成一个放置头部和主体的LinearLayout
   *
   * @param headerType
   *            有两个选项：HeaderType.HEADER_DEFAULT\HeaderType.HEADER_BACK
   */
  public LinearLayout generateUiTemplate(HeaderType headerType) {
    // The theme must be set before views are created.
    activity.setTheme(android.R.style.Theme_NoTitleBar);
    // Each call builds a new tree and replaces rootLayout, headerLayout and bodyLayout, so
    // getRootHeader and getRootBody return the views from the most recent call.
    this.rootLayout = new LinearLayout(this.activity);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    this.rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));

    // init header layout
    this.headerLayout = new LinearLayout(activity);
    this.headerLayout.setId(ViewIds.headerId);
    RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight);

    // init body layout
    this.bodyLayout = new LinearLayout(this.activity);
    this.bodyLayout.setId(ViewIds.bodyId);
    this.bodyLayout.setBackgroundColor(ColorPalette.white);
    this.bodyLayout.setOrientation(LinearLayout.VERTICAL);

    RelativeLayout.LayoutParams bodyParam = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, bodyHeight);
    bodyParam.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
    this.bodyLayout.setLayoutParams(bodyParam);

    this.rootLayout.addView(this.headerLayout, headerParam);
    // Added without explicit params, so the body keeps the bodyParam set just above, with height
    // bodyHeight.
    this.rootLayout.addView(this.bodyLayout);
    // Header building needs actionProvider to be set through setActionProvider beforehand, or the back
    // listener lookup throws.
    addHeader(headerType, this.headerLayout);
    // Runs the one-argument hook; the two-argument overload calls it first and then adds the
    // flag-dependent content.
    addBody(this.bodyLayout);
    return rootLayout;
  }

  /**
   * 在默认模板基础上，再调用addBody(LinearLayout, boolean)添加主体内容
   */
  public LinearLayout generateUiTemplate(HeaderType headerType, boolean flag) {
    // Builds the header and runs addBody(layout) before the flag overload adds more views to the
    // same body layout.
    this.rootLayout = generateUiTemplate(headerType);

    addBody(this.bodyLayout, flag);

    return this.rootLayout;
  }

  /**
   * 提示信息
   */
  protected LinearLayout addFoot() {
    // This local shadows the footLayout field, which stays unchanged; the caller holds the only
    // reference to the returned layout.
    LinearLayout footLayout = new LinearLayout(activity);
    footLayout.setOrientation(LinearLayout.VERTICAL);
    footLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));

    TextView tv = new TextView(activity);
    tv.setText("有任何疑问请拨打\n4000000000");
    tv.setTextColor(Color.BLACK);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    tv.setGravity(Gravity.CENTER_HORIZONTAL);

    footLayout.addView(tv, new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    footLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    return footLayout;
  }

  protected LinearLayout getRootHeader() {
    return headerLayout;
  }

  public LinearLayout getRootBody() {
    return this.bodyLayout;
  }

  private void addHeader(HeaderType type, LinearLayout headerLayout) {

    // A type other than the two listed, including null, leaves the header layout empty.
    if (type == HeaderType.HEADER_DEFAULT) {
      RelativeLayout layout_header = createDefaultHeader();
      headerLayout.addView(layout_header);
    } else if (type == HeaderType.HEADER_BACK) {
      RelativeLayout layout_header = createBackHeader();
      headerLayout.addView(layout_header);
    }
  }
  protected abstract void addBody(LinearLayout layout);
  protected abstract void addBody(LinearLayout layout, boolean flag);

  private RelativeLayout createDefaultHeader() {
    RelativeLayout layout_header = new RelativeLayout(activity);
    layout_header.setBackgroundColor(ColorPalette.themeColor);
    layout_header.setLayoutParams(new LinearLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    ImageView headerBackLogo = new ImageView(activity);
    headerBackLogo.setBackgroundColor(Color.WHITE);
    headerBackLogo.setImageDrawable(imageManager.getDrawable(LogoResource.BACK, 25, 20));
    // Right padding of 24 dp + 12 dp sits inside the 60 dp wide view, which shifts the icon toward
    // its left side.
    headerBackLogo.setPadding(0, 0, screenMetrics.dpToPx(24) + screenMetrics.dpToPx(12), 0);
    headerBackLogo.setScaleType(ScaleType.CENTER);
    headerBackLogo.setOnClickListener(this.actionProvider.getBackClickListener());
    RelativeLayout.LayoutParams paramHeaderBackLogo = new RelativeLayout.LayoutParams(
        screenMetrics.dpToPx(60), RelativeLayout.LayoutParams.MATCH_PARENT);
    paramHeaderBackLogo.leftMargin = screenMetrics.dpToPx(24);
    paramHeaderBackLogo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    paramHeaderBackLogo.addRule(RelativeLayout.CENTER_VERTICAL);


      // The logo sits at the top-right corner, 24 dp in from the right edge, at its natural size.
      ImageView bramelioLogo = new ImageView(activity);
      bramelioLogo.setImageDrawable(imageManager.getDrawable(LogoResource.BRAMELIO_LOGO, 45, 45));
      bramelioLogo.setScaleType(ScaleType.CENTER);
      RelativeLayout.LayoutParams paramBramelioLogo = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      paramBramelioLogo.rightMargin = screenMetrics.dpToPx(24);
      paramBramelioLogo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      paramBramelioLogo.addRule(RelativeLayout.ALIGN_PARENT_TOP);



    layout_header.addView(headerBackLogo, paramHeaderBackLogo);
    layout_header.addView(bramelioLogo, paramBramelioLogo);

    return layout_header;

  }

  private RelativeLayout createBackHeader() {
    RelativeLayout header = new RelativeLayout(activity);
    header.setBackgroundColor(ColorPalette.themeColor);
    header.setLayoutParams(new LinearLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    ImageView headerBackImg = new ImageView(activity);
    headerBackImg.setBackgroundColor(ColorPalette.themeColor);
    headerBackImg.setImageDrawable(imageManager.getDrawable(LogoResource.BACK, 0, 0));
    // Sizes come from headerHeight: with 172 px, the back view is 172 wide and (int) 68.8 = 68
    // high, with (int) 65.36 = 65 px padding on each side.
    headerBackImg.setPadding((int) (headerHeight * 0.38), 0, (int) (headerHeight * 0.38), 0);
    headerBackImg.setScaleType(ScaleType.FIT_CENTER);

    RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
        headerHeight, (int) (headerHeight * 0.4));
    backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

    ImageView bramelioLogo = new ImageView(activity);
    bramelioLogo.setImageDrawable(imageManager.getDrawable(LogoResource.BRAMELIO_LOGO, 0, 0));
    bramelioLogo.setScaleType(ScaleType.FIT_XY);
    // logo位置
    RelativeLayout.LayoutParams paramBramelioLogo = new RelativeLayout.LayoutParams(
        (int) (headerHeight * 2.5), (int) (headerHeight * 0.5));
    paramBramelioLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
    paramBramelioLogo.addRule(RelativeLayout.CENTER_VERTICAL);

    header.addView(headerBackImg, backLayoutParams);// 添加退出锚点
    header.addView(bramelioLogo, paramBramelioLogo);// 添加ipaynowlogo
    // The listener is read from actionProvider while the header is built, so a provider set later
    // has no effect on this header.
    headerBackImg.setOnClickListener(this.actionProvider.getBackClickListener());
    return header;
  }

  /**
   * Sizes the list to fit all rows, capped at maxHeight; does nothing when no adapter is set.
   */
  protected void setListViewHeightBasedOnChildren(ListView listView, int maxHeight) {
    ListAdapter adapter = listView.getAdapter();
    if (adapter == null)
      return;
    int totalHeight = 0;

    int count = adapter.getCount();
    for (int j = 0; j < count; ++j) {
      // A row made without a parent is its own root view, so getRootView returns the row itself.
      View rowView = adapter.getView(j, null, listView).getRootView();
      // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height, whatever the
      // list's width.
      rowView.measure(0, 0);
      totalHeight += rowView.getMeasuredHeight();
    }

    LayoutParams params = listView.getLayoutParams();
    // Row heights and dividers are already in pixels.
    params.height = totalHeight
        + listView.getDividerHeight()
        * (adapter.getCount() - 1);
    if (params.height > maxHeight)
      params.height = maxHeight;

    listView.setLayoutParams(params);
  }

  /**
   * Must be called before generateUiTemplate, because both header builders read the back listener
   * from this provider.
   */
  public void setActionProvider(ActionProvider actionProvider) {
    // 为当前ui设置适配器
    this.actionProvider = actionProvider;
  }

  public void releaseViewResource() {
     this.imageManager.release();
  }
}
