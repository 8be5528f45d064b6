/*
 * Callback for the problem form: it receives the list of problem types and the reply to a
 * submitted problem.
 */
package cn.talroro.jmbike.http.feedback;

import cn.talroro.jmbike.http.bean.FeedbackType;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface ProblemTypeCallback extends CallbackListener {

	void onProblemTypesLoaded(ArrayList<FeedbackType> data);

	void onProblemSubmitted(String message);
}
