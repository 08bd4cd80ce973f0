/*
 * Runs a gateway task by choosing a ResultHandler from the function code and letting it send the
 * params and parse the reply. B001 and B002 share PayRequestHandler, while SK001, SK003 and MQ001
 * each have their own. A fresh handler bound to the owning PaymentTask is built on every doWork
 * call. Any other code, such as UNKNOWN_FUNCODE, returns an error message without a handler.
 */
package com.bramelio.plugin.core.task.service;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.PaymentTask;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handler.PayRequestHandler;
import com.bramelio.plugin.core.task.handler.PluginInitHandler;
import com.bramelio.plugin.core.task.handler.TransResultPollHandler;
import com.bramelio.plugin.core.task.handler.TransResultQueryHandler;
import com.bramelio.plugin.core.task.handler.api.ResultHandler;
import com.bramelio.plugin.core.task.service.impl.Service;

/**
 * 远程网关服务：按功能码选择结果处理器
 */
final class RemoteService implements Service {

    private final PaymentTask paymentTask;

    RemoteService(PaymentTask paymentTask) {
        this.paymentTask = paymentTask;
    }

    @Override
    public TaskMessage doWork(FUNCODE_CODE funcode, String[] params) {
        ResultHandler handler;
        switch (funcode) {
        case ORDER_INIT:
        case VOUCHER_GET:
            handler = new PayRequestHandler(paymentTask);
            break;
        case SK001:
            handler = new PluginInitHandler(paymentTask);
            break;
        case QUERY_SK001_RESULT:
            handler = new TransResultQueryHandler(paymentTask);
            break;
        case QUERY_TRADE_RESULT:
            handler = new TransResultPollHandler(paymentTask);
            break;
        default:
            // The failure is built locally: HANDLE_ERROR status, its code 0001 as respCode, PE011
            // as errorCode and the function code appended to respMsg, so callers still get a
            // non-null result.
            TaskMessage message = new TaskMessage();
            message.status = BASIC_STATUS_CODE.HANDLE_ERROR;
            message.respCode = BASIC_STATUS_CODE.HANDLE_ERROR.getCode();
            message.errorCode = BRAMELIO_ERROR_CODE.PE011.name();
            message.respMsg = "未知FUNCODE" + funcode;
            return message;
        }
        return handler.resolve(params);
    }
}
