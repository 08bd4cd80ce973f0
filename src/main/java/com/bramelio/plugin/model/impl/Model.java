package com.bramelio.plugin.model.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 业务模型接口
 */
public interface Model {

    /**
     * 任务完成后回调
     *
     * @param taskMessage 任务结果
     */
    void taskCallBack(TaskMessage taskMessage);
}
