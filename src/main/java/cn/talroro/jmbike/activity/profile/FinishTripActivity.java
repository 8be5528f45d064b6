/*
 * Shows a finished trip's paid amount, riding time and remaining balance once the order's fee
 * detail arrives through OrderFeeListener.onOrderFeeLoaded; until then the three content blocks
 * are hidden and a loading indicator is shown. The screen opens either with start, which carries
 * only the order id, or with startWithLocation, which first stores a return mode, the return
 * location (latitude and longitude strings) and an event flag in static fields. The new instance
 * reads those fields when it asks for the detail, when the user goes back, and when the detail
 * arrives. The loaded detail also supplies the order data for the feedback, route and
 * payment-detail actions, each of which waits for it.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.ConnectStateEvent;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.activity.feedback.FeedbackSelectTypeActivity;
import cn.talroro.jmbike.activity.feedback.RouteEvaluateInputActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.popup.ShareDialog;
import cn.talroro.jmbike.popup.TripDetailDialog;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.OrderFeeDetail;
import cn.talroro.jmbike.http.model.order.OrderFeeFetcher;
import cn.talroro.jmbike.http.model.order.OrderFeeListener;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.ViewUtils;

import de.greenrobot.event.EventBus;

/**
 * 完成订单/点击交易明细/查看骑行路线
 *
 */
public class FinishTripActivity extends BaseActivity implements OrderFeeListener, ShareDialog.ShareDialogListener {
    private static final String TAG = FinishTripActivity.class.getSimpleName();

