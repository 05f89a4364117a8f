/*
 * Maps a chapter-practice section to its knowledge-module names. addSimplifyItem registers each
 * item under a string id, and find looks a name up by that same string.
 */
package com.tellenix.bean;

import java.util.HashMap;

/**
 * 章节练习的一个考点（只有 id 和名称），及其下各知识模块的名称，按 id 字符串查找
 */
public class SimplifySection {
    private final int id;
    private final String name;
    /**
     * Keyed by the string passed to addSimplifyItem, not by SimplifyItem.id, so the two can
     * differ.
     */
    private final HashMap<String, SimplifyItem> items = new HashMap<>();

    public SimplifySection(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void addSimplifyItem(String id, SimplifyItem item) {
        // A duplicate id replaces the earlier item, because HashMap.put overwrites.
        items.put(id, item);
    }

    /**
     * @return 知识模块的名称；没有这个 id 时为 null
     */
    public String find(String itemId) {
        // HashMap accepts a null key, so find(null) simply returns null unless null was
        // registered.
        SimplifyItem item = items.get(itemId);
        return item == null ? null : item.getName();
    }

    public static class SimplifyItem {
        private final int id;
        private final String name;

        public SimplifyItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
