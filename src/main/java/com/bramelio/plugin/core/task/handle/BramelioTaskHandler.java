/*
 * Base for task result handlers. handleTaskResult always runs handlePre first, then exactly one of
 * handleSuccess, handleNetTimeOutError or handleError, chosen by the message's status. Here each
 * hook only logs, so a subclass overrides the branches it needs.
 */
package com.bramelio.plugin.core.task.handle;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.impl.TaskHandler;
import com.bramelio.plugin.log.LogUtils;

/**
 * 任务结果处理基类：先预处理，再按处理状态分发
 */
public abstract class BramelioTaskHandler implements TaskHandler {

    @Override
    public void handleTaskResult(TaskMessage taskMessage) {
        // Runs before the branch, so a subclass can close its loading view whatever the outcome.
        handlePre(taskMessage);
        // Status is compared by identity; HANDLE_ERROR and a null status both land in handleError.
        if (taskMessage.status == BASIC_STATUS_CODE.HANDLE_SUCCESS) {
            handleSuccess(taskMessage);
        } else if (taskMessage.status == BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT) {
            handleNetTimeOutError(taskMessage);
        } else {
            handleError(taskMessage);
        }
    }

    /**
     * 预处理(子类在此关闭加载框)
     */
    public void handlePre(TaskMessage taskMessage) {
        LogUtils.d("任务结果: " + taskMessage);
    }

    /**
     * 处理成功
     */
    public void handleSuccess(TaskMessage taskMessage) {
        LogUtils.d("未处理的成功结果: " + taskMessage);
    }

    /**
     * 处理失败
     */
    public void handleError(TaskMessage taskMessage) {
        LogUtils.w("未处理的失败结果: " + taskMessage);
    }

    /**
     * 处理网络超时
     */
    public void handleNetTimeOutError(TaskMessage taskMessage) {
        LogUtils.w("未处理的超时结果: " + taskMessage);
    }
}
