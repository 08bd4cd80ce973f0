/*
 * Acts only when the exit animation ends: it tells the merchant the payment was cancelled, empties
 * the message cache and closes all plugin pages through the held activity.
 */
package com.bramelio.plugin.presenter;

import android.view.animation.Animation;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

/**
 * 返回动画结束后：通知商户支付取消，并关闭插件的全部页面
 */
final class PageExitListener implements Animation.AnimationListener {

    final PayMethodActivity payActivity;

    PageExitListener(PayMethodActivity payMethodActivity) {
        this.payActivity = payMethodActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MerchantRouteManager.getInstance().callMerchantCancel();
        MessageCache.getInstance().clearAll();
        payActivity.finishAllPresenter();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
