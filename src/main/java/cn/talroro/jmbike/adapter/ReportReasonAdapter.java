/*
 * Lists the fixed report reasons from the report_reasons string array and keeps one of them marked
 * as selected. A tap passes the position to the listener and redraws all rows so the mark moves to
 * the tapped row.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talroro.jmbike.R;

public class ReportReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private String[] reasons;
    /**
     * Left at the int default of 0, so the first reason shows as selected before any tap.
     */
    private int selectedIndex;
    private OnReasonSelectedListener listener;

    public ReportReasonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.reasons = this.context.getResources().getStringArray(R.array.report_reasons);
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pro_recy_report_reason, null);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ReasonViewHolder reasonHolder = (ReasonViewHolder) holder;

        reasonHolder.reasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so the adapter already holds the new choice
                // when the listener is called; the full refresh then clears the old row's mark.
                selectedIndex = position;
                // No null check here, so setOnReasonSelectedListener must be called before the
                // first tap.
                listener.onReasonSelected(position);
                notifyDataSetChanged();
            }
        });

        reasonHolder.reasonView.setSelected(selectedIndex == position);
        reasonHolder.bindReason(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the resource array, which is read once in the constructor.
        return reasons.length;
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder {
        public TextView reasonView;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            reasonView = (TextView) itemView.findViewById(R.id.txt_reason);
        }

        public void bindReason(int position) {
            reasonView.setText(reasons[position]);
        }
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(int position);
    }
}
