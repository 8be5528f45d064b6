/*
 * Connects AuthenticationActivity's name and id-number fields, its auth button and its three
 * progress images to their views. It forwards button clicks to onClick(). unbind() nulls all eight
 * fields and removes the one click listener, and it may run only once.
 */
package cn.talroro.jmbike.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.NavigationBar;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View viewBtnAuth;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Binds against the activity's decor view when no explicit root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is missing from the layout or has the wrong view class, so the
    // activity never runs with a null bound field.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.edit_real_name = Utils.findRequiredViewAsType(source, R.id.edit_real_name, "field 'edit_real_name'", ClearEditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", ClearEditText.class);
    // The auth button is the only bound view with a click handler, so it alone is kept in
    // viewBtnAuth for later unbinding.
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onClick'");
    target.btn_auth = Utils.castView(view, R.id.btn_auth, "field 'btn_auth'", Button.class);
    viewBtnAuth = view;
    // The debounced listener stops quick double taps from sending two verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Views without handlers are only assigned. Their order after the button has no effect, since
    // each lookup is independent.
    target.auth_tv_no_id = Utils.findRequiredViewAsType(source, R.id.auth_tv_no_id, "field 'auth_tv_no_id'", TextView.class);
    target.auth_iv_mobile = Utils.findRequiredViewAsType(source, R.id.auth_iv_mobile, "field 'auth_iv_mobile'", ImageView.class);
    target.auth_iv_deposit = Utils.findRequiredViewAsType(source, R.id.auth_iv_deposit, "field 'auth_iv_deposit'", ImageView.class);
    target.auth_iv_realname = Utils.findRequiredViewAsType(source, R.id.auth_iv_realname, "field 'auth_iv_realname'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // target doubles as the "still bound" flag, and a repeated unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.edit_real_name = null;
    target.edit_code = null;
    target.btn_auth = null;
    target.auth_tv_no_id = null;
    target.auth_iv_mobile = null;
    target.auth_iv_deposit = null;
    target.auth_iv_realname = null;

    // Detaching the listener releases the anonymous class's hold on the activity.
    viewBtnAuth.setOnClickListener(null);
    viewBtnAuth = null;
  }
}
