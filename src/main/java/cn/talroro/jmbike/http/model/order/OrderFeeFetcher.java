/*
 * Posts an order id, optionally with a return position, to the fee endpoint. It hands the
 * OrderFeeDetail from the reply to an OrderFeeListener. Parameters keep their insertion order and
 * pass through HttpUtils.buildJsonDESParams. The request is tagged with this fetcher, so OkGo can
 * cancel it by that tag.
 */
package cn.talroro.jmbike.http.model.order;

import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.OrderFeeDetail;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单费用;给出还车位置时按该位置结束行程
 */
public class OrderFeeFetcher {

    public void loadOrderFee(String orderId, OrderFeeListener listener) {
        // Without a position, both coordinates are sent as empty strings rather than left out.
        loadOrderFee(orderId, "", "", listener);
    }

    public void loadOrderFee(String orderId, String latitude, String longitude, final OrderFeeListener listener) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("orderId", orderId);
        // Coordinates go out exactly as the caller's strings, with no formatting.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        OkGo.<LzyResponse<OrderFeeDetail>>post("http://api.rental.example:8080/bike-api/getOrderFee.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<OrderFeeDetail>>(listener) {
                    @Override
                    public void onSuccess(LzyResponse<OrderFeeDetail> lzyResponse, Call call, Response response) {
                        listener.onOrderFeeLoaded(lzyResponse.data);
                    }
                });
    }
}
