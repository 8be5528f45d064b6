/*
 * Base for RecyclerView adapters that show one footer row with loading progress after the
 * subclass's item rows. Subclasses return their data size plus one from getItemCount and supply
 * item holders through createItemViewHolder. getItemViewType marks the last position as
 * TYPE_FOOTER, onCreateViewHolder builds a FooterViewHolder for it, and onBindViewHolder either
 * refreshes the footer from loadState or calls the item holder's bindItem. setLoadState changes
 * the shared loadState and rebinds every row, so the footer's text and visibility follow it.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.utils.DensityUtils;

/**
 * @description:  把loadMoreViewHolder抽象出来
 * <p/>
 */
public abstract class BaseLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATE_LOADING = 0;
    public static final int STATE_PULL_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_HIDDEN = 3;

    /**
     * Negative, so it cannot clash with item view types, which are positions 0 and up.
     */
    public static final int TYPE_FOOTER = -1;


    /**
     * Starts at STATE_PULL_MORE, so the footer shows the pull-up prompt until setLoadState is
     * called.
     */
    private int loadState = STATE_PULL_MORE;
    private Context context;

    public BaseLoadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FOOTER) {
            // Inflated with no parent, so the FooterViewHolder constructor sets its layout params
            // itself.
            View v = View.inflate(parent.getContext(), R.layout.pro_recycle_footer, null);
            holder = new FooterViewHolder(v);
        } else {
            holder = createItemViewHolder(parent);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).updateFooter();
        } else if(holder instanceof  LoadViewHolder){
            ((LoadViewHolder) holder).bindItem(position);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with getItemCount 5, position 4 gets TYPE_FOOTER.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        // Each item position is its own view type, so RecyclerView never reuses an item holder for
        // a different position.
        return position ;
    }


    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not just the footer, so item rows are bound again too.
        notifyDataSetChanged();
    }

    public abstract LoadViewHolder createItemViewHolder(ViewGroup parent);

    abstract class LoadViewHolder extends RecyclerView.ViewHolder {
        public LoadViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * position is the adapter position; items take positions 0 to getItemCount minus 2.
         */
        abstract void bindItem(final int position);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView promptText;
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            promptText = (TextView) itemView.findViewById(R.id.tv_load_prompt);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            // Fixed 40dp height, converted to pixels with the adapter's context.
            itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(context, 40)));
        }

        private void updateFooter() {

            // A loadState outside the four constants leaves the footer as it was last drawn.
            switch (loadState) {
                case STATE_LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    promptText.setText("正在加载...");
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case STATE_PULL_MORE:
                    progressBar.setVisibility(View.GONE);
                    promptText.setText("上拉加载更多");
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case STATE_NO_MORE:
                    System.out.println("LOAD_NONE----");
                    progressBar.setVisibility(View.GONE);
                    promptText.setText("已无更多加载");
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case STATE_HIDDEN:
                    // Only hides the footer; the row still counts in getItemCount.
                    itemView.setVisibility(View.GONE);
                    break;
            }

        }


    }
}
