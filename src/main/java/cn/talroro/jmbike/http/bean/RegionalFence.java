package cn.talroro.jmbike.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述:区域围栏信息
 */
public class RegionalFence implements Serializable {
    /*创建时间	Date	
    fenceName	String	围栏名称
    fenceType	String	围栏类型(1=中心点,2=停车点)
    iconUrl	String	图标地址
    longitude	Double	中心点经度
    latitude	Double	中心点纬度
    fenceParent	String	围栏父ID
    fenceCode	String	围栏ID
    fenceId	String	围栏id
    distance	double	距离
    subFenceList	Array	子围栏
    围栏名称	String	
    停车区域id	String	
    停车点类型	byte	
    创建时间	long	
    停车点经度	double	
    停车点纬度	double	
    距离	double	
    图标地址	String	
    fencePoints	Array	围栏点集合
    经度	纬度	*/
    public String createTime;
    public String fenceName;
    public String fenceType;
    public String iconUrl;
    public double longitude;
    public double latitude;
    public String fenceParent;
    public String fenceCode;
    public String fenceId;
    public String distance;
    public ArrayList<ParkingDot> subFenceList;
    public ArrayList<Location> fencePoints;
}
