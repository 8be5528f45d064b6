/*
 * Drives both adapters by hand under Robolectric, calling onCreateViewHolder and onBindViewHolder
 * as a RecyclerView would. Each listener callback is written as a string into calls, so a test can
 * check the callbacks' order at its end. The second test reuses one holder to imitate a recycled
 * row, and its tap goes through the window's real touch dispatch.
 */
package cn.talroro.jmbike.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.talroro.jmbike.AppDriver;
import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.PositionRecord;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The search history's footer: load more and clear, as the search screen switches them; the position records' clear row. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaceRecordAdapterTest {
    /**
     * New for each test, as JUnit makes a fresh instance per test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void footerStates() {
        Context context = RuntimeEnvironment.getApplication();
        List<SuggestionInfo> records = new ArrayList<>();
        // Fourteen records, so that a show count of ten leaves four hidden, which is the case
        // where load more is offered.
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
        // Shown rows plus one footer row: 10 + 1 = 11.
        assertEquals(11, adapter.getItemCount());
        // Position 10 is just past the ten shown rows, so it is the footer; bind asks
        // getItemViewType for it.
        View footer = bind(adapter, parent, 10);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.record_load_more).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.record_clear).getVisibility());
        footer.findViewById(R.id.record_load_more).performClick();
        // Position 2 is a record row, and a click on its whole item view counts as selecting it,
        // giving "select 2" after "more".
        bind(adapter, parent, 2).performClick();

        // After load more: all 14, clear only.
        adapter.setShowCount(14);
        adapter.setFooterState(false, true);
        // 14 + 1 = 15: all records plus the footer.
        assertEquals(15, adapter.getItemCount());
        footer = bind(adapter, parent, 14);
        assertEquals(View.GONE, footer.findViewById(R.id.record_load_more).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.record_clear).getVisibility());
        footer.findViewById(R.id.record_clear).performClick();

        // After clear: no rows and no footer.
        records.clear();
        adapter.setShowCount(0);
        adapter.setFooterState(false, false);
        // With neither footer action on, no footer row is counted, so the count is 0 rather than
        // 1.
        assertEquals(0, adapter.getItemCount());
        assertEquals("[more, select 2, clear]", calls.toString());
    }

    /** A record drawn in a row that showed the clear footer: a tap on its name selects it, as any record. */
    @Test
    public void positionRecordInTheFootersRow() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        List<PositionRecord> records = new ArrayList<>();
        for (String name : new String[]{"西湖", "灵隐寺"}) {
            PositionRecord record = new PositionRecord(); // as read back from the stored history
            ReflectionHelpers.setField(record, "name", name);
            ReflectionHelpers.setField(record, "district", "西湖区");
            records.add(record);
        }
        PositionRecordAdapter adapter = new PositionRecordAdapter(screen, records);
        adapter.setOnItemClickListener(position -> calls.add("select " + position));
        RecyclerView parent = new RecyclerView(screen);
        parent.setLayoutManager(new LinearLayoutManager(screen));
        // One holder, made with view type 0, is bound twice to imitate RecyclerView reusing a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        // With two records, position 2 is the footer, matching the count of 3 checked at the end.
        adapter.onBindViewHolder(row, 2); // the footer
        adapter.onBindViewHolder(row, 0); // the same row, recycled for the first record
        screen.setContentView(row.itemView);
        AppDriver.idle();
        // The touch aims 5 pixels inside the name view's top-left corner, in window coordinates,
        // so it reaches the view through the row's layout.
        TextView name = (TextView) row.itemView.findViewById(R.id.txt_location);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        AppDriver.idle();
        // Only "select 0": the tap reached the record's handler, not the footer's clear action
        // that the row had before.
        assertEquals("[select 0]", calls.toString());
        assertEquals(3, adapter.getItemCount());
        // The name's gravity after the record bind must be TOP|START, so whatever the footer bind
        // set does not carry over.
        assertEquals(Gravity.TOP | Gravity.START, name.getGravity());
    }

    /**
     * Makes a new holder of the position's view type on each call, so the footer position gets the
     * footer layout.
     */
    private static View bind(SearchPlaceRecordAdapter<SuggestionInfo> adapter, RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
