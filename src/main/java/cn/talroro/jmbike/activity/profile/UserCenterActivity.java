/*
 * Shows the signed-in user's profile hub. It fetches the user record through UserApi, copies its
 * fields into UserPrefs and the header views, and opens a child screen for each tapped entry. A
 * loadState field is shared between the fetch callbacks and a connectivity receiver. An offline
 * start leaves it at -1 and a failure sets it to 2. On reconnection the receiver requests again
 * only in those two states. Profile edits arrive on EventBus and patch the avatar or nickname in
 * place, and onCreate registers the receiver and the bus that onDestroy unregisters.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.ProfileUpdateEvent;
import cn.talroro.jmbike.activity.about.AboutActivity;
import cn.talroro.jmbike.activity.about.SettingActivity;
import cn.talroro.jmbike.activity.about.UserGuideActivity;
import cn.talroro.jmbike.activity.wallet.MyWalletActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.Custom_ProfileClickBtn;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.CircleImageView;
import cn.talroro.jmbike.http.bean.IdentityBean;
import cn.talroro.jmbike.http.bean.User;
import cn.talroro.jmbike.http.user.UserApi;
import cn.talroro.jmbike.http.user.UserCallback;
import cn.talroro.jmbike.receiver.NetworkReceiver;
import cn.talroro.jmbike.utils.AgeCalculator;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.UserPrefs;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the UserApi results through the UserCallback methods below, because it passes itself as
 * the callback on every getUserInfo call.
 */
