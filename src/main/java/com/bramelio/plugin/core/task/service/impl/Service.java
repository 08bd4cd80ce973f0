package com.bramelio.plugin.core.task.service.impl;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 任务服务接口
 */
public interface Service {

    /**
     * 执行功能码对应的任务
     *
     * @param funcode 功能码
     * @param params  请求报文
     * @return 处理结果，不为null
     */
    TaskMessage doWork(FUNCODE_CODE funcode, String[] params);
}
