/*
 * Shows a list of recharge amounts and keeps one of them marked as selected. A tap stores the
 * chosen index, sends the amount to the listener and redraws every row so that only the row at
 * selectedIndex is marked. setSelectedPosition sets the same state from outside.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talroro.jmbike.R;

public class RechargeAdapter extends RecyclerView.Adapter {
    private Context context;

    private int[] amounts = {};

    private OnAmountSelectedListener listener;
    /**
     * -1 means nothing is selected, because no row position can equal it in bindHolder.
     */
    private int selectedIndex = -1;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }


    public void setOnAmountSelectedListener(OnAmountSelectedListener listener) {
        this.listener = listener;
    }

    public RechargeHolder createHolder(ViewGroup parent, int type) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.pro_recycle_recharge, parent, false);
        return new RechargeHolder(convertView);
    }

    public void bindHolder(RechargeHolder holder, final int position) {

        String money = context.getResources().getString(R.string.recharge_unit);
        // The text is the amount followed by the recharge_unit string.
        holder.amountView.setText(amounts[position] + money);

        holder.amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // Called without a null check, so setOnAmountSelectedListener must come before the
                // first tap.
                listener.onAmountSelected(amounts[position]);
                // Refreshing every row, not just this one, is what clears the mark on the
                // previously selected row.
                notifyDataSetChanged();
            }
        });

        holder.amountView.setSelected(selectedIndex == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeHolder amountHolder = (RechargeHolder) holder;
        bindHolder(amountHolder, position);
    }

    @Override
    public int getItemCount() {
        return amounts.length;
    }

    public class RechargeHolder extends RecyclerView.ViewHolder {
        TextView amountView;

        public RechargeHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }

    public interface OnAmountSelectedListener {
        void onAmountSelected(int amount);
    }
}
