/*
 * Turns raw Alipay and Baidu wallet results into one map for the merchant, and passes background
 * task results on to the presenter. Both parsers use the keys respCode, respMsg and, on failure,
 * errorCode, which match the ResponseParams fields; respCode comes from CALLMHT_STATUS_CODE.
 */
package com.bramelio.plugin.model;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.utils.StringUtils;
import com.bramelio.plugin.view.BramelioLoading;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式页面的业务模型
 */
public class PayMethodModel extends BaseModel {

    public PayMethodModel(Presenter presenter, BramelioLoading loading) {
        super(presenter, loading);
    }

    /**
     * Each task result goes to the presenter unchanged, with no handling added here.
     */
    @Override
    public void taskCallBack(TaskMessage taskMessage) {
        presenter.modelCallBack(taskMessage);
    }

    /**
     * 解析支付宝支付结果<br>
     * resultStatus: 9000 成功，6001 用户取消，4000 支付失败，其他为未知；memo 为说明
     *
     * @param alipayResult 支付宝返回的结果
     * @return respCode(CALLMHT_STATUS_CODE)、respMsg，失败时另有errorCode
     */
    public static Map<String, String> parseAliPayResult(Map<String, String> alipayResult) {
        HashMap<String, String> result = new HashMap<String, String>();
        // A null map counts as having neither status nor memo, so it ends in the unknown branch.
        String resultStatus = alipayResult == null ? null : alipayResult.get("resultStatus");
        String memo = alipayResult == null ? null : alipayResult.get("memo");
        // Putting the literal first keeps a null status out of equals. For example,
        // {resultStatus=4000, memo=m} gives the failure code, errorCode PE004 and respMsg m.
        if ("9000".equals(resultStatus)) {
            result.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode());
            result.put("respMsg", "success");
        } else if ("6001".equals(resultStatus)) {
            result.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode());
            result.put("respMsg", "cancel");
        } else if ("4000".equals(resultStatus)) {
            result.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
            result.put("errorCode", BRAMELIO_ERROR_CODE.PE004.name());
            result.put("respMsg", StringUtils.isBlank(memo) ? BRAMELIO_ERROR_CODE.PE004.getErrorMsg() : memo);
        } else {
            // Any other status, including null, is reported as unknown rather than failed. With a
            // blank memo the message is the prefix plus the raw status, which ends in null for a
            // null map.
            result.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode());
            result.put("respMsg", StringUtils.isBlank(memo) ? "支付结果未知:" + resultStatus : memo);
        }
        return result;
    }

    /**
     * 解析百度钱包支付结果<br>
     * resultCode: 0 成功，2 用户取消，其他为失败；resultMsg 为说明
     *
     * @return respCode(CALLMHT_STATUS_CODE)、respMsg，失败时另有errorCode
     */
    public HashMap parseBaiduPayResult(int resultCode, String resultMsg) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Unlike the Alipay parser there is no unknown outcome: every code other than 0 and 2,
        // such as 1 or -1, becomes a failure with PE004.
        if (resultCode == 0) {
            result.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode());
            result.put("respMsg", "success");
        } else if (resultCode == 2) {
            result.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode());
            result.put("respMsg", "cancel");
        } else {
            result.put("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
            result.put("errorCode", BRAMELIO_ERROR_CODE.PE004.name());
            result.put("respMsg", StringUtils.isBlank(resultMsg) ? BRAMELIO_ERROR_CODE.PE004.getErrorMsg() : resultMsg);
        }
        return result;
    }
}
