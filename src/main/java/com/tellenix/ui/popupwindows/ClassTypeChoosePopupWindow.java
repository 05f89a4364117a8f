/*
 * Shows a popup with course categories as a row of text views and, below them, the chapters of the
 * highlighted category, then reports the chosen category and chapter when it closes. Two sets of
 * state work together: selectedCategory and selectedChapter follow what is on screen, while
 * selectedPair keeps the category the popup opened with and the chapter committed in it. Clicking
 * a category only re-highlights. Clicking a chapter commits it if it belongs to the opening
 * category, then dismisses, and onDismiss hands the result to the PageListener.
 */
package com.tellenix.ui.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.Pair;
import com.tellenix.bean.VideoDetail;
import com.tellenix.callback.PageListener;
import com.tellenix.ui.adapter.BaseRecyclerAdapter;
import com.tellenix.ui.viewholder.DataViewHolder;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于选择课程分类及对应的课程章节
 */
public class ClassTypeChoosePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private final Context context;
    private final ArrayList<VideoDetail.VideoCategory> categories;
    private LinearLayout container;
    private RecyclerView chapterList;
    private ChapterAdapter adapter;
    /**
     * Index into categories of the category now highlighted.
     */
    private int selectedCategory;
    /**
     * Adapter position of the highlighted chapter, or -1 once onClick switches to a category other
     * than the opening one.
     */
    private int selectedChapter;
    private PageListener dismissListener;
    /**
     * 该成员主要用于标识popupwindow退出时选中的项
     * pair中数据有两个，主要用于描述用户选中的分类位置，及当前父分类中选中的章节位置
     */
    private Pair<Integer, Integer> selectedPair;
    /**
     * Passed to setHeight when the popup is set up.
     */
    private final int height;

    public ClassTypeChoosePopupWindow(Context context, int selectedCategory, int selectedChapter, ArrayList<VideoDetail.VideoCategory> categories, int height) {
        this.context = context;
        this.selectedCategory = selectedCategory;
        this.selectedChapter = selectedChapter;
        this.categories = categories;
        this.selectedPair = new Pair<>(selectedCategory, selectedChapter);
        this.height = height;
        initData();
        initView();
    }

    private void initData() {
    }

    /**
     * The argument is the chapter position to mark and scroll to, not a category index. Each
     * category view gets its index as tag, which onClick reads back.
     */
    private void highlightCategory(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView child = (TextView) container.getChildAt(i);
            child.setTag(i);
            if (selectedCategory == i) {
                child.setSelected(true);
                // The adapter is created on the first pass and reused afterwards, only swapping
                // its chapter list.
                if(adapter == null){
                    adapter = new ChapterAdapter(categories.get(selectedCategory).getChapters() , position);
                    chapterList.setAdapter(adapter);
                }else{
                    adapter.setChapters(categories.get(selectedCategory).getChapters(),position);
                    adapter.notifyDataSetChanged();
                }
                chapterList.scrollToPosition(position);
            } else {
                child.setSelected(false);
            }
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_video_list_choose, (ViewGroup) getContentView(), false);
        container = (LinearLayout) view.findViewById(R.id.container);
        chapterList = (RecyclerView) view.findViewById(R.id.rv_chapter);
        ImageView closePop = (ImageView) view.findViewById(R.id.iv_close_pop);
        chapterList.setLayoutManager(new LinearLayoutManager(context));
        closePop.setOnClickListener(this);
        loadCategories();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setFocusable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.pop_animation);
        setOnDismissListener(this);
    }

    private void loadCategories() {
        container.removeAllViews();
        // With no scheduler, the Observable emits every category on the calling thread: onNext
        // adds one text view per category, then onCompleted highlights the selected one before the
        // constructor returns.
        Observable.from(categories)
                .map(category -> category)
                .subscribe(new Subscriber<VideoDetail.VideoCategory>() {
                    @Override
                    public void onCompleted() {
                        highlightCategory(selectedChapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(VideoDetail.VideoCategory category) {
                        addCategoryView(category);
                    }

                    private void addCategoryView(VideoDetail.VideoCategory category) {
                        TextView child = (TextView) LayoutInflater.from(context).inflate(R.layout.item_class_text, container, false);
                        // Category clicks go to the popup's onClick, which tells them apart from
                        // the close button by id and tag.
                        child.setOnClickListener(ClassTypeChoosePopupWindow.this);
                        child.setText(category.getParentName());
                        container.addView(child);
                    }
                });
    }
    public void setDismissListener(PageListener listener){
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_pop) {
            dismiss();
        } else if (v.getTag() != null) {
            selectedCategory = (int) v.getTag();
            // Returning to the opening category restores its committed chapter, and any other
            // category starts with none; e.g. opened at (2,5), tapping category 3 gives chapter
            // -1, and tapping 2 again gives 5.
            if(selectedCategory == selectedPair.getFirst()){
                selectedChapter = selectedPair.getSecond();
            }else{
                selectedChapter = -1;
            }
            highlightCategory(selectedChapter);
        }
    }

    @Override
    public void onDismiss() {
        if(dismissListener != null){
            // While the opening category is shown, the committed chapter overrides any browsing;
            // otherwise the listener gets the new category with the chapter tapped there, or -1.
            if(selectedCategory == selectedPair.getFirst()){
                selectedChapter = selectedPair.getSecond();
            }
            // Example: opened at (2,5), the user taps category 3 and its chapter 1, so the
            // listener gets (3,1); tapping category 3 and closing gives (3,-1).
            dismissListener.onPageChanged(selectedCategory,selectedChapter);
        }
    }

    /**
     * Lists one category's chapters and marks the row whose position equals selectedPosition.
     */
    private class ChapterAdapter extends BaseRecyclerAdapter{
        private ArrayList<VideoDetail.VideoCategory.ChaptersBean> chapters;
        private int selectedPosition;

        public ChapterAdapter(List<VideoDetail.VideoCategory.ChaptersBean> chaptersBeen, int selectedPosition){
            // The cast requires getChapters to return an ArrayList at runtime; another List type
            // throws ClassCastException.
            this.chapters = (ArrayList<VideoDetail.VideoCategory.ChaptersBean>) chaptersBeen;
            this.selectedPosition = selectedPosition;
        }
        public ChapterViewHolder createChapterViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_chapter,parent,false);
            return new ChapterViewHolder(rootView);
        }

        public void bindChapterViewHolder(ChapterViewHolder viewHolder, int position) {
            viewHolder.setChapter(chapters.get(position));
            viewHolder.setSelectedPosition(selectedPosition);
            viewHolder.refresh();
        }
        /**
         * Callers must follow with notifyDataSetChanged, as highlightCategory does, for the rows
         * to redraw.
         */
        public void setChapters( List<VideoDetail.VideoCategory.ChaptersBean> chapters, int selectedPosition){
            this.chapters = (ArrayList<VideoDetail.VideoCategory.ChaptersBean>) chapters;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getItemCount() {
            return this.chapters.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindChapterViewHolder((ChapterViewHolder) holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChapterViewHolder(parent,viewType);
        }
    }

    /**
     * Non-static so its click handler can update the popup's selectedChapter and selectedPair and
     * dismiss it.
     */
    public class ChapterViewHolder extends DataViewHolder {
        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;
        @BindView(R.id.rl_chapter)
        RelativeLayout rlChapter;
        @BindView(R.id.iv_selected)
        View mIvSelected;
        private VideoDetail.VideoCategory.ChaptersBean chapter;
        private int selectedPosition;

        private ChapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void refresh() {
            tvChapterName.setText(chapter.getCharpterName());
            // The row's tag stores its adapter position; onViewClicked reads it back as the
            // chapter index.
            rlChapter.setTag(getAdapterPosition());
            // A row is marked when the adapter's selectedPosition equals its own position, so -1
            // marks none.
            if (selectedPosition == getAdapterPosition()) {
                tvChapterName.setSelected(true);
                rlChapter.setSelected(true);
                mIvSelected.setVisibility(View.VISIBLE);
            } else {
                tvChapterName.setSelected(false);
                rlChapter.setSelected(false);
                mIvSelected.setVisibility(View.GONE);
            }
        }
        public void setSelectedPosition(int selectedPosition){
            this.selectedPosition = selectedPosition;
        }
        public void setChapter(VideoDetail.VideoCategory.ChaptersBean chapter){
            this.chapter = chapter;
        }

        @OnClick(R.id.rl_chapter)
        public void onViewClicked(View view) {
            if(view.getTag() != null){
                selectedChapter = (int) view.getTag();
            }


            switch (view.getId()) {
                case R.id.rl_chapter:
                    // Only a chapter in the opening category is committed to selectedPair; in
                    // another category the chapter stays in selectedChapter, which onDismiss then
                    // reports.
                    if(selectedCategory == selectedPair.getFirst()){
                        selectedPair.setSecond(selectedChapter);
                    }
                    dismiss();
                    break;
            }
        }
    }
}
