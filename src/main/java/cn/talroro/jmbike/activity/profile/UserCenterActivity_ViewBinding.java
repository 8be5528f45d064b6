/*
 * Connects UserCenterActivity's annotated fields and click handler to the inflated layout and
 * releases them again. The constructor looks up each id in the source view, casts it to the
 * field's type and stores it on the target. The ten clickable views also get a debouncing listener
 * that forwards to target.onClick, and they are kept in fields here so unbind can detach those
 * listeners. unbind nulls every bound field on the target and may run only once.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.Custom_ProfileClickBtn;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.CircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private UserCenterActivity target;

  /**
   * The views holding click listeners are remembered only so that unbind can remove those
   * listeners.
   */
  private View avatarView;
  private View routeView;
  private View msgView;
  private View couponView;
  private View inviteView;
  private View guideView;
  private View settingView;
  private View aboutView;
  private View walletView;
  private View creditView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // With no source given, ids are looked up across the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout lacking one of these ids fails here at bind time.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
    target.img_avatar = Utils.castView(view, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, then hands the view to the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_route, "field 'bt_route' and method 'onClick'");
    target.bt_route = Utils.castView(view, R.id.bt_route, "field 'bt_route'", Custom_ProfileClickBtn.class);
    routeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_msg, "field 'bt_msg' and method 'onClick'");
    target.bt_msg = Utils.castView(view, R.id.bt_msg, "field 'bt_msg'", Custom_ProfileClickBtn.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_coupon, "field 'bt_coupon' and method 'onClick'");
    target.bt_coupon = Utils.castView(view, R.id.bt_coupon, "field 'bt_coupon'", Custom_ProfileClickBtn.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_invite_friends, "field 'bt_invite_friends' and method 'onClick'");
    target.bt_invite_friends = Utils.castView(view, R.id.bt_invite_friends, "field 'bt_invite_friends'", Custom_ProfileClickBtn.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_guide, "field 'bt_guide' and method 'onClick'");
    target.bt_guide = Utils.castView(view, R.id.bt_guide, "field 'bt_guide'", Custom_ProfileClickBtn.class);
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_setting, "field 'bt_setting' and method 'onClick'");
    target.bt_setting = Utils.castView(view, R.id.bt_setting, "field 'bt_setting'", Custom_ProfileClickBtn.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_my_wallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'tv_my_wallet'", TextView.class);
    target.tv_my_credit = Utils.findRequiredViewAsType(source, R.id.tv_my_credit, "field 'tv_my_credit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_about, "field 'bt_about' and method 'onClick'");
    target.bt_about = Utils.castView(view, R.id.bt_about, "field 'bt_about'", Custom_ProfileClickBtn.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_none_network is bound without a listener because it is not one of the onClick ids.
    target.rl_none_network = Utils.findRequiredViewAsType(source, R.id.rl_none_network, "field 'rl_none_network'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "field 'rl_my_wallet' and method 'onClick'");
    target.rl_my_wallet = Utils.castView(view, R.id.rl_my_wallet, "field 'rl_my_wallet'", RelativeLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_credit, "field 'rl_my_credit' and method 'onClick'");
    target.rl_my_credit = Utils.castView(view, R.id.rl_my_credit, "field 'rl_my_credit'", RelativeLayout.class);
    creditView = view;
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
    UserCenterActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes the check above fire on any later call.
    this.target = null;

    // Dropping the field references leaves the activity holding no bound views after unbinding.
    target.navigationBar = null;
    target.img_avatar = null;
    target.txt_nickname = null;
    target.bt_route = null;
    target.bt_msg = null;
    target.bt_coupon = null;
    target.bt_invite_friends = null;
    target.bt_guide = null;
    target.bt_setting = null;
    target.tv_my_wallet = null;
    target.tv_my_credit = null;
    target.bt_about = null;
    target.rl_none_network = null;
    target.rl_my_wallet = null;
    target.rl_my_credit = null;

    // Listeners are removed before the stored views are dropped, so the views stop calling back
    // into the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    routeView.setOnClickListener(null);
    routeView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    creditView.setOnClickListener(null);
    creditView = null;
  }
}
