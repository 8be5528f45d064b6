/*
 * Connects StartActivity's splash view field to the view with the LinearLayout1 id. It searches
 * the given root, or the window's decor view by default, and fails if that view is absent. unbind
 * clears the field and the target; calling it twice throws IllegalStateException.
 */
package cn.talroro.jmbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class StartActivity_ViewBinding implements Unbinder {
    private StartActivity target;

    @UiThread
    public StartActivity_ViewBinding(StartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartActivity_ViewBinding(StartActivity target, View source) {
        this.target = target;

        target.mStartView = Utils.findRequiredView(source, R.id.LinearLayout1, "field \'mStartView\'");

    }

    @Override
    @CallSuper
    public void unbind() {
        StartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mStartView = null;
        }
    }
}
