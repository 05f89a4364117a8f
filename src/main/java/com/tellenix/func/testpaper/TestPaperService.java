package com.tellenix.func.testpaper;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.bean.TestPaperHistory;

import rx.Observable;

/**
 * Paged loaders for the daily contest: one loads the current papers, the other loads past results.
 */
interface TestPaperService {

    /**
     * 拉取当前状态的每日一题试卷
     *
     * @param page 页码
     * @return PaperBean
     */
    Observable<TestPaperBean> loadTestPaper(int page);




    /**
     * 拉取考试每日竞赛历史成绩
     *
     * @param page 页码
     * @return ResultBean
     */

    Observable<TestPaperHistory> loadTestHistory(int page);

}
