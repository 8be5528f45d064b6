package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
    private InviteFriendsActivity target;

    private View wechatView;
    private View momentsView;
    private View qqView;
    private View qqZoneView;
    private View sinaView;

    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;

        View view;
        target.invite_friends_title = Utils.findRequiredViewAsType(source, R.id.invite_friends_title, "field 'invite_friends_title'", NavigationBar.class);
        target.invite_friends_code = Utils.findRequiredViewAsType(source, R.id.invite_friends_code, "field 'invite_friends_code'", TextView.class);
        target.invite_friends_count = Utils.findRequiredViewAsType(source, R.id.invite_friends_count, "field 'invite_friends_count'", TextView.class);
        target.snap_content = Utils.findRequiredViewAsType(source, R.id.snap_content, "field 'snap_content'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.invite_friends_share_wechat, "method 'onClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_friends_share_moments, "method 'onClick'");
        momentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_friends_share_qq, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_friends_share_qqzone, "method 'onClick'");
        qqZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_friends_share_sina, "method 'onClick'");
        sinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invite_friends_title = null;
        target.invite_friends_code = null;
        target.invite_friends_count = null;
        target.snap_content = null;

        wechatView.setOnClickListener(null);
        wechatView = null;
        momentsView.setOnClickListener(null);
        momentsView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        qqZoneView.setOnClickListener(null);
        qqZoneView = null;
        sinaView.setOnClickListener(null);
        sinaView = null;
    }
}
