/*
 * Connects AuthFinishActivity's fields to its views and routes the bike button's clicks to
 * onClick(). The constructor looks each view up by id in the window or given root, and unbind()
 * undoes every assignment and listener exactly once.
 */
package cn.talroro.jmbike.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class AuthFinishActivity_ViewBinding implements Unbinder {
  private AuthFinishActivity target;

  private View viewBtnBike;

  @UiThread
  public AuthFinishActivity_ViewBinding(AuthFinishActivity target) {
    // With no root given, views are searched for in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFinishActivity_ViewBinding(final AuthFinishActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view has the wrong type, so a renamed id shows up
    // at bind time.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.btn_bike, "field 'btn_bike' and method 'onClick'");
    target.btn_bike = Utils.castView(view, R.id.btn_bike, "field 'btn_bike'", Button.class);
    // The view is kept so unbind() can detach its listener later.
    viewBtnBike = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so HomeActivity is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthFinishActivity target = this.target;
    // Clearing target marks the binding as spent, so a second unbind() throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.btn_bike = null;

    // Removing the listener drops its reference to the activity held in the anonymous class.
    viewBtnBike.setOnClickListener(null);
    viewBtnBike = null;
  }
}
