/*
 * Fetches the latest battery capacity for one device and passes it to a BatteryRemainCallback.
 */
package cn.talroro.jmbike.http.battery;

import cn.talroro.jmbike.http.bean.BatteryRemain;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BatteryRemainModel {

	public void loadBatteryRemain(final BatteryRemainCallback callback, long deviceCode) {
		LogUtil.error("onSuccess", "deviceCode = " + deviceCode);
		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		// The numeric device code is sent as its decimal string, so 1024 becomes "1024".
		map.put("deviceId", deviceCode + "");
		// The map holding the session key and device id becomes the JSON request body through
		// HttpUtils.buildJsonDESParams.
		OkGo.<LzyResponse<BatteryRemain>>post("http://www.service.example:8080/bike-api/getLatestDeviceCapacity.json").upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<BatteryRemain>>(callback) {
			@Override
			public void onSuccess(LzyResponse<BatteryRemain> response, Call call, Response rawResponse) {
				LogUtil.error("onSuccess", "onSuccess -> " + response.data);
				// A head code of 0 means success and delivers the data. Any other code sends the
				// server's head message to onError instead.
				if (response.head.code == 0) {
					callback.onBatteryRemain(response.data);
				} else {
					callback.onError(response.head.message);
					LogUtil.error("netty", "错了");
				}
			}
		});
	}
}
