/*
 * A bottom popup at the end of a ride that shows the bike code built from the stored device id,
 * using the same layout as ManualRideEndPopup. It looks up its text views when the content view is
 * created. show fills in the code, creates the PopupWindow once and displays it unless it is
 * already visible.
 */
package cn.talroro.jmbike.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.utils.UserPrefs;

public class RideEndPopup extends BasePopup {


    private TextView bikeCodeText, leftCapacityText, rideTimeText, manualDescText;

    public RideEndPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pop_ride_and_end,null);
        bikeCodeText = (TextView) view.findViewById(R.id.txt_bike_code);
        leftCapacityText = (TextView) view.findViewById(R.id.txt_left_capacity_2_distance);
        rideTimeText = (TextView) view.findViewById(R.id.txt_ride_time);
        // No click listener is set on this view here, so this class does not route its taps to
        // onClick.
        manualDescText = (TextView) view.findViewById(R.id.txt_manual_desc);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_manual_desc:
                break;
        }
    }

    @Override
    public void show() {
        String bikeCodeStr = activity.getResources().getString(R.string.bike_id);
        // The bike_id label followed by the stored device id, written again on each show.
        bikeCodeText.setText(bikeCodeStr + UserPrefs.getDeviceId());
        if (popupWindow == null) {
            // Built on the first show and reused afterwards.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!popupWindow.isShowing()) {
            // Bottom right of the decor view, 50 pixels up from the bottom edge; it is skipped
            // while already showing.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM|Gravity.RIGHT,0,50);
        }
    }
}
