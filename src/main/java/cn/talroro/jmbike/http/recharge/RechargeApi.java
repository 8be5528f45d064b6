/*
 * Wraps the payment endpoints: fetching a recharge string, creating a WxReq payment request,
 * refunding the deposit and checking the registration coupon status. Each method sends the session
 * key from UserPrefs, plus any extra fields, through HttpUtils.buildJsonDESParams as an OkGo JSON
 * POST. Only the refund path writes back to UserPrefs, storing the new balance and cash money
 * before notifying the caller. The other methods forward one response value each.
 */
package cn.talroro.jmbike.http.recharge;

import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.User;
import cn.talroro.jmbike.http.bean.WxReq;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeApi {

    /**
     * Values for the rechargeType argument, sent as the item field.
     */
    public static final int RECHARGE_TYPE_BALANCE = 0;
    public static final int RECHARGE_TYPE_DEPOSIT = 1;

    public void getRecharge(int amount, int rechargeType, final RechargeCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("sessionKey", UserPrefs.getSessionKey());
        // amount and rechargeType go out as decimal text, so 500 with RECHARGE_TYPE_DEPOSIT
        // becomes "500" and "1".
        params.put("recharge", "" + amount);
        params.put("item", "" + rechargeType);

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/getRecharge.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<String>>(callback) {
            @Override
            public void onSuccess(LzyResponse<String> stringLzyResponse, Call call, Response response) {
                handleResponse(stringLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<String> stringLzyResponse, Call call, Response response) {
                // The response data is a plain string handed on without parsing.
                callback.onRecharge(stringLzyResponse.data);
            }
        });
    }

    /**
     * Takes the same parameters as getRecharge and sends them the same way, but the reply is
     * decoded as a WxReq instead of a string.
     */
    public void wxRechargePay(int amount, int rechargeType, final RechargeCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("recharge", "" + amount);
        params.put("item", "" + rechargeType);

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/wxRechagePay.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<WxReq>>(callback) {
            @Override
            public void onSuccess(LzyResponse<WxReq> wxReqLzyResponse, Call call, Response response) {
                handleResponse(wxReqLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<WxReq> wxReqLzyResponse, Call call, Response response) {
                callback.onWxPay(wxReqLzyResponse.data);
            }
        });
    }

    /**
     * Refunds the deposit; the User in the response carries the updated balance and cash money.
     */
    public void exitChange(final RechargeCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("sessionKey", UserPrefs.getSessionKey());

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/exitChange.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<User>>(callback) {
            @Override
            public void onSuccess(LzyResponse<User> userLzyResponse, Call call, Response response) {
                handleResponse(userLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<User> userLzyResponse, Call call, Response response) {
                // Both values are stored before onDepositRefunded, so the callback can read the
                // updated amounts from UserPrefs.
                UserPrefs.setUserBalance(userLzyResponse.data.getUserBalance());
                UserPrefs.setUserCashMoney(userLzyResponse.data.getUserCashMoney());
                callback.onDepositRefunded();
            }
        });
    }


    public void loadCouponStatus(final CouponStatusCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        params.put("sessionKey", UserPrefs.getSessionKey());
        // The account id from UserPrefs is sent as text alongside the session key.
        params.put("accountId", UserPrefs.getAccountId() + "");

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/getRegisterCouponStatus.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<Object>>(callback) {
            @Override
            public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                handleResponse(objectLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                // The status is read from the response head code; the data part of the response is
                // ignored.
                callback.onStatus(objectLzyResponse.head.code);
            }
        });
    }

}
