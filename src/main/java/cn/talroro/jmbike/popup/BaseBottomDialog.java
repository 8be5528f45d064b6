/*
 * Base for dialogs that slide up from the bottom. The constructor builds a Dialog in
 * Transport_Dialog style and sets the dialog_bottom_top window animation. It then installs the
 * view returned by the subclass's createContentView and turns off cancel on outside touch. show
 * and dismiss act only when the dialog's showing state calls for it. release drops the dialog,
 * after which both do nothing.
 */
package cn.talroro.jmbike.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.talroro.jmbike.R;

/**
 * 底部弹出Dialog 基类
 *
 */
public abstract class BaseBottomDialog implements View.OnClickListener {
    public Window window;
    public Dialog dialog;
    protected Context context;

    public BaseBottomDialog(Context context) {
        this.context = context;
        // window is assigned before createContentView is called, so subclasses can use it there.
        // Subclass constructor bodies haven't run yet at that point.
        dialog = new Dialog(context, R.style.Transport_Dialog);
        window = dialog.getWindow();
        setWindowAnim(R.style.dialog_bottom_top);
        dialog.setContentView(createContentView(context));
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setWindowAnim(int animStyleId) {
        window.setWindowAnimations(animStyleId);
    }

    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    /**
     * Does nothing if the dialog is already showing or has been released.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses and drops the dialog for good. Any later show or dismiss call is a no-op.
     */
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 创建子类对应的ContentView*/
    abstract View createContentView(Context context);

    /**
     * By default, clicks do nothing. Subclasses that register this object on their views override
     * it.
     */
    @Override
    public void onClick(View v) {

    }
}
