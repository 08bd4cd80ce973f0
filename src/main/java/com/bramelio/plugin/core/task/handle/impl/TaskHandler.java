package com.bramelio.plugin.core.task.handle.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 任务结果处理接口
 */
public interface TaskHandler {

    /**
     * 处理任务结果
     *
     * @param taskMessage 任务结果
     */
    void handleTaskResult(TaskMessage taskMessage);
}
