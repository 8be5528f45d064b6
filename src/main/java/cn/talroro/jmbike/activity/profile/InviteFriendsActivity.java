/*
 * Shows the user's invitation code and invite count, and shares a snapshot of part of the screen
 * to a social platform the user picks. onCreate fills the text views and creates the one
 * ShareCallback that every share reuses. onClick maps the tapped button to a SHARE_MEDIA value,
 * captures snap_content as a bitmap and starts a ShareAction with that callback. The outcome
 * arrives as toasts from the callback. onActivityResult also passes every result to UMShareAPI.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.jmbike.utils.ViewUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.invite_friends_title)
    NavigationBar invite_friends_title;

    @BindView(R.id.invite_friends_code)
    TextView invite_friends_code;

    @BindView(R.id.invite_friends_count)
    TextView invite_friends_count;

    @BindView(R.id.snap_content)
    LinearLayout snap_content;
    /**
     * Replaced on every click, so it only ever holds the most recent share.
     */
    private ShareAction shareAction;
    /**
     * Created once in onCreate and passed to every ShareAction, so onClick relies on onCreate
     * having already run.
     */
    private UMShareListener shareListener;
    MediaProjectionManager mediaProjectionManager;

    /**
     * Adds no "invite_num" extra, so a screen opened this way shows an invite count of 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invite_friends_title.setNavigationBarListener(this);
        invite_friends_title.showLine(false);
        // The code is read from the stored user preferences, and nothing on this screen requests
        // it.
        invite_friends_code.setText(UserPrefs.getInvitationCode());
        // A missing "invite_num" extra falls back to 0. For example, with an extra of 3 the count
        // line shows 3, and without the extra it shows 0.
        if (getIntent() != null) {
            int inviteNum = getIntent().getIntExtra("invite_num", 0);
            invite_friends_count.setText("您已邀请" + inviteNum + "位好友");
        }

        // The callback keeps only a weak reference to this activity, so a share still in progress
        // does not hold a finished activity in memory.
        shareListener = new ShareCallback(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }



    @Override
    public void onRightClick() {
        super.onRightClick();

    }

    /**
     * One handler serves all five share buttons, and the id of the tapped view decides the target
     * platform.
     */
    @OnClick({R.id.invite_friends_share_wechat, R.id.invite_friends_share_moments, R.id.invite_friends_share_qq, R.id.invite_friends_share_qqzone, R.id.invite_friends_share_sina})
    public void onClick(View view) {

        UMWeb web = new UMWeb("http://www.baidu.com");
        web.setTitle("来自示例出行");
        web.setDescription("示例出行内容");
        web.setThumb(new UMImage(InviteFriendsActivity.this, R.mipmap.pro_img_app_logo));
        // WEIXIN is the default, so an id the switch does not match still shares to WEIXIN rather
        // than leaving platform unset.
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        switch (view.getId()) {
            case R.id.invite_friends_share_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.invite_friends_share_moments:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.invite_friends_share_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.invite_friends_share_qqzone:
                platform = SHARE_MEDIA.QZONE;
                break;

            case R.id.invite_friends_share_sina:
                platform = SHARE_MEDIA.SINA;
                break;
        }
//        图片分享
        Bitmap layoutBitmap = ViewUtils.captureView(this, snap_content);
        UMImage image = new UMImage(this, layoutBitmap);
        shareAction = new ShareAction(this).withMedia(image).withText("示例出行")
                .setPlatform(platform)//传入平台
                .setCallback(shareListener);
        // The outcome is reported to shareListener rather than returned here.
        shareAction.share();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, the same request code, result code and data are
        // also handed to the share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The class is static, so it carries no implicit reference to the enclosing activity. It
     * reports outcomes only through toasts and a debug log.
     */
    private static class ShareCallback implements UMShareListener {
        private WeakReference<InviteFriendsActivity> activityRef;

        private ShareCallback(InviteFriendsActivity activity) {
            activityRef = new WeakReference<InviteFriendsActivity>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The success toast appears for every platform except the ones listed: a QQ share
            // toasts, while an SMS or EMAIL share stays silent. WEIXIN_FAVORITE is matched by its
            // name string instead of by a constant.
            if (!share_media.name().equals("WEIXIN_FAVORITE") && share_media != SHARE_MEDIA.MORE
                    && share_media != SHARE_MEDIA.SMS && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {
                ToastUtils.show(" 分享成功啦");
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // This uses the same exclusion list as onResult but without the WEIXIN_FAVORITE check,
            // so a failure there still toasts. The throwable's message is only logged at debug
            // level, and only when the throwable is non-null.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET && share_media != SHARE_MEDIA.PINTEREST
                    && share_media != SHARE_MEDIA.INSTAGRAM && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE && share_media != SHARE_MEDIA.EVERNOTE) {
                ToastUtils.show(" 分享失败啦");
                if (throwable != null) {
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Unlike success and failure, a cancel shows its toast for every platform, with no
            // exclusion list.
            ToastUtils.show(" 分享取消了");
        }
    }
}
