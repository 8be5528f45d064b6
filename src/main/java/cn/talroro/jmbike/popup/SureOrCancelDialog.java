/*
 * Two-button confirm dialog in Transport_Dialog style with the bottom animation. A touch outside
 * cancels it. Callers set the title, content, button texts and a listener; a tap on either button
 * calls the listener and then closes the dialog. showUpdate builds and shows one for an app
 * version newer than the installed one, or returns null.
 */
package cn.talroro.jmbike.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.UpdateRecord;
import cn.talroro.jmbike.utils.AppUtils;

/**
 * 确定或者取消Dialog
 * 从底部弹出
 *
 */
public class SureOrCancelDialog implements View.OnClickListener {
    private Dialog dialog;
    private Window window;
    private TextView titleView;
    private TextView contentTextView;
    private TextView cancelView;
    private TextView sureView;
    private SureOrCancelDialogListener listener;

    public void setListener(SureOrCancelDialogListener listener) {
        this.listener = listener;
    }

    public SureOrCancelDialog(Context context) {
        dialog = new Dialog(context, R.style.Transport_Dialog);
        window = dialog.getWindow();
        setWindowAnimations(R.style.dialog_bottom_top);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_choose_sure_or_cancel, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        titleView = (TextView) contentView.findViewById(R.id.txt_title);
        this.contentTextView = (TextView) contentView.findViewById(R.id.txt_content);
        cancelView = (TextView) contentView.findViewById(R.id.txt_cancel);
        sureView = (TextView) contentView.findViewById(R.id.txt_sure);
        // Both buttons go to onClick, which tells them apart by view id.
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Offers the server's version for download, when it is newer than the app's: the dialog
     * shown, or null when there is nothing newer.
     */
    public static SureOrCancelDialog showUpdate(Context context, UpdateRecord version, SureOrCancelDialogListener listener) {
        // Example: a server version "1.2.0" against an installed "1.1.0" shows a dialog titled
        // with the update_found string filled in with "1.2.0". A version that isn't newer, or a
        // null record, returns null and shows nothing.
        if (version == null || !AppUtils.isNewerVersion(version.appVersion, AppUtils.getVersionName(context))) {
            return null;
        }
        SureOrCancelDialog dialog = new SureOrCancelDialog(context);
        dialog.setTitle(context.getString(R.string.update_found, version.appVersion));
        dialog.setContent(version.context);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setContent(String content) {
        this.contentTextView.setText(content);
    }

    public void setCancelText(String content) {
        this.cancelView.setText(content);
    }

    /**
     * GONE removes the cancel button from the layout instead of only hiding it.
     */
    public void setCancelVisible(boolean visible) {
        this.cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSureText(String content) {
        this.sureView.setText(content);
    }

    public void setContentGravity(int gravity) {
        this.contentTextView.setGravity(gravity);
    }

    public void setWindowAnimations(int animRes) {
        window.setWindowAnimations(animRes);
    }

    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    /**
     * Does nothing once dismiss has dropped the dialog.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Drops the dialog for good, so this instance can't be shown again. A button tap, by contrast,
     * only closes it.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before either button is tapped.
        switch (v.getId()) {
            case R.id.txt_cancel:
                listener.onCancel();
                break;
            case R.id.txt_sure:
                listener.onSure();
                break;
            default:
                break;
        }
        // The dialog is closed but kept, so show can open it again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface SureOrCancelDialogListener {
        void onSure();

        void onCancel();
    }
}
