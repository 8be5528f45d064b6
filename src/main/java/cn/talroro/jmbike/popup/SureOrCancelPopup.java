/*
 * Bottom popup with a title, a content text and confirm and cancel buttons, built on BasePopup
 * with the same layout as SureOrCancelDialog. The views are created in the constructor, so setters
 * can be used before show. A tap on either button calls the listener and then closes the popup.
 */
package cn.talroro.jmbike.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talroro.jmbike.R;

/**
 * 确定或者取消PopupWindow
 *
 */
public class SureOrCancelPopup extends BasePopup {
    /**
     * Values for hideButton. Any other value changes nothing.
     */
    public static final int BUTTON_CANCEL = 0;
    public static final int BUTTON_SURE = 1;
    public TextView titleView;
    public TextView contentTextView;
    public TextView cancelView;
    public TextView sureView;
    public SureOrCancelPopupListener listener;

    public SureOrCancelPopup(Activity activity) {
        super(activity);
    }

    public void setListener(SureOrCancelPopupListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // This runs from BasePopup's constructor. The view fields have no initializers, so the
        // values set here survive.
        View contentView = inflater.inflate(R.layout.pop_choose_sure_or_cancel, null);
        titleView = (TextView) contentView.findViewById(R.id.txt_title);
        this.contentTextView = (TextView) contentView.findViewById(R.id.txt_content);
        cancelView = (TextView) contentView.findViewById(R.id.txt_cancel);
        sureView = (TextView) contentView.findViewById(R.id.txt_sure);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        return contentView;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setContent(String content) {
        this.contentTextView.setText(content);
    }

    public void setSureText(String content) {
        this.sureView.setText(content);
    }

    public void setCancelText(String content) {
        this.cancelView.setText(content);
    }

    public void hideButton(int which) {
        switch (which) {
            case BUTTON_CANCEL:
                cancelView.setVisibility(View.GONE);
                break;
            case BUTTON_SURE:
                sureView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or removes both buttons together. GONE takes them out of the layout.
     */
    public void setButtonsVisible(boolean visible) {
        sureView.setVisibility(visible ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentGravity(int gravity) {
        this.contentTextView.setGravity(gravity);
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before either button is tapped. The popup closes after any
        // click.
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
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface SureOrCancelPopupListener {
        void onSure();

        void onCancel();
    }
}
