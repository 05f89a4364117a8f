/*
 * Shows a full-screen answer card listing every topic from the host activity, which must implement
 * TopicPageView. onCreate reads the arguments and the host, onCreateView binds the views, and
 * onViewCreated groups the topics by type into a grid. In that grid each type header fills a row
 * of six and each topic fills one cell, coloured by its answer state. onViewCreated also writes
 * the count summary and wires the buttons. Tapping a cell moves the host to that topic. Restart
 * and finish dismiss the dialog and hand control back to the host.
 */
package com.tellenix.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.enumerate.TopicType;
import com.tellenix.topic.data.TopicPageView;
import com.tellenix.ui.view.PressAlphaTextView;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TopicCardDialogFragment extends BaseDialogFragment {

    public static final String TAG = "TopicCardDialogFragment";
    /**
     * The grid has six columns. The item decoration also uses this value to find the last column.
     */
    private static final int SPAN_COUNT = 6;
    /**
     * This equals SPAN_COUNT on purpose: the span lookup returns the item type as the span size,
     * so a category header takes a whole row. Changing either constant alone breaks the grid.
     */
    private static final int CATEGORY_ITEM_TYPE = 6;
    /**
     * A topic's type value of 1 makes each topic take a single column.
     */
    private static final int TOPIC_ITEM_TYPE = 1;

    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_topic_info)
    TextView mTvTopicInfo;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_current)
    LinearLayout mLlCurrent;
    @BindView(R.id.tv_restart)
    PressAlphaTextView mTvRestart;
    @BindView(R.id.tv_finish)
    PressAlphaTextView mTvFinish;
    @BindView(R.id.ll_right)
    LinearLayout mLlRight;
    @BindView(R.id.ll_wrong)
    LinearLayout mLlWrong;
    @BindView(R.id.ll_has_answer)
    LinearLayout mLlHasAnswer;

    /**
     * Comes from DATA1. It switches the legend rows, adds the correct count to the summary and
     * lets cells show right or wrong.
     */
    private boolean showResult;
    /**
     * Built with the fragment. The inner adapter reads pageHost and showResult only when it binds
     * items, which happens after onCreate has set them.
     */
    private final BaseQuickAdapter cardAdapter = new TopicCardAdapter();

    /**
     * Resolves a theme attribute, following references, and returns the resource id it points to.
     * Cell backgrounds need a drawable id rather than the raw data.
     */
    private int resolveThemeResourceId(Context context, int attrId) {
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrId, outValue, true);
        return outValue.resourceId;
    }

    /**
     * Comes from DATA3. When it is false, the restart button is disabled and greyed.
     */
    private boolean canRestart;

    /**
     * The keys written here are the keys onCreate reads back. topicInfo is stored as Serializable.
     */
    public static TopicCardDialogFragment newInstance(boolean showResult,boolean canRestart, DoTopicInfo topicInfo) {

        Bundle args = new Bundle();
        args.putBoolean("DATA1", showResult);
        args.putSerializable("DATA2", topicInfo);
        args.putBoolean("DATA3",canRestart);
        TopicCardDialogFragment fragment = new TopicCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean nightMode;

    private DoTopicInfo topicInfo;

    /**
     * The host activity. It supplies the topics, the current zero-based page index, page switching
     * and restart.
     */
    private TopicPageView pageHost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fails fast when the activity is not a TopicPageView, because every later step calls
        // pageHost.
        if (!(getActivity() instanceof TopicPageView)) {
            throw new RuntimeException(" activity must implements ITopicPageHost");
        }
        pageHost = (TopicPageView) getActivity();
        showResult = getArguments().getBoolean("DATA1");
        canRestart = getArguments().getBoolean("DATA3");
        topicInfo = (DoTopicInfo) getArguments().getSerializable("DATA2");
        nightMode = pageHost.isNightModeOn();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic_card, container, false);
        // The no-title feature has to be requested before DialogFragment sets this view as the
        // dialog content, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setWindowAnimations(R.style.PopupAnimation);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone. Calling unbind twice throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the window already exists here. Its size is then set
        // to fill the screen instead of wrapping the content.
        if (getDialog().isShowing()) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));

        cardAdapter.bindToRecyclerView(mRecyclerView);
        // Works on a copy of the host's list.
        List topics = new ArrayList<>(pageHost.getAllTopics());
        // Group topics by type, each group headed by its type
        final Map<TopicType, List<Object>> envelopeMap = new LinkedHashMap<>();
        // Types are kept in the order they first appear. For example, topics typed A, B, A give A
        // → [A, t1, t3] and B → [B, t2]. The header is the first element of each list.
        for (TopicEntity entity : (List<TopicEntity>) topics) {
            TopicType topicType = entity.getOriginalTopicType();
            List<Object> envelope = envelopeMap.get(topicType);
            if (envelope == null) {
                envelope = new ArrayList<>();
                envelope.add(topicType);
                envelopeMap.put(topicType, envelope);
            }
            envelope.add(entity);
        }

        // Flattening the groups gives [A, t1, t3, B, t2]: headers and topics in one list, which is
        // what the adapter and the click handler index into.
        final List dataSource = new ArrayList<>();
        final Collection<List<Object>> allEnvelopes = envelopeMap.values();
        for (List envelopeList : allEnvelopes) {
            dataSource.addAll(envelopeList);
        }
        cardAdapter.setNewData(dataSource);

        mRecyclerView.scrollToPosition(pageHost.getIndex());
        // When results are shown, the right and wrong legend rows replace the single answered row.
        if (showResult) {
            mLlHasAnswer.setVisibility(View.GONE);
            mLlRight.setVisibility(View.VISIBLE);
            mLlWrong.setVisibility(View.VISIBLE);
        } else {
            mLlHasAnswer.setVisibility(View.VISIBLE);
            mLlRight.setVisibility(View.GONE);
            mLlWrong.setVisibility(View.GONE);

        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This must run before the counts below are read, because it fills them from the current
        // topics.
        topicInfo.calcTopicCountInfo(pageHost.getAllTopics());
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the mixed list, so header taps are ignored and only TopicEntity
                // items change the page.
                Object object = dataSource.get(position);
                if (object instanceof TopicEntity) {
                    dismiss();
                    // getIndex is 1-based, and setCurrentPage takes a 0-based index.
                    pageHost.setCurrentPage(((TopicEntity) object).getIndex() - 1, false);
                }
            }
        });

        // The answered count is the total minus the not-answered count. For example, 50 topics
        // with 12 unanswered show 38 answered. The correct count appears only when showResult is
        // set.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder
                .append("共")
                .append(TextStyler.colorText(String.valueOf(topicInfo.getTopicCount()), getResources().getColor(R.color.textColorBlue)))
                .append("题，已答")
                .append(TextStyler.colorText(String.valueOf(topicInfo.getTopicCount() - topicInfo.getNotAnswerCount()), getResources().getColor(R.color.textColorBlue)))
                .append("题，未答")
                .append(TextStyler.colorText(String.valueOf(topicInfo.getNotAnswerCount()), getResources().getColor(R.color.wrong_answer_color)))
                .append("题，");
        if (showResult) {
            stringBuilder
                    .append("答对")
                    .append(TextStyler.colorText(String.valueOf(topicInfo.getCorrectCount()), getResources().getColor(R.color.wrong_answer_color)))
                    .append("题，");
        }
        stringBuilder
                .append("收藏")
                .append(TextStyler.colorText(String.valueOf(topicInfo.getCollectionCount()), getResources().getColor(R.color.wrong_answer_color)))
                .append("题");
        mTvTopicInfo.setText(stringBuilder);

        //点击回到当前题
        mLlCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(pageHost.getIndex());
            }
        });

        //点击重新开始
        mTvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pageHost.onRefresh();
            }
        });

        // A disabled restart button still has its listener, but it does not receive clicks while
        // disabled.
        if (!canRestart ) {
            mTvRestart.setEnabled(false);
            mTvRestart.setBackgroundColor(getResources().getColor(R.color.textColorGray));
        }

        //点击交卷并返回
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed first, then the activity's back handling runs.
                getActivity().onBackPressed();
            }
        });

    }

    /**
     * Builds two row kinds from the mixed list. TopicType items become full-width headers and
     * TopicEntity items become numbered cells.
     */
    private class TopicCardAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public TopicCardAdapter() {
            super(null);
            // The view type is chosen by class. Anything that is not a TopicEntity is treated as a
            // category header and cast to TopicType in convert.
            setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
                @Override
                protected int getItemType(Object entity) {
                    if (entity instanceof TopicEntity) {
                        return TOPIC_ITEM_TYPE;
                    } else {
                        return CATEGORY_ITEM_TYPE;
                    }
                }
            });

            getMultiTypeDelegate()
                    .registerItemType(TOPIC_ITEM_TYPE, R.layout.item_tcard_cell)
                    .registerItemType(CATEGORY_ITEM_TYPE, R.layout.item_topic_card_category);

            // The item type doubles as the span size: 1 for a topic cell, 6 (a full row) for a category
            setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    return getDefItemViewType(position);
                }
            });
        }

        /**
         * Unlike resolveThemeResourceId, this returns the resolved value itself, such as a colour
         * integer for the text colour.
         */
        private int resolveThemeData(Context context, @AttrRes int attrId) {
            TypedValue outValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(attrId, outValue, true);
            return outValue.data;
        }

        /**
         * The cases are checked in order: current, not judgeable, unanswered, then right or wrong
         * when results are shown, otherwise answered. For example, topic number 3 while the host
         * index is 2 shows as current, even if it has been answered.
         */
        private void bindTopicCell(BaseViewHolder helper, TopicEntity item) {
            helper.setVisible(R.id.iv_collection, item.isMyFavorite());
            helper.setText(R.id.text, String.valueOf(item.getIndex()));
            int bgResId = R.attr.t_card_element_unanswered;//未做
            int textColor = resolveThemeData(helper.itemView.getContext(), R.attr.textColor);//文字颜色

            // Item indexes start at 1 and the host index starts at 0, hence the minus one.
            if (item.getIndex() - 1 == pageHost.getIndex()) {//当前题目
                bgResId = R.attr.t_card_element_current;
            } else if (!item.isEnableJudgeType()) {//不能判题的，表示随意做
                bgResId = R.attr.t_card_element_right;
                textColor = Color.WHITE;
            } else if (TextStyler.isNullString(item.getUserAnswer())) {//未做
                bgResId = R.attr.t_card_element_unanswered;
            } else {
                if (showResult) {//可判作答结果对错
                    bgResId = item.isAnswerCorrect(true)
                            ? R.attr.t_card_element_right
                            : R.attr.t_card_element_wrong;
                    textColor = Color.WHITE;
                } else {//不可判作答结果对错,表示已做
                    bgResId = R.attr.t_card_element_answered;
                    textColor = Color.WHITE;
                }
            }
            helper.setTextColor(R.id.text, textColor);
            // bgResId holds a theme attribute, so it is turned into the drawable id that the
            // current theme assigns to it.
            helper.setBackgroundRes(R.id.text, resolveThemeResourceId(TopicCardDialogFragment.this.getContext(), bgResId));
        }

        @Override
        public void bindToRecyclerView(RecyclerView recyclerView) {
            super.bindToRecyclerView(recyclerView);
            getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        // Every grid item gets 5 dp above and below.
                        outRect.bottom = outRect.top = ActivityUtils.dp2px(view.getContext(), 5);
                        GridLayoutManager.SpanSizeLookup sizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
                        // Only single-span topic cells get side margins, so headers stay full
                        // width.
                        if (sizeLookup != null && sizeLookup.getSpanSize(position) == 1) {
                            int spanIndex = sizeLookup.getSpanIndex(position, SPAN_COUNT);
                            int margin = ActivityUtils.dp2px(view.getContext(), 15);
                            // With six columns, span index 0 gets 15 dp on the left and span index
                            // 5 gets 15 dp on the right. Inner columns get no side inset.
                            if (spanIndex == 0) {
                                outRect.left = margin;
                            } else if (spanIndex == SPAN_COUNT - 1) {
                                outRect.right = margin;
                            }
                        }
                    }
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The view type decides which cast is used, so the types set in the delegate must
            // match the item classes.
            switch (helper.getItemViewType()) {
                case TOPIC_ITEM_TYPE:
                    bindTopicCell(helper, (TopicEntity) item);
                    break;
                case CATEGORY_ITEM_TYPE:
                    TopicType topicType = (TopicType) item;
                    helper.setText(R.id.tv_category_title, topicType.getDesc());
                    break;
                default:
                    break;
            }
        }
    }
}
