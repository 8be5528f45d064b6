/*
 * Collects a bike problem report: the bike number (passed in, typed or scanned), one or more
 * problem types loaded from the server, photos, a free-text note and the device position. The
 * feedback type from the launching intent decides which blocks of the form are shown and whether
 * several types may be chosen. On upload, every photo is sent first; each returned URL is gathered
 * in onImageUploaded, and only when all have arrived is the report submitted with the comma-joined
 * type ids. A location client started in onCreate refreshes mLatLng once a minute until onDestroy,
 * and report submission and trip finishing read that last fix.
 */
package cn.talroro.jmbike.activity.feedback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.profile.FinishTripActivity;
import cn.talroro.jmbike.activity.unlock.OnlyDecodeNumCaptureActivity;
import cn.talroro.jmbike.adapter.FeedbackGridviewAdapter;
import cn.talroro.jmbike.adapter.FeedbackImgGridviewAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.ScrollGridView;
import cn.talroro.jmbike.http.bean.FeedbackType;
import cn.talroro.jmbike.http.feedback.FeedbackModel;
import cn.talroro.jmbike.http.feedback.ImageUploadCallback;
import cn.talroro.jmbike.http.feedback.ProblemTypeCallback;
import cn.talroro.jmbike.http.geofence.BooleanCallback;
import cn.talroro.jmbike.utils.ImagePicker;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

