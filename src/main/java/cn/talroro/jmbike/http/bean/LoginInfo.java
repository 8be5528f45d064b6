/*
 * Login reply holding the session, the push endpoint and account data. The balance and deposit
 * arrive as strings in fen and come out of their getters as yuan floats. The account id and gender
 * strings are parsed on each read. Null or empty strings read as 0, but a non-numeric string makes
 * Integer.parseInt throw NumberFormatException.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能描述:登录信息
 */
public class LoginInfo implements Serializable {

    private String sessionKey;//会话
    private String port;//推送端口
    private String portIp;//推送地址
    private int type;//用户类型
    private String uin;//用户id
    private String userName;
    private String identity;
    private String identityStatus;
    private String invitationCode;
    private int integral;
    private String userBalance;//分
    private String userCashMoney;//押金,分
    private String accountId;
    private String imgPath;
    private String gender;

    public String getSessionKey() {
        return sessionKey;
    }

    public String getPort() {
        return port;
    }

    public String getPortIp() {
        return portIp;
    }

    public int getType() {
        return type;
    }

    public String getUin() {
        return uin;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIdentityStatus() {
        return identityStatus;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getIntegral() {
        return integral;
    }

    public float getUserBalance() {
        // Dividing by 100F turns "1250" into 12.5; a value beyond the int range throws instead of
        // wrapping.
        return !TextUtils.isEmpty(userBalance) ? Integer.parseInt(userBalance)/100F:0;
    }

    public float getUserCashMoney() {
        return !TextUtils.isEmpty(userCashMoney) ? Integer.parseInt(userCashMoney)/100F:0;
    }

    public int getAccountId() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one gives 0.
        return !TextUtils.isEmpty(accountId) ? Integer.parseInt(accountId):0;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getGender() {
        return !TextUtils.isEmpty(gender) ? Integer.parseInt(gender) :0;
    }
}
