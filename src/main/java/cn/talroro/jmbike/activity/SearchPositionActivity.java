/*
 * Place-search screen that takes typed text, asks the Baidu suggestion search for matches within a
 * city, and shows only complete matches in one list. When the box is empty it shows a history of
 * earlier picks in another list. Picking an entry returns its key, point and city in an Intent
 * under caller-chosen extra names. The pick is also added to the history, which is kept newest
 * first as JSON in SharedPreferences. Callers open the screen through start(), which fills the
 * static extraKeys and requestCode before the activity is created. Because both are static, each
 * later start overwrites them.
 */
package cn.talroro.jmbike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.SearchPlaceAdapter;
import cn.talroro.jmbike.adapter.SearchPlaceRecordAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ClearEditText;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchPositionActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SearchPlaceAdapter.OnPlaceSelectedListener, SearchPlaceRecordAdapter.OnRecordActionListener, OnGetSuggestionResultListener {
    private String tag = this.getClass().getName();
    /**
     * Static because start() does not put it in the Intent. initViews reads it to choose the hint,
     * and onPlaceSelected sends it back as the result code.
     */
    private static int requestCode;
    private TextView cancelView;
    private ClearEditText locationEdit;
    private RecyclerView positionList;
    private RecyclerView recordList;
    private SearchPlaceAdapter placeAdapter;
    private SearchPlaceRecordAdapter<SearchRecordInfo> recordAdapter;
    private String city;
    /**
     * The same list object is given to placeAdapter. onGetSuggestionResult refills it in place, so
     * reassigning the field would leave the adapter showing a stale list.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
    /**
     * Replaced in initAdapters by the loaded list before the record adapter is built. From then
     * on this field and the adapter share that one list.
     */
    private List<SearchRecordInfo> records = new ArrayList<>();
    private SuggestionSearch suggestionSearch = null;

    /**
     * The only key stored in the prefsName file. saveRecords clears the whole file before writing
     * this key.
     */
    private final String recordListKey = "SEARCH_RECORD_LIST";
    private final String prefsName = "SP_SEARCH_RECORD";
    private SharedPreferences prefs;
    /**
     * A stored history entry: the five copied suggestion fields plus a timestamp used for
     * ordering. Gson serialises and restores these fields.
     */
    private class SearchRecordInfo extends SuggestionResult.SuggestionInfo {
        /**
         * Remains 0 only until addRecord stamps the entry. Every entry that addRecord stores has a
         * current time.
         */
        private long timestamp = 0;
        private SearchRecordInfo(SuggestionResult.SuggestionInfo suggestionInfo) {
            this.district = suggestionInfo.district;
            this.pt = suggestionInfo.pt;
            this.key = suggestionInfo.key;
            this.city = suggestionInfo.city;
            this.uid = suggestionInfo.uid;
        }

        private long getTimestamp() {
            return timestamp;
        }

        private void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * 返回搜索结果时使用的 extra 键
     */
    public static String[] extraKeys = new String[3];

    /**
     * 打开搜索页面
     */
    public static void start(Activity context, int requestCode, String... keys) {
        // Copies up to three names into the fixed array, in the order name, point, city, matching
        // the puts in onPlaceSelected. Slots not passed keep whatever an earlier call left there.
        for (int i = 0; i < keys.length; i++) {
            extraKeys[i] = keys[i];
        }
        SearchPositionActivity.requestCode = requestCode;
        Intent intent = new Intent(context, SearchPositionActivity.class);
        // No "city" extra is added here, so onCreate uses its fallback city unless the Intent was
        // built elsewhere.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_search_position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        city = getIntent().getStringExtra("city");
        // The suggestion client and its listener are set before initViews adds the text watcher,
        // because the watcher sends requests through it. It is released in onDestroy.
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A missing or empty "city" extra falls back to a fixed city name, so requests always
        // carry a city.
        if (TextUtils.isEmpty(city)) {
            city = "深圳";
        }
        // initViews must come first, because initAdapters attaches adapters to the RecyclerViews
        // that initViews looks up.
        initViews();
        initAdapters();
        locationEdit.requestFocus();
    }

    /**
     * Entries are matched by key. A match only gets a new timestamp, and an unmatched pick is
     * copied into a new entry, so no key is stored twice. The list is then sorted newest first and
     * saved. Example: history A(100), B(200); picking A at time 300 stamps A with 300 and the
     * order becomes A, B.
     */
    public void addRecord(SuggestionResult.SuggestionInfo info) {
        boolean hasExist = false;
        for (SearchRecordInfo record: records) {
            if (record.key.equals(info.key)) {
                record.setTimestamp(System.currentTimeMillis());
                hasExist = true;
                break;
            }
        }
        if (!hasExist) {
            SearchRecordInfo addInfo = new SearchRecordInfo(info);
            addInfo.setTimestamp(System.currentTimeMillis());
            records.add(addInfo);
        }

        Collections.sort(records, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByTime((SearchRecordInfo) o1, (SearchRecordInfo) o2);
            }

            public int compareByTime(SearchRecordInfo t1, SearchRecordInfo t2) {
                // Returns 1 when t1 is older, so larger timestamps sort first. Equal timestamps
                // return 0 and keep their relative order.
                return (t1.getTimestamp() < t2.getTimestamp() ? 1 :
                        (t1.getTimestamp() == t2.getTimestamp() ? 0 : -1));
            }
        });
        // The full list is written back on every pick.
        saveRecords(recordListKey, records);

    }

    /**
     * Builds and attaches both adapters. It needs the lists from initViews and
     * the loaded history.
     */
    private void initAdapters() {
        /**
         * 搜索到的地点的适配器
         */
        placeAdapter = new SearchPlaceAdapter(this, suggestions);
        placeAdapter.setOnPlaceSelectedListener(this);
        positionList.setAdapter(placeAdapter);

        /**
         * 搜索记录
         */
        records = loadRecords(recordListKey);
        recordAdapter = new SearchPlaceRecordAdapter<>(this, records);
        // At most ten entries are shown at first. Example: with 14 records the flags are (true,
        // true) and the show count is 10; with 0 records they are (false, false) and the count is
        // 0.
        recordAdapter.setFooterState(records.size() > 10, records.size() > 0);
        recordAdapter.setOnRecordActionListener(this);
        recordAdapter.setShowCount(records.size() > 10 ? 10 : records.size());
        recordList.setAdapter(recordAdapter);

        // Starts with the history list visible and the suggestion list hidden.
        updateListVisibility(showingRecords);

    }

    /**
     * Chooses which list is visible and which list onPlaceSelected indexes into.
     */
    private boolean showingRecords = true;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        CharSequence cs = locationEdit.getText().toString();
        Log.e(tag, "cs = " + cs);
        if (cs.length() <= 0) {
            showingRecords = true;
        } else {
            showingRecords = false;
            updateListVisibility(showingRecords);
            suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(cs.toString())
                    .city(city));
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    private void initViews() {
        cancelView = (TextView)findViewById(R.id.txt_cancel);
        locationEdit = (ClearEditText)findViewById(R.id.edit_location);
        locationEdit.addTextChangedListener(this);
        positionList = (RecyclerView)findViewById(R.id.recy_position);
        positionList.setLayoutManager(new LinearLayoutManager(this));
        recordList = (RecyclerView)findViewById(R.id.recy_record);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        cancelView = (TextView)findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(this);
        locationEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // For the keyboard's search action, it sends the trimmed text as a query unless
                // the trimmed text is empty. Returning false leaves the default editor handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String s = locationEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                .keyword(s)
                                .city(city));
                    }
                }
                return false;
            }
        });

        // Codes 101, 102 and 201 each set their own hint. Any other code keeps the hint from the
        // layout.
        switch (requestCode){
            case 101:
                locationEdit.setHint(R.string.search_hint_find_jere);
                break;
            case 102:
                locationEdit.setHint(R.string.search_hint_find_pot);
                break;
            case 201:
                locationEdit.setHint(R.string.search_hint_destination);
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        /**
         * 当文本有改变时在当前列表显示
         */
        Log.e(tag, "cs = " + cs);
        if (cs.length() <= 0) {
            showingRecords = true;
            updateListVisibility(showingRecords);
        } else {
            showingRecords = false;
            updateListVisibility(showingRecords);
            suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(cs.toString())
                    .city(city));
        }

    }

    /**
     * Always shows exactly one of the two lists.
     */
    private void updateListVisibility(boolean showingRecord) {
        positionList.setVisibility(showingRecord ? View.GONE : View.VISIBLE);
        recordList.setVisibility(showingRecord ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A null result, or one without a suggestion list, keeps the current suggestions
        // unchanged.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        final List<SuggestionResult.SuggestionInfo> all = suggestionResult.getAllSuggestions();
        // The old matches are cleared only once a usable result has arrived. Entries missing a
        // city, a district or a point are dropped.
        suggestions.clear();
        for (SuggestionResult.SuggestionInfo res:all) {
            /**
             * 只保留城市、区域和坐标都不为空的数据
             */
            if (!TextUtils.isEmpty(res.city) && !TextUtils.isEmpty(res.district) && res.pt != null) {
                Log.e(tag, "合法数据——> " + res.key + "," + res.pt.toString());
                suggestions.add(res);
            } else {
                Log.e(tag, "不合法数据——> " + res.key);
            }
        }
        // Needed because the list was changed in place, not replaced.
        placeAdapter.notifyDataSetChanged(); // 将适配器中的数据进行刷新

    }

    @Override
    protected void onDestroy() {
        // Releases the search client before the activity is torn down.
        suggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onPlaceSelected(int i) {
        Intent intent = new Intent();
        if (showingRecords) {
            if (records.size() > 0) {
                intent.putExtra(extraKeys[0], records.get(i).key);
                intent.putExtra(extraKeys[1], records.get(i).pt);
                intent.putExtra(extraKeys[2], records.get(i).city);
                addRecord(records.get(i));
                Log.e(tag, "--------------> info = " + records.get(i).pt.toString());
            }
        } else {
            if (suggestions.size() > 0) {
                intent.putExtra(extraKeys[0], suggestions.get(i).key);
                intent.putExtra(extraKeys[1], suggestions.get(i).pt);
                intent.putExtra(extraKeys[2], suggestions.get(i).city);
                addRecord(suggestions.get(i));
                Log.e(tag, "--------------> info = " + suggestions.get(i).pt.toString());
            }
        }
        setResult(requestCode, intent);
        finish();
    }

    @Override
    public void onLoadMore() {
        // Shows every stored entry and sets the flags to (false, true).
        recordAdapter.setShowCount(records.size());
        recordAdapter.setFooterState(false, true);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClearRecords() {
        // Clears the list the adapter shares, refreshes the view, then saves an empty list. The
        // next load therefore returns nothing.
        records.clear();
        recordAdapter.setShowCount(records.size());
        recordAdapter.setFooterState(false, false);
        recordAdapter.notifyDataSetChanged();
        saveRecords(recordListKey, records);
    }


    private void saveRecords(String key, List<SearchRecordInfo> list) {
        // The null check is the only filter here, since any size is at least 0. The write is
        // committed synchronously, and clearing first removes any other key in the file.
        if (list != null && list.size() >= 0) {
            String str_json = new Gson().toJson(list);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.putString(key, str_json);
            editor.commit();
        }
    }

    private List<SearchRecordInfo> loadRecords(String key) {
        // A missing key or empty stored text yields a new empty ArrayList. Otherwise Gson rebuilds
        // the list using the TypeToken's generic type.
        List<SearchRecordInfo> list = new ArrayList<>();
        String str_json = prefs.getString(key, "");
        Log.e("SearchPositionActivity", "strJson = " + str_json);
        if (!TextUtils.isEmpty(str_json)) {
            list = new Gson().fromJson(str_json,
                    new TypeToken<List<SearchRecordInfo>>() {}.getType());
        }
        return list;
    }

}
