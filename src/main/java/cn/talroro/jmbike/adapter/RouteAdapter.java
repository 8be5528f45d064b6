/*
 * Binds ride history into a BaseLoadAdapter in one of two looks chosen at construction: compact
 * rows with a right arrow, or timeline rows with a line on the left. Each row shows the order's
 * end time, the device id, the money and the duration in minutes. A tap reports the row's position
 * to the listener.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.Route;
import cn.talroro.jmbike.utils.TimeUtils;

import java.util.ArrayList;

public class RouteAdapter extends BaseLoadAdapter {
    private ArrayList<Route> routes;
    private Context context;
    private LayoutInflater inflater;
    private OnRouteClickListener listener;
    /**
     * Set only by the constructor, so the look is fixed for the life of the adapter.
     */
    private boolean isCompact = false;

    public RouteAdapter(Context context, boolean isCompact, ArrayList<Route> datas) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.routes = datas;
        this.isCompact = isCompact;
    }

    public void setOnRouteClickListener(OnRouteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LoadViewHolder createItemViewHolder(ViewGroup parent) {
        return new RouteHolder(inflater.inflate(R.layout.pro_recycle_route, parent, false));
    }

    @Override
    public int getItemCount() {
        // One more than the number of routes, so bindItem, which reads routes.get(position), works
        // only for positions below routes.size().
        return routes.size() + 1;
    }

    public class RouteHolder extends LoadViewHolder {
        private TextView timeView;
        private TextView bikeNoView;
        private TextView costView;
        private TextView durationView;
        private RelativeLayout leftLine;
        private ImageView rightArrow;
        private View leftUpLine;

        public RouteHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        @Override
        void bindItem(final int position) {
            if (isCompact) {
                leftLine.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else {
                leftLine.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.GONE);

                // The first timeline row hides the line above it so that the timeline starts
                // there; INVISIBLE keeps that line's space in the layout.
                if (position == 0) {
                    leftUpLine.setVisibility(View.INVISIBLE);
                } else {
                    leftUpLine.setVisibility(View.VISIBLE);
                }
            }

            Route route = routes.get(position);
            // orderEndTime is a numeric string, parsed and handed to TimeUtils.formatDateTime;
            // Long.parseLong throws NumberFormatException if the string is empty or not a number.
            timeView.setText(TimeUtils.formatDateTime(Long.parseLong(route.getOrderEndTime())));
            bikeNoView.setText(route.getDeviceId());
            costView.setText("" + route.getOrderMoney() + "");
            // orderChange is treated as milliseconds and divided by 60000, so it truncates to
            // whole minutes: "150000" gives 2.
            durationView.setText("" + String.valueOf(Long.parseLong(route.getOrderChange()) / (60 * 1000L)) + "");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No null check on the listener, so setOnRouteClickListener must be called
                    // before a row is tapped.
                    listener.onRouteClick(position);
                }
            });
        }

        private void initViews(View itemView) {
            timeView = (TextView) itemView.findViewById(R.id.txt_time);
            bikeNoView = (TextView) itemView.findViewById(R.id.txt_bike_no);
            costView = (TextView) itemView.findViewById(R.id.txt_time_cost);
            durationView = (TextView) itemView.findViewById(R.id.txt_bike_time);

            leftLine = (RelativeLayout) itemView.findViewById(R.id.route_item_leftline_rl);
            rightArrow = (ImageView) itemView.findViewById(R.id.route_item_right_arrow);

            leftUpLine = itemView.findViewById(R.id.route_left_up_line);
        }
    }

    public interface OnRouteClickListener {
        void onRouteClick(int position);
    }
}
