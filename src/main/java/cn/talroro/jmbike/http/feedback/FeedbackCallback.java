/*
 * Callback for the feedback screens: it receives the detail of a single item and each loaded page
 * of the list.
 */
package cn.talroro.jmbike.http.feedback;

import cn.talroro.jmbike.http.bean.FeedbackDetail;
import cn.talroro.jmbike.http.bean.FeedbackListItem;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface FeedbackCallback extends CallbackListener {

	void onDetailLoaded(FeedbackDetail data);

	void onListLoaded(ArrayList<FeedbackListItem> data);
}
