/*
 * Assigns the navigation bar of AuthenticationForeignerActivity from its layout and clears it
 * again on unbind().
 */
package cn.talroro.jmbike.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class AuthenticationForeignerActivity_ViewBinding implements Unbinder {
  private AuthenticationForeignerActivity target;

  @UiThread
  public AuthenticationForeignerActivity_ViewBinding(AuthenticationForeignerActivity target) {
    // The decor view is used as the search root when none is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationForeignerActivity_ViewBinding(AuthenticationForeignerActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no NavigationBar with this id.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationForeignerActivity target = this.target;
    // A null target means unbind() already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
  }
}