@RuntimePermissions
public class FeedbackInputActivity extends BaseActivity implements FeedbackImgGridviewAdapter.PhotoActionListener, ProblemTypeCallback, ImageUploadCallback, BooleanCallback {
    private static final String TAG = FeedbackInputActivity.class.getSimpleName();
    private static final String FEEDBACK_TYPE = "FEEDBACK_TYPE";
    private static final String FEEDBACK_FROM_ORDERID = "FEEDBACK_FROM_ORDERID";
    private static final String FEEDBACK_FROM_DEVICEID = "FEEDBACK_FROM_DEVICEID";
    private static final String FEEDBACK_DECODE_DEVICEID = "FEEDBACK_DECODE_DEVICEID";
    /**
     * Static, so one value is shared by every instance; a value of 9 hides the gallery button and
     * adds a photo check before upload.
     */
    private static int mTripType = 0;
    public BDLocationListener mLocationListener = new LocationReceiver();
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.feedback_scan)
    LinearLayout feedbackScan;
    @BindView(R.id.feedback_bikeno)
    EditText feedbackBikeno;
    @BindView(R.id.feedback_type_title)
    TextView feedbackTypeTitle;
    @BindView(R.id.feedback_type_select_title)
    TextView feedbackTypeSelectTitle;
    @BindView(R.id.feedback_type_grid)
    GridView feedbackTypeGrid;
    @BindView(R.id.feedback_photo_title)
    TextView feedbackPhotoTitle;
    @BindView(R.id.feedback_photo_nums)
    TextView feedbackPhotoNums;
    @BindView(R.id.feedback_img_grid)
    ScrollGridView imgGridView;
    @BindView(R.id.feedback_supple)
    EditText feedbackSupple;
    @BindView(R.id.feedback_supple_size)
    TextView feedbackSuppleSize;
    @BindView(R.id.feedback_center_content)
    RelativeLayout feedbackCenterContent;
    @BindView(R.id.feedback_type_select)
    RelativeLayout feedbackTypeSelect;
    @BindView(R.id.feedback_descrip_title)
    TextView feedbackDescripTitle;
    @BindView(R.id.feedback_descrip_tip1)
    TextView feedbackDescripTip1;
    @BindView(R.id.feedback_descrip_tip2)
    TextView feedbackDescripTip2;
    @BindView(R.id.feedback_descrip_tip3)
    TextView feedbackDescripTip3;
    @BindView(R.id.feedback_descrip_endtip)
    TextView feedbackDescripEndtip;
    @BindView(R.id.feedback_descrip)
    RelativeLayout feedbackDescrip;
    @BindView(R.id.bt_upload)
    Button btUpload;
    TextView btCancel;
    TextView btPickPhoto;
    TextView btTakePhoto;
    /**
     * Local paths of the chosen photos, in the order they were added; the photo adapter shows this
     * same list, so changes must be followed by notifyDataSetChanged.
     */
    ArrayList<String> mImagePaths;
    /**
     * Server URLs returned by the uploads, in arrival order; its size is compared with mImagePaths
     * to tell when every upload has answered.
     */
    ArrayList<String> mUploadedUrls;
    LocationClient mLocationClient;
    private FeedbackModel mPresenter;
    private int mFeedbackType;
    private String mOrderId;
    private String mDeviceId;
    private ImagePicker mPhotoPicker;
    private Dialog mPhotoDialog;
    private FeedbackGridviewAdapter mTypeAdapter;
    /**
     * Stays null until types are loaded and either auto-selected or clicked, which makes the
     * upload button refuse to send.
     */
    private ArrayList<FeedbackType> mSelectedTypes;
    private int mDefaultType = -1;
    private FeedbackImgGridviewAdapter mImgAdapter;
    private LocationClientOption mLocationOption;
    /**
     * Last position from the location listener; null until the first fix arrives.
     */
    private LatLng mLatLng;
    TextWatcher mSuppleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the trimmed text, so spaces alone show the limit hint instead of a count; for
            // example "  broken seat " shows "12/140".
            if (s.toString().trim().length() <= 0) {
                feedbackSuppleSize.setText(R.string.feedback_input_limited_tip);
            } else {

                feedbackSuppleSize.setText(s.toString().trim().length()
                        + "/140");
            }
        }
    };

    /**
     * Both starters use request code 111, and the caller gets RESULT_OK back after a successful
     * submit.
     */
    public static void startFeedback(Activity activity, int feedbackType) {
        Intent intent = new Intent(activity, FeedbackInputActivity.class);
        intent.putExtra(FEEDBACK_TYPE, feedbackType);
        activity.startActivityForResult(intent, 111);
    }

    public static void startFeedbackFromOrder(Activity activity, String orderId, String deviceId, int feedbackType) {
        Intent intent = new Intent(activity, FeedbackInputActivity.class);
        intent.putExtra(FEEDBACK_TYPE, feedbackType);
        intent.putExtra(FEEDBACK_FROM_ORDERID, orderId);
        intent.putExtra(FEEDBACK_FROM_DEVICEID, deviceId);
        activity.startActivityForResult(intent, 111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData sets the type grid's choice mode before setupViews asks for problem types, and
        // the types callback reads that mode when building its adapter, so these two calls keep
        // this order.
        super.onCreate(savedInstanceState);
        mPhotoPicker = new ImagePicker(this);
        initData();
        setupViews();
        startLocation();
    }

    private void setupViews() {
        // Bottom-anchored dialog offering take photo, pick photo or cancel; each button dismisses
        // it after acting.
        mPhotoDialog = new Dialog(this, R.style.Transport_Dialog);
        Window window = mPhotoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_top);
        View localView = View.inflate(this, R.layout.pro_dialog_avatar, null);
        btCancel = (TextView) localView.findViewById(R.id.bt_cancel);
        btPickPhoto = (TextView) localView.findViewById(R.id.bt_pick_photo);
        btTakePhoto = (TextView) localView.findViewById(R.id.bt_take_photo);
        mPhotoDialog.setContentView(localView);
        mPhotoDialog.setCanceledOnTouchOutside(true);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoDialog.dismiss();
            }
        });

        btPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPicker.pickPhoto();
                mPhotoDialog.dismiss();
            }
        });
        btTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPhotoPicker.takePhoto();
                mPhotoDialog.dismiss();
            }
        });
        mImagePaths = new ArrayList<String>();
        mUploadedUrls = new ArrayList<String>();
        mImgAdapter = new FeedbackImgGridviewAdapter(this, mImagePaths, mPhotoPicker, this);
        imgGridView.setAdapter(mImgAdapter);
        if (mTripType == 9) {
            btPickPhoto.setVisibility(View.GONE);
        }
        mPresenter = new FeedbackModel();
        // Without a network the types are never requested, so mSelectedTypes stays null and every
        // upload attempt stops at the type check.
        if (NetworkUtils.isNetworkAvailable()) {
            mPresenter.loadProblemTypes(mFeedbackType, this);
        } else {
            ToastUtils.show(R.string.error_no_network);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void initData() {
        navigationBar.setNavigationBarListener(this);
        if (getIntent() != null) {
            // A missing extra yields -1, which falls through every type-specific branch below.
            mFeedbackType = getIntent().getIntExtra(FEEDBACK_TYPE, -1);
            // Types 1 and 10 allow several problem types at once; every other type allows one.
            if ((mFeedbackType == 1 || mFeedbackType == 10)) {
                feedbackTypeGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
            } else {
                feedbackTypeGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
            }
            mOrderId = getIntent().getStringExtra(FEEDBACK_FROM_ORDERID);
            mDeviceId = getIntent().getStringExtra(FEEDBACK_FROM_DEVICEID);
            // For types 4, 10 and 5 the stored device id replaces whatever the intent carried.
            if (mFeedbackType == 4 || mFeedbackType == 10 || mFeedbackType == 5) {
                mDeviceId = UserPrefs.getDeviceId();
            }
            LogUtil.info(TAG, "====mFeedbackType:" + mFeedbackType);
            // Counts as coming from an order only when both ids are non-null and non-empty; then
            // the scan button is hidden and the bike number cannot be edited.
            boolean isFromOrder = mOrderId != null && mDeviceId != null && !mOrderId.equals("") &&
                    !mDeviceId.equals("");
            feedbackScan.setVisibility(isFromOrder ? View.GONE : View.VISIBLE);
            feedbackBikeno.setFocusable(isFromOrder ? false : true);
            feedbackBikeno.setText(mDeviceId != null ? mDeviceId : "");
            setupTypeViews();
            // Type numbers start at 1, so type 4 takes the fourth title (index 3); the type must
            // lie within the array's length.
            navigationBar.setNaviTitle(getResources().getStringArray(R.array.feedback_main_type)[mFeedbackType - 1]);
        }
        feedbackSupple.addTextChangedListener(mSuppleWatcher);
    }

    @OnClick({R.id.feedback_scan, R.id.bt_upload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_scan:
                Intent it = new Intent();
                it.putExtra("scan", 1);
                FeedbackPermissionHelper.requestCameraPermission(
                        FeedbackInputActivity.this, it);
                break;
            case R.id.bt_upload:
                // Checks run in order (bike number, then type, then at least one photo), and the
                // first failure shows a toast and stops.
                String deviceId = feedbackBikeno.getText().toString();
                if (deviceId.trim().equals("")) {
                    ToastUtils.show("请输入车辆");
                    return;
                }
                if (mSelectedTypes == null || mSelectedTypes.size() <= 0) {
                    ToastUtils.show("请选择一个类型");
                    return;
                }
                if (mImagePaths == null || mImagePaths.size() <= 0) {
                    ToastUtils.show("请提交现场照片");
                    return;
                }
                String suppContext = feedbackSupple.getText().toString();
                if (mTripType == 9) {
                    if (mImagePaths.size() <= 0) {
                        ToastUtils.show(R.string.feedback_select_image);
                        return;
                    }
                }
                // Each photo is compressed and uploaded separately; submitting waits for
                // onImageUploaded to collect every URL.
                if (mImagePaths.size() > 0) {
                    // The URLs of an earlier attempt are dropped, so the counts match again.
                    mUploadedUrls.clear();
                    for (String imgPath : mImagePaths) {
                        mPresenter.uploadProblemImage(mPhotoPicker.getCompressedPath(imgPath), this);
                    }
                } else {
                    StringBuilder typesStr = new StringBuilder();
                    for (FeedbackType f : mSelectedTypes) {
                        typesStr.append(f.id).append(",");
                    }
                    mPresenter.submitProblem(typesStr.toString(), suppContext,
                            mOrderId == null ? "" : mOrderId, deviceId, "", "",
                            "", mLatLng, this);
                }
                break;
        }
    }

    @Override
    public void onImageUploaded(String img) {
        LogUtil.info("====", "url_imgPath:" + img);
        mUploadedUrls.add(img);
        // With two photos the first callback leaves the size at 1 and nothing is sent; the second
        // brings it to 2, fills one and two, and three stays empty.
        if (mUploadedUrls.size() == mImagePaths.size()) {
            String one = "";
            String two = "";
            String three = "";
            // URLs fill the slots in callback arrival order, not photo order; any count other than
            // one to three leaves all slots empty.
            switch (mImagePaths.size()) {
                case 1:
                    one = mUploadedUrls.get(0);
                    break;
                case 2:
                    one = mUploadedUrls.get(0);
                    two = mUploadedUrls.get(1);
                    break;
                case 3:
                    one = mUploadedUrls.get(0);
                    two = mUploadedUrls.get(1);
                    three = mUploadedUrls.get(2);
                    break;
                default:
                    break;
            }
            StringBuilder str = new StringBuilder();
            // Ids are joined with a trailing comma, e.g. ids 3 and 7 give "3,7,".
            for (FeedbackType f : mSelectedTypes) {
                str.append(f.id).append(",");
            }
            mPresenter.submitProblem(str.toString(), feedbackSupple.getText().toString(),
                    mOrderId == null ? "" : mOrderId, feedbackBikeno.getText()
                            .toString(), one, two, three, mLatLng, this);
        }
    }

    /**
     * Runs after camera and both storage permissions are granted, through the request made in
     * onAddPhoto.
     */
    @NeedsPermission(value = {Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPhotoPermissionGranted() {
        showPhotoDialog();
    }

    private void showPhotoDialog() {
        // Labels are reset on each show, since the same dialog views are reused every time.
        btPickPhoto.setText(getString(R.string.upload_avatar_pick_photo));
        btTakePhoto.setText(getString(R.string.upload_avatar_take_photo));
        mPhotoDialog.show();
    }

    private void setupTypeViews() {

        // Types 1 and 10 share a title, 2 hides the centre block, 3 to 5 swap the type selector
        // for a description with tips, and 6 only sets a title; any other type leaves the layout
        // as inflated.
        switch (mFeedbackType) {
            case 1:
            case 10:
                feedbackTypeTitle.setText(R.string.feedback_type_bike);
                break;
            case 2:
                feedbackTypeTitle.setText(R.string.feedback_type_stop);
                feedbackCenterContent.setVisibility(View.GONE);
                break;
            case 3:
                feedbackTypeTitle.setText(R.string.feedback_type_unlock);
                feedbackCenterContent.setVisibility(View.VISIBLE);
                feedbackTypeSelect.setVisibility(View.GONE);
                feedbackDescrip.setVisibility(View.VISIBLE);
                feedbackDescripTitle.setVisibility(View.GONE);
                feedbackDescripTip1.setText(R.string.feedback_type_unlock_tip1);
                feedbackDescripTip2.setText(R.string.feedback_type_unlock_tip2);
                feedbackDescripTip3.setVisibility(View.GONE);
                break;
            case 4:
                feedbackTypeTitle.setText(R.string.feedback_type_return);
                feedbackCenterContent.setVisibility(View.VISIBLE);
                feedbackTypeSelect.setVisibility(View.GONE);
                feedbackDescrip.setVisibility(View.VISIBLE);
                feedbackDescripTitle.setText(R.string.feedback_type_return_title);
                feedbackDescripTip1.setText(R.string.feedback_type_return_tip1);
                feedbackDescripTip2.setText(R.string.feedback_type_return_tip2);
                feedbackDescripTip3.setVisibility(View.GONE);
                break;
            case 5:
                feedbackTypeTitle.setText(R.string.feedback_type_parking);
                feedbackCenterContent.setVisibility(View.VISIBLE);
                feedbackTypeSelect.setVisibility(View.GONE);
                feedbackDescrip.setVisibility(View.VISIBLE);
                feedbackDescripTitle.setText(R.string.feedback_type_park_title);
                feedbackDescripTip1.setText(R.string.feedback_type_park_tip1);
                feedbackDescripTip2.setText(R.string.feedback_type_park_tip2);
                feedbackDescripTip3.setText(R.string.feedback_type_park_tip3);
                break;
            case 6:
                feedbackTypeTitle.setText(R.string.feedback_type_other);
                break;
        }
    }

    @Override
    public void onProblemTypesLoaded(ArrayList<FeedbackType> types) {
        // More than one type shows a selectable grid; exactly one is selected automatically; none
        // hides the selector and shows the description, leaving mSelectedTypes null.
        if (types != null && types.size() > 0) {
            if (types.size() > 1) {
                // The grid's choice mode goes to the adapter, which then owns the selection state.
                mTypeAdapter = new FeedbackGridviewAdapter(this, types, true, feedbackTypeGrid
                        .getChoiceMode());
                feedbackTypeGrid.setAdapter(mTypeAdapter);
                feedbackTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // A click toggles the item, and the selection list is re-read from the
                        // adapter after every change.
                        if (mTypeAdapter.isSelectPosition(position)) {
                            mTypeAdapter.removeSelectPosition(position);
                        } else {
                            mTypeAdapter.setSelectPosition(position);
                        }
                        mSelectedTypes = mTypeAdapter.getSelectPosition();
                    }
                });
                feedbackTypeSelect.setVisibility(View.VISIBLE);
                feedbackDescrip.setVisibility(View.GONE);
            } else {
                mSelectedTypes = new ArrayList<FeedbackType>();
                mSelectedTypes.add(types.get(0));
            }
        } else {
            feedbackTypeSelect.setVisibility(View.GONE);
            feedbackDescrip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProblemSubmitted(String status) {
        // Reads with default 0, unlike initData's -1; only type 9 goes on to finish the trip
        // before this screen closes.
        int feedbackType = getIntent().getIntExtra(FEEDBACK_TYPE, 0);
        if (feedbackType == 9) {
            // Uses the last position stored by the location listener. mLatLng stays null until the
            // first fix arrives; then no position is sent, as OrderFeeFetcher's short form does.
            String[] locationInfo = mLatLng == null ? new String[]{"", ""} : new String[]{"" + mLatLng.latitude, "" + mLatLng
                    .longitude};
            FinishTripActivity.startWithLocation(FeedbackInputActivity.this, UserPrefs
                    .getOrderId(), 9, locationInfo);
        }
        // Always sets RESULT_OK and closes, so the caller's request 111 sees success whatever the
        // status string.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Code 110 comes from the scanner started in openScanner; any other code is treated as
            // a photo picker result.
            if (requestCode == 110) {
                String deviceNo = data.getStringExtra(FEEDBACK_DECODE_DEVICEID);
                feedbackBikeno.setText(deviceNo);
            } else {
                String imgPath = mPhotoPicker.getImagePath(requestCode, resultCode, data);
                LogUtil.info("====", "local_imgPath:" + imgPath);
                mImagePaths.add(imgPath);
                // Shows the count against three, e.g. " (2/3)" after a second photo.
                feedbackPhotoNums.setText(" (" + mImagePaths.size() + "/3)");
                mImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAddPhoto() {
        // Opening the photo dialog goes through the permission dispatcher, which covers camera and
        // storage as declared on onPhotoPermissionGranted.
        FeedbackPermissionHelper.requestStoragePermissions(FeedbackInputActivity.this);
    }

    @Override
    public void onPhotoRemove(String path) {
        // ArrayList.remove by value drops only the first equal path, so a duplicate path leaves
        // one copy.
        mImagePaths.remove(path);
        feedbackPhotoNums.setText(" (" + mImagePaths.size() + "/3)");
        mImgAdapter.notifyDataSetChanged();
    }

    @NeedsPermission(value = Manifest.permission.CAMERA)
    public void openScanner(Intent it) {
        // Uses request code 110 so onActivityResult writes the scanned number into the bike number
        // field.
        OnlyDecodeNumCaptureActivity.start(FeedbackInputActivity.this, 110);
    }

    @OnShowRationale(value = Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        showConfirmDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied(value = Manifest.permission.CAMERA)
    void onCameraDenied() {
        ToastUtils.show(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain(value = Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        ToastUtils.show(R.string.permission_camera_never_askagain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the helper, which chooses between the granted, denied and
        // never-ask-again handlers.
        FeedbackPermissionHelper.onPermissionsResult(FeedbackInputActivity
                .this, requestCode, grantResults);
    }

    public void startLocation() {
        // The client and its listener are set up once; later calls only start it again.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
            mLocationOption = new LocationClientOption();
            mLocationOption.setOpenGps(true);// 打开gps
            mLocationOption.setCoorType("bd09ll");     //设置返回值的坐标类型。
            mLocationOption.setIsNeedLocationDescribe(true);   //可选，设置是否需要地址描述
            mLocationOption.setIsNeedAddress(true);
            mLocationOption.setIsNeedAltitude(true);  //可选，设置是否需要海拔相对数据
            // 60,000 ms, so a fresh fix arrives about once a minute.
            mLocationOption.setScanSpan(1000 * 60);
            // Uses the location SDK's high-accuracy mode.
            mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mLocationClient.setLocOption(mLocationOption);
            mLocationClient.registerLocationListener(mLocationListener);
        }
        mLocationClient.start();
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            // Like onProblemSubmitted, without a stored location no position is sent.
            String[] locationInfo = mLatLng == null ? new String[]{"", ""} : new String[]{"" + mLatLng.latitude, "" + mLatLng
                    .longitude};
            FinishTripActivity.startWithLocation(FeedbackInputActivity.this, UserPrefs
                    .getOrderId(), 9, locationInfo);
        } else {
            ToastUtils.show(R.string.feedback_confirm_at_parking_point);
        }
    }

    /**
     * Inner class, so each fix writes straight into the activity's mLatLng.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.info(TAG, "onReceiveLocation");
            // A null location is logged and skipped, so the previous fix stays in use.
            if (null == location) {
                LogUtil.error("locaiton", "定位失败,");
                return;
            } else {
                // Each fix replaces the last one; only latitude and longitude are kept, and the
                // address fields are only logged.
                mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                LogUtil.info("locaiton", "onLocationChanged: " + location
                        .getProvince() + location.getCity() + location
                        .getDistrict() + "---" + location.getAddrStr()
                        + "+++" + location.getLocationDescribe() + location
                        .getLatitude() + location.getLocType());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            LogUtil.info(TAG, "s = " + s);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic updates before the activity goes away; the client exists only if
        // startLocation ran.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
