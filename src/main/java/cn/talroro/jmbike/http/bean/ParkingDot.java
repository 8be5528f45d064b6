package cn.talroro.jmbike.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近停车点信息
 */

public class ParkingDot implements Serializable {
    /*创建时间	Date	fenceName	String	围栏名称 type	String	围栏类型(1=中心点,2=停车点)	panoramaUrl	String	全景图地址	thumbnailUrl	String	缩略图片地址	iconUrl	String	图标地址	longitude	Double	中心点经度 latitude	Double	中心点纬度	fenceParent	String	围栏父ID	fenceCode	String	围栏ID	fenceId	String	围栏ID	fenceType	String	围栏类型	points	Array	围栏点集合	经度	纬度	distance	double	距离	radius	double	围栏范围半径*/
    public String createTime;
    public String fenceName;
    public String fenceType;
    public String panoramaUrl;
    public String thumbnailUrl;
    public String iconUrl;
    public double longitude;
    public double latitude;
    public String fenceParent;
    public String fenceCode;
    public String fenceId;
    public String distance;
    public String radius;
    public ArrayList<Location> points;
}
