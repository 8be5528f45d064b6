/*
 * Connects StartScanRideActivity's view fields to views in its layout and sends clicks on three of
 * them to the activity's onClick, then undoes all of it in unbind. The constructor looks up each
 * required view under source, casts it and stores it on the target. It also keeps the three
 * clickable views in its own fields so unbind can detach their listeners later. unbind must run at
 * most once after construction; a second call throws.
 */
package cn.talroro.jmbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class StartScanRideActivity_ViewBinding implements Unbinder {
  private StartScanRideActivity target;

  /**
   * Kept only so unbind can remove the click listener; the target's own field for this view is
   * nulled separately.
   */
  private View viewEditLocation;

  private View viewImgBack;

  private View viewParkruleUnlock;

  @UiThread
  public StartScanRideActivity_ViewBinding(StartScanRideActivity target) {
    // Uses the window's decor view as the root of the search, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartScanRideActivity_ViewBinding(final StartScanRideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, cn.talroro.jmbike.R.id.parkrule_unlock, "field \'parkrule_unlock\' and method \'onClick\'");
    target.parkrule_unlock = Utils.castView(view, cn.talroro.jmbike.R.id.parkrule_unlock, "field \'parkrule_unlock\'", RelativeLayout.class);
    viewParkruleUnlock = view;
    // The debouncing listener drops rapid repeat taps before doClick passes the view on, so one
    // shared onClick can tell the three views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, cn.talroro.jmbike.R.id.edit_location, "field \'edit_location\' and method \'onClick\'");
    target.edit_location = Utils.castView(view, cn.talroro.jmbike.R.id.edit_location, "field \'edit_location\'", TextView.class);
    viewEditLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get no click handler, so no extra view reference is kept for them.
    target.parkrule_title = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.parkrule_title, "field \'parkrule_title\'", TextView.class);
    target.parkrule_desc = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.parkrule_desc, "field \'parkrule_desc\'", TextView.class);
    view = Utils.findRequiredView(source, cn.talroro.jmbike.R.id.img_back, "field \'img_back\' and method \'onClick\'");
    target.img_back = Utils.castView(view, cn.talroro.jmbike.R.id.img_back, "field \'img_back\'", RelativeLayout.class);
    viewImgBack = view;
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
    StartScanRideActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkrule_unlock = null;
    target.edit_location = null;
    target.parkrule_title = null;
    target.parkrule_desc = null;
    target.img_back = null;

    // Each anonymous listener holds the target activity, so removing it drops that reference from
    // the view.
    viewParkruleUnlock.setOnClickListener(null);
    viewParkruleUnlock = null;
    viewEditLocation.setOnClickListener(null);
    viewEditLocation = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
