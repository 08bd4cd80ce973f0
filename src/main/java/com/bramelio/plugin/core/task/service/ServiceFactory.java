/*
 * Creates the service that a PaymentTask runs its gateway work through; RemoteService is
 * package-private, so code outside the package gets one here.
 */
package com.bramelio.plugin.core.task.service;

import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.PaymentTask;
import com.bramelio.plugin.core.task.service.impl.Service;

/**
 * 任务服务工厂
 */
public final class ServiceFactory {

    private ServiceFactory() {
    }

    /**
     * 创建任务服务(REMOTE_SERVICE为唯一的服务类型)
     *
     * @param paymentTask 所属任务
     * @param serviceCode 服务类型
     */
    public static Service createService(PaymentTask paymentTask, SERVICE_CODE serviceCode) {
        // Each call returns a new RemoteService holding the given task.
        return new RemoteService(paymentTask);
    }
}
