/*
 * Fills the navigationBar and img_content fields of ActivityDetailsActivity from a root view and
 * nulls them on unbind, which may run only once.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.WebImageView;

public class ActivityDetailsActivity_ViewBinding implements Unbinder {
    private ActivityDetailsActivity target;

    @UiThread
    public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target) {
        // The single-argument form searches the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        // img_content must be a WebImageView; a missing id or a view of another type makes the
        // binding fail.
        target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", WebImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDetailsActivity target = this.target;
        // Repeated unbinds throw instead of nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.img_content = null;
    }
}
