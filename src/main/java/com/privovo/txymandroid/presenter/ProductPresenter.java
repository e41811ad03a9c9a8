/*
 * Fetches one page of Product items and passes the list to the bound ProductPv. BindPresentView
 * must precede getProduct, since the subscriber it creates reads the view field. Each page is a
 * separate request registered through addSubscription.
 */
package com.privovo.txymandroid.presenter;

import android.content.Context;

import com.privovo.txymandroid.http.ProgressSubscriber;
import com.privovo.txymandroid.manager.DataManager;
import com.privovo.txymandroid.model.Product;
import com.privovo.txymandroid.pv.PresentView;
import com.privovo.txymandroid.pv.ProductPv;

import java.util.List;

/**
 * 获取精品推荐
 */
public class ProductPresenter extends BasePresenter {
    private Context mContext;
    private ProductPv productPv;

    public ProductPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void BindPresentView(PresentView presentView) {
        productPv = (ProductPv) presentView;
    }

    /**
     * 获取精品推荐
     *
     * @param currentPage
     * @param isShowProgress
     */
    public void getProduct(int currentPage, boolean isShowProgress) {
        // There is no range check here, so a page of 0 or a negative page is passed on as well.
        addSubscription(DataManager.getInstance(mContext).getProduct(currentPage),
                new ProgressSubscriber<List<Product>>(productPv, mContext, isShowProgress) {
                    @Override
                    public void onNext(List<Product> products) {
                        super.onNext(products);
                        productPv.onSuccess(products);
                    }
                });
    }
}
