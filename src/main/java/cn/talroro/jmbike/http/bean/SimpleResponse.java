/*
 * Flat reply that carries only a code and a message.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:简单数据解析
 */
public class SimpleResponse implements Serializable {

    public int code;
    public String message;

    /**
     * Builds an LzyResponse with a new head that copies the code and message; data stays null.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.head = new ResponseHead();
        lzyResponse.head.code = this.code;
        lzyResponse.head.message = this.message;
        return lzyResponse;
    }
}
