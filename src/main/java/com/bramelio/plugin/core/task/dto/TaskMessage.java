/*
 * Carries one gateway task's outcome from a service to the handlers. status drives
 * BramelioTaskHandler's dispatch, mask holds the decoded reply fields read by key, and errorCode
 * and respMsg feed merchant failure callbacks. funcode starts as UNKNOWN_FUNCODE, so a result that
 * was never tagged falls to a handler's default branch.
 */
package com.bramelio.plugin.core.task.dto;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;

import java.util.HashMap;

/**
 * 任务处理结果
 */
public class TaskMessage {

    /** 处理状态 */
    public BASIC_STATUS_CODE status;
    /** 应答码 */
    public String respCode;
    /** 错误码 */
    public String errorCode;
    /** 应答信息 */
    public String respMsg;
    /** 应答报文 */
    public HashMap mask;
    /** 服务类型 */
    public SERVICE_CODE service_code;
    /** 功能码，未知时由任务补上 */
    public FUNCODE_CODE funcode = FUNCODE_CODE.UNKNOWN_FUNCODE;

    /**
     * Prints every field, mask included, for the handlers' debug log lines.
     */
    @Override
    public String toString() {
        return "TaskMessage [funcode=" + funcode + ", service_code=" + service_code + ", status=" + status
                + ", respCode=" + respCode + ", errorCode=" + errorCode + ", respMsg=" + respMsg
                + ", mask=" + mask + "]";
    }
}
