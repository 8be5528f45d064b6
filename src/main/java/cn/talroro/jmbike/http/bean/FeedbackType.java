/*
 * Serializable feedback type entry with public fields, including a parent id and timestamps.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

public class FeedbackType implements Serializable {
    public int id;
    public int type;
    public String content;
    public int parentId;
    public long createTime;
    public long updateTime;

}
