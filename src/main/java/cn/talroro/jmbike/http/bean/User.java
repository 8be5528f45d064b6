/*
 * Serializable user profile that keeps most values as strings and converts them on read. The money
 * getters parse integer hundredths and divide by 100. Id, identity status and gender are parsed to
 * ints, with 0 as the default when the string is null or empty. toString joins the raw stored
 * strings, not the converted values.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能描述:用户信息
 */
public class User implements Serializable {

    public static final int OPERATION = 3;// 运营商
    public static final int AUTH = 1;//已认证
    /**
     * NOT_AUTH is 0, which is also what getIdentityStatus returns when the status string is null
     * or empty, so a missing status reads as not authenticated.
     */
    public static final int NOT_AUTH = 0; //未认证
    /**
     * MAN is 0, the same value getGender returns for a null or empty gender string, so a missing
     * gender reads as MAN.
     */
    public static final int MAN = 0; // 0=男
    public static final int WOMAN = 1; // 1=女
    public static final float DEPOSIT = 0.01F;//押金额度
    private String uin ; //用户id
    private String userName;//用户名
    private String phone;//电话
    private String identity;//身份证号
    private String identityStatus;//身份认证状态
    private String realName;//实名

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * 邀请数量
     */
    private int invitationCount;

    public int getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    /**
     * 是否有添加活动
     */
    private boolean hasApiMessage;

    public boolean isHasApiMessage() {
        return hasApiMessage;
    }

    public void setHasApiMessage(boolean hasApiMessage) {
        this.hasApiMessage = hasApiMessage;
    }

    /**
     * 邀请码
     */
    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Stored and returned as a plain int, unlike the string-backed money fields.
     */
    private int integral;//积分:分

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * The balance and deposit strings hold integer hundredths, and their getters divide by 100.
     */
    private String userBalance;//账户余额,以分为单位
    private String accountId;//账户id
    private String userCashMoney;//押金
    private String imgPath;//头像Url
    private String gender;//性别

    public float getUserCashMoney() {
        // "2900" becomes 29.0; null or empty gives 0, and a non-integer string throws
        // NumberFormatException from Integer.parseInt.
        return !TextUtils.isEmpty(userCashMoney) ? Integer.parseInt(userCashMoney)/100F:0;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUserCashMoney(String userCashMoney) {
        this.userCashMoney = userCashMoney;
    }

    public float getUserBalance() {
        // Uses the same hundredths conversion as the deposit, so "150" reads as 1.5.
        return !TextUtils.isEmpty(userBalance) ? Integer.parseInt(userBalance)/100F:0;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public int getAccountId() {
        // accountId must fit in an int; null or empty reads as 0.
        return !TextUtils.isEmpty(accountId) ? Integer.parseInt(accountId):0;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getIdentityStatus() {
        // A value such as "1" becomes 1, which equals AUTH; null or empty gives 0, the same as
        // NOT_AUTH.
        return !TextUtils.isEmpty(identityStatus) ? Integer.parseInt(identityStatus) : 0;
    }

    public void setIdentityStatus(String identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getGender() {
        return !TextUtils.isEmpty(gender) ? Integer.parseInt(gender) :0;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override public String toString() {
        // Prints the stored strings, including phone and identity as they are. realName, the
        // invitation fields and hasApiMessage are left out.
        return "uin = " + uin +
                ",userName = " + userName + ",phone = " + phone + ",identity = " + identity
                + ",identityStatus = " + identityStatus
                + ",userBalance = " + userBalance + ",accountId = " + accountId + ",userCashMoney" +
                " = " + userCashMoney + ",imgPath = " + imgPath + ",gender = " + gender +
                ",integral = "+integral;
    }
}
