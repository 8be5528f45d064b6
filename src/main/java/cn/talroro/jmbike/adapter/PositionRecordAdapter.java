/*
 * Lists saved search positions in the reverse of the supplied order, followed by one extra row
 * that clears them all. Tapping a record row reports its position to the listener. Tapping the
 * last row wipes the stored records through UserPrefs, empties the in-memory list and refreshes,
 * which drops the count to zero.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.PositionRecord;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.UserPrefs;

import java.util.Collections;
import java.util.List;

public class PositionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PositionRecord> records;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public PositionRecordAdapter(Context context, List<PositionRecord> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        //逆序
        Collections.reverse(datas);
        // The reversal above works in place on the caller's list, so the caller sees it reversed
        // too, and records is that same list.
        this.records = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.pro_recycle_search_place, parent, false);
        return new PositionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        PositionViewHolder positionHolder = (PositionViewHolder) holder;

        // Set on every row and then replaced on the clear row below; the check keeps the clear
        // position from reaching the listener, which must be set before a record row is tapped.
        positionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != records.size()) {
                    listener.onItemClick(position);
                }
            }
        });

        if (position != records.size()) {
            PositionRecord record = records.get(position);

            // Gravity is reset on every bind because a holder that showed the centred clear row
            // may be recycled for a record.
            positionHolder.locationView.setGravity(Gravity.TOP | Gravity.START);
            int firstColor = context.getResources().getColor(R.color.black_38);
            int secondColor = context.getResources().getColor(R.color.gray_95);

            // The name goes on the first line at size 16 and the district on the second at size
            // 14, each in its own colour.
            SpanUtils.setSpanText(context, positionHolder.locationView, firstColor, 16, record.getName() + "\n", secondColor, 14, record.getDistrict());
        } else {
            positionHolder.locationView.setGravity(Gravity.CENTER);
            positionHolder.locationView.setText(context.getString(R.string.clear_position_record));
            positionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.clearPositionRecords();
                    records.clear();
                    PositionRecordAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Example: 3 records give 4 rows, with the clear row at position 3; no records give 0
        // rows, so there is no clear row either.
        return records.size() > 0 ? records.size() + 1 : 0;
    }

    class PositionViewHolder extends RecyclerView.ViewHolder {
        public TextView locationView;

        public PositionViewHolder(View itemView) {
            super(itemView);
            locationView = (TextView) itemView.findViewById(R.id.txt_location);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
