package com.bramelio.plugin.conf.code;

/**
 * 任务服务类型
 */
public enum SERVICE_CODE {
    /** 远程网关服务 */
    REMOTE_SERVICE
}
