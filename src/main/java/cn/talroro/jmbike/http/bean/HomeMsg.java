/*
 * Serializable home message with public fields; onRead is an int flag, not a boolean.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:主页消息
 */
public class HomeMsg implements Serializable {

    public long createTime;
    public int fromType;
    public int id;
    public int onRead;
    public String content;
    public String title;
    public int type;
}