public class UserCenterActivity extends BaseActivity implements UserCallback {
    private static final String TAG = UserCenterActivity.class.getSimpleName();
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;
    @BindView(R.id.bt_route)
    Custom_ProfileClickBtn bt_route;
    @BindView(R.id.bt_msg)
    Custom_ProfileClickBtn bt_msg;
    @BindView(R.id.bt_coupon)
    Custom_ProfileClickBtn bt_coupon;
    @BindView(R.id.bt_invite_friends)
    Custom_ProfileClickBtn bt_invite_friends;
    @BindView(R.id.bt_guide)
    Custom_ProfileClickBtn bt_guide;
    @BindView(R.id.bt_setting)
    Custom_ProfileClickBtn bt_setting;
    @BindView(R.id.tv_my_wallet)
    TextView tv_my_wallet;
    @BindView(R.id.tv_my_credit)
    TextView tv_my_credit;
    @BindView(R.id.bt_about)
    Custom_ProfileClickBtn bt_about;
    @BindView(R.id.rl_none_network)
    RelativeLayout rl_none_network;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout rl_my_wallet;
    @BindView(R.id.rl_my_credit)
    RelativeLayout rl_my_credit;
    /**
     * Copied from the last user record; updateAvatar turns it into the unread red dot on the
     * message entry.
     */
    private boolean hasApiMessage = false;
    /**
     * Fallback image passed with every avatar load; updateAvatar replaces it based on the stored
     * gender and age before the avatar is set.
     */
    private int defaultAvatarRes = R.mipmap.head_user_default;
    private int loadState = -1; //-1 未加载,0加载中,1加载成功,2加载失败
    private NetworkChangeReceiver networkReceiver;
    private User user;
    /**
     * Created once by loadUserInfo and reused by NetworkChangeReceiver when it retries the fetch.
     */
    private UserApi userInfoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the first fetch, but its callbacks arrive on the main
        // thread after onCreate returns, by which time loadUserInfo has created userInfoRequest.
        registerListeners();
        loadUserInfo();
        EventBus.getDefault().register(this);
    }

    private void loadUserInfo() {
        //request
        userInfoRequest = new UserApi();
        // When offline at start, no request is sent and loadState stays -1, so the receiver
        // fetches once a network comes up.
        if (NetworkUtils.isNetworkAvailable()) {
            userInfoRequest.getUserInfo(this);
            loadState = 0;
        } else {
            rl_none_network.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_user_center;
    }

    private void registerListeners() {
        navigationBar.setNavigationBarListener(this);
        //监听网络状态
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Every bound entry opens its screen with startActivity except the route entry, which is
     * started for a result. Extras are added only once a user record has arrived, so a tap before
     * the fetch finishes opens the screen without them.
     */
    @OnClick({R.id.bt_about, R.id.bt_coupon, R.id.bt_route, R.id.bt_invite_friends, R.id.bt_guide, R.id.bt_msg, R.id.bt_setting, R.id.rl_my_credit, R.id.img_avatar, R.id.rl_my_wallet})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_avatar:
                intent = new Intent(this, UserInfoActivity.class);
                if (user != null) {
                    intent.putExtra("user", user);
                }
                break;
            case R.id.bt_about:
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.rl_my_wallet:
                intent = new Intent(this, MyWalletActivity.class);
                break;
            case R.id.rl_my_credit:
                intent = new Intent(this, CreditPointsActivity.class);
                break;
            case R.id.bt_route:
                // Request code 10 ties this to onActivityResult, which closes this screen when the
                // route screen returns RESULT_OK. Returning here skips the plain startActivity
                // below.
                MyRouteActivity.start(UserCenterActivity.this, 10);
                return;
            case R.id.bt_msg:
                intent = new Intent(this, MsgCenterActivity.class);
                break;
            case R.id.bt_coupon:
                intent = new Intent(this, CouponActivity.class);
                break;
            case R.id.bt_invite_friends:
                intent = new Intent(this, InviteFriendsActivity.class);
                if (user != null) {
                    intent.putExtra("invite_num", user.getInvitationCount());
                }
                break;
            case R.id.bt_guide:
                intent = new Intent(this, UserGuideActivity.class);
                break;
            case R.id.bt_setting:
                intent = new Intent(this, SettingActivity.class);
                break;
        }
        // An id not handled by the switch leaves intent null and the click does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Subscribe
    public void onEventMainThread(ProfileUpdateEvent event) {
        // Empty content is ignored, so a blank update never clears the header. isAvatar decides
        // whether content is treated as an image URL or as a nickname.
        if (!TextUtils.isEmpty(event.content)) {
            if (event.isAvatar) {
                img_avatar.setImageWithURL(this, event.content, defaultAvatarRes);
            } else {
                txt_nickname.setText(event.content);
            }
        }
    }

    @Override
    public void onUserCash(User uInfo) {
        // Refreshes only the account id, the balance prefs and the wallet label; a null result
        // changes nothing.
        if (uInfo != null) {
            UserPrefs.setAccountId(uInfo.getAccountId());
            UserPrefs.setUserBalance(uInfo.getUserBalance());
            tv_my_wallet.setText(String.valueOf(uInfo.getUserBalance()));
        }

    }

    @Override
    public void onUserInfo(User uInfo) {
        if (uInfo != null) {
            // Kept so later taps can pass the record to UserInfoActivity and the invite count to
            // InviteFriendsActivity.
            this.user = uInfo;
            LogUtil.error(TAG, "User:" + uInfo.toString());
            //Prefers
            UserPrefs.setAvatar(uInfo.getImgPath());
            UserPrefs.setAccountId(uInfo.getAccountId());
            UserPrefs.setUserBalance(uInfo.getUserBalance());
            UserPrefs.setIdentityStr(uInfo.getIdentity());
            UserPrefs.setGender(uInfo.getGender());
            UserPrefs.setIntegral(uInfo.getIntegral());
            UserPrefs.setNickname(uInfo.getUserName());
            UserPrefs.setRealname(uInfo.getRealName());
            UserPrefs.setInvitationCode(uInfo.getInvitationCode());

            this.hasApiMessage = uInfo.isHasApiMessage();

            // Must run after the prefs and hasApiMessage are stored above, because it reads
            // identity, gender and the message flag. It must also run before the avatar load
            // below, so that load gets the new fallback image.
            updateAvatar();
            //UI
            tv_my_wallet.setText(String.valueOf(uInfo.getUserBalance()));
            img_avatar.setImageWithURL(this, uInfo.getImgPath(), defaultAvatarRes);
            txt_nickname.setText(uInfo.getUserName());
            tv_my_credit.setText(String.valueOf(uInfo.getIntegral()));
            // Marking success stops NetworkChangeReceiver from fetching again on later
            // connectivity changes.
            loadState = 1;
        }


    }

    //网络请求发生异常时调用
    @Override
    public void onFailure(Call call, Response response, Exception e) {
        // Setting 2 before the base handling lets the next reconnection retry the fetch.
        loadState = 2;
        super.onFailure(call, response, e);
    }

    private void updateAvatar() {
        // An empty identity string skips the age lookup and keeps the plain default image.
        if (!UserPrefs.getIdentityStr().equals(0) && !UserPrefs.getIdentityStr().equals("")) {
            int age = AgeCalculator.calculateAge(UserPrefs.getIdentityStr());
            // Age 30 is the cut-off. For gender 1, age 30 gives head_user_girl and age 31 gives
            // head_user_girla. A gender other than 0 or 1 falls through to head_user_default.
            if ((UserPrefs.getGender() == 0) && age <= 30) {
                defaultAvatarRes = R.mipmap.head_user_boy;
            } else if ((UserPrefs.getGender() == 0) && age > 30) {
                defaultAvatarRes = R.mipmap.head_user_man;
            } else if ((UserPrefs.getGender() == 1) && age <= 30) {
                defaultAvatarRes = R.mipmap.head_user_girl;
            } else if ((UserPrefs.getGender() == 1) && age > 30) {
                defaultAvatarRes = R.mipmap.head_user_girla;
            } else {
                defaultAvatarRes = R.mipmap.head_user_default;
            }
        } else {
            defaultAvatarRes = R.mipmap.head_user_default;
        }
        // A null background removes the red dot when there is no message.
        bt_msg.getTxtDesc().setBackground(hasApiMessage ? getResources().getDrawable(R.mipmap.msg_unread_reddot) : null);
    }

    @Override
    public void onIdentityVerified(IdentityBean bean) {

    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate before the base teardown runs.
        EventBus.getDefault().unregister(this);
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the route screen (request 10) closes this screen; any
        // other result leaves it open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 网络监听广播
     */
    class NetworkChangeReceiver extends NetworkReceiver {
        /**
         * Shows or hides the no-network banner on each connectivity broadcast. When a connection
         * exists, it also repeats the user fetch if the fetch was never sent or last failed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 21, every network is scanned and any single connected one counts. Older
            // versions check only the Wi-Fi and mobile types.
            if (Build.VERSION.SDK_INT >= 21) {
                boolean success = false;
                // 获取所有网络
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // A network gone since it was listed has no info and is skipped.
                    if (networkInfo != null && networkInfo.isConnected()) {
                        success = true;
                        break;
                    }
                }
                if (!success) {

                    rl_none_network.setVisibility(View.VISIBLE);
                } else {
                    rl_none_network.setVisibility(View.GONE);
                    // Skips the request while a fetch is in flight (0) or has succeeded (1), so
                    // repeated broadcasts do not send duplicate requests.
                    if (loadState != -1 && loadState != 2) {
                        return;
                    }
                    userInfoRequest.getUserInfo(UserCenterActivity.this);
                    loadState = 0;
                }
            } else {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // A device without a mobile radio has no mobile info.
                if (!wifiInfo.isConnected() && (mobileInfo == null || !mobileInfo.isConnected())) {
                    rl_none_network.setVisibility(View.VISIBLE);
                } else {
                    rl_none_network.setVisibility(View.GONE);
                    // Same retry rule as the API 21 branch.
                    if (loadState != -1 && loadState != 2) {
                        return;
                    }
                    userInfoRequest.getUserInfo(UserCenterActivity.this);
                    loadState = 0;

                }
            }
        }

    }


}
