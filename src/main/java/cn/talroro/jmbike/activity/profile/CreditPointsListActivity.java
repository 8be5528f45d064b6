/*
 * Lists credit records of one kind, all or bad, chosen by the int extra that launch puts into the
 * Intent; onCreate reads it back and uses it to pick the title. A CreditsModel does the loading:
 * onCreate asks for the first page, pull-to-refresh asks again, and scrolling to the last row asks
 * for the next page while the model's hasMore is set. Every result arrives at onJournalLoaded,
 * which builds or refreshes the adapter over the model's records list and sets the adapter's load
 * state. Without network, or when a request fails, the list is hidden and a no-network page is
 * shown.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.CreditsListAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.CreditsRecord;
import cn.talroro.jmbike.http.credits.CreditsCallback;
import cn.talroro.jmbike.http.credits.CreditsModel;
import cn.talroro.jmbike.utils.NetworkUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CreditPointsListActivity extends BaseActivity implements CreditsCallback {
    private static final String TAG = CreditPointsListActivity.class.getSimpleName();

    public static final int TYPE_ALL_RECORDS = 0;
    public static final int TYPE_BAD_RECORDS = 1;

    /**
     * Key shared by launch and onCreate; if the extra is missing, the type falls back to
     * TYPE_ALL_RECORDS.
     */
    private static final String EXTRA_TYPE = "TYPE_INTENT";

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recy_msg)
    RecyclerView recy_msg;
    @BindView(R.id.error_page)
    ErrorPagerView errorPagerView;

    int listType = TYPE_ALL_RECORDS;

    private CreditsModel recordFetcher;
    private LinearLayoutManager layoutManager;
    private CreditsListAdapter adapter;
    /**
     * Last visible adapter position, updated on every scroll and checked again when scrolling
     * stops.
     */
    private int lastVisiblePosition;

    public static void launch(Context context, int listType) {
        Intent intent = new Intent(context, CreditPointsListActivity.class);
        intent.putExtra(EXTRA_TYPE, listType);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an Intent, the type stays TYPE_ALL_RECORDS and no title is set here.
        if (getIntent() != null) {
            listType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ALL_RECORDS);

            if (listType == TYPE_BAD_RECORDS) {
                navigationBar.setNaviTitle(getResources().getString(R.string.credit_points_bad));
            } else {
                navigationBar.setNaviTitle(getResources().getString(R.string.credit_points_title));
            }
        }

        // initViews runs first so the refresh and scroll listeners exist; they fire only on user
        // input, which comes after loadData has created recordFetcher.
        initViews();
        loadData();
    }

    private void loadData() {
        recordFetcher = new CreditsModel();
        if (NetworkUtils.isNetworkAvailable()) {
            // false asks for a fresh first load; the scroll listener passes true to ask for the
            // next page.
            recordFetcher.loadJournal(false, listType, this);
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNotNetWorkError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jm_activity_creditpoints_list;
    }

    private void initViews() {
        // The activity is passed as the bar's listener although it declares no navigation methods,
        // so those methods come from BaseActivity.
        navigationBar.setNavigationBarListener(this);
        navigationBar.setRightVisible(true);

        swipeLayout.setColorSchemeResources(R.color.refresh_progress_1);
        // The spinner moves from 0 to 24 dp, converted to pixels for the screen; at a density of 2
        // that is 48 px.
        swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                .getDisplayMetrics()));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshing(true);
                recordFetcher.loadJournal(false, listType, CreditPointsListActivity.this);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recy_msg.setLayoutManager(layoutManager);
        recy_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (layoutManager.getItemCount() == 1) { //只有一个headerView的情况
                        adapter.setLoadState(3);
                    } else if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        // When there are no more pages, nothing is requested and the load state
                        // stays as onJournalLoaded left it.
                        if (recordFetcher.hasMore) {
                            adapter.setLoadState(1);
                            adapter.setLoadState(0);
                            recordFetcher.loadJournal(true, listType, CreditPointsListActivity.this);
                        }

                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void showRefreshing(boolean isRefreshing) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(isRefreshing);
        }
    }

    private void refreshAdapter() {
        // The adapter is created over recordFetcher.records only once; later loads just notify it,
        // so new rows appear only through the list it was first given.
        if (adapter == null || recy_msg.getAdapter() == null) {
            adapter = new CreditsListAdapter(this, recordFetcher.records);
            recy_msg.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecentLoaded(ArrayList<CreditsRecord> records) {

    }

    @Override
    public void onJournalLoaded(ArrayList<CreditsRecord> records) {
        // The records argument is not used; emptiness and contents are read from
        // recordFetcher.records, and an empty result shows an empty page worded for the list type.
        if (recordFetcher == null || recordFetcher.records == null || recordFetcher.records.size() <= 0) {
            swipeLayout.setVisibility(View.GONE);
            if (listType == TYPE_BAD_RECORDS) {
                errorPagerView.showNoBadBehavior();
            } else {
                errorPagerView.showNoRecords();
            }
        } else {
            swipeLayout.setVisibility(View.VISIBLE);
            errorPagerView.setVisibility(View.GONE);

            refreshAdapter();//先加载数据，然后再隐藏刷新,上面是更新数据源头

            swipeLayout.setRefreshing(false);

            // For example, 8 records sets state 3, while 12 or more sets 1 when hasMore is true
            // and 2 otherwise.
            if (12 > recordFetcher.records.size()) {//数据未到达每页最大值 , 隐藏
                adapter.setLoadState(3);
            } else {
                adapter.setLoadState(recordFetcher.hasMore ? 1 : 2);
            }
        }
    }

    @Override
    public void onExpenseLoaded(ArrayList<CreditsRecord> records) {

    }

    @Override
    public void onFailure(Call call, Response response, Exception e) {
        // The base class handles the failure first; this screen then hides the list even if
        // earlier pages were showing.
        super.onFailure(call, response, e);
        swipeLayout.setVisibility(View.GONE);
        errorPagerView.showNotNetWorkError();
    }
}
