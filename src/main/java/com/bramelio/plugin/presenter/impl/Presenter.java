package com.bramelio.plugin.presenter.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 视图层接口
 */
public interface Presenter {

    /**
     * 模型层处理结果回调
     *
     * @param taskMessage 任务结果
     */
    void modelCallBack(TaskMessage taskMessage);
}
