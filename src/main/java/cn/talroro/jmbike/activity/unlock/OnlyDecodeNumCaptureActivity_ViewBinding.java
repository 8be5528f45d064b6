/*
 * Connects OnlyDecodeNumCaptureActivity's own annotated views and its onClick handler after the
 * parent binding has handled the fields CaptureActivity declares. The constructor looks up the
 * light, manual and open-Bluetooth views, stores them in the activity's fields, and routes clicks
 * from all four views to onClick. unbind clears this class's fields and listeners first and then
 * lets the parent clear its own. It may be called only once.
 */
package cn.talroro.jmbike.activity.unlock;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class OnlyDecodeNumCaptureActivity_ViewBinding extends CaptureActivity_ViewBinding {
  private OnlyDecodeNumCaptureActivity target;

  private View lightView;

  private View manualView;

  private View openBleView;

  private View jumpBluetoothView;

  @UiThread
  public OnlyDecodeNumCaptureActivity_ViewBinding(OnlyDecodeNumCaptureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlyDecodeNumCaptureActivity_ViewBinding(final OnlyDecodeNumCaptureActivity target,
      View source) {
    // The parent binding runs first, so everything CaptureActivity declares is bound before this
    // class's own views are looked up.
    super(target, source);

    this.target = target;

    View view;
    // bt_light and bt_manual are typed as plain View, so no cast is needed, unlike bt_open_ble
    // below.
    view = Utils.findRequiredView(source, R.id.bt_light, "field 'bt_light' and method 'onClick'");
    target.bt_light = view;
    lightView = view;
    // The debouncing listener drops extra clicks that arrive before the current one is handled, so
    // a double tap on the torch toggles it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_manual, "field 'bt_manual' and method 'onClick'");
    target.bt_manual = view;
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open_ble, "field 'bt_open_ble' and method 'onClick'");
    target.bt_open_ble = Utils.castView(view, R.id.bt_open_ble, "field 'bt_open_ble'", TextView.class);
    openBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The Bluetooth jump button only gets a click listener here; no field of this class is
    // assigned from it.
    view = Utils.findRequiredView(source, R.id.btn_jump_2_bluetooth_unlock, "method 'onClick'");
    jumpBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OnlyDecodeNumCaptureActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_light = null;
    target.bt_manual = null;
    target.bt_open_ble = null;

    // Listeners are detached so the views no longer hold the activity after unbinding.
    lightView.setOnClickListener(null);
    lightView = null;
    manualView.setOnClickListener(null);
    manualView = null;
    openBleView.setOnClickListener(null);
    openBleView = null;
    jumpBluetoothView.setOnClickListener(null);
    jumpBluetoothView = null;

    // The parent is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
