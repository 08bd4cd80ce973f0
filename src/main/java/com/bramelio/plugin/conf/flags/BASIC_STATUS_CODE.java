/*
 * Local outcome of a task. BramelioTaskHandler dispatches on these constants by identity, and
 * getCode gives the four-digit form stored as respCode.
 */
package com.bramelio.plugin.conf.flags;

/**
 * 任务处理状态(本地)
 */
public enum BASIC_STATUS_CODE {
    /** 处理成功 */
    HANDLE_SUCCESS("0000"),
    /** 处理失败 */
    HANDLE_ERROR("0001"),
    /** 网络超时 */
    HANDLE_NET_TIME_OUT("0002");

    private final String code;

    BASIC_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
