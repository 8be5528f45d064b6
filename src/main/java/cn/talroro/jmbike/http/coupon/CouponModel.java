/*
 * Submits invitation or coupon codes and pages through the user's coupon list, reporting results
 * to a CouponCallback. The list state lives in coupons, hasMore and pageIndex. loadCoupons resets
 * this state on a refresh and advances it only when a page arrives, so callers should read these
 * fields after onCouponsLoaded. Every request is tagged with the model instance and carries the
 * stored session key.
 */
package cn.talroro.jmbike.http.coupon;

import cn.talroro.jmbike.http.bean.CouponRecord;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CouponModel {

	/**
	 * Rows requested per page. It also sets the start offset and decides hasMore.
	 */
	public static final int PAGE_SIZE = 12;
	public ArrayList<CouponRecord> coupons = new ArrayList<>();
	public boolean hasMore;
	/**
	 * Zero-based index of the last page received. It changes only inside a successful response.
	 */
	public int pageIndex;

	// type 0 submits an invitation code, type 1 a coupon code
	public void submitCode(String code, int type, final CouponCallback callback) {
		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		// Stays null for any type other than 0 or 1. In that case nothing is sent and the callback
		// is never called.
		String url = null;
		if (type == 0) {
			url = "http://www.service.example:8080/bike-api/invitation.json";
			// An invitation code is sent with the stored phone number, and a coupon code with the
			// user id.
			map.put("invitationCode", code);
			map.put("phone", UserPrefs.getMobile());
		} else if (type == 1){
			url = "http://www.service.example:8080/bike-api/inputInvication.json";
			map.put("couponCode", code);
			map.put("userId", "" + UserPrefs.getUin());
		}

		if (url != null) {
			OkGo.<LzyResponse<String>>post(url).tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<String>>(callback) {
				@Override
				public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
					callback.onCodeSubmitted(response.data);
				}
			});
		}
	}

	public void loadCoupons(boolean loadMore, final CouponCallback callback) {
		if (!loadMore) {
			// A refresh clears the list before the request goes out, so the list stays empty if
			// that request fails.
			coupons.clear();
		}
		// A refresh starts at page 0, and load more asks for the page after the last one received.
		// For example, pageIndex 2 gives page 3 and start 36.
		final int nextPageIndex = loadMore ? pageIndex + 1 : 0;
		LinkedHashMap map = new LinkedHashMap();
		map.put("userId", "" + UserPrefs.getUin());
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("start", "" + nextPageIndex * PAGE_SIZE);
		map.put("size", "" + PAGE_SIZE);
		OkGo.<LzyResponse<ArrayList<CouponRecord>>>post("http://www.service.example:8080/bike-api/discountCouponList.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<ArrayList<CouponRecord>>>(callback) {
			@Override
			public void onSuccess(LzyResponse<ArrayList<CouponRecord>> response, Call call, Response rawResponse) {
				pageIndex = nextPageIndex;
				// A full page of 12 means more may follow. A page of 11 or fewer ends paging.
				hasMore = response.data.size() >= PAGE_SIZE;
				coupons.addAll(response.data);
				callback.onCouponsLoaded(response.data);
			}
		});
	}
}
