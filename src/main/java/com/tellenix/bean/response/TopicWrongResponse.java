/*
 * Public-field holder for the server's wrong-question list. Each item is built from an id and a
 * state, and both stay mutable.
 */
package com.tellenix.bean.response;

import java.util.List;

/**
 * 服务器保存的错题：code 200 表示成功；每道错题为题目id和当前状态（0 未处理，1 处理中，2 已处理）
 */
public class TopicWrongResponse {

    public int code;
    public List<TopicWrongItem> wrongs;

    public static class TopicWrongItem {
        public int id;
        public int state;

        public TopicWrongItem(int id, int state) {
            this.id = id;
            this.state = state;
        }
    }
}
