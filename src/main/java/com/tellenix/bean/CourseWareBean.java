/*
 * Nested static holders for a grouped list: ListBean carries a group name, and ItemsBean, declared
 * inside it, carries a title and an opened flag. Every class extends God, so each is Serializable
 * and has toJson.
 */
package com.tellenix.bean;

/**
 * 课件（PPT）列表：按栏目分组，每组若干课件
 */
public class CourseWareBean extends God {

    /**
     * 一个栏目
     */
    public static class ListBean extends God {
        private String channel;

        public String getChannel() {
            return channel;
        }

        /**
         * 栏目下的一个课件；hasClick 表示已经打开过
         */
        public static class ItemsBean extends God {
            private String title;
            /**
             * Defaults to false when the data has no hasClick key.
             */
            private boolean hasClick;

            public String getTitle() {
                return title;
            }

            public boolean isHasClick() {
                return hasClick;
            }
        }
    }
}
