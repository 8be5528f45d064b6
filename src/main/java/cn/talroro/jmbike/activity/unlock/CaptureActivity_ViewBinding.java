/*
 * Binds CaptureActivity's Bluetooth button field and routes clicks on all four views (back, torch,
 * manual entry and Bluetooth) to target.onClick through DebouncingOnClickListener. Each view is
 * required, so a missing id throws while binding. unbind clears the field and every listener, and
 * it may run only once.
 */
package cn.talroro.jmbike.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.Custom_PayClickBtn;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View backView;

  private View lightView;

  private View manualView;

  private View jumpBluetoothView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text is used only in that error message.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_light, "method 'onClick'");
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_manual, "method 'onClick'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_2_bluetooth_unlock, "field 'btn_jump_2_bluetooth_unlock' and method 'onClick'");
    // castView checks that the view is a Custom_PayClickBtn before assigning it to the field.
    target.btn_jump_2_bluetooth_unlock = Utils.castView(view, R.id.btn_jump_2_bluetooth_unlock, "field 'btn_jump_2_bluetooth_unlock'", Custom_PayClickBtn.class);
    jumpBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_jump_2_bluetooth_unlock = null;

    // Removing the listeners drops the views' references to the activity through target.onClick.
    backView.setOnClickListener(null);
    backView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    manualView.setOnClickListener(null);
    manualView = null;
    jumpBluetoothView.setOnClickListener(null);
    jumpBluetoothView = null;
  }
}
