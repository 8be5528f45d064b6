/*
 * Lists the user's past feedback entries, with pull-to-refresh and paging. The activity owns a
 * FeedbackModel that holds the list and a hasMore flag and performs the loads. The model calls
 * back into onListLoaded or onFailure, which switch between the list and the error page and set
 * the adapter's footer state. Scrolling to the last row while hasMore is true requests the next
 * page, and tapping a row opens FeedbackDetailActivity with that entry's id.
 */
package cn.talroro.jmbike.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.FeedbackHistoryAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.FeedbackDetail;
import cn.talroro.jmbike.http.bean.FeedbackListItem;
import cn.talroro.jmbike.http.feedback.FeedbackCallback;
import cn.talroro.jmbike.http.feedback.FeedbackModel;
import cn.talroro.jmbike.utils.NetworkUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 反馈 -- 我的历史反馈
 */

public class MyHistoryFeedbackActivity extends BaseActivity implements FeedbackHistoryAdapter.ItemClickListener, FeedbackCallback{

	@BindView(R.id.navigationBar) NavigationBar navigationBar;
	@BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
	@BindView(R.id.recy_route) RecyclerView recy_route;
	@BindView(R.id.errorPagerView)	ErrorPagerView errorPagerView;

	private LinearLayoutManager		layoutManager;
	private int						lastVisiblePosition;
	private FeedbackHistoryAdapter	adapter;
	private FeedbackModel			feedbackRequest;

	public static void start(Context context) {
		Intent intent = new Intent(context, MyHistoryFeedbackActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before loadData, which uses swipeLayout. The refresh listener
		// reads feedbackRequest only when the user swipes, and by then loadData has created
		// it.
		initViews();

		loadData();
	}

	private void loadData() {

		// The first load and pull-to-refresh pass false. Only the scroll handler passes true, when
		// it requests the next page.
		feedbackRequest = new FeedbackModel();
		if (NetworkUtils.isNetworkAvailable()) {
			setRefreshing(true);
			feedbackRequest.loadFeedbackList(false,this);
		} else {
			swipeLayout.setVisibility(View.GONE);
			errorPagerView.showNotNetWorkError();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.jm_activity_my_history_feedback;
	}

	private void initViews() {
		navigationBar.setNavigationBarListener(this);
		if (null != swipeLayout) {
			swipeLayout.setColorSchemeResources(R.color.refresh_progress_1);
			// Offsets the spinner's end position by 24dp converted to pixels for the current
			// screen density, for example 72 px at density 3.
			swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
			swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					setRefreshing(true);
					feedbackRequest.loadFeedbackList(false,MyHistoryFeedbackActivity.this);
				}
			});
		}

		layoutManager = new LinearLayoutManager(this);
		recy_route.setLayoutManager(layoutManager);
		recy_route.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Acts only when scrolling comes to rest, so a fling is checked once and not on
				// every frame.
				if (RecyclerView.SCROLL_STATE_IDLE != newState) {
					return;
				}

				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
				// When the layout holds a single item, footer state 3 is set and no page is
				// requested.
				if (layoutManager.getItemCount() == 1) {
					adapter.setLoadState(3);
					return;
				}
				// reached the last item while more pages exist: load the next page
				if ((lastVisiblePosition + 1 == layoutManager.getItemCount() && feedbackRequest.hasMore)) {
					// Example: with 13 items and position 12 visible last, 12 + 1 == 13, so the
					// footer is set to state 1 and then 0, and the next page is requested with
					// true.
					adapter.setLoadState(1);
					adapter.setLoadState(0);
					feedbackRequest.loadFeedbackList(true,MyHistoryFeedbackActivity.this);
				}

			}
		});
	}

	private void refreshAdapter() {
		// The adapter is reused only when it exists and is attached. Otherwise a new one is built
		// over feedbackRequest.feedbackList and attached, which is what happens on the first
		// successful load.
		if ((null != adapter) && (null != recy_route.getAdapter())) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new FeedbackHistoryAdapter(this, true, feedbackRequest.feedbackList);
			adapter.setOnItemClickListener(this);
			recy_route.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(int position) {
		// position indexes feedbackList directly, so it has to match the adapter's row order. The
		// id is turned into a string by concatenation.
		FeedbackDetailActivity.start(this, feedbackRequest.feedbackList.get(position).id+"");
	}

	private void setRefreshing(boolean isRefreshing) {
		if (null != swipeLayout) {
			swipeLayout.setRefreshing(isRefreshing);
		}
	}


	@Override
	public void onListLoaded(ArrayList<FeedbackListItem> items) {

		// The items argument is not read; the decision rests on feedbackRequest.feedbackList. A
		// null or empty list shows the no-records page.
		if (null != feedbackRequest && null != feedbackRequest.feedbackList &&  0 < feedbackRequest.feedbackList.size()) {
			swipeLayout.setVisibility(View.VISIBLE);
			errorPagerView.setVisibility(View.GONE);
			refreshAdapter();
			swipeLayout.setRefreshing(false);
			// Footer state example: 5 entries gives 3, and 12 or more gives 1 when hasMore is true
			// and 2 when it is not.
			if (12 > feedbackRequest.feedbackList.size()) {
				adapter.setLoadState(3);
			} else {
				adapter.setLoadState(
						  (feedbackRequest.hasMore ? 1 : 2));
			}
		} else {
			swipeLayout.setVisibility(View.GONE);
			errorPagerView.showNoRecords();
		}
	}

	@Override
	public void onDetailLoaded(FeedbackDetail detail) {

	}

	@Override
	public void onFailure(Call call, Response response, Exception e) {
		// Every failure, not only a lost connection, hides the list and shows the no-network page.
		super.onFailure(call,response,e);
		swipeLayout.setVisibility(View.GONE);
		errorPagerView.showNotNetWorkError();
	}
}
