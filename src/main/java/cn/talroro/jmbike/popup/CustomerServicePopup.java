/*
 * Customer service popup with four options whose labels and targets depend on type: failure to
 * return a bike or failure to unlock. refreshContent sets the icons and texts for the current type
 * when show runs. Each option opens a feedback screen with a code chosen by type, or the customer
 * service screen, and then closes the popup. A tap outside the buttons also closes it.
 */
package cn.talroro.jmbike.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.feedback.FeedbackInputActivity;
import cn.talroro.jmbike.activity.service.CustomerServiceActivity;

/**
 * 客服PopupWindow
 * 根据类型显示还车失败或开锁失败的选项
 *
 */
public class CustomerServicePopup extends BasePopup {
    /**
     * Values for type. Since an int field starts at 0, a new popup is TYPE_RETURN_FAILED until
     * setType is called.
     */
    public static final int TYPE_RETURN_FAILED = 0;
    public static final int TYPE_UNLOCK_FAILED = 1;
    /**
     * These fields are filled in createContentView, which runs from BasePopup's constructor. They
     * have no initializers, so the values survive the subclass constructor.
     */
    View aboutUnlockView;
    View helpView;
    View aboutParkingView;
    View customErrorMoreView;
    int type;
    ImageView aboutUnlockIcon;
    TextView aboutUnlockText;
    ImageView aboutParkingIcon;
    TextView aboutParkingText;

    public CustomerServicePopup(Activity activity) {
        super(activity);

    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pop_custom_service, null);
        aboutUnlockView = view.findViewById(R.id.bt_about_unlock);
        helpView = view.findViewById(R.id.bt_help);
        aboutParkingView = view.findViewById(R.id.bt_about_parking);
        customErrorMoreView = view.findViewById(R.id.bt_custom_error_more);
        aboutUnlockIcon = (ImageView) view.findViewById(R.id.img_about_unlock);
        aboutUnlockText = (TextView) view.findViewById(R.id.tv_about_unlock);
        aboutParkingIcon = (ImageView) view.findViewById(R.id.img_about_parking);
        aboutParkingText = (TextView) view.findViewById(R.id.tv_about_parking);
        aboutUnlockView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        aboutParkingView.setOnClickListener(this);
        customErrorMoreView.setOnClickListener(this);
        // 点击周围取消
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Stores the type without redrawing. The icons and texts change on the next show.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_about_parking:
                if (type == TYPE_UNLOCK_FAILED) {
                    FeedbackInputActivity.startFeedback(activity, 2);
                } else {
                    FeedbackInputActivity.startFeedback(activity, 5);
                }
                break;
            case R.id.bt_custom_error_more:
                Intent intent = new Intent(activity, CustomerServiceActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.bt_about_unlock:
                if (type == TYPE_UNLOCK_FAILED) {
                    FeedbackInputActivity.startFeedback(activity, 3);
                } else {
                    FeedbackInputActivity.startFeedback(activity, 4);
                }
                break;
            case R.id.bt_help:
                if (type == TYPE_UNLOCK_FAILED) {
                    FeedbackInputActivity.startFeedback(activity, 1);
                } else {
                    FeedbackInputActivity.startFeedback(activity, 10);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Same setup as BasePopup.show, but the background stays fully transparent, and the content is
     * refreshed for the current type before it is shown.
     */
    @Override
    public void show() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_up_down);
        //必须有个背景颜色才能用dismiss实现“点击menu以外部分消除menu”功能
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(cd);
        refreshContent();
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
    }

    /**
     * 设置类型并全新刷新
     *
     * @param type
     */
    public void setTypeAndRefresh(int type) {
        // show also calls refreshContent, so the content is refreshed for the new type before the
        // popup appears.
        this.type = type;
        refreshContent();
        show();
    }

    /**
     * 根据类型刷新内容
     */
    private void refreshContent() {
        // Only the unlock and parking rows change by type. For an unknown type the views keep
        // whatever they showed last.
        switch (type) {
            case TYPE_RETURN_FAILED:
                aboutUnlockIcon.setImageResource(R.mipmap.jm_service_returnfailed);
                aboutUnlockText.setText(R.string.custom_return_failed);
                aboutParkingIcon.setImageResource(R.mipmap.jm_service_no_pot);
                aboutParkingText.setText(R.string.custom_not_pot);
                break;
            case TYPE_UNLOCK_FAILED:
                aboutUnlockIcon.setImageResource(R.mipmap.jm_service_unlockfailed);
                aboutUnlockText.setText(R.string.custom_unlock_fail);
                aboutParkingIcon.setImageResource(R.mipmap.jm_service_report_violation);
                aboutParkingText.setText(R.string.custom_report_violation);
                break;
            default:
                break;
        }
    }

}
