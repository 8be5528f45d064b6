/*
 * Serializable feedback list row with public fields; unlike FeedbackDetailContent it has no image
 * paths and holds problemTypeId as an int.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

public class FeedbackListItem implements Serializable {
    public long createTime;
    public long updateTime;
    public int id;
    public String userId;
    public int handleStatus;
    public String content;
    public String orderId;
    public String deviceCode;
    public int type;
    public int problemTypeId;

}
