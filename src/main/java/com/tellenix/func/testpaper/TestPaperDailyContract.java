/*
 * Groups the presenter and view contracts for the daily and history test paper screens. Each view
 * receives its presenter through setPresenter, and presenters push results back as status changes,
 * appended items and refresh state. DailyCallback lets another party hear when the current or
 * history paper arrives.
 */
package com.tellenix.func.testpaper;

import com.oblelio.views.ViewStatus;
import com.tellenix.bean.TestPaperBean;
import com.tellenix.bean.TestPaperHistory;
import com.tellenix.bean.TestPaperItemBean;

import java.util.List;

public interface TestPaperDailyContract {
    interface PresenterContract {
        interface HistoryPresenter extends ListPresenter {
            void reload();
        }

        interface DailyPresenter extends ListPresenter {
            void reload();
        }
    }

    interface ViewContract {
        interface HistoryView extends PresenterAware<PresenterContract.HistoryPresenter> {
            void showViewStatus(ViewStatus viewStatus);

            void showHistory(TestPaperHistory test);

            <T extends TestPaperItemBean> void appendItems(List<T> items);

            void setRefreshing(boolean refreshing);

            void showError();

            void showLoadMoreFail();
        }

        interface DailyView extends PresenterAware<PresenterContract.DailyPresenter>{
            void showLoadMoreEnd();
            void showViewStatus(ViewStatus viewStatus);
            void showTestPaper(TestPaperBean testPaper);

            <T extends TestPaperItemBean> void appendItems(List<T> items);

            void setRefreshing(boolean refreshing);

            void showError();
        }

        /**
         * TestPaperDailyPresenter calls onCurrentLoaded after a swipe-refresh first page and
         * onHistoryLoaded after a reload.
         */
        interface DailyCallback{
            void onHistoryLoaded(TestPaperBean testPaperBean);
            void onCurrentLoaded(TestPaperBean testPaperBean);
        }
    }
}
