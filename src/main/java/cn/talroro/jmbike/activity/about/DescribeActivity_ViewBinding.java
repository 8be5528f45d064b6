/*
 * Looks up DescribeActivity's navigation bar and its two text views by id under a root view and
 * stores them on the activity; unbind nulls them again. A missing view or a view of the wrong type
 * makes construction throw, and a second unbind throws IllegalStateException.
 */
package cn.talroro.jmbike.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class DescribeActivity_ViewBinding implements Unbinder {
  private DescribeActivity target;

  @UiThread
  public DescribeActivity_ViewBinding(DescribeActivity target) {
    // Searches from the decor view, so the activity's content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescribeActivity_ViewBinding(DescribeActivity target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.navigationBar, "field \'navigationBar\'", NavigationBar.class);
    target.txt_content = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.txt_content, "field \'txt_content\'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.txt_title, "field \'txt_title\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.txt_content = null;
    target.txt_title = null;
  }
}
