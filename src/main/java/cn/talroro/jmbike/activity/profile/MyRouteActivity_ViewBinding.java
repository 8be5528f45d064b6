/*
 * Finds the five views that MyRouteActivity marks with @BindView under the given root and assigns
 * them to its fields; unbind sets each one back to null.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;

public class MyRouteActivity_ViewBinding implements Unbinder {
  private MyRouteActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  @UiThread
  public MyRouteActivity_ViewBinding(MyRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRouteActivity_ViewBinding(MyRouteActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the
    // requested type; the error page here is found by the id errorPagerView.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recy_route = Utils.findRequiredViewAsType(source, R.id.recy_route, "field 'recy_route'", RecyclerView.class);
    target.errorPagerView = Utils.findRequiredViewAsType(source, R.id.errorPagerView, "field 'errorPagerView'", ErrorPagerView.class);
    target.edit_history_txt = Utils.findRequiredViewAsType(source, R.id.edit_history_txt, "field 'edit_history_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRouteActivity target = this.target;
    // @CallSuper makes overrides call this. target is cleared before the fields, so a second call
    // throws IllegalStateException and the activity keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.swipeLayout = null;
    target.recy_route = null;
    target.errorPagerView = null;
    target.edit_history_txt = null;
  }
}
