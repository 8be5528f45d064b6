/*
 * Serializable holder for two image strings, an active image and a detail image, each read and
 * written through plain accessors with no conversion.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * Function：活动
 */
public class AdActivity implements Serializable{
    private String activeImg;

    private String detailImg;

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }
}
