/*
 * Contract for a view that lists topics. It supplies per-position layout types, item holders,
 * topic data and state flags, and it receives lifecycle, refresh, loading and empty-state calls
 * from its host. The int constants name the idle and active states and the none, single and
 * multiple selection modes. ItemHolder pairs each item view with a centred wrapper whose
 * visibility marks selection.
 */
package com.tellenix.callback;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.topicInfo.DoTopicInfo;

import java.util.List;
import java.util.Map;

public interface TopicListView {
    /**
     * 默认状态
     */
    int STATE_IDLE = 0;

    /**
     * 活动状态
     */
    int STATE_ACTIVE = 1;

    //选择模式：无
    int MODE_NONE = 0;

    //选择模式：单选
    int MODE_SINGLE = 1;

    //选择模式：多选
    int MODE_MULTIPLE = 2;

    @interface StateType {
    }

    @LayoutType
    int getLayoutType(int position);

    @Nullable
    View createTopFunctionView(ViewGroup parent);

    @NonNull
    List<ItemHolder> createItemHolders(ViewGroup parent);

    @NonNull
    DoTopicInfo getTopicInfo();

    Map<String, ChaperInfoNew.ListBean> getTopicMap();

    boolean isEditable();

    boolean isReadOnly();

    boolean canRestart();

    @Nullable
    CharSequence getHint();

    boolean isSelectable();

    void shareCurrentTopic();

    boolean hasData();

    String getTitle();

    boolean isExpanded();

    void setTopic(int index, TopicEntity topicEntity);

    Context getContext();

    void setLoading(boolean isLoading);

    void showEmptyState();

    void hideEmptyState();

    @StateType
    int getTopicTypeAnnotation();

    void restoreState(Bundle bundle);

    void onResume();

    void onPause();

    void onRefresh();

    void onDestroy();

    List<TopicEntity> loadTopics(long sessionId);

    @interface LayoutType {
    }


    /**
     * Wraps the item view in a new RelativeLayout that centres it at content width and full parent
     * height. The wrapper, not the item, is what selection shows or hides. Because the item
     * becomes the wrapper's child, it must not already have a parent, or addView throws.
     */
    class ItemHolder {
        private final View wrapperLayout;
        private final View itemView;

        public ItemHolder(View itemView) {
            this.itemView = itemView;
            final RelativeLayout mWrapperLayout = new RelativeLayout(itemView.getContext());
            final ViewGroup.MarginLayoutParams layoutParams
                    = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            mWrapperLayout.addView(itemView, layoutParams);
            this.wrapperLayout = mWrapperLayout;
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * Selected shows the wrapper; unselected makes it GONE, which also hides the wrapped item
         * and frees its layout space.
         */
        public void setSelectedState(boolean isSelected) {
            wrapperLayout.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        public View getWrapperLayout() {
            return wrapperLayout;
        }
    }
}
