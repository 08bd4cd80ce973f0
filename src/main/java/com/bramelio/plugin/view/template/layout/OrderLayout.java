/*
 * Lays out an order screen below the shared header: a shadowed card of order details, a weighted
 * empty frame that fills the remaining height, and a footer text. Only the two-argument addBody
 * builds content, so callers use generateUiTemplate(type, flag). The card shows the amount in its
 * title bar and three title/value rows taken from the constructor values. Subclasses fill the
 * weighted frame, which they reach through getBodyTopBottomLayout.
 */
package com.bramelio.plugin.view.template.layout;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bramelio.plugin.view.OrderDetailHeaderView;
import com.bramelio.plugin.view.shadow.ShadowContainer;
import com.bramelio.plugin.view.shadow.ShadowElevation;
import com.bramelio.plugin.view.shadow.ShadowShape;
import com.bramelio.plugin.view.shadow.ShadowStyle;
import com.bramelio.plugin.view.template.a.b.TitleValueAdapter;
import com.bramelio.plugin.view.template.item.KeyValueItem;

import java.util.ArrayList;

/**
 * 定义了界面布局包括:头部，中间内容层，底部
 * 中间内容层包括Top和BottomLay，BottomLayout通常在OrderLayout中不做具体的视图添加
 */
public class OrderLayout extends BaseLayout {

    private LinearLayout bodyTopLayout = null;

    private LinearLayout bodyTopInnerLayout = null;

    private FrameLayout bodyTopBottomLayout = null;

    private LinearLayout bodyBottomLayout = null;

    private LinearLayout bodyFoot = null;

    private String merchantName = null;

    private String mhtOrderNo = null;

    private String mhtOrderName = null;

    private String mhtOrderAmt = null;

    public OrderLayout(Activity activity, String merchantName, String mhtOrderNo,
                       String mhtOrderName, String mhtOrderAmt) {
        super(activity);

        this.merchantName = merchantName;
        this.mhtOrderNo = mhtOrderNo;
        this.mhtOrderName = mhtOrderName;
        this.mhtOrderAmt = mhtOrderAmt;
    }


    /**
     * Left empty, so generateUiTemplate(type) alone yields an empty body; the flag overload adds
     * the content.
     */
    @Override
    protected void addBody(LinearLayout layout) {
    }

    protected void addBody(LinearLayout bodyLayout, boolean flag) {
        // Replaces the body background and params set in BaseLayout, so the body now fills its
        // parent.
        bodyLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));
        bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The order decides the vertical stacking: the detail card first, then the weighted frame,
        // then the footer.
        addBodyTopLayout(bodyLayout);
        addBodyBottomLayout(bodyLayout);
        //底部是支付提示信息
        LinearLayout.LayoutParams footParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One percent of the body height, for example (int) 17.48 = 17 px when bodyHeight is 1748.
        footParm.topMargin = (int) (bodyHeight*0.01);
        footParm.bottomMargin = 1;
        bodyLayout.addView(addFoot(), footParm);
    }

    private void addBodyTopLayout(LinearLayout bodyLayout) {

        // Must exist before addBodyTopShadow runs, because the shadow container is added into this
        // layout.
        bodyTopInnerLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams bodyTopParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Horizontal margins are 4% of the screen width and the top margin is 3.6% of the body
        // height, for example 43 and 62 px for 1080 x 1748.
        bodyTopParm.setMargins((int) (screenWidth*0.04), (int)(bodyHeight*0.036), (int) (screenWidth*0.04), 0);
        FrameLayout frame = addBodyTopShadow();
        addOrderDetail(frame);
        bodyLayout.addView(bodyTopInnerLayout, bodyTopParm);//添加订单详情
    }

    private void addOrderDetail(FrameLayout frame) {
        LinearLayout detailBody = new LinearLayout(activity);
        detailBody.setBackgroundColor(Color.WHITE);
        detailBody.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams detailBodyParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The title bar receives the amount, while the three rows below come from
        // generateOrderShowData.
        OrderDetailHeaderView titleBar = new OrderDetailHeaderView(activity, "订单详情", mhtOrderAmt);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = screenMetrics.dpToPx(8);


        ArrayList data = generateOrderShowData(merchantName, mhtOrderNo, mhtOrderName);
        TitleValueAdapter adapter = new TitleValueAdapter(activity, data);
        LinearLayout.LayoutParams adapterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adapterParams.setMargins(screenMetrics.dpToPx(24), 0, screenMetrics.dpToPx(24), 0);

        detailBody.addView(titleBar, titleParam);
        LinearLayout buildLay = adapter.buildLayout();
        // Bottom padding keeps the last row clear of the card's lower edge.
        buildLay.setPadding(0, 0, 0, screenMetrics.dpToPx(8));

        detailBody.addView(buildLay, adapterParams);

        frame.addView(detailBody, detailBodyParam);
    }
    //阴影
    protected FrameLayout addBodyTopShadow() {
        ShadowContainer container = new ShadowContainer(activity);

        LinearLayout.LayoutParams containParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        container.setShadowShape(ShadowShape.rect);
        container.setShadowElevation(ShadowElevation.z_depth2);
        container.setShadowStyle(ShadowStyle.z_depth2);
        container.initShadow();
        container.updateShadow();
        bodyTopInnerLayout.addView(container, containParam);
        return container;
    }


    private void addBodyBottomLayout(LinearLayout bodyLayout) {

        bodyTopBottomLayout = new  FrameLayout(activity);
        bodyTopBottomLayout.setBackgroundColor(Color.parseColor("#FFF9FAFF"));

        LinearLayout.LayoutParams bodyTopParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        bodyTopParm.setMargins((int) (screenWidth*0.04), (int)(bodyHeight*0.036), (int) (screenWidth*0.04), 0);
        bodyLayout.addView(bodyTopBottomLayout, bodyTopParm);
    }


    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public LinearLayout getBodyTopLayout() {
        return bodyTopLayout;
    }

    public LinearLayout getBodyTopTopLayout() {
        return bodyTopInnerLayout;
    }

    public FrameLayout getBodyTopBottomLayout() {
        return bodyTopBottomLayout;
    }

    public LinearLayout getBodyBottomLayout() {
        return bodyBottomLayout;
    }

    public LinearLayout getBodyFoot() {
        return bodyFoot;
    }

    /**
     * Rows appear as merchant name, order name, then order number, which differs from the argument
     * order.
     */
    private ArrayList generateOrderShowData(String merchantName, String orderNo, String orderName) {
        ArrayList items = new ArrayList();
        items.add(new KeyValueItem("商户名称", merchantName));
        items.add(new KeyValueItem("订单名称", orderName));
        items.add(new KeyValueItem("订单编号", orderNo));
        return items;
    }



}
