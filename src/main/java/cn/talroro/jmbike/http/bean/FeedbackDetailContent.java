package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

public class FeedbackDetailContent implements Serializable {
    /*
    createTime	long	创建时间
        handleStatus	byte	状态,1,待处理;2,处理中;3,已处理
     content	String 	内容
     imgPath1	String 	图片1(可空)
     imgPath2	String 	图片2(可空)
     imgPath3	String 	图片3(可空)
     orderId	String 	订单ID
     deviceCode	String 	车ID
     type	byte	问题状态(1,订单问题;2,车辆问题)
     problemTypeId	String	问题类型id
     */
    public long createTime;
    public long updateTime;
    public int id;
    public String userId;
    public int handleStatus;
    public String content;
    public String imgPath1;
    public String imgPath2;
    public String imgPath3;
    public String orderId;
    public String deviceCode;
    public int type;
    public String problemTypeId;

}
