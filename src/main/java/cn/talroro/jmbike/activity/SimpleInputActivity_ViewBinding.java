/*
 * Connects SimpleInputActivity's two bound fields to their views and clears them again. The
 * constructor looks each id up under the given root, the window's decor view by default, and fails
 * if a view is missing or of another type. unbind nulls the fields and the stored target, so a
 * second unbind throws.
 */
package cn.talroro.jmbike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.NavigationBar;

public class SimpleInputActivity_ViewBinding implements Unbinder {
    private SimpleInputActivity target;

    @UiThread
    public SimpleInputActivity_ViewBinding(SimpleInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleInputActivity_ViewBinding(SimpleInputActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is absent.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field \'navigationBar\'", NavigationBar.class);
        target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field \'edit_content\'", ClearEditText.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleInputActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.navigationBar = null;
            target.edit_content = null;
        }
    }
}
