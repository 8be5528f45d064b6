/*
 * Collects a bike fault report made of a bike code, a description of at most 100 characters, a
 * chosen reason and two to five photos, then sends it through UserApi.uploadFaultImage. Tapping
 * the first image slot goes through CameraPermissionHelper, which calls showImagePicker once the
 * camera permission is settled. The picker returns paths under request code 1004, and these are
 * appended to imagePaths and redrawn. imagePaths and reasonIndex are the state that the adapter
 * callbacks edit and that onClick reads. onRequestPermissionsResult must keep forwarding to the
 * helper, or a granted permission never reopens the picker.
 */
package cn.talroro.jmbike.activity.about;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.ReportImgAdapter;
import cn.talroro.jmbike.adapter.ReportReasonAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.user.ActionCallback;
import cn.talroro.jmbike.http.user.UserApi;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.picker.ImageSelectActivity;
import cn.talroro.picker.Picker;
import cn.talroro.picker.engine.ImageLoaderEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapters, the navigation bar and the upload call all report back to this activity through
 * the interfaces it implements, so the handlers below are driven from outside.
 */
@RuntimePermissions
public class ReportFaultActivity extends BaseActivity implements ReportImgAdapter.ImageActionListener,
        ReportReasonAdapter.OnReasonSelectedListener, ActionCallback {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.edit_bike_code)
    EditText edit_bike_code;
    @BindView(R.id.recy_reason)
    RecyclerView recy_reason;
    @BindView(R.id.recy_img)
    RecyclerView recy_img;
    @BindView(R.id.edit_problem)
    EditText edit_problem;
    @BindView(R.id.txt_limit)
    TextView txt_limit;
    @BindView(R.id.btn_report)
    Button btn_report;

    /**
     * Created last in onCreate and reused for every report sent from onClick.
     */
    private UserApi presenter;
    private ReportImgAdapter imgAdapter;
    private ReportReasonAdapter reasonAdapter;
    /**
     * Chosen photo paths in pick order; onDelete maps adapter position p to index p - 1, because
     * position 0 is the slot that opens the picker.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Stays 0 until a reason is tapped, then holds the reason position plus one, so the first
     * reason is sent as 1; onClick does not require a reason.
     */
    private int reasonIndex;

    public static final int MAX_DESC_LENGTH = 100;
    public static final int MAX_IMAGES = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews sets the layout managers before the two refresh calls attach adapters.
        initViews();
        refreshImageList();
        refreshReasonList();
        presenter = new UserApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_report_fault;
    }

    private void initViews() {
        navigationBar.setNavigationBarListener(this);
        recy_img.setLayoutManager(new GridLayoutManager(this, 3));
        recy_reason.setLayoutManager(new GridLayoutManager(this, 3));

        // The counter starts at 0/100, and the LengthFilter keeps input within MAX_DESC_LENGTH, so
        // it tops out at 100/100.
        txt_limit.setText("0/" + MAX_DESC_LENGTH);
        edit_problem.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DESC_LENGTH)});
        edit_problem.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, so "  ab" shows 4/100 even though onClick
                // trims it before checking.
                if (!TextUtils.isEmpty(s)) {
                    String des = s.toString();
                    txt_limit.setText(des.length() + "/" + MAX_DESC_LENGTH);
                } else {
                    txt_limit.setText("0/" + MAX_DESC_LENGTH);
                }
            }
        });
    }

    @OnClick(R.id.btn_report)
    public void onClick(View view) {
        // Checks run in order description, bike code, photo count, and only the first failure is
        // shown; with text and a code but one photo the user sees report_img_size and nothing is
        // sent.
        String desc = edit_problem.getText().toString().trim();
        String deviceId = edit_bike_code.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.show(R.string.report_desc);
        } else if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.show(R.string.report_deviceid);
        } else if (imagePaths.size() < 2) {
            ToastUtils.show(R.string.report_img_size);
        } else { // 上传图片
            // Paths become File objects for the upload, and this activity is passed as the
            // ActionCallback.
            List<File> files = new ArrayList<>();
            for (String path : imagePaths) {
                files.add(new File(path));
            }

            presenter.uploadFaultImage(desc, files, deviceId, reasonIndex, this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 1004, the code showImagePicker gives to forResult, is handled,
        // so a cancelled pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1004:
                    ArrayList<String> selected = data.getStringArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION);
                    // New picks go after existing ones; two earlier photos plus three picked gives
                    // five.
                    imagePaths.addAll(selected);
                    refreshImageList();
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshImageList() {
        // The adapter is built once and later calls only notify it, so list edits must change
        // imagePaths and then call this method.
        if (imgAdapter != null && recy_img.getAdapter() != null) {
            imgAdapter.notifyDataSetChanged();
        } else {
            imgAdapter = new ReportImgAdapter(this, imagePaths);
            imgAdapter.setOnImageActionListener(this);
            recy_img.setAdapter(imgAdapter);
        }
    }

    private void refreshReasonList() {
        // Same build-once pattern as refreshImageList; the reason adapter is given no data list
        // from here.
        if (reasonAdapter != null && recy_reason.getAdapter() != null) {
            reasonAdapter.notifyDataSetChanged();
        } else {
            reasonAdapter = new ReportReasonAdapter(this);
            reasonAdapter.setOnReasonSelectedListener(this);
            recy_reason.setAdapter(reasonAdapter);
        }
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(this, UserGuideActivity.class));
    }

    @Override
    public void onDelete(int position) {
        // Position 0 is the picker slot, so a delete at position 3 removes imagePaths index 2.
        imagePaths.remove(position - 1);
        refreshImageList();
    }

    @Override
    public void onReasonSelected(int position) {
        reasonIndex = position + 1;
    }

    @Override
    public void onItemClick(int position) {
        // Every tap goes through the camera permission check; showImagePicker then ignores any
        // position other than 0.
        CameraPermissionHelper.requestCamera(this, position);
    }

    @Override
    public void onFaultReported() {
        ToastUtils.show(R.string.report_success);
        finish();
    }


    @NeedsPermission(value = Manifest.permission.CAMERA)
    public void showImagePicker(int position) {
        // Asks only for the remaining room: with 2 photos the picker allows 3 more, and at 5 the
        // limit toast is shown instead.
        if (position == 0) {
            if (imagePaths.size() != MAX_IMAGES) {
                Picker.from(this)
                        .count(MAX_IMAGES - imagePaths.size())
                        .enableCamera(true)
                        .setEngine(new ImageLoaderEngine())
                        .forResult(1004);
            } else {
                ToastUtils.show(R.string.report_img_limit);
            }
        }
    }

    @OnShowRationale(value = {Manifest.permission.CAMERA})
    void showRationale(PermissionRequest request) {
        // The request passed in is the one CameraPermissionHelper stored as pending.
        showConfirmDialog(R.string.permission_camera_pick_rationale, request);
    }

    @OnPermissionDenied(value = {Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtils.show(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain(value = {Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        ToastUtils.show(R.string.permission_camera_never_askagain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper acts only on its own request code, so other results pass through untouched.
        CameraPermissionHelper.handleCameraPermissionResult(this, requestCode, grantResults);
    }
}
