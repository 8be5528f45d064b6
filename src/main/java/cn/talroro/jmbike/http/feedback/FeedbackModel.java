/*
 * Handles the user's feedback requests. It pages through their submitted problems, fetches one
 * problem's detail and the problem types, submits problems and ride appraisals, uploads their
 * images, and checks the current order against the present location. Each request carries the
 * stored session key and is tagged with this model instance. Each one overrides only onSuccess,
 * which hands response.data to the given callback. Only the list loader keeps state, in
 * feedbackList, pageIndex and hasMore, and it uses the same refresh and load-more paging as the
 * coupon and credits models.
 */
package cn.talroro.jmbike.http.feedback;

import cn.talroro.jmbike.http.bean.FeedbackDetail;
import cn.talroro.jmbike.http.bean.FeedbackListItem;
import cn.talroro.jmbike.http.bean.FeedbackType;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.http.geofence.BooleanCallback;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.UserPrefs;

import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackModel {

	public static final int PAGE_SIZE = 12;
	/**
	 * Zero-based index of the last list page received. It is private, unlike hasMore and
	 * feedbackList.
	 */
	private int pageIndex = 0;
	public ArrayList<FeedbackListItem> feedbackList = new ArrayList<>();
	public boolean hasMore;

	/**
	 * A refresh clears feedbackList and requests start 0, while load more requests the next page
	 * (pageIndex 1 gives start 24). The list and pageIndex change only in the success handler.
	 * hasMore turns false once a page returns fewer than 12 items.
	 */
	public void loadFeedbackList(boolean loadMore, final FeedbackCallback callback) {
		if (!loadMore) {
			feedbackList.clear();
		}
		final int nextPageIndex = loadMore ? pageIndex + 1 : 0;

		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("userId", "" + UserPrefs.getUin());
		map.put("start", "" + nextPageIndex * PAGE_SIZE);
		map.put("size", "" + PAGE_SIZE);

		OkGo.<LzyResponse<ArrayList<FeedbackListItem>>>post("http://www.service.example:8080/bike-api/getMyProblem.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<ArrayList<FeedbackListItem>>>(callback) {
			@Override
			public void onSuccess(LzyResponse<ArrayList<FeedbackListItem>> response, Call call, Response rawResponse) {
				pageIndex = nextPageIndex;
				hasMore = response.data.size() >= PAGE_SIZE;
				feedbackList.addAll(response.data);
				callback.onListLoaded(response.data);
			}
		});
	}

	/**
	 * Looks up one problem by its id string and passes the parsed detail to onDetailLoaded.
	 */
	public void loadFeedbackDetail(String id, final FeedbackCallback callback) {
		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("id", id);

		OkGo.<LzyResponse<FeedbackDetail>>post("http://www.service.example:8080/bike-api/getMyProblemDetail.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<FeedbackDetail>>(callback) {
			@Override
			public void onSuccess(LzyResponse<FeedbackDetail> response, Call call, Response rawResponse) {
				callback.onDetailLoaded(response.data);
			}
		});
	}

	public void loadProblemTypes(int type, final ProblemTypeCallback callback) {
		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		// type 10 is requested as type 1
		map.put("type", "" + (type == 10 ? 1 : type));

		OkGo.<LzyResponse<ArrayList<FeedbackType>>>post("http://www.service.example:8080/bike-api/getProblemType.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<ArrayList<FeedbackType>>>(callback) {
			@Override
			public void onSuccess(LzyResponse<ArrayList<FeedbackType>> response, Call call, Response rawResponse) {
				callback.onProblemTypesLoaded(response.data);
			}
		});
	}

	/**
	 * Builds the problem form from the arguments plus the stored session key and user id. The
	 * image arguments are sent as given under imgPath1 to imgPath3, and onProblemSubmitted
	 * receives the server's reply string.
	 */
	public void submitProblem(String problemTypeId, String content, String orderId, String deviceCode, String imgPath1, String imgPath2, String imgPath3, LatLng location, final ProblemTypeCallback callback) {
		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("userId", "" + UserPrefs.getUin());
		map.put("problemTypeId", problemTypeId);
		map.put("orderId", orderId);
		map.put("imgPath1", imgPath1);
		map.put("imgPath2", imgPath2);
		map.put("imgPath3", imgPath3);
		map.put("content", content);
		map.put("deviceCode", deviceCode);
		// no fix yet: no position
		map.put("longitude", location == null ? "" : "" + location.longitude);
		map.put("latitude", location == null ? "" : "" + location.latitude);
		map.put("integralJournalId", "");

		OkGo.<LzyResponse<String>>post("http://www.service.example:8080/bike-api/insertProblem.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<String>>(callback) {
			@Override
			public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
				callback.onProblemSubmitted(response.data);
			}
		});
	}

	/**
	 * Uses the same form as submitProblem, but without the problem type, device code or journal
	 * id. It adds the star rating as a string, so 4 becomes "4", and the reply goes to
	 * onAppraiseSubmitted.
	 */
	public void submitAppraise(String content, String orderId, int star, String imgPath1, String imgPath2, String imgPath3, LatLng location, final AppraiseCallback callback) {
		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("userId", "" + UserPrefs.getUin());
		map.put("orderId", orderId);
		map.put("imgPath1", imgPath1);
		map.put("imgPath2", imgPath2);
		map.put("imgPath3", imgPath3);
		map.put("content", content);
		map.put("star", "" + star);
		// no fix yet: no position
		map.put("longitude", location == null ? "" : "" + location.longitude);
		map.put("latitude", location == null ? "" : "" + location.latitude);

		OkGo.<LzyResponse<String>>post("http://www.service.example:8080/bike-api/userCyclingAppraise.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<String>>(callback) {
			@Override
			public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
				callback.onAppraiseSubmitted(response.data);
			}
		});
	}

	/**
	 * Uploads the file at sourceFilePath as the multipart field upFile with dirName "problem". The
	 * server's reply string goes to onImageUploaded as the image path.
	 */
	public void uploadProblemImage(String sourceFilePath, final ImageUploadCallback callback) {
		OkGo.<LzyResponse<String>>post("http://www.service.example:8080/bike-api/apiImgageUpload").tag(this).params("sessionKey", UserPrefs.getSessionKey()).params("upFile", new File(sourceFilePath)).params("dirName", "problem").execute(new ListenerCallback<LzyResponse<String>>(callback) {
			@Override
			public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
				callback.onImageUploaded(response.data);
			}
		});
	}

	/**
	 * Identical to uploadProblemImage except that dirName is "appraise".
	 */
	public void uploadAppraiseImage(String sourceFilePath, final ImageUploadCallback callback) {
		OkGo.<LzyResponse<String>>post("http://www.service.example:8080/bike-api/apiImgageUpload").tag(this).params("sessionKey", UserPrefs.getSessionKey()).params("upFile", new File(sourceFilePath)).params("dirName", "appraise").execute(new ListenerCallback<LzyResponse<String>>(callback) {
			@Override
			public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
				callback.onImageUploaded(response.data);
			}
		});
	}

	/**
	 * currentLocation must not be null, because both coordinates are read from it. The order id
	 * and device id come from UserPrefs, and type is fixed at 1.
	 */
	public void checkOrderValid(LatLng currentLocation, final BooleanCallback callback) {
		LinkedHashMap map = new LinkedHashMap();
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("orderId", UserPrefs.getOrderId());
		map.put("type", "1");
		map.put("deviceId", UserPrefs.getDeviceId());
		map.put("latitude", "" + currentLocation.latitude);
		map.put("longitude", "" + currentLocation.longitude);

		OkGo.<LzyResponse<Boolean>>post("http://www.service.example:8080/bike-api/userOrderInfo.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<Boolean>>(callback) {
			@Override
			public void onSuccess(LzyResponse<Boolean> response, Call call, Response rawResponse) {
				// response.data must be non-null, because it is printed here and then unboxed for
				// onResult.
				LogUtil.error("FeedbackModel", response.data.toString());
				callback.onResult(response.data.booleanValue());
			}
		});
	}
}
