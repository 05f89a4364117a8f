/*
 * Shows book orders as the groups of an expandable list, each group expanding to the logistics
 * route messages of its order. The adapter keeps its own copy of the orders, builds holders
 * through the base class's create and bind hooks, and reads data through getBookOrder and
 * getRouteMessage. When an order has no handle bean or no traces, those helpers return null
 * instead of failing. Group and child ids are hashes of the logistic number and the accept time,
 * matching the base class's stable-id setting. The click callback should be set before group
 * holders are created, since each holder gets the listener current at its creation.
 */
package com.tellenix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.bean.StuffOrderBean;
import com.tellenix.ui.listener.ClickCallback;
import com.tellenix.ui.viewholder.BookOrderChildrenViewholder;
import com.tellenix.ui.viewholder.BookOrderParentViewHolder;
import com.tellenix.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class BookOrderExpandableAdapter extends ExpandableHolderAdapter<BookOrderParentViewHolder, BookOrderChildrenViewholder> {

    /**
     * An owned copy: orders are copied in, so later changes to the caller's list don't reach the
     * adapter until setBookOrders is called again.
     */
    private final List<StuffOrderBean.BookOrderBean> bookOrders = new ArrayList<>();

    private ClickCallback<StuffOrderBean.BookOrderBean> listener;

    public BookOrderExpandableAdapter(List<StuffOrderBean.BookOrderBean> bookOrders) {
        setBookOrders(bookOrders);
    }

    /**
     * Returns this so it can be chained after the constructor; holders created earlier keep the
     * listener they were given.
     */
    public BookOrderExpandableAdapter setListener(ClickCallback<StuffOrderBean.BookOrderBean> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public BookOrderChildrenViewholder createChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return newChildViewHolder(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public BookOrderParentViewHolder createGroupViewHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return newGroupViewHolder(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public void bindChildViewHolder(BookOrderChildrenViewholder holder, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        holder.bind(getRouteMessage(groupPosition, childPosition));
        holder.updateLineState(childPosition, isLastChild);

    }

    @Override
    public void bindGroupViewHolder(BookOrderParentViewHolder holder, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        holder.bind(getBookOrder(groupPosition));
        holder.updateState(groupPosition, isExpanded);
    }

    public void setBookOrders(List<StuffOrderBean.BookOrderBean> bookOrders) {
        // A null or empty list is ignored: the previous orders stay shown and no refresh happens,
        // so this cannot clear the list.
        if (!CollectionUtils2.isEmpty(bookOrders)) {
            this.bookOrders.clear();
            this.bookOrders.addAll(bookOrders);
            notifyDataSetChanged();
        }
    }

    public BookOrderParentViewHolder newGroupViewHolder(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is not used; a new holder is built from the parent each time.
        BookOrderParentViewHolder holder = new BookOrderParentViewHolder(parent);
        holder.setListener(listener);
        return holder;
    }

    public BookOrderChildrenViewholder newChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return new BookOrderChildrenViewholder(parent);
    }

    @Override
    public int getGroupCount() {
        // The field is never null, so this is its size, 0 when empty.
        return CollectionUtils2.isEmpty(bookOrders) ? 0 : bookOrders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the traces of the order; 0 when it has no handle bean or its trace list is null
        // or empty.
        int result = 0;
        StuffOrderBean.BookOrderBean item = getBookOrder(groupPosition);
        EbusinessOrderHandleBean handleBean = item.getEbusinessOrderHandleBean();
        if (handleBean != null) {
            List<EbusinessOrderHandleBean.RouteMessage> list = handleBean.getTraces();
            if (!CollectionUtils2.isEmpty(list)) {
                result = list.size();
            }
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getBookOrder(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getRouteMessage(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        long result = 0;
        StuffOrderBean.BookOrderBean bookOrderBean = getBookOrder(groupPosition);
        if (bookOrderBean != null) {
            String logisticsNo = bookOrderBean.getLogisticNo();
            if (logisticsNo != null) {
                // The id is the hash of the logistic number, widened from int to long, so orders
                // with equal numbers get equal ids; 0 when the order or its number is null.
                result = logisticsNo.hashCode();
            }
        }
        return result;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        long result = 0;
        EbusinessOrderHandleBean.RouteMessage message = getRouteMessage(groupPosition, childPosition);
        if (message != null) {
            String acceptTime = message.getAcceptTime();
            if (acceptTime != null) {
                // Same scheme as the group id, using the route message's accept time; 0 when it is
                // missing.
                result = acceptTime.hashCode();
            }
        }
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Overrides the base class, which returns false, so route rows can be selected.
        return true;
    }

    public StuffOrderBean.BookOrderBean getBookOrder(int groupPosition) {
        // Returns null only when there are no orders; otherwise an out-of-range position throws
        // from List.get.
        return CollectionUtils2.isEmpty(bookOrders) ? null : bookOrders.get(groupPosition);
    }

    public EbusinessOrderHandleBean.RouteMessage getRouteMessage(int groupPosition, int childPosition) {
        StuffOrderBean.BookOrderBean bookOrderBean = getBookOrder(groupPosition);
        EbusinessOrderHandleBean.RouteMessage result = null;
        if (bookOrderBean != null) {
            EbusinessOrderHandleBean handleBean = bookOrderBean.getEbusinessOrderHandleBean();
            if (handleBean != null) {
                List<EbusinessOrderHandleBean.RouteMessage> list = handleBean.getTraces();
                if (!CollectionUtils2.isEmpty(list)) {
                    // childPosition is not range-checked here; it must be below getChildrenCount
                    // for the same group.
                    result = list.get(childPosition);
                }
            }
        }
        return result;
    }

}