    public static void start(Context context, String orderId) {
        returnMode = postEventOnLoad = 0; returnLocation = null;
        Intent intent = new Intent(context, FinishTripActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Static so startWithLocation can set them before the Intent goes out; they are shared by
     * every instance of the class.
     */
    private static int returnMode;
    private static int postEventOnLoad = 0;
    private static String[] returnLocation;

    public static void startWithLocation(Context context, String orderId, int returnMode, String[] location) {
        FinishTripActivity.returnMode = returnMode;
        postEventOnLoad = 1;
        returnLocation = location;
        Intent intent = new Intent(context, FinishTripActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public void onLeftClick() {
        // Mode 9 first opens HomeActivity; the base handling then runs in every mode.
        if (returnMode == 9) {
            HomeActivity.startHome(FinishTripActivity.this);
        }

        super.onLeftClick();
    }

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.finish_trip_container_top)
    LinearLayout finish_trip_container_top;
    @BindView(R.id.finish_trip_container_middle)
    RelativeLayout finish_trip_container_middle;
    @BindView(R.id.finish_trip_container_bottom)
    LinearLayout finish_trip_container_bottom;

    @BindView(R.id.finish_trip_tv_pay_count)
    TextView finish_trip_tv_pay_count;
    @BindView(R.id.finish_trip_tv_time)
    TextView finish_trip_tv_time;
    @BindView(R.id.finish_trip_tv_balance)
    TextView finish_trip_tv_balance;

    private static final String EXTRA_ORDER_ID = "ORDER_ID";
    private String orderId;
    private OrderFeeFetcher orderFeeFetcher;

    private OrderFeeDetail feeDetail;

    TripDetailDialog payDetailDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigation();

        // Paired with dismissLoading in onOrderFeeLoaded, which is the only place this screen hides
        // it.
        showLoading("加载中...");

        loadOrderFee();

    }

    private void loadOrderFee() {
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        orderFeeFetcher = new OrderFeeFetcher();
        // With a return location, its first two entries go to the four-argument loadOrderFee, so
        // the array needs at least two elements; otherwise the two-argument form is used.
        if (returnLocation == null) {
            orderFeeFetcher.loadOrderFee(orderId, this);
        } else {
            orderFeeFetcher.loadOrderFee(orderId, returnLocation[0], returnLocation[1], this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_trip;
    }

    private void initNavigation() {
        navigationBar.setNavigationBarListener(this);

        // The content stays hidden until onOrderFeeLoaded has filled it in.
        setContentVisibility(false);
    }

    private void setContentVisibility(boolean isLoaded) {
        finish_trip_container_top.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
        finish_trip_container_middle.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
        finish_trip_container_bottom.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
    }

    private void setPaidAmountText(String fee) {
        // Three spans in order: the pay-success text and the unit use the dark font color, and the
        // amount between them uses the theme color.
        int[] colors = new int[3];
        colors[0] = getResources().getColor(R.color.font_color_black_deep);
        colors[1] = getResources().getColor(R.color.color_app_theme);
        colors[2] = getResources().getColor(R.color.font_color_black_deep);
        String[] strings = new String[3];
        strings[0] = getResources().getString(R.string.finish_trip_pay_success_str);
        strings[1] = fee;
        strings[2] = getResources().getString(R.string.finish_trip_yuan_str);
        SpanUtils.setColoredText(finish_trip_tv_pay_count, colors, strings);
    }

    @Override
    public void onRightClick() {
        // Ignored until the detail has loaded, because the feedback screen needs the order's
        // device and times.
        if (feeDetail == null) {
            return;
        }
        FeedbackSelectTypeActivity.start(this,
                feeDetail.getUserOrder().getDeviceId(),
                orderId,
                feeDetail.getUserOrder().getOrderStartTime(),
                feeDetail.getUserOrder().getOrderEndTime());
    }

    @OnClick({2131755241, 2131755249, 2131755254, 2131755256})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_trip_ll_pay_detail:
                showPayDetail();
                break;
            case R.id.finish_trip_ll_route:
                // The route screen is keyed by the order's own id from the detail, so this does
                // nothing before the detail loads.
                if (feeDetail != null) {
                    RideDetailActivity.start(this, feeDetail.getUserOrder().getId());
                }
                break;
            case R.id.finish_trip_ll_take_photo:
                RouteEvaluateInputActivity.start(this, orderId);
                break;
            case R.id.finish_trip_ll_share:
                // The platform is picked in the share dialog, as on the ride's detail screen.
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setListener(this);
                shareDialog.show();
                break;
        }
    }

    /** Shares a picture of this screen, the way RideDetailActivity shares the ride. */
    @Override
    public void onShare(String which) {
        RideDetailActivity.shareTrip(this, ViewUtils.captureView(this, findViewById(android.R.id.content)), which,
                new RideDetailActivity.ShareCallback(this));
    }

    @Override
    public void onOrderFeeLoaded(OrderFeeDetail feeDetail) {
        dismissLoading();

        // The detail is kept for the click handlers; a null detail would throw on the log line
        // below.
        this.feeDetail = feeDetail;
        Log.e(TAG, this.feeDetail.getUserOrder().getOrderFee() + "," + this.feeDetail.getUserOrder().getTravel() + "," + this.feeDetail
                .getUserOrder().getTravelTime());

        // The fee is divided by 100 as a float, so 250 shows as 2.5 and 1200 as 12.0.
        setPaidAmountText(String.valueOf(this.feeDetail.getUserOrder().getOrderFee() / (float) 100));
        finish_trip_tv_time.setText(this.feeDetail.getUserOrder().getTravelTime() + getResources().getString(R.string.finish_trip_minute_str));
        // The balance goes through Double and is also divided by 100, so 1050 shows as 10.5
        // followed by the unit string.
        finish_trip_tv_balance.setText(String.valueOf(Double.valueOf(this.feeDetail.getUserOrder().getBalance()) / 100) + getResources()
                .getString(R.string.finish_trip_yuan_str));

        setContentVisibility(true);

        // The event goes out only for startWithLocation launches, and only after the screen is
        // populated.
        if (postEventOnLoad == 1) {
            EventBus.getDefault().post(new ConnectStateEvent(111));
        }
    }

    private void showPayDetail() {
        if (feeDetail == null) {
            // Before the detail has loaded, the user is only told to wait.
            ToastUtils.show("该订单还没生成详情信息，请耐心等待，谢谢");
        } else {
            // A new dialog is built on each tap and filled with the detail before it is shown.
            payDetailDialog = new TripDetailDialog(this);
            payDetailDialog.showDetail(feeDetail);
            payDetailDialog.show();

        }
    }
}
