/*
 * Runs a search for keywords and a search type and forwards the SearchResult to the bound
 * SearchResultPv. search builds its subscriber from the view field, so BindPresentView must be
 * called first. The DataManager request and the subscriber are registered together through the
 * inherited addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.SearchResult;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.SearchResultPv;

/**
 * 搜索
 */
public class SearchResultPresenter extends BasePresenter {
    private Context mContext;
    private SearchResultPv searchResultPv;

    public SearchResultPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        // Any other PresentView type throws ClassCastException, and a new bind redirects replies
        // that are still pending.
        searchResultPv = (SearchResultPv) presentView;
    }

    /**
     * 搜索功能
     *
     * @param keywords
     * @param searchType
     * @param isShowProgress
     */
    public void search(String keywords, Integer searchType, boolean isShowProgress) {
        // searchType is a boxed Integer, so null is passed on unchanged here. keywords is not
        // checked either.
        addSubscription(DataManager.getInstance(mContext).search(keywords, searchType),
                new ProgressSubscriber<SearchResult>(searchResultPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(SearchResult searchResult) {
                        super.onNext(searchResult);
                        // Runs after super.onNext has taken the result.
                        searchResultPv.onSuccess(searchResult);
                    }
                });
    }
}
