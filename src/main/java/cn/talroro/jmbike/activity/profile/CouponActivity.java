/*
 * Lists the user's coupons from CouponModel in a pull-to-refresh RecyclerView. It swaps in an
 * error page when there is no network, the load fails or the list is empty. onCreate builds the
 * views and then loads once if the network is up. Pull-to-refresh passes false to loadCoupons, and
 * reaching the last row passes true while hasMore is set. onCouponsLoaded chooses between the list
 * and the empty page from presenter.coupons, and onFailure shows the network error page. The
 * redeem row opens CouponInputActivity for an exchange code, and a RESULT_OK coming back reloads
 * the list.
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
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.CouponAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.CouponRecord;
import cn.talroro.jmbike.http.coupon.CouponCallback;
import cn.talroro.jmbike.http.coupon.CouponModel;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.NetworkUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CouponActivity extends BaseActivity implements ErrorPagerView.OnButtonClickListener,NavigationBar.NavigationBarListener,
        CouponCallback{
    private static final String TAG = CouponActivity.class.getSimpleName();
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recy_msg)
    RecyclerView recy_msg;
    @BindView(R.id.error_page)
    ErrorPagerView errorPagerView;
    @BindView(R.id.coupon_edit_rl)
    RelativeLayout coupon_edit_rl;
    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition;
    private CouponModel presenter;
    private CouponAdapter adapter;

    /**
     * Starts the screen without asking for a result.
     */
    public static void  start(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views first: the offline branch of initData acts on views that setupViews has already
        // configured.
        setupViews();
        initData();
    }

    private void initData() {

        presenter = new CouponModel();
        // When offline at start, no request is made and only the no-network page shows.
        if (NetworkUtils.isNetworkAvailable()) {
            presenter.loadCoupons(false,this);
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNotNetWorkError();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.jm_activity_coupon;
    }

    private void setupViews() {
        navigationBar.setNavigationBarListener(this);
        navigationBar.setRightVisible(true);
        swipeLayout.setColorSchemeResources(R.color.refresh_progress_1);
        swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(true);
                presenter.loadCoupons(false,CouponActivity.this);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        // One button listener serves every error page, whether for no network or no voucher, and
        // always opens the invite screen.
        errorPagerView.setOnButtonClickListener(this);
        recy_msg.setLayoutManager(layoutManager);

        recy_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                            presenter.loadCoupons(true,CouponActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        coupon_edit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TYPE_EXCHANGE also serves as the request code, since start passes the type to
                // startActivityForResult.
                CouponInputActivity.start(CouponActivity.this, CouponInputActivity.TYPE_EXCHANGE);
            }
        });

    }
    private void setRefreshing(boolean refresh) {
        // Guards the case where unbind has already set swipeLayout to null.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(refresh);
        }
    }

    private void showCoupons() {

        // The adapter shares presenter.coupons, so refreshes of a shown list just notify it; the
        // first fill, and one after an error page, also swaps the error page for the list.
        if (adapter != null && recy_msg.getAdapter() != null && recy_msg.getVisibility() == View.VISIBLE) {
            adapter.notifyDataSetChanged();
        } else {
            errorPagerView.hideErrorPage();
            swipeLayout.setEnabled(true);
            recy_msg.setVisibility(View.VISIBLE);
            adapter = new CouponAdapter(this,presenter.coupons);
            recy_msg.setAdapter(adapter);
        }
    }

    /**
     * A code redeemed in CouponInputActivity (RESULT_OK) brings its coupon, so the list is loaded
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that returns RESULT_OK triggers the reload
        // with false.
        if (resultCode == RESULT_OK) {
            presenter.loadCoupons(false, this);
        }
    }

    @Override
    public void onRightClick() {
        LogUtil.info(TAG, "====navigationRight");
    }

    @Override
    public void onCodeSubmitted(String discountCode) {

    }

    @Override
    public void onCouponsLoaded(ArrayList<CouponRecord> coupons) {
        // The check reads the whole list held in presenter.coupons, not the passed batch; a null
        // or empty list hides the list, turns off pull-to-refresh and shows the no-voucher page.
        if (presenter != null && presenter.coupons != null && presenter.coupons.size() > 0) {
            showCoupons();
            swipeLayout.setRefreshing(false);
            // Under 12 coupons state 3 is set; otherwise hasMore picks 1 or 2. For example, 5
            // coupons give 3, and 12 coupons with hasMore true give 1.
            if (12 > presenter.coupons.size() ) {
                adapter.setLoadState(3);
            } else {
                adapter.setLoadState(presenter.hasMore ? 1 : 2);
            }
        } else {
            recy_msg.setVisibility(View.GONE);
            swipeLayout.setEnabled(false);
            errorPagerView.showNoVoucher();
        }
    }

    @Override
    public void onFailure(Call call, Response response, Exception exception) {
        super.onFailure(call, response, exception);
        setRefreshing(false);
        // Hiding the list here sends the next successful load into the rebuild branch of
        // showCoupons, which makes the list visible again.
        recy_msg.setVisibility(View.GONE);
        errorPagerView.showNotNetWorkError();
    }

    @Override
    public void onButtonClick() {
        InviteFriendsActivity.start(this);
    }
}
