/*
 * Connects RechargeActivity's annotated fields and click handler to the views of its layout, and
 * later disconnects them. The constructor looks up each view by id under a root view, fails if a
 * view is absent or of the wrong type, and stores it in the activity's field. For the eight
 * clickable ids it also attaches a listener that forwards to onClick. unbind undoes all of this
 * and may run only once after construction.
 */
package cn.talroro.jmbike.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.Custom_PayClickBtn;
import cn.talroro.jmbike.component.NavigationBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private RechargeActivity target;

  /**
   * Each clickable view is kept so unbind can remove the listener attached to it.
   */
  private View alipayView;

  private View wxView;

  private View payView;

  private View protocolView;

  private View recharge100View;

  private View recharge50View;

  private View recharge20View;

  private View recharge10View;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", ClearEditText.class);
    // Found as a plain View first so that the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.bt_alipay, "field 'bt_alipay' and method 'onClick'");
    target.bt_alipay = Utils.castView(view, R.id.bt_alipay, "field 'bt_alipay'", Custom_PayClickBtn.class);
    alipayView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and then calls doClick, which hands
    // the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wx, "field 'bt_wx' and method 'onClick'");
    target.bt_wx = Utils.castView(view, R.id.bt_wx, "field 'bt_wx'", Custom_PayClickBtn.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_protocol, "field 'bt_protocol' and method 'onClick'");
    target.bt_protocol = Utils.castView(view, R.id.bt_protocol, "field 'bt_protocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The preset boxes also forward clicks, but onClick's switch has no case for their ids, so
    // their selection logic runs only through onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.recharge_100, "field 'recharge_100' and method 'onClick'");
    target.recharge_100 = Utils.castView(view, R.id.recharge_100, "field 'recharge_100'", CheckBox.class);
    recharge100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_50, "field 'recharge_50' and method 'onClick'");
    target.recharge_50 = Utils.castView(view, R.id.recharge_50, "field 'recharge_50'", CheckBox.class);
    recharge50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_20, "field 'recharge_20' and method 'onClick'");
    target.recharge_20 = Utils.castView(view, R.id.recharge_20, "field 'recharge_20'", CheckBox.class);
    recharge20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_10, "field 'recharge_10' and method 'onClick'");
    target.recharge_10 = Utils.castView(view, R.id.recharge_10, "field 'recharge_10'", CheckBox.class);
    recharge10View = view;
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
    RechargeActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.navigationBar = null;
    target.edit_money = null;
    target.bt_alipay = null;
    target.bt_wx = null;
    target.btn_pay = null;
    target.bt_protocol = null;
    target.recharge_100 = null;
    target.recharge_50 = null;
    target.recharge_20 = null;
    target.recharge_10 = null;

    // Removing each listener drops the view's reference back to the activity through the
    // forwarding listener.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    payView.setOnClickListener(null);
    payView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    recharge100View.setOnClickListener(null);
    recharge100View = null;
    recharge50View.setOnClickListener(null);
    recharge50View = null;
    recharge20View.setOnClickListener(null);
    recharge20View = null;
    recharge10View.setOnClickListener(null);
    recharge10View = null;
  }
}
