/*
 * Collects a star rating, a written comment and up to three photos for one order, whose id comes
 * from the EVALUATE_ORDERID extra, and submits them through FeedbackModel with the latest device
 * location. Photos enter through the permission helper, a bottom dialog and ImagePicker, and land
 * in selectedImagePaths via onActivityResult. On submit, each chosen photo is uploaded on its own,
 * and onImageUploaded collects the returned URLs. Only once every photo has a URL is the appraisal
 * sent; a submit without photos is sent at once with empty URLs. A Baidu LocationClient, started
 * in onCreate and stopped in onDestroy, keeps the location field current meanwhile.
 */
package cn.talroro.jmbike.activity.feedback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.FeedbackGridviewAdapter;
import cn.talroro.jmbike.adapter.FeedbackImgGridviewAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.ScrollGridView;
import cn.talroro.jmbike.http.bean.FeedbackType;
import cn.talroro.jmbike.http.feedback.AppraiseCallback;
import cn.talroro.jmbike.http.feedback.FeedbackModel;
import cn.talroro.jmbike.http.feedback.ImageUploadCallback;
import cn.talroro.jmbike.utils.ImagePicker;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.ToastUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

@RuntimePermissions
public class RouteEvaluateInputActivity extends BaseActivity implements
        FeedbackImgGridviewAdapter.PhotoActionListener,
        AppraiseCallback,
        ImageUploadCallback {

    private static final String TAG = RouteEvaluateInputActivity.class.getSimpleName();
    TextView takePhotoButton;
    TextView pickPhotoButton;
    TextView cancelButton;
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.ratebar)
    RatingBar ratebar;
    @BindView(R.id.ratebar_text)
    TextView ratebarText;
    @BindView(R.id.feedback_supple)
    EditText feedbackSupple;
    @BindView(R.id.feedback_supple_size)
    TextView feedbackSuppleSize;
    @BindView(R.id.feedback_photo_title)
    TextView feedbackPhotoTitle;
    @BindView(R.id.feedback_photo_nums)
    TextView feedbackPhotoNums;
    @BindView(R.id.feedback_img_grid)
    ScrollGridView imgGridView;
    @BindView(R.id.bt_upload)
    Button btUpload;
    private String pendingText;
    private LatLng location;
    private String orderId;
    private int currentRating;
    private Dialog photoDialog;
    private ImagePicker imagePicker;
    private FeedbackType feedbackType;
    private FeedbackModel feedbackPresenter;
    private FeedbackGridviewAdapter gridAdapter;
    /**
     * Filled by onImageUploaded; its size is compared with selectedImagePaths to tell when every
     * upload has answered.
     */
    ArrayList<String> uploadedImageUrls;
    /**
     * Local paths of the chosen photos, shown by imageAdapter and read again when uploading.
     */
    ArrayList<String> selectedImagePaths;
    private FeedbackImgGridviewAdapter imageAdapter;
    private LocationClientOption locationOption;
    LocationClient locationClient;//定位
    /**
     * Shows the typed length against 140, e.g. 25 characters display "25/140"; an empty box shows
     * the tip string instead.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() <= 0) {
                feedbackSuppleSize.setText(R.string.feedback_input_limited_tip);
            } else {
                feedbackSuppleSize.setText(s.toString().length() + "/140");
            }
        }
    };

    /**
     * The order id travels in the EVALUATE_ORDERID extra and is read back in initViews.
     */
    public static void start(Context context, String orderid) {
        Intent intent = new Intent(context, RouteEvaluateInputActivity.class);
        intent.putExtra("EVALUATE_ORDERID", orderid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because initPhotoDialog hands the picker to the dialog buttons and the
        // image adapter.
        imagePicker = new ImagePicker(this);
        initViews();
        // Also creates the path lists, the image adapter and the FeedbackModel that onClick and
        // the upload callbacks rely on, so it must run before any submit.
        initPhotoDialog();
        startLocation();
    }

    private void initPhotoDialog() {
        photoDialog = new Dialog(this, R.style.Transport_Dialog);
        Window dialogWindow = photoDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom_top);
        View contentView = View.inflate(this, R.layout.pro_dialog_avatar, null);
        cancelButton = (TextView) contentView.findViewById(R.id.bt_cancel);
        pickPhotoButton = (TextView) contentView.findViewById(R.id.bt_pick_photo);
        takePhotoButton = (TextView) contentView.findViewById(R.id.bt_take_photo);
        photoDialog.setContentView(contentView);
        photoDialog.setCanceledOnTouchOutside(true);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });
        pickPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pickPhoto();
                photoDialog.dismiss();
            }
        });
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.takePhoto();
                photoDialog.dismiss();
            }
        });
        selectedImagePaths = new ArrayList<>();
        uploadedImageUrls = new ArrayList<>();
        imageAdapter = new FeedbackImgGridviewAdapter(this, selectedImagePaths, imagePicker, this);
        imgGridView.setAdapter(imageAdapter);
        feedbackPresenter = new FeedbackModel();
        // Without a network this only shows a toast; the screen still opens and submitting is not
        // blocked here.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.error_no_network);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_evaluate;
    }

    private void initViews() {
        navigationBar.setNavigationBarListener(this);
        // Layer 2 of a RatingBar's progress drawable is the filled-star layer, so only chosen
        // stars turn yellow. The cast requires that drawable to be a LayerDrawable.
        LayerDrawable stars = (LayerDrawable) ratebar.getProgressDrawable();
        // 设置选中星星的颜色
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        feedbackSupple.addTextChangedListener(textWatcher);
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("EVALUATE_ORDERID");
            if (orderId == null || orderId.equals("")) {

            }
        }
        ratebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Example: 3.5 is cut to 3 and picks entry 2 of evaluate_star_str.
                if (rating >= 1) {
                    String[] stringArray = getResources().getStringArray(R.array.evaluate_star_str);
                    // rating 从1开始。
                    String evaluateLabel = stringArray[(int) rating - 1];
                    ratebarText.setText(evaluateLabel);
                }
            }
        });
    }

    @OnClick(R.id.bt_upload)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_upload:
                // Either check ends the submit with a toast. The score sent later is the bar's
                // integer progress, not its float rating.
                if (ratebar.getProgress() <= 0) {
                    ToastUtils.show("请选择一个评分吧");
                    return;
                }
                String suppleContent = feedbackSupple.getText().toString();
                // Only an exactly empty comment is refused; whitespace alone passes.
                if (suppleContent.equals("")) {
                    ToastUtils.show("写一点评价吧");
                    return;
                }
                // With photos nothing is submitted here; each upload answers through
                // onImageUploaded, which submits once all have returned.
                if (selectedImagePaths.size() > 0) {
                    // The URLs of an earlier attempt are dropped, so the counts match again.
                    uploadedImageUrls.clear();
                    for (String imgPath : selectedImagePaths) {
                        final String path = ImagePicker.getUploadPath(imgPath);
                        feedbackPresenter.uploadAppraiseImage(path, this);
                    }
                } else {
                    // Without photos the three image slots are empty strings, and location is
                    // still null if no fix has arrived yet.
                    feedbackPresenter.submitAppraise(suppleContent,
                            orderId,
                            ratebar.getProgress(),
                            "", "", "", location, this);
                }
                break;
        }
    }

    @Override
    public void onImageUploaded(String url) {
        LogUtil.info("====", "url_imgPath:" + url);
        uploadedImageUrls.add(url);
        // Example: with two photos, the first callback leaves 1 of 2 and waits; the second makes
        // the sizes equal and submits. The switch fills slots only for one to three photos, and
        // slots without a photo stay empty.
        if (uploadedImageUrls.size() == selectedImagePaths.size()) {
            String imgUrl1 = "", imgUrl2 = "", imgUrl3 = "";
            // 图片数组
            switch (selectedImagePaths.size()) {
                case 1:
                    imgUrl1 = uploadedImageUrls.get(0);
                    break;
                case 2:
                    imgUrl1 = uploadedImageUrls.get(0);
                    imgUrl2 = uploadedImageUrls.get(1);
                    break;
                case 3:
                    imgUrl1 = uploadedImageUrls.get(0);
                    imgUrl2 = uploadedImageUrls.get(1);
                    imgUrl3 = uploadedImageUrls.get(2);
                    break;
            }
            // Comment text and rating are read when the last upload returns, not when submit was
            // pressed.
            feedbackPresenter.submitAppraise(feedbackSupple.getText().toString(),
                    orderId,
                    ratebar.getProgress(),
                    imgUrl1, imgUrl2, imgUrl3, location, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled pick, adds nothing.
        if (resultCode == RESULT_OK) {
            String imagePath = imagePicker.getImagePath(requestCode, resultCode, data);
            LogUtil.info("====", "local_imgPath:" + imagePath);
            selectedImagePaths.add(imagePath);
            // Shows the new total against 3, e.g. " (2/3)".
            feedbackPhotoNums.setText(" (" + selectedImagePaths.size() + "/3)");
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddPhoto() {
        // Only asks RouteEvaluatePermissionHelper for permissions; the dialog itself is opened
        // from onPhotoPermissionGranted.
        RouteEvaluatePermissionHelper.requestStoragePermissions(this);
    }

    @Override
    public void onPhotoRemove(String imgPath) {
        // Removes the first path equal to imgPath.
        selectedImagePaths.remove(imgPath);
        feedbackPhotoNums.setText(" (" + selectedImagePaths.size() + "/3)");
        imageAdapter.notifyDataSetChanged();
    }

    @NeedsPermission(value = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPhotoPermissionGranted() {
        showPhotoDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RouteEvaluatePermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    private void showPhotoDialog() {
        // The labels are set again on every show, using the avatar upload strings.
        pickPhotoButton.setText(getString(R.string.upload_avatar_pick_photo));
        takePhotoButton.setText(getString(R.string.upload_avatar_take_photo));
        photoDialog.show();
    }
    /**
     * 执行反馈结束，退出当前界面
     */
    @Override
    public void onAppraiseSubmitted(String appraiseMsg) {
        // appraiseMsg is not shown; a fixed thank-you toast appears and the screen closes.
        ToastUtils.show("感谢您的反馈评价!");
        finish();
    }

    public void startLocation() {
        // The client is built and configured only once, so repeated calls just start it again.
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationOption = new LocationClientOption();
            locationOption.setOpenGps(true); //打开GPS
            // bd09ll asks for Baidu latitude and longitude, the form stored in the location field.
            locationOption.setCoorType("bd09ll");
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setIsNeedAddress(true);
            locationOption.setIsNeedAltitude(true);
            // A scan span of 60 * 1000 ms asks for a new fix every 60 seconds while the client
            // runs.
            locationOption.setScanSpan(60 * 1000);
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationClient.setLocOption(locationOption);// 设置附件参数
            locationClient.registerLocationListener(locationListener);
        }
        locationClient.start();
    }


    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so that no more fixes arrive for a closing screen.
        if (locationClient != null) locationClient.stop();
        super.onDestroy();
    }

    /**
     * Set when the instance is created, before onCreate, so startLocation never registers a null
     * listener.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    /**
     * 定位监听器
     */
    public class LocationReceiver implements BDLocationListener {
        /**
         * Each non-null fix replaces the location sent with the appraisal. A null fix is only
         * logged, so the last good location is kept.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.info(TAG, "onReceiveLocation");
            if (location == null) {
                LogUtil.error("locaiton", "定位失败,");
            } else {
                RouteEvaluateInputActivity.this.location = new LatLng(location.getLatitude(), location.getLongitude());
                LogUtil.info("locaiton", "onLocationChanged: " + location.getProvince() + location.getCity() + location.getDistrict() + "---" +
                        location.getAddrStr() + "+++" + location.getLocationDescribe() + location.getLatitude() + location.getLocType());
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            // Hotspot messages are only logged and change no state.
            LogUtil.info(TAG, "s = " + s);
        }

    }
}
