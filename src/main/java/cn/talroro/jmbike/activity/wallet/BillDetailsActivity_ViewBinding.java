/*
 * Fills BillDetailsActivity's navigation bar, refresh layout, bill list and error page by id from
 * a source view, by default the window's decor view. Each lookup uses Butter Knife's required-view
 * helper with the field name for its error message. unbind clears the same four fields.
 */
package cn.talroro.jmbike.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;

public class BillDetailsActivity_ViewBinding implements Unbinder {
  private BillDetailsActivity target;

  @UiThread
  public BillDetailsActivity_ViewBinding(BillDetailsActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailsActivity_ViewBinding(BillDetailsActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recy_bill = Utils.findRequiredViewAsType(source, R.id.recy_bill, "field 'recy_bill'", RecyclerView.class);
    target.errorPagerView = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'errorPagerView'", ErrorPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillDetailsActivity target = this.target;
    // target is nulled on the first call, so unbinding twice always throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.swipeLayout = null;
    target.recy_bill = null;
    target.errorPagerView = null;
  }
}
