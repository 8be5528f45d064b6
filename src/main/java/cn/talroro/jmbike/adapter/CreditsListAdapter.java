/*
 * Lists credit records with a title looked up from integralTypeId, a signed amount and a time,
 * with BaseLoadAdapter adding the footer row. bindItem reads one record per position from the
 * shared records list.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.CreditsRecord;
import cn.talroro.jmbike.utils.MessageEnum;
import cn.talroro.jmbike.utils.TimeUtils;

import java.util.ArrayList;

public class CreditsListAdapter extends BaseLoadAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<CreditsRecord> records;

    /**
     * records is kept by reference, so the caller adds to it and then notifies the adapter.
     */
    public CreditsListAdapter(Context context, ArrayList<CreditsRecord> records) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.records = records;
    }

    @Override
    public LoadViewHolder createItemViewHolder(ViewGroup parent) {
        return new CreditsViewHolder(inflater.inflate(R.layout.jm_credits_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer row.
        return records.size() + 1;
    }

    class CreditsViewHolder extends LoadViewHolder {
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_credits)
        TextView txt_credits;
        @BindView(R.id.txt_time)
        TextView txt_time;


        public CreditsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bindItem(int position) {
            CreditsRecord record = records.get(position);
            // getTitle is called directly on the lookup result, so every integralTypeId must match
            // a MessageEnum entry.
            txt_title.setText(MessageEnum.findByKey(record.integralTypeId).getTitle());
            // Negative values already carry a minus sign; zero and positive get a plus, so 5 shows
            // +5 and 0 shows +0.
            if (record.integral < 0) {
                txt_credits.setText("" + record.integral);
            } else {
                txt_credits.setText("+" + record.integral);
            }
            txt_time.setText(TimeUtils.formatDate(record.createTime));
        }
    }
}
