/*
 * Receives a click on a wrong-answer item with its position, role and entry.
 */
package com.tellenix.callback;

import com.tellenix.bean.NewRankingBean;
import com.tellenix.bean.TopicRole;

/**
 * @function 错题Item回掉
 */

public interface WrongItemListener {

    void onWrongItemClick(int pos, TopicRole topicRole, NewRankingBean.WrongListBean wrongListBean);

}
