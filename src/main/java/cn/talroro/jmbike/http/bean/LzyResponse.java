/*
 * Generic response envelope made of a ResponseHead plus a payload of type T.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:网络数据解析
 */
public class LzyResponse<T> implements Serializable {
    public ResponseHead head;
    public T data;

}
