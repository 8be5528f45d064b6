/*
 * One of the user's messages: its text and a long date value, read-only through getters.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:我的消息
 */
public class MyMsg implements Serializable {

    private String content;
    private long messageDate;

    public String getContent() {
        return content;
    }

    public long getMessageDate() {
        return messageDate;
    }
}
