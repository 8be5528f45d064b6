/*
 * TYPES and LABELS are parallel arrays: a row shows LABELS[i] and sends TYPES[i]. The row count
 * comes from TYPES alone, so both arrays must keep the same length and order.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talroro.jmbike.R;

/**
 * The five share targets; a tap hands the target's type ("Wechat", "WechatMoments", "QQ",
 * "QQZone", "SinaWeibo") to the listener.
 */
public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index 2 pairs "QQ" with the label "QQ"; reordering one array without the other sends the
     * wrong target.
     */
    private static final String[] TYPES = {"Wechat", "WechatMoments", "QQ", "QQZone", "SinaWeibo"};
    private static final String[] LABELS = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    private LayoutInflater inflater;
    private OnShareItemListener listener;

    public ShareAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnShareItemListener(OnShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.share_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(R.id.share_item_name)).setText(LABELS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare(TYPES[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TYPES.length;
    }

    public interface OnShareItemListener {
        void onShare(String shareType);
    }
}
