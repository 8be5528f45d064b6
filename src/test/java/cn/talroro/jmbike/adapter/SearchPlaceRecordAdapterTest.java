package cn.talroro.jmbike.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.talroro.jmbike.R;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search history's footer: load more and clear, as the search screen switches them. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaceRecordAdapterTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void footerStates() {
        Context context = RuntimeEnvironment.getApplication();
        List<SuggestionInfo> records = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            SuggestionInfo info = new SuggestionInfo();
            info.key = "place " + i;
            info.city = "深圳";
            info.district = "南山区";
            records.add(info);
        }
        SearchPlaceRecordAdapter<SuggestionInfo> adapter = new SearchPlaceRecordAdapter<>(context, records);
        adapter.setOnRecordActionListener(new SearchPlaceRecordAdapter.OnRecordActionListener() {
            public void onPlaceSelected(int position) { calls.add("select " + position); }
            public void onLoadMore() { calls.add("more"); }
            public void onClearRecords() { calls.add("clear"); }
        });
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));

        // 14 records: ten shown, with load more and clear.
        adapter.setFooterState(true, true);
        adapter.setShowCount(10);
        assertEquals(11, adapter.getItemCount());
        View footer = bind(adapter, parent, 10);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.record_load_more).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.record_clear).getVisibility());
        footer.findViewById(R.id.record_load_more).performClick();
        bind(adapter, parent, 2).performClick();

        // After load more: all 14, clear only.
        adapter.setShowCount(14);
        adapter.setFooterState(false, true);
        assertEquals(15, adapter.getItemCount());
        footer = bind(adapter, parent, 14);
        assertEquals(View.GONE, footer.findViewById(R.id.record_load_more).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.record_clear).getVisibility());
        footer.findViewById(R.id.record_clear).performClick();

        // After clear: no rows and no footer.
        records.clear();
        adapter.setShowCount(0);
        adapter.setFooterState(false, false);
        assertEquals(0, adapter.getItemCount());
        assertEquals("[more, select 2, clear]", calls.toString());
    }

    private static View bind(SearchPlaceRecordAdapter<SuggestionInfo> adapter, RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
