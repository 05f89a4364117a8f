/*
 * Carries what a web page screen needs: a title, a URL, whether to show the bottom bar, and a
 * source code that tells which extra payload is filled in. ORDER comes with an OrderDoorBell, and
 * PAGE_NODE comes with a list of PageNode title/URL pairs plus an index into that list. Other
 * sources may carry a share user name. knockTheDoor builds no Intent here and returns null, so
 * callers read the fields through the getters.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

import com.tellenix.bean.God;
import com.tellenix.bean.TeachCastListBean;
import com.tellenix.func.shop.order.OrderDoorBell;

import java.util.ArrayList;

/**
 * WebView 所需要的门铃
 *
 */
public class Browser2DoorBell extends BaseDoorBell {
    /**
     * Position within pageNodes; it only has meaning when the source is PAGE_NODE.
     */
    private int index;
    /**
     * Source codes stored in source; nothing in this class limits source to these values.
     */
    public final static int DEFAULT = 0;
    public final static int ORDER = 1;
    public final static int PAGE_NODE = 2;
    public final static int LIVE = 3;
    private TeachCastListBean.TeachCastItemBean itemBean;

    /**
     * 顶部的条目标题
     */
    private String title;
    /**
     * 加载的网址
     */
    private String url;
    /**
     * 是否显示底部按钮
     */
    private boolean showBottom = true;
    /**
     * 当前网页的来源
     */
    private int source = DEFAULT;
    /**
     * 如果来源是订单页面，则需要传递该对象
     */
    private OrderDoorBell orderDoorBell;
    /**
     * 如果来源是页面节点，则需要传递该对象
     */
    private ArrayList<PageNode> pageNodes;
    /**
     * 分享用户名
     */
    private String shareUserName;

    public Browser2DoorBell() {
    }

    public Browser2DoorBell(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * 从订单页面进入
     */
    public Browser2DoorBell(String title, String url, OrderDoorBell orderDoorBell) {
        this(title, url);
        this.orderDoorBell = orderDoorBell;
        setSource(ORDER);
    }

    /**
     * The caller's source is stored as given, while the order and page-node constructors set
     * theirs through setSource.
     */
    public Browser2DoorBell(String title, String url, String shareUserName, int source) {
        this(title, url);
        this.source = source;
        this.shareUserName = shareUserName;
    }

    /**
     * Title and url stay null here; the page's data is taken from the node list at the given
     * index.
     */
    public Browser2DoorBell(ArrayList<PageNode> pageNodes, int index) {
        this.pageNodes = pageNodes;
        this.index = index;
        setSource(PAGE_NODE);
    }

    public int getIndex() {
        return index;
    }

    public TeachCastListBean.TeachCastItemBean getItemBean() {
        return itemBean;
    }

    public OrderDoorBell getOrderDoorBell() {
        return orderDoorBell;
    }

    public ArrayList<PageNode> getPageNodes() {
        return pageNodes;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBottom() {
        return showBottom;
    }

    @Override
    public Intent knockTheDoor(Context context) {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemBean(TeachCastListBean.TeachCastItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public void setOrderDoorBell(OrderDoorBell orderDoorBell) {
        this.orderDoorBell = orderDoorBell;
    }

    public void setPageNodes(ArrayList<PageNode> pageNodes) {
        this.pageNodes = pageNodes;
    }

    /**
     * Being private, this can only be called from inside the class, so the source cannot be
     * changed from outside after construction.
     */
    private void setSource(int source) {
        this.source = source;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    /**
     * Returns this so it can be chained onto a constructor call, e.g. new Browser2DoorBell(title,
     * url).setShowBottom(false).
     */
    public Browser2DoorBell setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 该类为页面的某个节点的 url 及 title
     *
     */
    public static class PageNode extends God {

        /**
         * Holds the node's address; it is read and written through getUrl and setUrl.
         */
        private String Url;
        /**
         * 标题
         */
        private String title;

        public PageNode(String url, String title) {
            Url = url;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return Url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            Url = url;
        }

    }


}
