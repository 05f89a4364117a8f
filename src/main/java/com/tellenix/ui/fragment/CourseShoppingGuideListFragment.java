/*
 * Shows the chapters and videos of one course category in an expandable list hosted by a
 * PlayerActivity, keeps at most one chapter expanded, and starts playback when a video row is
 * tapped. newInstance stores the category list, the starting index and its expanded chapter.
 * onCreateView reads them and wires the views. onViewCreated then fills the list through
 * updateCategory and registers a player listener that moves the highlighted video; onDestroyView
 * removes that listener. A bottom sheet switches category, and expandedGroupMap restores each
 * category's last expanded chapter.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblelio.cvplayer.event_receiver.PlayerListenerInfo;
import com.tellenix.bean.CourseShoppingGuideBean;
import com.tellenix.ui.adapter.CourseShoppingGuideAdapter;
import com.tellenix.ui.player.contract.PlayerActivity;
import com.tellenix.ui.player.contract.PlayerHost;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

public class CourseShoppingGuideListFragment extends BaseFragment implements PlayerHost {
    private final CourseShoppingGuideAdapter adapter = new CourseShoppingGuideAdapter();
    /**
     * Maps a category index to its expanded group. SparseIntArray returns 0 for a missing key, so
     * an unseen category opens its first chapter. Starting with index 2 and group 3 stores {2:3};
     * switching to category 0 expands group 0, and then expanding group 4 stores {0:4}.
     */
    private final SparseIntArray expandedGroupMap = new SparseIntArray();
    @BindView(2131493835)
    TextView mTvCategoryTitle;
    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    private Unbinder unbinder;
    private ArrayList<CourseShoppingGuideBean.VideoCategory> categories;
    /**
     * Index into categories of the category shown; only the bottom sheet changes it.
     */
    private int categoryIndex;

    /**
     * 监听器，所播放的课程改变的时候，刷新列表
     */
    private PlayerListenerInfo.OnPlayInfoChangeListener playInfoListener = new PlayerListenerInfo.OnPlayInfoChangeListener() {
        @Override
        public void onPlayInfoChange(int groupIndex, String polyvId) {
            adapter.setSelectedPolyvId(polyvId);
        }
    };

    public static CourseShoppingGuideListFragment newInstance(ArrayList<CourseShoppingGuideBean.VideoCategory> categories,
                                                              int index, int expandedGroupIndex) {
        Bundle bundle = new Bundle();
        CourseShoppingGuideListFragment fragment = new CourseShoppingGuideListFragment();
        bundle.putSerializable("DATA1", categories);
        bundle.putInt("DATA2", index);
        bundle.putInt("DATA3", expandedGroupIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The keys match newInstance; the unchecked cast relies on newInstance having stored
            // an ArrayList of categories.
            categories = (ArrayList<CourseShoppingGuideBean.VideoCategory>) bundle.getSerializable("DATA1");
            categoryIndex = bundle.getInt("DATA2");
            int groupIndex = bundle.getInt("DATA3");
            // Seeds the map so the initial category opens the requested chapter.
            expandedGroupMap.put(categoryIndex, groupIndex);
        }
    }

    private void setupViews() {

        // The category switcher row appears only when there is more than one category to choose
        // from.
        mLlTop.setVisibility(categories.size() > 1 ? View.VISIBLE : View.GONE);
        mExpandableListView.setAdapter(adapter);
        mExpandableListView.setGroupIndicator(null);
        // 隐藏分割线
        mExpandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        mExpandableListView.setDividerHeight(0);
        //保证手风琴效果
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // 科目切换后保存展开的组
                expandedGroupMap.put(categoryIndex, groupPosition);

                // Collapsing every other group after each expand keeps at most one chapter open.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });

        // 视频列表条目点击
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // chapters is the list set by updateCategory, so these positions match what the
                // adapter shows. The boolean from playVideo is returned as whether the click was
                // handled.
                CourseShoppingGuideBean.VideoCategory.ChaptersBean bean = chapters.get(groupPosition);
                CourseShoppingGuideBean.VideoCategory.ChaptersBean.VideoItemBean videoItemBean = bean.getVideos().get(childPosition);
                return getPlayerActivity().playVideo(videoItemBean.getPolyvId(), bean.getCharpterName(),bean.getVideos());
            }
        });
        // 显示选课界面
        mLlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDialog();
            }
        });
    }

    private void showCategoryDialog() {
        // The player's window focus events stay off while the sheet is open and are turned back on
        // in the dismiss listener.
        getPlayerActivity().getPlayer().setWindowFocusEventEnable(false);

        List<String> options = new ArrayList<>();

        for (CourseShoppingGuideBean.VideoCategory category : categories) {
            options.add(category.getParentName());
        }

        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(0xffffffff);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_line_color)));
        listView.setDividerHeight(1);
        // A new adapter is built each time, so its fixed selected position always matches the
        // current categoryIndex.
        listView.setAdapter(new CategoryAdapter(getContext(), categoryIndex, options));
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setTitle(R.string.chooseCourse);
        dialog.setContentView(listView);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getPlayerActivity().getPlayer().setWindowFocusEventEnable(true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the category already shown just closes the sheet without rebuilding the
                // list.
                if (position != categoryIndex) {
                    categoryIndex = position;
                    updateCategory();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Set by updateCategory and read by the child click listener. It is null until onViewCreated
     * has run updateCategory.
     */
    List<CourseShoppingGuideBean.VideoCategory.ChaptersBean> chapters;

    /**
     * 根据选择的拆选课切换列表
     */
    private void updateCategory() {
        CourseShoppingGuideBean.VideoCategory category = categories.get(categoryIndex);
        chapters = category.getChapters();
        mTvCategoryTitle.setText(category.getParentName());
        //更新选中播放的视频标记
        adapter.setSelectedPolyvId(getPlayerActivity().getCurrentPlayerInfoId());
        adapter.setChapters(chapters);
        // Restores this category's last expanded chapter, or 0 if none was recorded. When the
        // expansion happens, the expand listener records it again and collapses the rest.
        int expandedGroup = expandedGroupMap.get(categoryIndex);
        mExpandableListView.expandGroup(expandedGroup, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_shopping_guide_video_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must be read before setupViews, which uses categories.
        readArguments();
        setupViews();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed here to balance the add in onViewCreated.
        getPlayerActivity().getPlayer().removeOnPlayInfoChangeListener(playInfoListener);
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views and categories are already set.
        updateCategory();
        getPlayerActivity().getPlayer().addOnPlayInfoChangeListener(playInfoListener);
    }

    @Override
    public PlayerActivity getPlayerActivity() {
        // The host activity must be a PlayerActivity; any other activity makes this cast throw
        // ClassCastException.
        return (PlayerActivity) getActivity();
    }

    @Override
    public void onStateChanged(boolean enabled) {

    }

    public static class CategoryAdapter extends ArrayAdapter<String> {

        /**
         * Fixed at construction; the row at this position gets the check icon and a selected
         * title.
         */
        private final int selectedPosition;

        public CategoryAdapter(@NonNull Context context, int selectedIndex, List<String> options) {
            super(context, R.layout.item_select_class, R.id.tv_title, options);
            selectedPosition = selectedIndex;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // ArrayAdapter puts the string into tv_title. Both states below are set on every call
            // because recycled rows may carry the other one. With selectedPosition 1, row 1 shows
            // iv_selected and rows 0 and 2 hide it.
            View view = super.getView(position, convertView, parent);
            boolean isSelected = (position == selectedPosition);
            //noinspection ConstantConditions
            view.findViewById(R.id.iv_selected).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            //noinspection ConstantConditions
            view.findViewById(R.id.tv_title).setSelected(isSelected);
            return view;
        }
    }
}
