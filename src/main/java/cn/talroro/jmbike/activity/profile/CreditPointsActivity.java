/*
 * Shows the user's credit points. The locally stored score from UserPrefs appears at once, then,
 * if the network is up, CreditsModel.loadRecentCredits reports back through onRecentLoaded and up to
 * three recent records are added as rows. The navigation bar's right action opens the full record
 * list and the bad-report text opens the bad-record list, both through
 * CreditPointsListActivity.launch with its type constants. Of the three CreditsCallback methods,
 * only onRecentLoaded does anything here.
 */
package cn.talroro.jmbike.activity.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.CreditsRecord;
import cn.talroro.jmbike.http.credits.CreditsCallback;
import cn.talroro.jmbike.http.credits.CreditsModel;
import cn.talroro.jmbike.utils.MessageEnum;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.TimeUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;

import java.util.ArrayList;

public class CreditPointsActivity extends BaseActivity implements NavigationBar.NavigationBarListener, CreditsCallback {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.credit_tv_integral)
    TextView credit_tv_integral;
    @BindView(R.id.credit_points_rule)
    TextView credit_points_rule;
    @BindView(R.id.credit_points_bad_report)
    TextView credit_points_bad_report;
    @BindView(R.id.credit_ride_container)
    LinearLayout credit_ride_container;

    CreditsModel creditsFetcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so the base class must have set the
        // layout from getLayoutId and bound the fields by then.
        super.onCreate(savedInstanceState);
        // The stored score is shown before any request is made, turned into a string by
        // concatenating it with an empty string.
        showIntegral(credit_tv_integral, UserPrefs.getIntegral() + "");
        navigationBar.setNavigationBarListener(this);

        creditsFetcher = new CreditsModel();
        // When offline there is no request and no retry: the user sees a short toast and only the
        // stored score.
        if (NetworkUtils.isNetworkAvailable()) {
            creditsFetcher.loadRecentCredits(this);
        } else {
            ToastUtils.show(R.string.error_no_network);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_points;
    }

    private void showIntegral(TextView textView, String value) {
        // The number is drawn in white at size 60, and the unit string after it at size 16, also
        // in white.
        SpanUtils.setSpanText(this, textView, getResources().getColor(R.color.white_color), 60,
                value, getResources().getColor(R.color.white_color), 16, getResources().getString(R.string.unit_fen));
    }

    @Override
    public void onRightClick() {
        CreditPointsListActivity.launch(this, CreditPointsListActivity.TYPE_ALL_RECORDS);
    }

    @OnClick({R.id.credit_points_rule, R.id.credit_points_bad_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.credit_points_rule:
                break;
            case R.id.credit_points_bad_report:
                CreditPointsListActivity.launch(this, CreditPointsListActivity.TYPE_BAD_RECORDS);
                break;
        }
    }

    @Override
    public void onRecentLoaded(ArrayList<CreditsRecord> records) {
        // Rows are added only for one to three records; an empty list, or one with four or more
        // records, leaves the container as it is.
        if (records.size() > 0 && records.size() <= 3) {
            for (CreditsRecord record : records) {
                // Each row is inflated against the container to get its layout parameters, but is
                // attached only by the addView below.
                View rootView = LayoutInflater.from(this)
                        .inflate(R.layout.credit_home_item, credit_ride_container, false);
                ((TextView) rootView.findViewById(R.id.credit_tv_ride))
                        .setText(MessageEnum.findByKey(Integer.valueOf(record.integralTypeId)).getTitle());
                ((TextView) rootView.findViewById(R.id.credit_tv_ride_time)).setText(TimeUtils.formatTime(record.createTime));

                // Negative values already carry a minus sign, so only non-negative values get a
                // plus: -5 shows as the label followed by -5, and 3 as the label followed by +3.
                if (record.integral < 0) {
                    ((TextView) rootView.findViewById(R.id.credit_tv_ride_integral)).setText("信积分" + record.integral);
                } else {
                    ((TextView) rootView.findViewById(R.id.credit_tv_ride_integral)).setText("信积分+" + record.integral);
                }
                credit_ride_container.addView(rootView);
            }
        }
    }

    @Override
    public void onJournalLoaded(ArrayList<CreditsRecord> records) {

    }

    @Override
    public void onExpenseLoaded(ArrayList<CreditsRecord> records) {

    }
}
