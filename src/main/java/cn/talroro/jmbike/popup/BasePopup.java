/*
 * Base for full-screen popups that open from the bottom. The constructor asks the subclass once
 * for its content view, and each show wraps that same view in a new match-parent PopupWindow. That
 * window is focusable, closes on outside touch and uses the pop_anim_up_down animation. dismiss
 * closes the window and drops it, so the next show builds another one around the same view.
 */
package cn.talroro.jmbike.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.talroro.jmbike.R;

/**
 * PopupWindow 基类
 * <p/>
 * 推荐将一个整体页面放置到PopupWindow中，不建议局部放置
 *
 */
public abstract class BasePopup implements View.OnClickListener {
    protected LayoutInflater inflater;
    protected Activity activity;
    public PopupWindow popupWindow;
    public View contentView;

    public BasePopup(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // createContentView runs inside this constructor, before the subclass constructor body.
        // Subclass field initializers have not run yet either.
        contentView = createContentView(inflater);
    }

    /**
     * 显示PopupWindow
     */
    public void show() {
        // Every call creates a new PopupWindow, replacing any earlier one. It is anchored to the
        // activity's decor view at the bottom-right corner with no offset, and since it is
        // match-parent it covers the whole window.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_up_down);
        //必须有个背景颜色才能用dismiss实现“点击menu以外部分消除menu”功能
        ColorDrawable cd = new ColorDrawable(activity.getResources().getColor(android.R.color.transparent));
        // Alpha 150 of 255 is applied to a transparent colour.
        cd.setAlpha(150);
        popupWindow.setBackgroundDrawable(cd);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * 消失PopupWindow
     */
    public void dismiss() {
        // Closes the popup only if it is showing, then drops it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**创建子类对应的ContentView*/
    protected abstract View createContentView(LayoutInflater inflater);
}
