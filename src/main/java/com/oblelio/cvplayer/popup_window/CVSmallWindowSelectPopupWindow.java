/*
 * Popup sized to the given container that lists labelled choices and reports the one picked. Each
 * pair's first string is shown as a row. Its second object is passed back through
 * OnSelectChangeListener along with the row index. The row at the initial index is drawn selected
 * and ignores taps. The close button, and taps on the root outside ll_main, dismiss the popup.
 */
package com.oblelio.cvplayer.popup_window;

import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelio.cvplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小窗口播放相关选择对话框
 */
public class CVSmallWindowSelectPopupWindow extends CVAbstractPopupWindow {


    private RecyclerView mRecyclerView;
    /**
     * -1 means no row is selected, so every row reacts to taps. The value is not changed after a
     * pick.
     */
    private int mSelectedIndex = -1;
    private final List<Pair<String, Object>> mDataList = new ArrayList<>();
    private CVSmallWindowSelectPopupWindow.OnSelectChangeListener mOnSelectChangeListener;


    /**
     * @param container
     * @param selectIndex      初始化选择
     * @param decr_select_dest 选择项Desc，选择项绑定数据对象dest,仅回调onSelectChange(int, Object)时使用
     */
    public CVSmallWindowSelectPopupWindow(ViewGroup container, int selectIndex, List<Pair<String, Object>> decr_select_dest) {
        super(container.getContext());
        mSelectedIndex = selectIndex;
        // Animation style 0 turns off the animation that the base class set.
        setAnimationStyle(0);
        mDataList.addAll(decr_select_dest);
        // Size is taken from the container's current size, so the container should already be laid
        // out; before layout both values are 0.
        setWidth(container.getWidth());
        setHeight(container.getHeight());
        setContentView(R.layout.cv_popup_window_small_windwo_select);
        // Consumes taps on the main panel so they do not reach the root listener, which would
        // dismiss the popup.
        findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不进行任何操作
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(new MyAdapter());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    public CVSmallWindowSelectPopupWindow setOnSelectChangeListener(CVSmallWindowSelectPopupWindow.OnSelectChangeListener onSelectChangeListener) {
        mOnSelectChangeListener = onSelectChangeListener;
        return this;
    }

    public void showCenter(ViewGroup container) {
        // Anchors at the top of the container's window with no offset.
        showAtLocation(container, Gravity.TOP, 0, 0);
    }


    /*定义接口*/
    public interface OnSelectChangeListener {
        void onSelectChange(int newIndex, Object dest);
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bindView(position);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_item_small_window_select, parent, false));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        /**
         * Index of the row last bound to this holder. It is updated on every bind because holders
         * are recycled.
         */
        private int mPosition;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.cc_tv_video_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already-selected row is ignored.
                    if (mPosition == mSelectedIndex) return;

                    if (mOnSelectChangeListener != null) {
                        // Dismiss runs only when a listener is set. Without one, the tap leaves
                        // the popup open.
                        mOnSelectChangeListener.onSelectChange(mPosition, mDataList.get(mPosition).second);
                        dismiss();
                    }
                }
            });
        }

        public void bindView(int position) {

            mPosition = position;
            textView.setText(mDataList.get(position).first);
            // The selected state marks the initial choice so the item layout can style it.
            textView.setSelected(mSelectedIndex == position);
        }
    }

}
