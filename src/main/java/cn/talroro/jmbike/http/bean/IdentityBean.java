/*
 * Real-name verification result; its single flag is read by isok() and set by setIsok.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:实名认证结果
 */
public class IdentityBean implements Serializable {

    private boolean isok;

    public boolean isok() {
        return isok;
    }

    public void setIsok(boolean isok) {
        this.isok = isok;
    }
}
