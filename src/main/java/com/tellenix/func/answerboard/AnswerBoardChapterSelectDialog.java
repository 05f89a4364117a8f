/*
 * Shows a bottom sheet that lists chapter units with their topics in an expandable list, so the
 * user can pick one topic or clear the current choice. showDialog stores the selected id and the
 * listener before show(), so onCreate can read the id when it sets up the header, and onCreate
 * then calls loadChapters. loadChapters reads the chapter cache and fills ChapterAdapter, then
 * after a delay expands and scrolls to the selected topic. A child click or the unselect text
 * reports to the listener and dismisses the dialog, and detaching from the window cancels a load
 * still in flight.
 */
package com.tellenix.func.answerboard;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblelio.views.ChangingFaces2;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.ui.adapter.base.ExpandableBaseAdapter;
import com.tellenix.util.DeviceUtil2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class AnswerBoardChapterSelectDialog extends BottomSheetDialog {
    public static final String TAG = "AnswerBoardChapterSelectDialog";
    /**
     * Created together with the dialog so that setSelectedId can store the id before onCreate has
     * bound any views.
     */
    private final ChapterAdapter chapterAdapter = new ChapterAdapter();
    private Unbinder unbinder;

    @BindView(R.id.cf_changefaces_manager)
    ChangingFaces2 changeFace;
    @BindView(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    /**
     * Kept so that onDetachedFromWindow can cancel a load that has not finished.
     */
    private Subscription subscription;
    private ChapterSelectListener listener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_unselected)
    TextView tvUnselected;


    public AnswerBoardChapterSelectDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * The id and listener are set before show() because show() runs onCreate the first time, and
     * onCreate reads the selected id to choose between the title and the unselect text. A null
     * selectedId means no topic is selected.
     */
    public static AnswerBoardChapterSelectDialog showDialog(@NonNull Context context,
                                                            @Nullable String selectedId,
                                                            @Nullable ChapterSelectListener listener) {


        AnswerBoardChapterSelectDialog dialog = new AnswerBoardChapterSelectDialog(context);
        dialog.setSelectedId(selectedId);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }


    private void loadChapters() {
        // The cache emission is mapped to its unit list and turned into a Single, which signals an
        // error if the source emits no item or more than one.
        subscription = XmlResourceParser.loadCache(getContext())
                .map(new Func1<XmlResourceParser.ChapterCache, List<UnitTopicBean>>() {

                    @Override
                    public List<UnitTopicBean> call(XmlResourceParser.ChapterCache chapterCache) {
                        return chapterCache.getUnits();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .toSingle()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the thread that subscribes. Since onCreate calls loadChapters on
                        // the main thread, the loading view appears before any data arrives.
                        changeFace.showLoadingView();
                    }
                })

                .subscribe(new SingleSubscriber<List<UnitTopicBean>>() {
                    @Override
                    public void onSuccess(List<UnitTopicBean> unitTopicBeen) {
                        changeFace.showContentView();
                        // Results arrive on the main thread because of observeOn, so the adapter
                        // can be updated here directly.
                        chapterAdapter.setChapters(unitTopicBeen);
                        // Expanding and selecting wait 300 ms on the list's message queue, so they
                        // run after the content view and the adapter update.
                        expandableListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Null when no id is selected or no topic matches it, and then
                                // nothing is expanded.
                                int[] position = chapterAdapter.findSelectedPosition();
                                if (position != null) {
                                    // Expanding fires the group-expand listener set in onCreate,
                                    // which collapses every other group.
                                    expandableListView.expandGroup(position[0], true);

                                    expandableListView.setSelectedChild(position[0], position[1], true);


                                }
                            }
                        }, 300);

                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // A failed cache load shows the error view and leaves the list as it was.
                        changeFace.showErrorView();
                    }
                });
    }

    public void setListener(ChapterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Refreshes the adapter so visible rows redraw their highlight. The header texts are chosen
     * only in onCreate, so calling this after show() does not switch them.
     */
    public void setSelectedId(@Nullable String selectedId) {
        chapterAdapter.setSelectedId(selectedId);
        chapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_board_chapter_selecte_dialog);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout.
        unbinder = ButterKnife.bind(this);

        expandableListView.setAdapter(chapterAdapter);
        // Keeps at most one group open. For example, expanding group 2 of 4 collapses groups 0, 1
        // and 3.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = chapterAdapter.getGroupCount();

                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }

                }

            }
        });


        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                if (listener != null) {
                    // The topic's id and parent id are numbers and are passed to the listener as
                    // strings.
                    TKItem item = chapterAdapter.getChapterItem(groupPosition, childPosition);

                    listener.onItemSelected(String.valueOf(item.getId()),
                            item.getName(),
                            String.valueOf(item.getParentId()),
                            item.getParentName());
                }

                // Dismisses even when there is no listener. Returning true marks the click as
                // handled.
                dismiss();
                return true;
            }
        });

        // With a selection, the unselect text replaces the title, and clicking it calls
        // onUnselectedClick and dismisses. Without a selection, only the title shows.
        if (!TextUtils.isEmpty(chapterAdapter.selectedId)) {
            tvUnselected.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            tvUnselected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUnselectedClick();
                    }
                    dismiss();
                }
            });
        } else {
            tvUnselected.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);

        }

        // Loading starts last, after the adapter and the listeners are in place.
        loadChapters();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder = null;
        }
        // Cancelling here stops the load callbacks from touching views after the dialog has left
        // the window.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            // Widens the window to the full screen width in pixels reported by DeviceUtil2 and
            // keeps the other window attributes.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            Point point = DeviceUtil2.getScreenResolution(getContext());
            layoutParams.width = point.x;


            getWindow().setAttributes(layoutParams);
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // The close icon behaves like the back key.
        onBackPressed();
    }


    /**
     * Receives the two outcomes of the dialog. Each click calls one method before the dialog
     * dismisses.
     */
    public interface ChapterSelectListener {

        void onUnselectedClick();

        /**
         * id and title describe the chosen topic, and unitId and unitTitle describe its parent
         * unit, all as strings.
         */
        void onItemSelected(@NonNull String id,
                            @NonNull String title,
                            @NonNull String unitId,
                            @NonNull String unitTitle
        );

    }

    /**
     * Groups are UnitTopicBean units and children are their TKItem topics. selectedId decides
     * which topic row is highlighted and where the list opens.
     */
    private static class ChapterAdapter extends ExpandableBaseAdapter {
        private final List<UnitTopicBean> chapters = new ArrayList<>();
        private String selectedId;


        public TKItem getChapterItem(int groupPosition, int childPosition) {

            return getChapter(groupPosition).getItems().get(childPosition);
        }

        public UnitTopicBean getChapter(int groupPosition) {

            return chapters.get(groupPosition);
        }

        public void setSelectedId(String id) {
            this.selectedId = id;

        }


        /**
         * A null list is ignored and the current chapters stay. Otherwise the stored list is
         * replaced by the given elements and the rows refresh.
         */
        public void setChapters(List<UnitTopicBean> chapterInfos) {
            if (null != chapterInfos) {
                chapters.clear();
                chapters.addAll(chapterInfos);
                notifyDataSetChanged();
            }
        }


        @Nullable
        public int[] findSelectedPosition() {
            // Searches units in order and topics within each unit in order, comparing ids as
            // strings, and returns the first match as {group, child}. For example, id "42" held by
            // the fourth topic of the second unit gives {1, 3}. An empty or null id returns null
            // without searching.
            if (!TextUtils.isEmpty(selectedId)) {
                for (int i = 0; i < this.chapters.size(); i++) {

                    List<TKItem> items = this.chapters.get(i).getItems();
                    // A unit whose item list is null is skipped.
                    for (int j = 0; items != null && j < items.size(); j++) {
                        if (TextUtils.equals(selectedId, String.valueOf(items.get(j).getId()))) {
                            return new int[]{i, j};
                        }
                    }

                }
            }
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return getChapterItem(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {

            return getChapterItem(groupPosition, childPosition).getId();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildrenVH childrenVH;
            // A recycled row brings its holder in its tag. A new row is inflated and tagged only
            // when no view is offered.
            if (null == convertView) {
                childrenVH = new ChildrenVH(parent);
                convertView = childrenVH.itemView;
                convertView.setTag(childrenVH);
            } else {
                childrenVH = (ChildrenVH) convertView.getTag();
            }
            TKItem item = getChapterItem(groupPosition, childPosition);
            childrenVH.tvTitle.setText(item.getName());

            // The selected topic gets a selected title, a visible indicator and a blue background.
            // Other rows reset all three, because recycled rows may carry the highlight from an
            // earlier position.
            if (TextUtils.equals(selectedId, String.valueOf(item.getId()))) {
                childrenVH.tvTitle.setSelected(true);
                childrenVH.ivIndicator.setVisibility(View.VISIBLE);
                childrenVH.itemView.setBackgroundResource(R.color.blue_e9f2fd);
            } else {
                // INVISIBLE keeps the indicator's space in the row layout while hiding it.
                childrenVH.ivIndicator.setVisibility(View.INVISIBLE);
                childrenVH.tvTitle.setSelected(false);

                childrenVH.itemView.setBackgroundResource(R.color.gray_background);
            }


            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return getChapter(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            return getChapter(groupPosition);
        }

        @Override
        public int getGroupCount() {

            return chapters.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            return getChapter(groupPosition).getId();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            ParentVH parentVH;
            // Group rows are recycled through the view tag in the same way as topic rows.
            if (convertView == null) {
                parentVH = new ParentVH(parent);
                convertView = parentVH.itemView;
                convertView.setTag(parentVH);
            } else {
                parentVH = (ParentVH) convertView.getTag();
            }
            UnitTopicBean chapter = getChapter(groupPosition);
            parentVH.tvTitle.setText(chapter.getName());
            // The open or closed icon follows the expanded state that the list passes in.
            if (isExpanded) {
                parentVH.ivIndicator.setImageResource(R.drawable.ic_chapter_selector_open);

            } else {
                parentVH.ivIndicator.setImageResource(R.drawable.ic_chapter_selector_close);
            }


            return convertView;
        }


    }

    /**
     * Holds the views of one unit row. The generated view binding fills tvTitle and ivIndicator
     * from the inflated layout.
     */
    static class ParentVH {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_indicator)
        ImageView ivIndicator;
        private final View itemView;

        private ParentVH(ViewGroup parent) {

            // Inflated against the parent for its layout params but not attached to it, because
            // the list adds the row itself.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.answer_board_chapter_select_item_parent_item, parent, false);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views of one topic row, which are inflated and bound in the constructor.
     */
    static class ChildrenVH {
        @BindView(R.id.view_line)
        LinearLayout viewLine;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_indicator)
        ImageView ivIndicator;
        final View itemView;

        private ChildrenVH(ViewGroup parent) {

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.answer_board_chapter_select_item_children_item, parent, false);
            ButterKnife.bind(this, itemView);
        }
    }
}
