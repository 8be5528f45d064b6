/*
 * Shows the details of a single feedback report in a read-only screen. start() puts the report id
 * in the FEEDBACK_ID extra, and onCreate reads it back in initData before loadData runs. If the
 * network is available, loadData asks a new FeedbackModel for the detail, passing this activity as
 * its FeedbackCallback. onDetailLoaded then fills the bound views with the status, times, main
 * type, bike code, description, sub-types and up to three photos. The status also decides the
 * colours of the title and state text.
 */
package cn.talroro.jmbike.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.FeedbackGridviewAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.ScrollGridView;
import cn.talroro.jmbike.component.image.WebImageView;
import cn.talroro.jmbike.http.bean.FeedbackDetail;
import cn.talroro.jmbike.http.bean.FeedbackListItem;
import cn.talroro.jmbike.http.bean.FeedbackType;
import cn.talroro.jmbike.http.feedback.FeedbackCallback;
import cn.talroro.jmbike.http.feedback.FeedbackModel;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.TimeUtils;
import cn.talroro.jmbike.utils.ToastUtils;

import java.util.ArrayList;

public class FeedbackDetailActivity extends BaseActivity implements FeedbackCallback {
    private static final String TAG = FeedbackDetailActivity.class.getSimpleName();

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.txt_state)
    TextView txtState;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.feedback_type_title)
    TextView feedbackTypeTitle;
    @BindView(R.id.feedback_bikeno)
    TextView feedbackBikeno;
    @BindView(R.id.feedback_supple)
    TextView feedbackSupple;
    @BindView(R.id.feedback_up_time)
    TextView feedbackUpTime;

    @BindView(R.id.image1)
    WebImageView image1;
    @BindView(R.id.image2)
    WebImageView image2;
    @BindView(R.id.image3)
    WebImageView image3;
    @BindView(R.id.feedback_photo_ll)
    LinearLayout feedbackPhotoLl;
    @BindView(R.id.feedback_type_select)
    RelativeLayout rlFeedbackTypeSelect;
    @BindView(R.id.feedback_type_grid)
    ScrollGridView feedbackTypeGrid;

    /**
     * Created anew in each loadData call and given this activity as the callback for the detail
     * request.
     */
    private FeedbackModel presenter;
    private FeedbackType feedbackType;
    private FeedbackGridviewAdapter typeAdapter;
    /**
     * Set in initData from the FEEDBACK_ID extra; stays null if the extra is absent and is then
     * passed on to the model unchanged.
     */
    private String feedbackId;

    /**
     * The extra key must match the one initData reads, or feedbackId would stay null.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        intent.putExtra("FEEDBACK_ID", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData must set feedbackId before loadData sends it with the request.
        initData();
        loadData();
    }

    private void loadData() {
        presenter = new FeedbackModel();
        // Without a network the request is skipped and only a toast is shown, so the views keep
        // their layout defaults.
        if (NetworkUtils.isNetworkAvailable()) {
            presenter.loadFeedbackDetail(feedbackId, this);
        } else {
            ToastUtils.show(R.string.error_no_network);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    private void initData() {
        navigationBar.setNavigationBarListener(this);
        if (getIntent() != null) {
            feedbackId = getIntent().getStringExtra("FEEDBACK_ID");
        }
    }

    @Override
    public void onListLoaded(ArrayList<FeedbackListItem> feedbackList) {

    }

    @Override
    public void onDetailLoaded(FeedbackDetail feedbackDetail) {

        // A null detail leaves the screen untouched. handleStatus is used directly as an index
        // into feedback_handstatus, so it must be within that array. For type, a value of 3
        // selects index 2 of feedback_main_type.
        if (feedbackDetail != null) {
            // 状态显示与颜色
            txtState.setText(getResources().getStringArray(R.array.feedback_handstatus)[feedbackDetail.problemReport.handleStatus]);
            // 处理时间
            txtTime.setText(TimeUtils.formatTime(feedbackDetail.problemReport.updateTime));
            // 主类别显示(问题type从1开始，而数组getResources().getStringArray(R.array.feedback_main_type)下标从0开始)
            feedbackTypeTitle.setText(getResources().getStringArray(R.array.feedback_main_type)[feedbackDetail.problemReport.type - 1]);

            // 已回复显示灰色
            if (feedbackDetail.problemReport.handleStatus == 2) {
                // 设置标题为灰色
                feedbackTypeTitle.setTextColor(getResources().getColor(R.color.feedback_msglist_A3ABB3));
                // Only handleStatus 2 reaches this grey state text. Every other value takes the
                // else branch.
                txtState.setTextColor(getResources().getColor(R.color.feedback_msglist_BDBDBD));
            } else {
                // 标题深色，状态蓝色
                feedbackTypeTitle.setTextColor(getResources().getColor(R.color.font_color_black_deep));
                // Blue state text goes with the dark title for every status other than 2.
                txtState.setTextColor(getResources().getColor(R.color.feedback_msglist_7BBDF4));
            }
            // 车辆编号
            feedbackBikeno.setText(feedbackDetail.problemReport.deviceCode);
            // 问题描述
            feedbackSupple.setText(feedbackDetail.problemReport.content);
            // 提交时间
            feedbackUpTime.setText("提交于 " + TimeUtils.formatTime(feedbackDetail.problemReport.createTime));

            // 子类别显示
            if (feedbackDetail.problemTypeList != null && feedbackDetail.problemTypeList.size() > 0) {
                // The sub-type row shows only when the list has at least one entry. A null or
                // empty list sets it to GONE, so it takes no space.
                rlFeedbackTypeSelect.setVisibility(View.VISIBLE);
                // The adapter takes the grid's current choice mode, so this must run after the
                // grid is bound.
                typeAdapter = new FeedbackGridviewAdapter(this, feedbackDetail.problemTypeList, false, feedbackTypeGrid.getChoiceMode());
                feedbackTypeGrid.setAdapter(typeAdapter);
                // Disabling the grid makes the listed sub-types display-only on this screen.
                feedbackTypeGrid.setEnabled(false);

            } else {
                rlFeedbackTypeSelect.setVisibility(View.GONE);
            }

            // 照片
            if (!feedbackDetail.problemReport.imgPath1.equals("") && feedbackDetail.problemReport.imgPath1.contains("http")) {
                // Photos are checked in order, and a path counts only if it is non-empty and
                // contains "http". If the first path fails, the whole row is GONE whatever the
                // other two hold. With paths 1 and 3 valid and path 2 empty, only image1 shows,
                // because image3 is checked only inside image2's branch.
                feedbackPhotoLl.setVisibility(View.VISIBLE);
                image1.setImageWithURL(this, feedbackDetail.problemReport.imgPath1);
                image1.setVisibility(View.VISIBLE);
                if (!feedbackDetail.problemReport.imgPath2.equals("") && feedbackDetail.problemReport.imgPath2.contains("http")) {
                    image2.setImageWithURL(this, feedbackDetail.problemReport.imgPath2);
                    image2.setVisibility(View.VISIBLE);
                    if (!feedbackDetail.problemReport.imgPath3.equals("") && feedbackDetail.problemReport.imgPath3.contains("http")) {
                        image3.setImageWithURL(this, feedbackDetail.problemReport.imgPath3);
                        image3.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the empty slot's space, so the shown
                        // images stay in their positions.
                        image3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    image2.setVisibility(View.INVISIBLE);
                    image3.setVisibility(View.INVISIBLE);
                }
            } else {
                // Hiding the container hides all three image views at once, without touching each
                // one.
                feedbackPhotoLl.setVisibility(View.GONE);
            }

        }

    }
}
