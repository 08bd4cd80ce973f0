/*
 * Overrides only the success path of PayTaskHandler and inherits its pre, timeout and error
 * handling. It dismisses loading and launches the payment for the current channel from the
 * returned mask. For ALIPAY the voucher goes to the pay thread. WECHAT_WAPORBANK_PAY opens either
 * the host app's WXPayEntryActivity or WeChatNotifyActivity, depending on respOutputType.
 */
package com.bramelio.plugin.presenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

final class SecureOrderTaskHandler extends PayTaskHandler {

    /**
     * Shadows the superclass field of the same name; the constructor sets both to the same
     * activity.
     */
    final PayMethodActivity payActivity;

    SecureOrderTaskHandler(PayMethodActivity payMethodActivity) {
        super(payMethodActivity);
        this.payActivity = payMethodActivity;
    }

    @Override
    public void handleSuccess(TaskMessage msg) {
        HashMap mask = msg.mask;
        String payVoucher = (String) mask.get("");
        String appId = (String) mask.get("appId");
        // Dismissed here as well as in the inherited handlePre, which skips the dismissal when
        // payActivity is null.
        payActivity.loading.dismiss();
        if (TRANS_TYPE.ALIPAY.getCode().equals(payActivity.payChannelType)) {
            // startPayThread receives the voucher; a channel code matching neither branch in this
            // method launches nothing.
            payActivity.startPayThread(payVoucher);
        }
        if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(payActivity.payChannelType)){
            String respOutputType = (String) mask.get("respOutputType");
            // A respOutputType of "3" selects the host app's own activity, resolved by class name
            // under its package, so the host must declare it or startActivity fails. Any other
            // value, including null, uses WeChatNotifyActivity.
            if (StringUtils.isEquals(respOutputType, "3")) {
                Intent intent = new Intent();
                String packageName = payActivity.getPackageName();
                // The class name is the package plus ".wxapi.WXPayEntryActivity", e.g.
                // com.example.app.wxapi.WXPayEntryActivity for package com.example.app.
                ComponentName componentName = new ComponentName(packageName,
                        (packageName + ".wxapi.WXPayEntryActivity"));
                intent.setComponent(componentName);
                Bundle bundle = new Bundle();
                bundle.putString("appId", payActivity.requestParams.appId);
                bundle.putString("", payActivity.mhtOrderNo);
                bundle.putString("payVoucher", payVoucher);
                intent.putExtras(bundle);
                payActivity.startActivity(intent);
                payActivity.baiduQueryPending = true;
            } else {
                // This path takes appId from the mask rather than requestParams, and it forwards
                // respOutputType to the started activity.
                Intent intent = new Intent(payActivity,
                        WeChatNotifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("", payVoucher);
                bundle.putString("appId", appId);
                bundle.putString("", (String) mask.get(""));
                bundle.putString("respOutputType", (String) mask.get("respOutputType"));
                intent.putExtras(bundle);
                payActivity.startActivity(intent);
                payActivity.baiduQueryPending = true;
            }
        }
    }
}
