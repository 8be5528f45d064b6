/*
 * Connects HomeActivity's view fields to the views in its layout, sends clicks on fourteen of
 * those views to target.onClick, and undoes all of this on unbind. The two-argument constructor
 * looks up each id under the given root view and casts the result to the field's declared type.
 * For every clickable view it also keeps a private reference, so unbind can detach the listener
 * after the activity's fields have been cleared. It also reads two string resources into the
 * activity. The constructor must run on the UI thread before the activity reads any bound field,
 * and unbind may be called only once.
 */
package cn.talroro.jmbike.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null on unbind, and that null is how a second unbind
   * call is detected.
   */
  private HomeActivity target;

  /**
   * The clickable views are kept here as well as in the activity's fields, because unbind clears
   * the activity fields before it removes the listeners.
   */
  private View viewImgAccount;

  private View viewImgSearch;

  private View viewBtUnlock;

  private View viewBtGift;

  private View viewBtCustomer;

  private View viewBtPosition;

  private View viewBtRefresh;

  private View viewImgReturnbikeSpec;

  private View viewRlExpandClickarea;

  private View viewCannotstopRetryUnlock;

  private View viewCannotstopSureindot;

  private View viewParkingRuleTips;

  private View viewBtnMainBike;

  private View viewBtnMainParking;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Temporary holder for views that need a typed field, a listener and a private copy.
    View view;
    target.home_logo_title = Utils.findRequiredViewAsType(source, R.id.home_logo_title, "field 'home_logo_title'", ImageView.class);
    target.home_state_title = Utils.findRequiredViewAsType(source, R.id.home_state_title, "field 'home_state_title'", TextView.class);
    // Finding and casting are done as two steps so the same untyped reference can be kept in
    // viewImgAccount and given the listener. The cast only checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.img_account, "field 'img_account' and method 'onClick'");
    target.img_account = Utils.castView(view, R.id.img_account, "field 'img_account'", RelativeLayout.class);
    viewImgAccount = view;
    // This ButterKnife listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same target.onClick(v), so HomeActivity has to tell the
        // sources apart itself, for example by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onClick'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", RelativeLayout.class);
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_unlock, "field 'bt_unlock' and method 'onClick'");
    target.bt_unlock = Utils.castView(view, R.id.bt_unlock, "field 'bt_unlock'", Button.class);
    viewBtUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gift, "field 'bt_gift' and method 'onClick'");
    target.bt_gift = Utils.castView(view, R.id.bt_gift, "field 'bt_gift'", ImageView.class);
    viewBtGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_customer, "field 'bt_customer' and method 'onClick'");
    target.bt_customer = Utils.castView(view, R.id.bt_customer, "field 'bt_customer'", ImageView.class);
    viewBtCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_position, "field 'bt_position' and method 'onClick'");
    target.bt_position = Utils.castView(view, R.id.bt_position, "field 'bt_position'", ImageView.class);
    viewBtPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_refresh, "field 'bt_refresh' and method 'onClick'");
    target.bt_refresh = Utils.castView(view, R.id.bt_refresh, "field 'bt_refresh'", ImageView.class);
    viewBtRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type in the layout is accepted.
    target.view_riding = Utils.findRequiredView(source, R.id.view_riding, "field 'view_riding'");
    target.txt_biking_code = Utils.findRequiredViewAsType(source, R.id.txt_biking_code, "field 'txt_biking_code'", TextView.class);
    target.txt_ride_time = Utils.findRequiredViewAsType(source, R.id.txt_ride_time, "field 'txt_ride_time'", TextView.class);
    target.txt_left_capacity_2_distance = Utils.findRequiredViewAsType(source, R.id.txt_left_capacity_2_distance, "field 'txt_left_capacity_2_distance'", TextView.class);
    target.view_riding_preview = Utils.findRequiredView(source, R.id.view_riding_preview, "field 'view_riding_preview'");
    target.txt_bike_code = Utils.findRequiredViewAsType(source, R.id.txt_bike_code, "field 'txt_bike_code'", TextView.class);
    target.txt_current_location = Utils.findRequiredViewAsType(source, R.id.txt_current_location, "field 'txt_current_location'", TextView.class);
    target.txt_walk_distance = Utils.findRequiredViewAsType(source, R.id.txt_walk_distance, "field 'txt_walk_distance'", TextView.class);
    target.txt_walk_time = Utils.findRequiredViewAsType(source, R.id.txt_walk_time, "field 'txt_walk_time'", TextView.class);
    target.txt_left_time = Utils.findRequiredViewAsType(source, R.id.txt_left_time, "field 'txt_left_time'", TextView.class);
    // The field name and the id differ here: view_notin_parkarea is bound to R.id.notin_parkarea.
    // A rename on either side must keep this pairing.
    target.view_notin_parkarea = Utils.findRequiredView(source, R.id.notin_parkarea, "field 'view_notin_parkarea'");
    view = Utils.findRequiredView(source, R.id.rl_expand_clickarea, "field 'rl_expand_clickarea' and method 'onClick'");
    target.rl_expand_clickarea = Utils.castView(view, R.id.rl_expand_clickarea, "field 'rl_expand_clickarea'", RelativeLayout.class);
    viewRlExpandClickarea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only rl_expand_clickarea above has a listener. The expand area and its icon are bound for
    // display only.
    target.rl_expand_area = Utils.findRequiredViewAsType(source, R.id.rl_expand_area, "field 'rl_expand_area'", RelativeLayout.class);
    target.img_expand_icon = Utils.findRequiredViewAsType(source, R.id.img_expand_icon, "field 'img_expand_icon'", ImageView.class);
    target.txt_charging_time = Utils.findRequiredViewAsType(source, R.id.txt_charging_time, "field 'txt_charging_time'", TextView.class);
    target.cannotstop_title = Utils.findRequiredViewAsType(source, R.id.cannotstop_title, "field 'cannotstop_title'", TextView.class);
    target.cannotstop_desc = Utils.findRequiredViewAsType(source, R.id.cannotstop_desc, "field 'cannotstop_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cannotstop_retry_unlock, "field 'cannotstop_retry_unlock' and method 'onClick'");
    target.cannotstop_retry_unlock = Utils.castView(view, R.id.cannotstop_retry_unlock, "field 'cannotstop_retry_unlock'", TextView.class);
    viewCannotstopRetryUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cannotstop_sureindot, "field 'cannotstop_sureindot' and method 'onClick'");
    target.cannotstop_sureindot = Utils.castView(view, R.id.cannotstop_sureindot, "field 'cannotstop_sureindot'", TextView.class);
    viewCannotstopSureindot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_manual_desc = Utils.findRequiredViewAsType(source, R.id.txt_manual_desc, "field 'txt_manual_desc'", TextView.class);
    target.img_center_map = Utils.findRequiredViewAsType(source, R.id.img_center_map, "field 'img_center_map'", ImageView.class);
    target.txt_around_bikes = Utils.findRequiredViewAsType(source, R.id.txt_around_bikes, "field 'txt_around_bikes'", TextView.class);
    target.rl_nav_tab = Utils.findRequiredViewAsType(source, R.id.rl_nav_tab, "field 'rl_nav_tab'", RelativeLayout.class);
    // The two radio buttons get ordinary click listeners, not checked-change listeners, so
    // selection is handled through onClick as well.
    view = Utils.findRequiredView(source, R.id.btn_main_bike, "field 'btn_main_bike' and method 'onClick'");
    target.btn_main_bike = Utils.castView(view, R.id.btn_main_bike, "field 'btn_main_bike'", RadioButton.class);
    viewBtnMainBike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_parking, "field 'btn_main_parking' and method 'onClick'");
    target.btn_main_parking = Utils.castView(view, R.id.btn_main_parking, "field 'btn_main_parking'", RadioButton.class);
    viewBtnMainParking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parking_rule_tips, "field 'parking_rule_tips' and method 'onClick'");
    target.parking_rule_tips = Utils.castView(view, R.id.parking_rule_tips, "field 'parking_rule_tips'", TextView.class);
    viewParkingRuleTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The binding order has no effect on behaviour. Each view is looked up independently under
    // source.
    view = Utils.findRequiredView(source, R.id.img_returnbike_spec, "field 'img_returnbike_spec' and method 'onClick'");
    target.img_returnbike_spec = Utils.castView(view, R.id.img_returnbike_spec, "field 'img_returnbike_spec'", RelativeLayout.class);
    viewImgReturnbikeSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The strings come from the root view's context. They are read once at bind time, and the
    // activity keeps these values rather than resource ids.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.home_state_running = res.getString(R.string.home_state_running);
    target.home_state_temp_halt = res.getString(R.string.home_state_temp_halt);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target null and throws instead of failing later on the already-cleared
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, HomeActivity code that touches these fields gets null. Any late callback
    // must therefore not run after unbind.
    target.home_logo_title = null;
    target.home_state_title = null;
    target.img_account = null;
    target.img_search = null;
    target.bt_unlock = null;
    target.bt_gift = null;
    target.bt_customer = null;
    target.bt_position = null;
    target.bt_refresh = null;
    target.view_riding = null;
    target.txt_biking_code = null;
    target.txt_ride_time = null;
    target.txt_left_capacity_2_distance = null;
    target.view_riding_preview = null;
    target.txt_bike_code = null;
    target.txt_current_location = null;
    target.txt_walk_distance = null;
    target.txt_walk_time = null;
    target.txt_left_time = null;
    target.view_notin_parkarea = null;
    target.rl_expand_clickarea = null;
    target.rl_expand_area = null;
    target.img_expand_icon = null;
    target.txt_charging_time = null;
    target.cannotstop_title = null;
    target.cannotstop_desc = null;
    target.cannotstop_retry_unlock = null;
    target.cannotstop_sureindot = null;
    target.txt_manual_desc = null;
    target.img_center_map = null;
    target.txt_around_bikes = null;
    target.rl_nav_tab = null;
    target.btn_main_bike = null;
    target.btn_main_parking = null;
    target.parking_rule_tips = null;
    target.img_returnbike_spec = null;

    // Removing each listener drops the anonymous class that holds the final target, so the views
    // no longer point back to the activity.
    viewImgAccount.setOnClickListener(null);
    viewImgAccount = null;
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewBtUnlock.setOnClickListener(null);
    viewBtUnlock = null;
    viewBtGift.setOnClickListener(null);
    viewBtGift = null;
    viewBtCustomer.setOnClickListener(null);
    viewBtCustomer = null;
    viewBtPosition.setOnClickListener(null);
    viewBtPosition = null;
    viewBtRefresh.setOnClickListener(null);
    viewBtRefresh = null;
    viewRlExpandClickarea.setOnClickListener(null);
    viewRlExpandClickarea = null;
    viewCannotstopRetryUnlock.setOnClickListener(null);
    viewCannotstopRetryUnlock = null;
    viewCannotstopSureindot.setOnClickListener(null);
    viewCannotstopSureindot = null;
    viewBtnMainBike.setOnClickListener(null);
    viewBtnMainBike = null;
    viewBtnMainParking.setOnClickListener(null);
    viewBtnMainParking = null;
    viewParkingRuleTips.setOnClickListener(null);
    viewParkingRuleTips = null;
    viewImgReturnbikeSpec.setOnClickListener(null);
    viewImgReturnbikeSpec = null;
  }
}
