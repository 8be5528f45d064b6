/*
 * Binds the user's messages into a BaseLoadAdapter, one row per message showing its content and
 * its formatted date.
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
import cn.talroro.jmbike.http.bean.MyMsg;
import cn.talroro.jmbike.utils.TimeUtils;

import java.util.ArrayList;

public class MyMsgAdapter extends BaseLoadAdapter {
    /**
     * Held by reference from the caller, so changes made there appear once the adapter is
     * refreshed.
     */
    private ArrayList<MyMsg> msgs;
    private Context context;
    private LayoutInflater inflater;

    public MyMsgAdapter(Context context, ArrayList<MyMsg> datas) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.msgs = datas;
    }

    @Override
    public LoadViewHolder createItemViewHolder(ViewGroup parent) {
        return new MyMsgViewHolder(inflater.inflate(R.layout.pro_recy_my_msg, parent, false));
    }

    /**
     * One more than the number of messages, so the last position has no message behind it;
     * bindItem reads msgs.get(position) and works only for positions below msgs.size().
     */
    @Override
    public int getItemCount() {
        return msgs.size() + 1;
    }

    class MyMsgViewHolder extends LoadViewHolder {

        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.txt_time)
        TextView txt_time;

        public MyMsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bindItem(int position) {
            MyMsg msg = msgs.get(position);
            txt_title.setText(msg.getContent());
            txt_time.setText(TimeUtils.formatDateTime(msg.getMessageDate()));

        }
    }
}
