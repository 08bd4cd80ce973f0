/*
 * Receives a payment result and turns its response code into a success or failure call on the pay
 * dialog's payCallback. It then logs a readable summary and closes the dialog. The callback is
 * invoked before the dismiss on every path, and every path ends in the same log and dismiss step.
 */
package com.caltavo.ui.payment;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.caltavo.base.Logger;

class PayResultReceiver
        implements ReceivePayResult
{
    final PayDialog payDialog;
    
    PayResultReceiver(PayDialog paydialog)
    {
        payDialog = paydialog;
    }
    
    @Override
    public void onBramelioTransResult(ResponseParams responseparams)
    {
        String respCode = responseparams.respCode;
        String errorCode = responseparams.errorCode;
        String respMsg = responseparams.respMsg;
        StringBuilder stringbuilder = new StringBuilder();
        // Codes are compared as strings: "00" reports success, "02" reports failed("process"), and
        // "01", "03" and any other code report failed("fail"). Among these failure cases only the
        // log text differs.
        if(respCode.equals("00"))
        {
            stringbuilder.append("\u4ea4\u6613\u72b6\u6001:\u6210\u529f");
            if(payDialog.payCallback != null)
                payDialog.payCallback.success("success");
        } else
        if(respCode.equals("02"))
        {
            stringbuilder.append("\u4ea4\u6613\u72b6\u6001:\u53d6\u6d88");
            if(payDialog.payCallback != null)
                payDialog.payCallback.failed("process");
        } else
        if(respCode.equals("01"))
        {
            if(payDialog.payCallback != null)
                payDialog.payCallback.failed("fail");
            stringbuilder.append("\u4ea4\u6613\u72b6\u6001:\u5931\u8d25").append("\n").append("\u9519\u8bef\u7801:").append(errorCode).append("\u539f\u56e0:" + respMsg);
        } else
        if(respCode.equals("03"))
        {
            if(payDialog.payCallback != null)
                payDialog.payCallback.failed("fail");
            stringbuilder.append("\u4ea4\u6613\u72b6\u6001:\u672a\u77e5").append("\n").append("\u539f\u56e0:" + respMsg);
        } else
        {
            if(payDialog.payCallback != null)
                payDialog.payCallback.failed("fail");
            // Unlisted codes log the raw respCode and respMsg; for example, code "99" logs
            // respCode=99, then the message on a new line.
            stringbuilder.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
        }
        Logger.debug("CaltaVo", PayDialog.class, "onBramelioTransResult:" + stringbuilder.toString());
        // Dismiss is guarded by isShowing, so a result that arrives after the dialog was closed
        // does not dismiss it again.
        if(payDialog.isShowing())
            payDialog.dismiss();
    }
}
