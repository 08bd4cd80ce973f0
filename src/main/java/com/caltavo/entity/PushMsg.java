/*
 * Carries one pushed message's type, content and link. For image messages, ImageDialog loads the
 * content as the picture and gives the link to the tap listener.
 */
package com.caltavo.entity;

/**
 * 推送消息（user/msgpush 返回）：msgType 为 "img" 或 "text"
 */
public class PushMsg {
    private String msgType;
    private String msgContent;
    private String msgLink;

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgLink() {
        return msgLink;
    }

    public void setMsgLink(String msgLink) {
        this.msgLink = msgLink;
    }
}
