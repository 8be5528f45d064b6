/*
 * Stand-in for Baidu's place suggestion listener: SuggestionSearch answers on the main thread.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
