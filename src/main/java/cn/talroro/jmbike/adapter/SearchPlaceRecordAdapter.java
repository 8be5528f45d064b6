/*
 * Reuses SearchPlaceAdapter for drawing and selecting records, and adds a limit on the rows shown
 * and a footer row at index min(showCount, records.size()). The setters do not notify the
 * RecyclerView, so the caller must refresh it after changing the count or footer flags. showCount
 * starts at 0, so no records show until it is set.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talroro.jmbike.R;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import java.util.List;

/**
 * The search history: the first showCount records, drawn like the search results, and a footer
 * with "load more" and "clear" whose parts setFooterState shows or hides (no footer when both are
 * hidden). A tap on a record goes to onPlaceSelected with its position.
 */
public class SearchPlaceRecordAdapter<T extends SuggestionInfo> extends SearchPlaceAdapter {
    private static final int TYPE_FOOTER = 1;

    private List<T> records;
    private int showCount;
    private boolean showLoadMore;
    private boolean showClear;
    private OnRecordActionListener listener;

    public SearchPlaceRecordAdapter(Context context, List<T> records) {
        // The same list goes to the superclass as a raw List, so record rows are drawn from the
        // same data this class counts.
        super(context, (List) records);
        this.records = records;
    }

    public void setOnRecordActionListener(OnRecordActionListener listener) {
        this.listener = listener;
        // The one listener also receives record taps through the superclass.
        setOnPlaceSelectedListener(listener);
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setFooterState(boolean showLoadMore, boolean showClear) {
        this.showLoadMore = showLoadMore;
        this.showClear = showClear;
    }

    @Override
    public int getItemCount() {
        // With showCount 5, eight records and load more shown, the count is 5 + 1 = 6 and the
        // footer sits at position 5. With both flags off there is no extra row.
        return Math.min(showCount, records.size()) + (showLoadMore || showClear ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no footer, positions stop before that index, so every row gets type 0.
        return position == Math.min(showCount, records.size()) ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View footer = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_place_record_footer, parent, false);
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            super.onBindViewHolder(holder, position);
            return;
        }
        View loadMore = holder.itemView.findViewById(R.id.record_load_more);
        View clear = holder.itemView.findViewById(R.id.record_clear);
        // Each footer part is hidden with GONE, so a visible part takes the whole footer.
        loadMore.setVisibility(showLoadMore ? View.VISIBLE : View.GONE);
        clear.setVisibility(showClear ? View.VISIBLE : View.GONE);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must already be set through setOnRecordActionListener when the
                // footer is tapped.
                listener.onLoadMore();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClearRecords();
            }
        });
    }

    public interface OnRecordActionListener extends OnPlaceSelectedListener {
        void onLoadMore();

        void onClearRecords();
    }
}
