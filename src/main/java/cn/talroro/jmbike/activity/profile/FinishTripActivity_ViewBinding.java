/*
 * Connects a FinishTripActivity to its inflated layout. The constructor looks up seven views by
 * resource id and stores them in the activity's fields. It also attaches a debounced click handler
 * to four row views, and every handler forwards to the activity's single onClick. The four
 * clickable views are kept here so that unbind can detach their listeners later. unbind may run
 * only once; after it, the activity's view fields are null and this binding cannot be reused.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class FinishTripActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, and a null value here marks the binding as already
     * cleared.
     */
    private FinishTripActivity target;

    /**
     * These four fields are kept only so that unbind can remove the listeners, because the
     * activity has no fields for these rows.
     */
    private View payDetailView;
    private View routeView;
    private View takePhotoView;
    private View shareView;

    @UiThread
    public FinishTripActivity_ViewBinding(FinishTripActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content view can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FinishTripActivity_ViewBinding(final FinishTripActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at bind time if the id is missing or the view has a different type,
        // and the message names the field. A layout change therefore fails at once instead of
        // leaving a null field behind.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.finish_trip_tv_pay_count = Utils.findRequiredViewAsType(source, R.id.finish_trip_tv_pay_count, "field 'finish_trip_tv_pay_count'", TextView.class);
        target.finish_trip_tv_time = Utils.findRequiredViewAsType(source, R.id.finish_trip_tv_time, "field 'finish_trip_tv_time'", TextView.class);
        target.finish_trip_tv_balance = Utils.findRequiredViewAsType(source, R.id.finish_trip_tv_balance, "field 'finish_trip_tv_balance'", TextView.class);
        target.finish_trip_container_top = Utils.findRequiredViewAsType(source, R.id.finish_trip_container_top, "field 'finish_trip_container_top'", LinearLayout.class);
        target.finish_trip_container_middle = Utils.findRequiredViewAsType(source, R.id.finish_trip_container_middle, "field 'finish_trip_container_middle'", RelativeLayout.class);
        target.finish_trip_container_bottom = Utils.findRequiredViewAsType(source, R.id.finish_trip_container_bottom, "field 'finish_trip_container_bottom'", LinearLayout.class);
        // All four rows share the activity's onClick, which tells them apart by the id of the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.finish_trip_ll_pay_detail, "method 'onClick'");
        payDetailView = view;
        // The debouncing listener ignores further clicks that arrive while a click is still being
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_trip_ll_route, "method 'onClick'");
        routeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_trip_ll_take_photo, "method 'onClick'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_trip_ll_share, "method 'onClick'");
        shareView = view;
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
        // Reading and then clearing target first makes a second unbind call throw instead of
        // running the clearing again.
        FinishTripActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.finish_trip_tv_pay_count = null;
        target.finish_trip_tv_time = null;
        target.finish_trip_tv_balance = null;
        target.finish_trip_container_top = null;
        target.finish_trip_container_middle = null;
        target.finish_trip_container_bottom = null;

        // Removing the listeners drops the anonymous handlers that capture the activity, so these
        // views stop referencing it.
        payDetailView.setOnClickListener(null);
        payDetailView = null;
        routeView.setOnClickListener(null);
        routeView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
