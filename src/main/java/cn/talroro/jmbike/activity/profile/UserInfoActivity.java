/*
 * Shows the signed-in user's avatar, nickname, mobile, real name and verification status from
 * UserPrefs, and lets the user change the avatar and nickname. onCreate fills the rows and builds
 * a bottom sheet whose two buttons either pick or take a photo or call updateUserInfo, depending
 * on useLocalPicker as set by showAvatarDialog. Tapping the avatar goes through
 * CameraPermissionHelper, which opens that sheet once permissions are held. Results come back
 * through onActivityResult: a picked image is uploaded and reported through onImageUploaded, the
 * nickname screen answers under 1013 and verification under 1008, and avatar and nickname changes
 * are broadcast as ProfileUpdateEvent on EventBus.
 */
package cn.talroro.jmbike.activity.profile;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.ProfileUpdateEvent;
import cn.talroro.jmbike.activity.SimpleInputActivity;
import cn.talroro.jmbike.activity.account.AuthenticationActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.popup.SureOrCancelDialog;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.CircleImageView;
import cn.talroro.jmbike.http.bean.IdentityBean;
import cn.talroro.jmbike.http.bean.User;
import cn.talroro.jmbike.http.user.UserApi;
import cn.talroro.jmbike.http.user.UserCallback;
import cn.talroro.jmbike.http.user.UploadCallback;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.jmbike.utils.ImagePicker;
import cn.talroro.jmbike.utils.AgeCalculator;
import cn.talroro.jmbike.utils.ToastUtils;

import de.greenrobot.event.EventBus;

