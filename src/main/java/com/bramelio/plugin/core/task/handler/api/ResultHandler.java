package com.bramelio.plugin.core.task.handler.api;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * 报文请求及应答解析接口
 */
public interface ResultHandler {

    /**
     * 发送报文并解析应答
     *
     * @param contents 请求报文
     * @return 处理结果
     */
    TaskMessage resolve(String... contents);
}
