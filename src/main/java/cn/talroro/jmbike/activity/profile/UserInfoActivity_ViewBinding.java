/*
 * Binds UserInfoActivity's annotated fields to views and string resources, and sends clicks on the
 * avatar, nickname and verification views to its onClick. The constructor looks up each view under
 * source and fails if a required one is absent or of the wrong type. The three clickable views are
 * kept so that unbind can detach their listeners. unbind then clears the target's view fields and
 * may run only once.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View avatarView;
    private View nicknameView;
    private View authView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        // findRequiredView throws if the id is missing; the view is also kept in avatarView so
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.bt_avatar, "field 'bt_avatar' and method 'onClick'");
        target.bt_avatar = view;
        avatarView = view;
        // DebouncingOnClickListener ignores clicks that follow each other in rapid succession, so
        // a quick double tap calls onClick once; the other two rows use the same wrapper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_nickname, "field 'bt_nickname' and method 'onClick'");
        // castView checks the found view against Custom_UserinfoClickBtn and throws on a mismatch,
        // with a message naming the field.
        target.bt_nickname = Utils.castView(view, R.id.bt_nickname, "field 'bt_nickname'", Custom_UserinfoClickBtn.class);
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bt_name = Utils.findRequiredViewAsType(source, R.id.bt_name, "field 'bt_name'", Custom_UserinfoClickBtn.class);
        target.bt_mobile = Utils.findRequiredViewAsType(source, R.id.bt_mobile, "field 'bt_mobile'", Custom_UserinfoClickBtn.class);
        view = Utils.findRequiredView(source, R.id.bt_auth, "field 'bt_auth' and method 'onClick'");
        target.bt_auth = Utils.castView(view, R.id.bt_auth, "field 'bt_auth'", Custom_UserinfoClickBtn.class);
        authView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The three strings are resolved once through the source view's context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.verify_not = res.getString(R.string.profile_verify_not);
        target.verify_ok = res.getString(R.string.profile_verify_ok);
        target.gotoVerify = res.getString(R.string.profile_goto_verify);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else, so a second unbind throws instead of clearing
        // twice.
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are reset; the three strings keep their values.
        target.navigationBar = null;
        target.bt_avatar = null;
        target.img_avatar = null;
        target.bt_nickname = null;
        target.bt_name = null;
        target.bt_mobile = null;
        target.bt_auth = null;

        // Removing the listeners drops the references to target held by the anonymous click
        // wrappers.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        authView.setOnClickListener(null);
        authView = null;
    }
}