@RuntimePermissions
public class UserInfoActivity extends BaseActivity implements SureOrCancelDialog.SureOrCancelDialogListener, UserCallback, UploadCallback {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.bt_avatar)
    View bt_avatar;
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.bt_nickname)
    Custom_UserinfoClickBtn bt_nickname;
    @BindView(R.id.bt_name)
    Custom_UserinfoClickBtn bt_name;
    @BindView(R.id.bt_mobile)
    Custom_UserinfoClickBtn bt_mobile;

    @BindView(R.id.bt_auth)
    Custom_UserinfoClickBtn bt_auth;

    @BindString(R.string.profile_verify_not)
    String verify_not;
    @BindString(R.string.profile_verify_ok)
    String verify_ok;
    @BindString(R.string.profile_goto_verify)
    String gotoVerify;

    private Dialog avatarDialog;
    TextView cancelButton;
    TextView pickPhotoButton;
    TextView takePhotoButton;

    private SureOrCancelDialog authDialog;

    private User currentUser;
    private ImagePicker photoPicker;
    private UserApi avatarPresenter;
    private boolean useLocalPicker;
    private int avatarDefault = R.mipmap.head_user_default;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound views are used right after super.onCreate, so they must already be bound by then.
        navigationBar.setNavigationBarListener(this);
        navigationBar.showLine(false);
        bt_mobile.showBottomLine(false);
        // photoPicker is read by the sheet buttons and by onActivityResult, so it is created
        // before either can run.
        photoPicker = new ImagePicker(this);
        // Besides filling the rows, this creates avatarPresenter, which the sheet buttons,
        // onUserInfoUpdated and onActivityResult all call.
        refreshUserInfo();
        // Assigns avatarDialog and its buttons; showAvatarDialog and onDestroy dereference them,
        // so this must run before either.
        initAvatarDialog();
    }

    /**
     * Chooses a default avatar from gender and age, then fills every row from UserPrefs. With a
     * non-empty identity string AgeCalculator derives an age from it: gender 0 with age 25 gives
     * head_user_boy, gender 1 with age 40 gives head_user_girla, and any gender other than 0 or 1
     * keeps head_user_default.
     */
    private void refreshUserInfo() {
        avatarPresenter = new UserApi();
        if(!UserPrefs.getIdentityStr().equals(0) && !UserPrefs.getIdentityStr().equals("")){
            int age = AgeCalculator.calculateAge(UserPrefs.getIdentityStr());
            if(UserPrefs.getGender()==0 && age <=30){
                avatarDefault = R.mipmap.head_user_boy;
            }else if(UserPrefs.getGender()==0 && age > 30){
                avatarDefault = R.mipmap.head_user_man;
            }else if(UserPrefs.getGender()==1 && age<=30){
                avatarDefault = R.mipmap.head_user_girl;
            }else if(UserPrefs.getGender()==1 && age>30){
                avatarDefault = R.mipmap.head_user_girla;
            }else{
                avatarDefault = R.mipmap.head_user_default;
            }
        }else{
            avatarDefault = R.mipmap.head_user_default;
        }
        img_avatar.setImageWithURL(this, UserPrefs.getAvatar(), avatarDefault);
        bt_nickname.setValue(UserPrefs.getNickname());
        bt_mobile.setValue(UserPrefs.getMobile());
        bt_name.setValue(UserPrefs.getRealname());
        // Status 1 shows verify_ok and any other value shows gotoVerify, but only status 0 turns
        // the value red; onClick likewise opens verification only for status 0.
        bt_auth.setValue(UserPrefs.getIdentityStatus() == 1 ? verify_ok : gotoVerify);
        if(UserPrefs.getIdentityStatus() == 0){
            bt_auth.setValueColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_user_info;
    }

    /**
     * Required by UserCallback and left empty, as are onUserCash and onIdentityVerified.
     */
    @Override
    public void onUserInfo(User user) {

    }

    @Override
    public void onUserCash(User user) {

    }

    @Override
    public void onIdentityVerified(IdentityBean bean) {

    }

    /**
     * Runs after uploadAvatar succeeds. Shows the new URL with pro_img_default_avatar rather than
     * the gender-based default, and posts a ProfileUpdateEvent flagged true, while the nickname
     * change in onActivityResult posts the same event type flagged false.
     */
    @Override
    public void onImageUploaded(String imageUrl) {
        img_avatar.setImageWithURL(this, imageUrl, R.mipmap.pro_img_default_avatar);
        EventBus.getDefault().post(new ProfileUpdateEvent(imageUrl, true));
        ToastUtils.show(R.string.upload_success);
    }

    /**
     * Follows a successful updateUserInfo from the sheet buttons and asks for the user again
     * through the same presenter.
     */
    @Override
    public void onUserInfoUpdated() {
        avatarPresenter.getUserInfo(this);
        ToastUtils.show(R.string.update_success);
    }

    /**
     * The generated binding routes clicks on these three views here. The nickname row opens
     * SimpleInputActivity with type 1 and the current nickname under request code 1013. The
     * verification row opens AuthenticationActivity under 1008 only when status is 0 and otherwise
     * does nothing. Both codes are handled in onActivityResult.
     */
    @OnClick({R.id.bt_avatar, R.id.bt_nickname, R.id.bt_auth})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_avatar:
                CameraPermissionHelper.checkCameraPermission(this);
                break;
            case R.id.bt_nickname:
                Intent intent = new Intent(this, SimpleInputActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("inputStr", bt_nickname.getValue());
                startActivityForResult(intent, 1013);
                break;
            case R.id.bt_auth:
                if(UserPrefs.getIdentityStatus() == 0 ){
                    startActivityForResult(new Intent(this, AuthenticationActivity.class), 1008);
                }
                break;
        }
    }

    /**
     * Called directly by CameraPermissionHelper once the same three permissions are granted; it
     * always opens the sheet in photo mode.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openAvatarPicker() {
        showAvatarDialog(true);
    }

    /**
     * useLocalPicker decides what the two sheet buttons do. With true they are labelled pick photo
     * and take photo and go to photoPicker. With false they are labelled woman and man and send
     * updateUserInfo with 1 and 0, the same values refreshUserInfo reads as female and male.
     */
    private void showAvatarDialog(boolean useLocal) {
        useLocalPicker = useLocal;
        pickPhotoButton.setText(useLocal ? getString(R.string.upload_avatar_pick_photo) : getString(R.string.gender_woman));
        takePhotoButton.setText(useLocal ? getString(R.string.upload_avatar_take_photo) : getString(R.string.gender_man));
        avatarDialog.show();
    }

    /**
     * Builds the bottom sheet once per activity; each button does its work and then dismisses it.
     * The verification prompt is built only when status is not 1, so authDialog may stay null.
     */
    private void initAvatarDialog() {
        avatarDialog = new Dialog(this, R.style.Transport_Dialog);
        Window window = avatarDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_top);
        View view = View.inflate(this, R.layout.pro_dialog_avatar, null);
        cancelButton = (TextView) view.findViewById(R.id.bt_cancel);
        pickPhotoButton = (TextView) view.findViewById(R.id.bt_pick_photo);
        takePhotoButton = (TextView) view.findViewById(R.id.bt_take_photo);
        avatarDialog.setContentView(view);
        // A touch outside closes the sheet with no action, the same as the cancel button.
        avatarDialog.setCanceledOnTouchOutside(true);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });
        pickPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // useLocalPicker is read at click time, so it reflects the latest showAvatarDialog
                // call.
                if (useLocalPicker) {
                    photoPicker.pickPhoto();
                } else {
                    avatarPresenter.updateUserInfo(1, "", UserInfoActivity.this);
                }
                avatarDialog.dismiss();
            }
        });
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useLocalPicker) {
                    photoPicker.takePhoto();
                } else {
                    avatarPresenter.updateUserInfo(0,"", UserInfoActivity.this);
                }
                avatarDialog.dismiss();
            }
        });
        if(UserPrefs.getIdentityStatus() != 1){
            authDialog = new SureOrCancelDialog(this);
            authDialog.setContent(getResources().getString(R.string.auth_title));
            authDialog.setSureText(getResources().getString(R.string.gotoVerify));
            authDialog.setCancelText(getResources().getString(R.string.cancel));
            authDialog.setListener(this);
        }
    }

    /**
     * Only RESULT_OK results are handled. Each is first offered to photoPicker with its request
     * code, and a non-empty path starts uploadAvatar, whose success arrives in onImageUploaded.
     * The request code then picks the follow-up: 1008 reloads the user and 1013 applies the new
     * nickname.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String uploadPath = photoPicker.getImagePath(requestCode, resultCode, data);
            if (!TextUtils.isEmpty(uploadPath)) {
                avatarPresenter.uploadAvatar(uploadPath, this);
            }
            switch (requestCode) {
                case 1008:
                    //自动触发用户信息更新
                    avatarPresenter.getUserInfo(this);
                    break;
                case 1013:
                    // data is read without a null check, so the input screen must return an Intent
                    // carrying result.
                    String result = data.getStringExtra("result");
                    bt_nickname.setValue(result);
                    // Stored in UserPrefs as well, so a later refreshUserInfo shows the new name.
                    UserPrefs.setNickname(result);
                    // Posted flagged false, carrying the value just set on the row.
                    EventBus.getDefault().post(new ProfileUpdateEvent(bt_nickname.getValue(), false));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * PermissionsDispatcher callbacks for CAMERA; the pending request is handed to
     * showConfirmDialog together with the rationale text.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        showConfirmDialog(R.string.permission_camera_pick_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        ToastUtils.show(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        ToastUtils.show(R.string.permission_camera_never_askagain);
    }

    /**
     * The helper acts only on request code 5 and ignores every other code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.handlePermissionResult(UserInfoActivity.this, requestCode, grantResults);
    }

    /**
     * Listener methods for authDialog; both are empty.
     */
    @Override
    public void onSure() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * Dismisses the dialogs so their windows do not outlive the activity; authDialog is
     * null-checked because it exists only when status was not 1 at creation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != authDialog){
            authDialog.dismiss();
        }
        avatarDialog.dismiss();
    }
}
