package cn.talroro.jmbike.http.bean;

public class Location {
    /**
     * double 类型的纬度
     */
    public double latitude;
    /**
     * double 类型的经度
     */
    public double longitude;
}
