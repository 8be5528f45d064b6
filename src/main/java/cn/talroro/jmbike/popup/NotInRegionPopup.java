/*
 * A full-width bottom popup shown when a trip cannot be ended in a no-parking area. setContent
 * stores the bike id and fills in the charging time, error title and description. show builds and
 * displays the PopupWindow. onClick expands or collapses a detail area, and for the retry button
 * asks ProtocolSender to send a temporary halt request for the stored bike. setContent is the only
 * place the bike id is set, so retry does nothing until it has been called with a non-null id.
 */
package cn.talroro.jmbike.popup;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.netty.protocol.ProtocolSender;

/**
 * 禁停区无法结束行程的弹出界面
 */

public class NotInRegionPopup extends BasePopup {

    private TextView chargingTimeText, cannotStopTitle, cannotStopDesc, cannotStopRetryText, cannotStopConfirmText;
    private RelativeLayout expandArea, expandClickArea;
    private ImageView expandIcon;
    private String bikeId;

    private Display display;

    public NotInRegionPopup(Activity activity) {
        super(activity);
        // Kept so show can size the popup to the screen width.
        display = activity.getWindowManager().getDefaultDisplay();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pop_end_not_in_regional, null);
        expandClickArea = (RelativeLayout) view.findViewById(R.id.rl_expand_clickarea);
        expandArea = (RelativeLayout) view.findViewById(R.id.rl_expand_area);
        expandIcon = (ImageView) view.findViewById(R.id.img_expand_icon);
        chargingTimeText = (TextView) view.findViewById(R.id.txt_charging_time);
        cannotStopTitle = (TextView) view.findViewById(R.id.cannotstop_title);
        cannotStopDesc = (TextView) view.findViewById(R.id.cannotstop_desc);
        cannotStopRetryText = (TextView) view.findViewById(R.id.cannotstop_retry_unlock);
        cannotStopConfirmText = (TextView) view.findViewById(R.id.cannotstop_sureindot);

        // Only the expand row and the retry text are routed to onClick; the confirm text gets no
        // listener here.
        expandClickArea.setOnClickListener(this);
        cannotStopRetryText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_expand_clickarea:
                // Reads the current state before changing it: a visible area is collapsed and
                // shows the up arrow, and a hidden one is expanded and shows the down arrow.
                boolean displayDetail = expandArea.getVisibility() == View.VISIBLE;
                expandIcon.setImageResource(displayDetail ? R.mipmap.jm_arrow_up : R.mipmap.jm_arrow_down);
                expandArea.setVisibility(displayDetail ? View.GONE : View.VISIBLE);
                break;
            case R.id.cannotstop_retry_unlock:
                LogUtil.info("======", "==cannotstop_retry_unlock");
               // With a null id, before setContent has run, nothing is sent.
               if (null != bikeId) {
                   ProtocolSender.getInstance().sendTempHaltRequest(bikeId);
               }
                break;
        }
    }

    @Override
    public void show() {
        activity.getResources().getString(R.string.bike_id);
        // A new window is built whenever none exists or the previous one is not on screen, so
        // calling show again while it is visible does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // display.getWidth() * 10 / 10 is the full screen width in pixels; for example, 1080
            // gives 1080.
            popupWindow.setWidth(display.getWidth() * 10 / 10);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Neither focusable nor outside-touchable, so touches outside the popup go to the
            // activity behind it instead of dismissing it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);

            if (!popupWindow.isShowing()) {

                // Anchored at the bottom right of the decor view with no offset.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
            }
        }
    }

    public void setContent(String bikeId, String chargingTime, String errorTitle, String errorDesc) {
        this.bikeId = bikeId;
        // Writes straight into the views, so the content view must already have been created.
        chargingTimeText.setText(chargingTime);
        cannotStopTitle.setText(errorTitle);
        cannotStopDesc.setText(errorDesc);
    }
}
