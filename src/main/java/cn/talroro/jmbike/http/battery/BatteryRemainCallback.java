/*
 * Callback that receives either the latest battery reading or an error message string.
 */
package cn.talroro.jmbike.http.battery;

import cn.talroro.jmbike.http.bean.BatteryRemain;
import cn.talroro.jmbike.http.listener.CallbackListener;

public interface BatteryRemainCallback extends CallbackListener {

	void onBatteryRemain(BatteryRemain remain);

	void onError(String message);
}
