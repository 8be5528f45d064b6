/*
 * Loads pages of the user's credit journal from one endpoint; the loaders differ only in the type
 * parameter and the page size. All three loaders write into the same records list. The two paged
 * loaders also share pageIndex and hasMore, so interleaving them on one instance mixes their rows
 * and continues the other's page count. Each loader clears records before sending (the paged ones
 * only on a refresh), then appends the received rows on success before notifying its callback
 * method.
 */
package cn.talroro.jmbike.http.credits;

import cn.talroro.jmbike.http.bean.CreditsRecord;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CreditsModel {

	/**
	 * Accumulated rows from whichever loader ran last. Callers read it after a load callback.
	 */
	public ArrayList<CreditsRecord> records;
	public boolean hasMore;
	public int pageIndex;
	public static final int PAGE_SIZE = 12;

	public CreditsModel() {
		records = new ArrayList<>();
	}

	public void loadJournal(boolean loadMore, int type, final CreditsCallback callback) {
		if (!loadMore) {
			records.clear();
		}

		// Page 0 on a refresh, otherwise the next page. For example, pageIndex 1 requests start 24
		// with size 12.
		final int nextPageIndex = loadMore ? pageIndex + 1 : 0;
		LinkedHashMap map = new LinkedHashMap();
		map.put("userId", "" + UserPrefs.getUin());
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("start", "" + nextPageIndex * PAGE_SIZE);
		map.put("size", "" + PAGE_SIZE);
		// The caller's type is passed through as a string. loadExpenseJournal fixes it at 1 and
		// loadRecentCredits at 0.
		map.put("type", "" + type);

		OkGo.<LzyResponse<ArrayList<CreditsRecord>>>post("http://www.service.example:8080/bike-api/UserIntegralJournalList.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<ArrayList<CreditsRecord>>>(callback) {
			@Override
			public void onSuccess(LzyResponse<ArrayList<CreditsRecord>> response, Call call, Response rawResponse) {
				// pageIndex advances only when a page arrives, so a failed load more retries the
				// same page next time.
				pageIndex = nextPageIndex;
				hasMore = response.data.size() >= PAGE_SIZE;
				records.addAll(response.data);
				callback.onJournalLoaded(response.data);
			}
		});
	}

	public void loadExpenseJournal(boolean loadMore, final CreditsCallback callback) {
		if (!loadMore) {
			records.clear();
		}

		final int nextPageIndex = loadMore ? pageIndex + 1 : 0;
		LinkedHashMap map = new LinkedHashMap();
		map.put("userId", "" + UserPrefs.getUin());
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("start", "" + nextPageIndex * PAGE_SIZE);
		map.put("size", "" + PAGE_SIZE);
		map.put("type", "1");

		OkGo.<LzyResponse<ArrayList<CreditsRecord>>>post("http://www.service.example:8080/bike-api/UserIntegralJournalList.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<ArrayList<CreditsRecord>>>(callback) {
			@Override
			public void onSuccess(LzyResponse<ArrayList<CreditsRecord>> response, Call call, Response rawResponse) {
				pageIndex = nextPageIndex;
				hasMore = response.data.size() >= PAGE_SIZE;
				records.addAll(response.data);
				callback.onExpenseLoaded(response.data);
			}
		});
	}

	/**
	 * Always clears records and asks for the first three type 0 entries. pageIndex and hasMore are
	 * left unchanged.
	 */
	public void loadRecentCredits(final CreditsCallback callback) {
		records.clear();
		LinkedHashMap map = new LinkedHashMap();
		map.put("userId", "" + UserPrefs.getUin());
		map.put("sessionKey", UserPrefs.getSessionKey());
		map.put("start", "0");
		map.put("size", "3");
		map.put("type", "0");

		OkGo.<LzyResponse<ArrayList<CreditsRecord>>>post("http://www.service.example:8080/bike-api/UserIntegralJournalList.json").tag(this).upJson(HttpUtils.buildJsonDESParams(map)).execute(new ListenerCallback<LzyResponse<ArrayList<CreditsRecord>>>(callback) {
			@Override
			public void onSuccess(LzyResponse<ArrayList<CreditsRecord>> response, Call call, Response rawResponse) {
				records.addAll(response.data);
				callback.onRecentLoaded(response.data);
			}
		});
	}
}
