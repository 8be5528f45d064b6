/*
 * Shows the AdActivity items from AdvertApi in a pull-to-refresh RecyclerView and opens
 * ActivityDetailsActivity for a tapped item. The first load and each pull-to-refresh call
 * loadActivities with false. Reaching the last row while presenter.hasMore is set calls it with
 * true. Every answer lands in onActivities, which refreshes the adapter and picks a load state
 * from the list size. The adapter is built once over presenter.adverts, and later updates only
 * notify it.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.ActivityAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.AdActivity;
import cn.talroro.jmbike.http.advert.AdvertApi;
import cn.talroro.jmbike.http.advert.AdvertCallback;

import java.util.ArrayList;

public class ActivityCenterActivity extends BaseActivity implements ActivityAdapter.ItemClickListener, AdvertCallback {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recy_activity)
    RecyclerView recy_activity;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed on every scroll step and again when scrolling stops; only the idle check reads it.
     */
    private int lastVisiblePosition;
    /**
     * Created in loadData; this class reads its adverts list and hasMore flag throughout.
     */
    private AdvertApi presenter;
    private ActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the views and the refresh listener are set first, then the load starts;
        // updateAdapter then uses presenter.adverts, which exists only after loadData has
        // created the presenter.
        setupViews();
        loadData();
        // Runs before any data arrives and builds the adapter at once, so the scroll listener
        // finds a non-null adapter.
        updateAdapter();
    }

    private void loadData() {
        presenter = new AdvertApi();
        presenter.loadActivities(false, this);
    }

    private void setupViews() {
        navigationBar.setNavigationBarListener(this);
        swipeLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2);
        swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(true);
                presenter.loadActivities(false, ActivityCenterActivity.this);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recy_activity.setLayoutManager(layoutManager);

        recy_activity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // A single row skips paging: state 3 is set and no load starts.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setLoadState(3);
                        return;
                    }
                    //如果屏幕滑动到底部 加载更多
                    if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        if (presenter.hasMore) {
                            adapter.setLoadState(1);
                            adapter.setLoadState(0);
                            presenter.loadActivities(true, ActivityCenterActivity.this);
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

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_center;
    }

    private void setRefreshing(boolean refresh) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(refresh);
        }
    }

    private void updateAdapter() {
        // Both checks pass after the first call; before that, the adapter is created and attached
        // with the current presenter.adverts.
        if (adapter != null && recy_activity.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ActivityAdapter(this,presenter.adverts);
            adapter.setOnItemClickListener(this);
            recy_activity.setAdapter(adapter);
        }
    }

    @Override
    public void onAdvertPath(String path) {

    }

    @Override
    public void onActivities(ArrayList<AdActivity> activities) {
        updateAdapter();
        swipeLayout.setRefreshing(false);
        // Below 12 items state 3 is set; otherwise hasMore picks 1 or 2. Example: 8 items give 3,
        // and 24 items with hasMore false give 2.
        if (12 > presenter.adverts.size()) {
            adapter.setLoadState(3);
        } else {
            adapter.setLoadState(presenter.hasMore ? 1 : 2);
        }

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this,ActivityDetailsActivity.class);
        // position is used directly as an index into presenter.adverts; the details screen reads
        // the URL under the same imgUrl key.
        intent.putExtra("imgUrl",presenter.adverts.get(position).getDetailImg());
        startActivity(intent);
    }
}
