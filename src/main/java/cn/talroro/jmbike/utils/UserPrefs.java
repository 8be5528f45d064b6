/*
 * Stores the user's session, server address, account, profile, balance and ride state in one
 * private SharedPreferences file, with a static getter and setter per key. A single editor shared
 * by all methods is built when the class loads, from the app's context, and each write ends with
 * commit, which saves synchronously before returning. Login fills many keys at once from a
 * LoginInfo, clearSession blanks only the session key and uin, and recent positions are kept as a
 * Java-serialized, Base64-encoded list under one key.
 */
package cn.talroro.jmbike.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.talroro.jmbike.JMBikeApp;
import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.http.bean.PositionRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class UserPrefs {
    public final static String PREF_NAME = "userInfo";

    /**
     * These names are the keys in the stored file; renaming one makes values saved under the old
     * name unreachable.
     */
    public final static String KEY_IS_FIRST_RUN = "isFirstRun";
    public final static String KEY_IP_ADDRESS = "ip_address";
    public final static String KEY_PORT = "port";
    public final static String KEY_DEVICE_ID = "device_id";
    public final static String KEY_CITY = "city";
    public final static String KEY_PLATFORM_ID = "platform_id";
    public final static String KEY_MOBILE = "mobile";
    public final static String KEY_DEV_MAC = "dev_mac";
    public final static String KEY_SESSION_KEY = "sessionkey";
    public final static String KEY_UIN = "uin";
    public final static String KEY_ACCOUNT_ID = "accountId";
    public final static String KEY_UNLOCK_TIME = "unlock_time";
    public final static String KEY_LOCK_TIME = "lock_time";
    public final static String KEY_IDENTITY_STATUS = "identityStatus";
    public final static String KEY_IDENTITY_STR = "identityStr";
    public final static String KEY_USER_BALANCE = "user_balance";
    public final static String KEY_USER_CASH_MONEY = "userCashMoney";
    public final static String KEY_CASH_MONEY_ALREADY_REFUND =
            "CASH_MONEY_ALREADY_REFUND";
    public final static String KEY_USER_OPERATION = "user_operation";
    public final static String KEY_ORDER_ID = "order_id";
    public final static String KEY_ORDER_FEE = "order_fee";
    public final static String KEY_POSITION_RECORD = "position_record";
    public final static String KEY_AVATAR = "avatar";
    public final static String KEY_NICKNAME = "nickname";
    public final static String KEY_REALNAME = "realname";
    public final static String KEY_GENDER = "gender";
    public final static String KEY_INVITATION_CODE = "invitationCode";
    public final static String KEY_INTEGRAL = "integral";

    /**
     * Resolved when UserPrefs is first touched, so JMBikeApp.getInstance must already return the
     * application by then.
     */
    private static SharedPreferences sharedPreferences = JMBikeApp.getInstance().getApplicationContext()
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    /**
     * One editor reused by every setter, so puts left pending by one method go out with the next
     * commit from any other.
     */
    private static SharedPreferences.Editor editor = sharedPreferences.edit();

    /**
     * Upper bound on the recent-position list kept by addPositionRecord.
     */
    private static final int MAX_POSITION_RECORDS = 15;

    /**
     * Copies fifteen fields of the login reply into their keys in one commit; a null argument
     * writes nothing, and keys the reply does not carry, such as mobile or realname, keep their
     * old values.
     */
    public static void saveLoginInfo(LoginInfo loginInfo) {
        if (loginInfo != null) {
            // Goes through LogUtil, whose methods do nothing, so the session key is not printed.
            LogUtil.info("-----SESSIONKEY:", loginInfo.getSessionKey());
            editor.putString(KEY_SESSION_KEY, loginInfo.getSessionKey());
            editor.putString(KEY_PORT, loginInfo.getPort());
            editor.putString(KEY_IP_ADDRESS, loginInfo.getPortIp());
            // The uin arrives as a string and is parsed here; a non-numeric value throws
            // NumberFormatException before commit, leaving the earlier puts pending in the shared
            // editor.
            editor.putInt(KEY_UIN, Integer.parseInt(loginInfo.getUin()));
            editor.putFloat(KEY_USER_BALANCE, loginInfo.getUserBalance());
            editor.putFloat(KEY_USER_CASH_MONEY, loginInfo.getUserCashMoney());
            // Stored as the server's string; getIdentityStatus later parses it back to an int, so
            // it must hold digits.
            editor.putString(KEY_IDENTITY_STATUS, loginInfo.getIdentityStatus());
            editor.putInt(KEY_USER_OPERATION, loginInfo.getType());
            editor.putString(KEY_AVATAR, loginInfo.getImgPath());
            editor.putString(KEY_NICKNAME, loginInfo.getUserName());
            editor.putString(KEY_IDENTITY_STR, loginInfo.getIdentity());
            editor.putInt(KEY_GENDER, loginInfo.getGender());
            editor.putString(KEY_INVITATION_CODE, loginInfo.getInvitationCode());
            editor.putInt(KEY_INTEGRAL, loginInfo.getIntegral());
            editor.putInt(KEY_ACCOUNT_ID, loginInfo.getAccountId());
            editor.commit();
        }
    }

    /**
     * Clears only the session key and uin; profile, balance and position history stay. The result
     * is always true, whatever commit reports.
     */
    public static boolean clearSession() {
        editor.putString(KEY_SESSION_KEY, "");
        editor.putInt(KEY_UIN, 0);
        editor.commit();
        return true;
    }

    /**
     * True as soon as any non-empty session key is stored; the empty string written by
     * clearSession makes it false.
     */
    public static boolean isLoggedIn() {
        String sessionKey = sharedPreferences.getString(KEY_SESSION_KEY, "");
        return !(TextUtils.isEmpty(sessionKey));
    }

    public static int getUin() {
        return sharedPreferences.getInt(KEY_UIN, 0);
    }

    public static void setUin(int uin) {
        editor.putInt(KEY_UIN, uin);
        editor.commit();
    }

    public static int getAccountId() {
        return sharedPreferences.getInt(KEY_ACCOUNT_ID, 0);
    }

    public static void setAccountId(int id){
        editor.putInt(KEY_ACCOUNT_ID, id);
        editor.commit();
    }

    public static int getGender() {
        return sharedPreferences.getInt(KEY_GENDER, -1);
    }

    public static void setGender(int gender) {
        editor.putInt(KEY_GENDER, gender);
        editor.commit();
    }

    /**
     * Unlike the empty default that isLoggedIn uses, an unset key here reads as "1".
     */
    public static String getSessionKey() {
        return sharedPreferences.getString(KEY_SESSION_KEY, "1");
    }

    public static void setSessionKey(String key) {
        editor.putString(KEY_SESSION_KEY, key);
        editor.commit();
    }

    public static String getIpAddress() {
        return sharedPreferences.getString(KEY_IP_ADDRESS, "");
    }

    public static void setIpAddress(String ip) {
        editor.putString(KEY_IP_ADDRESS, ip);
        editor.commit();
    }

    /**
     * Defaults differ per key: an unset port or platform id reads as "0000", not as empty.
     */
    public static String getPort() {
        return sharedPreferences.getString(KEY_PORT, "0000");
    }

    public static void setPort(String port) {
        editor.putString(KEY_PORT, port);
        editor.commit();
    }

    public static String getDeviceId() {
        return sharedPreferences.getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceId(String id) {
        editor.putString(KEY_DEVICE_ID, id);
        editor.commit();
    }

    /**
     * True until setFirstRun(false) has been stored.
     */
    public static boolean isFirstRun() {
        return sharedPreferences.getBoolean(KEY_IS_FIRST_RUN, true);
    }

    public static void setFirstRun(boolean f) {
        editor.putBoolean(KEY_IS_FIRST_RUN, f);
        editor.commit();
    }

    public static void setCity(String city) {
        editor.putString(KEY_CITY, city);
        editor.commit();
    }

    public static String getCity() {
        return sharedPreferences.getString(KEY_CITY, "");
    }

    public static void setPlatformId(String id) {
        editor.putString(KEY_PLATFORM_ID, id);
        editor.commit();
    }

    public static String getPlatformId() {
        return sharedPreferences.getString(KEY_PLATFORM_ID, "0000");
    }

    public static void setMobile(String mobile) {
        editor.putString(KEY_MOBILE, mobile);
        editor.commit();
    }

    public static String getMobile() {
        return sharedPreferences.getString(KEY_MOBILE, "00000000000");
    }

    public static void setDevMac(String devMac) {
        editor.putString(KEY_DEV_MAC, devMac);
        editor.commit();
    }

    public static String getDevMac() {
        return sharedPreferences.getString(KEY_DEV_MAC, "");
    }

    public static void setUnlockTime(long time) {
        editor.putLong(KEY_UNLOCK_TIME, time);
        editor.commit();
    }

    public static long getUnlockTime() {
        return sharedPreferences.getLong(KEY_UNLOCK_TIME, 0);
    }

    /**
     * Written as a decimal string so it shares one key with the string that saveLoginInfo stores.
     */
    public static void setIdentityStatus(int status) {
        editor.putString(KEY_IDENTITY_STATUS, String.valueOf(status));
        editor.commit();
    }

    /**
     * Parses whatever string is stored; an unset key gives 0, and a non-numeric value throws
     * NumberFormatException.
     */
    public static int getIdentityStatus() {
        return Integer.parseInt(sharedPreferences.getString(KEY_IDENTITY_STATUS, "0"));
    }

    public static void setIdentityStr(String str) {
        // String.valueOf turns a null argument into the text "null" rather than removing the key.
        editor.putString(KEY_IDENTITY_STR, String.valueOf(str));
        editor.commit();
    }

    public static String getIdentityStr() {
        return sharedPreferences.getString(KEY_IDENTITY_STR, "0");
    }

    /**
     * Money values are kept as float, so amounts such as 0.1 are stored approximately.
     */
    public static void setUserBalance(float money) {
        editor.putFloat(KEY_USER_BALANCE, money);
        editor.commit();
    }

    public static float getUserBalance() {
        return sharedPreferences.getFloat(KEY_USER_BALANCE, 0f);
    }

    public static void setUserCashMoney(float money) {
        editor.putFloat(KEY_USER_CASH_MONEY, money);
        editor.commit();
    }

    public static float getUserCashMoney() {
        return sharedPreferences.getFloat(KEY_USER_CASH_MONEY, 0f);
    }

    public static void setCashMoneyAlreadyRefund(boolean flag) {
        editor.putBoolean(KEY_CASH_MONEY_ALREADY_REFUND, flag);
        editor.commit();
    }

    public static boolean isCashMoneyAlreadyRefund() {
        return sharedPreferences.getBoolean(KEY_CASH_MONEY_ALREADY_REFUND, false);
    }

    public static void setUserOperation(int type) {
        editor.putInt(KEY_USER_OPERATION, type);
        editor.commit();
    }

    public static int getUserOperation() {
        return sharedPreferences.getInt(KEY_USER_OPERATION, 0);
    }

    public static void setOrderId(String orderId) {
        editor.putString(KEY_ORDER_ID, orderId);
        editor.commit();
    }

    public static String getOrderId() {
        return sharedPreferences.getString(KEY_ORDER_ID, "");
    }

    public static void setOrderFee(int orderFee) {
        editor.putInt(KEY_ORDER_FEE, orderFee);
        editor.commit();
    }

    public static int getOrderFee() {
        return sharedPreferences.getInt(KEY_ORDER_FEE, 0);
    }

    public static void setAvatar(String avatar) {
        editor.putString(KEY_AVATAR, avatar);
        editor.commit();
    }

    public static String getAvatar() {
        return sharedPreferences.getString(KEY_AVATAR, "");
    }

    public static void setNickname(String nickname) {
        editor.putString(KEY_NICKNAME, nickname);
        editor.commit();
    }

    public static String getNickname() {
        return sharedPreferences.getString(KEY_NICKNAME, "");
    }

    public static void setRealname(String realname) {
        editor.putString(KEY_REALNAME, realname);
        editor.commit();
    }

    public static String getRealname() {
        return sharedPreferences.getString(KEY_REALNAME, "");
    }

    public static void setIntegral(int integral) {
        editor.putInt(KEY_INTEGRAL, integral);
        editor.commit();
    }

    public static int getIntegral() {
        return sharedPreferences.getInt(KEY_INTEGRAL, 0);
    }

    public static void setInvitationCode(String invitationCode) {
        editor.putString(KEY_INVITATION_CODE, invitationCode);
        editor.commit();
    }

    public static String getInvitationCode() {
        return sharedPreferences.getString(KEY_INVITATION_CODE, "");
    }

    /**
     * Writes the object with Java serialization into memory and Base64-encodes the bytes so they
     * fit in a string preference; an IOException, for example from an element that is not
     * Serializable, yields null.
     */
    private static String serializeToBase64(Object object) {
        String result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);

            // Base64.DEFAULT breaks long output into lines; deserializeFromBase64 decodes with the
            // same flag, which accepts them.
            result = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            oos.close();
        } catch (IOException e) {e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reverses serializeToBase64. When the stored string is empty, ObjectInputStream finds no
     * stream header and throws, so the method returns null; the same happens for any read or class
     * failure.
     */
    private static Object deserializeFromBase64(String base64) {
        Object object = null;

        byte[] bytes = Base64.decode(base64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            object = ois.readObject();

            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * Keeps at most MAX_POSITION_RECORDS entries by dropping the oldest first when a new record
     * is added; a duplicate record changes nothing. Duplicates are detected with PositionRecord.equals.
     */
    public static void addPositionRecord(PositionRecord record) {
        String dumps = sharedPreferences.getString(KEY_POSITION_RECORD, "");
        // Unchecked cast: whatever object is stored under this key is taken to be a list of
        // records.
        ArrayList<PositionRecord> data = (ArrayList<PositionRecord>) deserializeFromBase64(dumps);
        if (data != null) {
            // Example: with 15 stored and a new record, index 0 (the oldest) is dropped and the
            // record is appended, leaving 15; with 15 stored and the record already present,
            // nothing moves. The test is for exactly the maximum, so the list stays at most 15
            // only while it grows through this method.
            if (data.size() == MAX_POSITION_RECORDS && !data.contains(record)) {
                data.remove(0);
            }
            if (!data.contains(record)) {
                data.add(record);
            }
        } else {
            // Nothing stored, cleared or unreadable: start a fresh one-element list, discarding
            // any unreadable old value.
            data = new ArrayList<>();
            data.add(record);
        }
        // If serialization fails, null is stored and later reads return null.
        editor.putString(KEY_POSITION_RECORD, serializeToBase64(data));
        editor.commit();
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the stored value cannot be read;
     * the list is ordered oldest first.
     */
    public static ArrayList<PositionRecord> getPositionRecords() {
        String dumps = sharedPreferences.getString(KEY_POSITION_RECORD, "");
        return (ArrayList<PositionRecord>) deserializeFromBase64(dumps);
    }

    public static void clearPositionRecords() {
        // An empty string makes getPositionRecords return null and lets addPositionRecord start a
        // new list.
        editor.putString(KEY_POSITION_RECORD, "");
        editor.commit();
    }
}
