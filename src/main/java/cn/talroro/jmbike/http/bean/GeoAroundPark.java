/*
 * Holds an in-area flag and a list of ParkingDot entries in package-private fields. The getter
 * returns the stored list itself, so a caller that changes that list changes this object.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附加附近停车点信息
 */

public class GeoAroundPark implements Serializable {

    boolean inArea;
    ArrayList<ParkingDot> fenceList;

    public boolean isInArea() {
        return inArea;
    }

    public void setInArea(boolean inArea) {
        this.inArea = inArea;
    }

    public ArrayList<ParkingDot> getFenceList() {
        return fenceList;
    }

    public void setFenceList(ArrayList<ParkingDot> fenceList) {
        this.fenceList = fenceList;
    }
}
