package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

/**
 * 商户支付结果接收接口
 */
public interface ReceivePayResult {

    /**
     * 支付结果回调
     *
     * @param responseParams 支付结果
     */
    void onBramelioTransResult(ResponseParams responseParams);
}
