/*
 * Supplies test papers and test history pages by calling the API service with the page number plus
 * the product type and user id from AppInfoProvider. One instance is shared through getInstance.
 */
package com.tellenix.func.testpaper;

import android.support.annotation.NonNull;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.bean.TestPaperHistory;
import com.tellenix.func.base.AppInfoProvider;
import com.tellenix.net.api.ServiceFactory;

import rx.Observable;

public class TestPaperRepository extends AppInfoProvider implements TestPaperService {
    @NonNull private static TestPaperRepository instance;

    public static TestPaperRepository getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) instance = new TestPaperRepository();
        return instance;
    }

    @Override public Observable<TestPaperBean> loadTestPaper(int page) {
        return ServiceFactory.createApiService().getTestPapers(getProductType2(), getUserId(), page);
    }

    @Override public Observable<TestPaperHistory> loadTestHistory(int page) {
        return ServiceFactory.createApiService().getTestPaperHistory(getProductType2(), getUserId(), page);
    }
}
