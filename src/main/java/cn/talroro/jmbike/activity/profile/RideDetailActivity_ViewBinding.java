/*
 * Wires RideDetailActivity's annotated fields in the style of a ButterKnife binder. The
 * constructor finds each required view by id under a given root and casts it to the field's type,
 * then reads the colours and strings from the root's context. unbind clears the view fields and
 * drops the target, after which a further unbind throws.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.CircleImageView;

public class RideDetailActivity_ViewBinding implements Unbinder {
  private RideDetailActivity target;

  @UiThread
  public RideDetailActivity_ViewBinding(RideDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideDetailActivity_ViewBinding(RideDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type; the quoted field
    // name is used in that error message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
    target.ride_result_tv_time_start = Utils.findRequiredViewAsType(source, R.id.ride_result_tv_time_start, "field 'ride_result_tv_time_start'", TextView.class);
    target.ride_result_tv_time_end = Utils.findRequiredViewAsType(source, R.id.ride_result_tv_time_end, "field 'ride_result_tv_time_end'", TextView.class);
    target.ride_result_tv_time_con = Utils.findRequiredViewAsType(source, R.id.ride_result_tv_time_con, "field 'ride_result_tv_time_con'", TextView.class);
    target.txt_bike_no = Utils.findRequiredViewAsType(source, R.id.txt_bike_no, "field 'txt_bike_no'", TextView.class);
    target.ride_result_tv_cost_count = Utils.findRequiredViewAsType(source, R.id.ride_result_tv_cost_count, "field 'ride_result_tv_cost_count'", TextView.class);
    target.view_info = Utils.findRequiredViewAsType(source, R.id.view_info, "field 'view_info'", RelativeLayout.class);
    target.snap_content = Utils.findRequiredViewAsType(source, R.id.snap_content, "field 'snap_content'", RelativeLayout.class);

    // Resources come from the root view's context, and ContextCompat reads each colour in the same
    // way on every API level.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.color_app_theme = ContextCompat.getColor(context, R.color.color_app_theme);
    target.color_gray = ContextCompat.getColor(context, R.color.gray_83);
    target.ride_total_desc = res.getString(R.string.home_ride_total_cash);
    target.cash_unit = res.getString(R.string.recharge_unit);
    target.ride_cash_desc = res.getString(R.string.ride_detail_cash_desc);
    target.ride_time_desc = res.getString(R.string.ride_detail_ride_time);
    target.ride_km_desc = res.getString(R.string.home_ride_km);
    target.ride_mill_desc = res.getString(R.string.home_ride_mill);
    target.bike_id_desc = res.getString(R.string.bike_id);
  }

  @Override
  @CallSuper
  public void unbind() {
    RideDetailActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colour and string fields keep their values.
    target.navigationBar = null;
    target.img_avatar = null;
    target.txt_nickname = null;
    target.ride_result_tv_time_start = null;
    target.ride_result_tv_time_end = null;
    target.ride_result_tv_time_con = null;
    target.txt_bike_no = null;
    target.ride_result_tv_cost_count = null;
    target.view_info = null;
    target.snap_content = null;
  }
}
