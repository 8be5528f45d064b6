/*
 * Response header with a numeric status code, message text and a response time string.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:响应头信息
 */
public class ResponseHead implements Serializable {
    public int code;
    public String message;
    public String responseTime;//响应时间
}
