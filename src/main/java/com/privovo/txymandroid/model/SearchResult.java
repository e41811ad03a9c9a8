/*
 * Groups search hits into seven lists by model type, set by the constructor and read back
 * unchanged; the lists are shared, not copied, and may be null or empty.
 */
package com.privovo.txymandroid.model;

import java.util.List;

/**
 * Search hits, one list per section.
 */
public class SearchResult {
    private List<BookType> bookTypes;
    private List<Ymjysp> ymjysps;
    private List<Catalog> catalogs;
    private List<RealInfo> realInfos;
    private List<Zsly> zslies;
    private List<Product> products;
    /**
     * Same sections as MyCollection, but the plans live here under activities and getActivities
     * rather than activityPlans.
     */
    private List<ActivityPlan> activities;

    /**
     * Each parameter has its own element type, so passing lists in the wrong order fails to
     * compile.
     */
    public SearchResult(List<BookType> bookTypes, List<Ymjysp> ymjysps, List<Catalog> catalogs, List<RealInfo> realInfos,
                        List<Zsly> zslies, List<Product> products, List<ActivityPlan> activities) {
        this.bookTypes = bookTypes;
        this.ymjysps = ymjysps;
        this.catalogs = catalogs;
        this.realInfos = realInfos;
        this.zslies = zslies;
        this.products = products;
        this.activities = activities;
    }

    public List<BookType> getBookTypes() {
        return bookTypes;
    }

    public List<Ymjysp> getYmjysps() {
        return ymjysps;
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }

    public List<RealInfo> getRealInfos() {
        return realInfos;
    }

    public List<Zsly> getZslies() {
        return zslies;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<ActivityPlan> getActivities() {
        return activities;
    }
}
