/*
 * View callback receiving a single SearchResult object that a search request produces.
 */
package com.privovo.txymandroid.pv;

import com.privovo.txymandroid.model.SearchResult;

public interface SearchResultPv extends PresentView {

    /**
     * 返回搜索返回信息
     * @param searchResult
     */
    void onSuccess(SearchResult searchResult);
}
