/*
 * Shows live lessons in a RecyclerView with a month divider before each month's lessons. The
 * constructor rewrites the given list in place, inserting a header bean at each change of start
 * month and flagging each month's last lesson. Each bean's view type then drives getItemViewType,
 * onCreateViewHolder and convert, which must agree on which holder goes with which type.
 */
package com.tellenix.shell.live;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellenix.shell_basic.bean.LivePageBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.Validate;

class LiveRecyclerViewAdapter  extends BaseQuickAdapter<LivePageBean.LiveItemBean,BaseViewHolder>{

    /**
     * Handed to every lesson holder built in onCreateViewHolder.
     */
    @NonNull
    private final OnLiveItemClickListener liveItemClickListener;

    LiveRecyclerViewAdapter(@NonNull List<LivePageBean.LiveItemBean> data,
                            @NonNull OnLiveItemClickListener onLiveItemClickListener) {
        super(data);
        // A null list skips insertion and is then rejected by Validate.notNull with a
        // NullPointerException.
        insertMonthToList(data);
        Validate.notNull(data);
        liveItemClickListener = onLiveItemClickListener;
    }


    /**
     * Two-digit month of a millisecond timestamp in the default time zone, e.g. "03" for March.
     */
    private static String getMonth(long mills) {
        DateFormat dateFormat = new SimpleDateFormat("MM", Locale.getDefault());
        return dateFormat.format(new Date(mills));
    }

    // Inserts a month header before the first item of each month and marks the last item of each month
    private void insertMonthToList(List<LivePageBean.LiveItemBean> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        String lastMonth = "";
        // Example: [Jan a, Jan b, Feb c] becomes [header 01, a, b, header 02, c] with b and c
        // flagged last; after a header is inserted at i, the next step reaches the item that
        // caused it, which now matches lastMonth and is typed as a lesson. Only neighbouring items
        // are compared, so the list must be ordered by start time.
        for (int i = 0; i < data.size(); i++) {
            String currentMonth = getMonth(data.get(i).getStartTime());
            if (!lastMonth.equals(currentMonth)) {
                lastMonth = currentMonth;
                if (i - 1 >= 0) {
                    data.get(i - 1).setMonthLastItem(true);
                }
                LivePageBean.LiveItemBean liveItemBean = new LivePageBean.LiveItemBean(currentMonth + "月");
                data.add(i, liveItemBean);
            } else {
                data.get(i).setViewType(LivePageBean.LiveItemBean.VIEW_TYPE_LIVE);
            }
            if (i == data.size() - 1) {
                data.get(i).setMonthLastItem(true);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, LivePageBean.LiveItemBean liveItemBean) {
        // The cast holds only because onCreateViewHolder builds a LiveItemViewHolder for exactly
        // this type; every other type gets a divider.
        if (liveItemBean.getViewType() == LivePageBean.LiveItemBean.VIEW_TYPE_LIVE) {
            LiveItemViewHolder liveItemViewHolder = (LiveItemViewHolder) holder;
            liveItemViewHolder.setData(liveItemBean);
        } else {
            LiveDividerViewHolder liveDividerViewHolder = (LiveDividerViewHolder) holder;
            liveDividerViewHolder.setData(liveItemBean.getMonth());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LivePageBean.LiveItemBean.VIEW_TYPE_LIVE) {
            return new LiveItemViewHolder(parent, liveItemClickListener);
        } else {
            return new LiveDividerViewHolder(parent);
        }
    }


    public interface OnLiveItemClickListener {
        void onLiveItemClick(LivePageBean.LiveItemBean liveItemBean, View itemView);
    }
}
