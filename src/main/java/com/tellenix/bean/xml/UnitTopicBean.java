/*
 * Holds one section node: its name and its list of TKItem modules, on top of the id, role and ext
 * fields inherited from TopicChapter.
 */
package com.tellenix.bean.xml;

import java.util.List;

/**
 * 考点（section），下有若干知识模块（item）
 */
public class UnitTopicBean extends TopicChapter {
    private String name;
    private List<TKItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TKItem> getItems() {
        return items;
    }

    public void setItems(List<TKItem> items) {
        this.items = items;
    }
}
