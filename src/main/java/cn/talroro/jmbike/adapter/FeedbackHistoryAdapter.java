/*
 * Lists past feedback entries with update time, main type title and handling status, with
 * BaseLoadAdapter's footer as the last row. bindItem reads both labels from string arrays: the
 * title from feedback_main_type at type minus one and the status from feedback_handstatus at
 * handleStatus. It then colors the row by whether handleStatus is 2. Each row sends taps to the
 * ItemClickListener, which has to be set before a row is tapped.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.FeedbackListItem;
import cn.talroro.jmbike.utils.TimeUtils;

import java.util.ArrayList;

/**
 * Description：反馈历史列表
 */
public class FeedbackHistoryAdapter extends BaseLoadAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private ArrayList<FeedbackListItem>  items;
    private boolean clickable = false;  //反馈是否可以点击

    public FeedbackHistoryAdapter(Context context,boolean clickable,ArrayList<FeedbackListItem>  items) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.clickable = clickable;
    }
    // 暴露接口
    public interface ItemClickListener{
        public void onItemClick(int position);
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener ) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LoadViewHolder createItemViewHolder(ViewGroup parent) {
        return new FeedbackHolder(inflater.inflate(R.layout.jm_feedback_history_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer row.
        return items.size()+1;
    }

    public class FeedbackHolder extends LoadViewHolder {
        private TextView timeText,titleText,stateText;

        public FeedbackHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        @Override
        void bindItem(final int position) {

            FeedbackListItem item = items.get(position);
            // updateTime is formatted with TimeUtils.formatDate.
            timeText.setText(TimeUtils.formatDate(item.updateTime));
            // Type 0 or below has no title.
            if(item.type > 0){
                // type is 1-based: type 1 reads element 0 of feedback_main_type.
                titleText.setText(context.getResources().getStringArray(R.array.feedback_main_type)[item.type-1]);
            }else{
                titleText.setText("");
            }
            // handleStatus is a 0-based index used as is, so status 2 reads the third entry.
            stateText.setText(context.getResources().getStringArray(R.array.feedback_handstatus)[item.handleStatus]);
            // Status 2 gets the grey color pair; every other status gets a dark title and blue
            // state text.
            if(item.handleStatus == 2){
                titleText.setTextColor(context.getResources().getColor(R.color.feedback_msglist_A3ABB3));
                stateText.setTextColor(context.getResources().getColor(R.color.feedback_msglist_BDBDBD));              }
            else{
                titleText.setTextColor(context.getResources().getColor(R.color.font_color_black_deep));
                stateText.setTextColor(context.getResources().getColor(R.color.feedback_msglist_7BBDF4));
            }
            // The listener is replaced on each bind, so the captured position matches the row's
            // current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }

        /**
         * Looks up the three text views once, when the holder is created.
         */
        private void findViews(View v) {
            timeText = (TextView)v.findViewById(R.id.txt_time);
            titleText = (TextView)v.findViewById(R.id.txt_title);
            stateText = (TextView)v.findViewById(R.id.txt_state);
        }
    }
}
