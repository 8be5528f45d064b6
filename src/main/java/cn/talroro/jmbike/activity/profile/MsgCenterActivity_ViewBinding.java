/*
 * Connects a MsgCenterActivity to its layout. The constructor fills nine display-only view fields
 * and then five views that act both as fields and as click targets. Each of those five gets a
 * debounced listener that forwards to the activity's single onClick. The five click views are also
 * kept here so that unbind can later remove their listeners and null every field. The binding has
 * to be built after the layout is inflated, and it can be unbound only once.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class MsgCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the binding is active, and set to null by unbind so that a second call can be
     * detected.
     */
    private MsgCenterActivity target;

    /**
     * The clickable views are held here as well as in the activity's fields, so that unbind can
     * detach listeners after it has already nulled the activity's references.
     */
    private View feedbackScheduleQueryView;
    private View couponContainerView;
    private View rideContainerView;
    private View issuesContainerView;
    private View eventsContainerView;

    @UiThread
    public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a mismatched view type throws at once, and the message names the field,
        // so a layout change cannot silently leave a field null.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.msgCouponContent = Utils.findRequiredViewAsType(source, R.id.msg_coupon_content, "field 'msgCouponContent'", TextView.class);
        target.msgCouponTime = Utils.findRequiredViewAsType(source, R.id.msg_coupon_time, "field 'msgCouponTime'", TextView.class);
        target.msgRideContent = Utils.findRequiredViewAsType(source, R.id.msg_ride_content, "field 'msgRideContent'", TextView.class);
        target.msgRideTime = Utils.findRequiredViewAsType(source, R.id.msg_ride_time, "field 'msgRideTime'", TextView.class);
        target.msgIssuesContent = Utils.findRequiredViewAsType(source, R.id.msg_issues_content, "field 'msgIssuesContent'", TextView.class);
        target.msgIssuesTime = Utils.findRequiredViewAsType(source, R.id.msg_issues_time, "field 'msgIssuesTime'", TextView.class);
        target.msgEventsContent = Utils.findRequiredViewAsType(source, R.id.msg_events_content, "field 'msgEventsContent'", TextView.class);
        target.msgEventsTime = Utils.findRequiredViewAsType(source, R.id.msg_events_time, "field 'msgEventsTime'", TextView.class);
        // One lookup serves both uses: findRequiredView fetches the view and castView checks it is
        // a TextView, and either failure names both the field and the onClick method.
        view = Utils.findRequiredView(source, R.id.feedback_schedule_query, "field 'feedbackScheduleQuery' and method 'onClick'");
        target.feedbackScheduleQuery = Utils.castView(view, R.id.feedback_schedule_query, "field 'feedbackScheduleQuery'", TextView.class);
        feedbackScheduleQueryView = view;
        // The debouncing listener ignores clicks that arrive while an earlier one is still being
        // handled, so a quick double tap opens only one new screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The four category containers follow the same pattern as feedback_schedule_query, each
        // checked as a RelativeLayout and each forwarding to the same onClick.
        view = Utils.findRequiredView(source, R.id.msg_coupon_container, "field 'msgCouponContainer' and method 'onClick'");
        target.msgCouponContainer = Utils.castView(view, R.id.msg_coupon_container, "field 'msgCouponContainer'", RelativeLayout.class);
        couponContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_ride_container, "field 'msgRideContainer' and method 'onClick'");
        target.msgRideContainer = Utils.castView(view, R.id.msg_ride_container, "field 'msgRideContainer'", RelativeLayout.class);
        rideContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_issues_container, "field 'msgIssuesContainer' and method 'onClick'");
        target.msgIssuesContainer = Utils.castView(view, R.id.msg_issues_container, "field 'msgIssuesContainer'", RelativeLayout.class);
        issuesContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_events_container, "field 'msgEventsContainer' and method 'onClick'");
        target.msgEventsContainer = Utils.castView(view, R.id.msg_events_container, "field 'msgEventsContainer'", RelativeLayout.class);
        eventsContainerView = view;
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
        MsgCenterActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind throw rather than run again
        // on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any use of these fields by the activity gets null, so bound views must
        // not be touched once unbind has run.
        target.navigationBar = null;
        target.msgCouponContent = null;
        target.msgCouponTime = null;
        target.msgRideContent = null;
        target.msgRideTime = null;
        target.msgIssuesContent = null;
        target.msgIssuesTime = null;
        target.msgEventsContent = null;
        target.msgEventsTime = null;
        target.feedbackScheduleQuery = null;
        target.msgCouponContainer = null;
        target.msgRideContainer = null;
        target.msgIssuesContainer = null;
        target.msgEventsContainer = null;

        // Each listener is removed before its reference is dropped, so the view no longer holds a
        // handler that captures the activity.
        feedbackScheduleQueryView.setOnClickListener(null);
        feedbackScheduleQueryView = null;
        couponContainerView.setOnClickListener(null);
        couponContainerView = null;
        rideContainerView.setOnClickListener(null);
        rideContainerView = null;
        issuesContainerView.setOnClickListener(null);
        issuesContainerView = null;
        eventsContainerView.setOnClickListener(null);
        eventsContainerView = null;
    }
}
