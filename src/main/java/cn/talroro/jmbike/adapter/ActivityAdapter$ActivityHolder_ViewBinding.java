/*
 * Binds the round activity image view from the row view into an ActivityAdapter.ActivityHolder
 * when constructed, and clears that reference in unbind, keeping ButterKnife's Unbinder contract.
 */
package cn.talroro.jmbike.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.image.RoundImageView;

public class ActivityAdapter$ActivityHolder_ViewBinding implements Unbinder {
  private ActivityAdapter.ActivityHolder target;

  @UiThread
  public ActivityAdapter$ActivityHolder_ViewBinding(ActivityAdapter.ActivityHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if R.id.img_activity is missing from source
    // or is not a RoundImageView.
    target.img_activity = Utils.findRequiredViewAsType(source, R.id.img_activity, "field 'img_activity'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAdapter.ActivityHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_activity = null;
  }
}
