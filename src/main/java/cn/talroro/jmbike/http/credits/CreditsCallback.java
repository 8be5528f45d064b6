/*
 * Callback for credit journal results, with one method for each CreditsModel loader: recent
 * entries, a typed journal page and the expense journal.
 */
package cn.talroro.jmbike.http.credits;

import cn.talroro.jmbike.http.bean.CreditsRecord;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface CreditsCallback extends CallbackListener {

	void onRecentLoaded(ArrayList<CreditsRecord> data);

	void onJournalLoaded(ArrayList<CreditsRecord> data);

	void onExpenseLoaded(ArrayList<CreditsRecord> data);
}
