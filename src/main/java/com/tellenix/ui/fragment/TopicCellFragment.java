/*
 * Renders one question page of a practice session hosted by an activity that implements
 * TopicPageView. onCreate checks the host, reads "index" from the arguments and takes that topic
 * and its optional chapter statistics from the host. onAttach creates the text parser and
 * onViewCreated calls fillContent. fillContent builds the answer input view, stem, type and
 * progress labels, then sets the lower answer/analysis section through onEnabledChanged and fills
 * the statistics. Comment, note and error-feedback clicks go through onClick. Notes are saved or
 * deleted through the host's event listener, and comments open by feed id, fetched from the server
 * when the chapter data has none.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.TopicWrongBean;
import com.tellenix.contract.AppComponent;
import com.tellenix.db.table.WrongSetTable;
import com.tellenix.func.image.ImageBrowserActivity;
import com.tellenix.global.AppProductManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.async.LoadingAsyncTask;
import com.tellenix.topic.data.TopicPageView;
import com.tellenix.topic.data.TopicTextParser;
import com.tellenix.topic.data.TopicViewCallback;
import com.tellenix.topic.data.TopicViewFactory;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.TopicFeedBackActivity;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.TopicWrongIndicatorView;
import com.tellenix.contract.util.StringUtil;
import com.tellenix.util.LogUtil;
import com.tellenix.util.NetUtil;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.json.JSONObject;

/**
 * 每个topic的内容界面
 *
 */
public class TopicCellFragment extends BaseFragment implements TopicViewCallback {
    public static final String TAG = "TopicCellFragment";
    /**
     * When null, fillStats hides the rating, collect count and wrong rate and shows the comment
     * prompt instead of a count.
     */
    @Nullable
    private ChaperInfoNew.ListBean chapterInfo;
    /**
     * The owning activity, checked and cast in onCreate; it supplies the topic list, session state
     * and event listener.
     */
    private TopicPageView host;
    /**
     * Created only in fillContent; onEnabledChanged calls into it, so that callback must not
     * arrive before fillContent has run.
     */
    private TopicViewFactory cellView;
    private TopicEntity topicEntity;
    /**
     * Position of this page's topic in host.getAllTopics(), taken from the "index" argument.
     */
    private int index;
    /**
     * Created in onAttach and cancelled in onDestroyView; it renders HTML text with images and
     * reports image clicks.
     */
    private TopicTextParser htmlRenderer;
    @BindView(R.id.tv_topic_type)
    TextView mTvTopicType;
    @BindView(R.id.tv_topic_progress)
    TextView mTvTopicProgress;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.ll_topic_main)
    LinearLayout mLlTopicMain;
    @BindView(R.id.tv_my_answer)
    TextView mTvMyAnswer;
    @BindView(R.id.tv_true_answer)
    TextView mTvTrueAnswer;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.tv_analysis)
    TextView mTvAnalysis;
    @BindView(R.id.analyse)
    TextView mAnalyse;
    @BindView(R.id.tv_my_note)
    TextView mTvMyNote;
    @BindView(R.id.tv_addnote)
    TextView mTvAddnote;
    @BindView(R.id.ll_down)
    LinearLayout mLlDown;
    @BindView(R.id.tv_wrong_rate)
    TextView mTvWrongRate;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_comments)
    TextView mTvComments;
    @BindView(R.id.btn_feedback_error)
    TextView mBtnFeedbackError;
    private Unbinder unbinder;
    @BindView(R.id.tv_collect_count)
    TextView mTvCollectCount;
    @BindView(R.id.rb_rating)
    AppCompatRatingBar mAppCompatRatingBar;
    @BindView(R.id.topic_wrong_indicator)
    TopicWrongIndicatorView mTopicWrongIndicator;
    @BindView(R.id.ll_top_line)
    View mLlTopLine;

    /**
     * 创建实例
     */
    public static TopicCellFragment newInstance(int index) {
        final Bundle args = new Bundle();
        args.putInt("index", index);
        final TopicCellFragment frag = new TopicCellFragment();
        frag.setArguments(args);
        return frag;
    }

    private void fillContent() {
        // When the answer view submits, the host is asked to handle this topic at this fragment's
        // index, with 0 as the third argument.
        cellView = new TopicViewFactory(getContext(), topicEntity, host.isNightModeOn(), htmlRenderer, new TopicViewFactory.OnSubmitListener() {

            @Override
            public void onSubmit() {

                host.shouldIntercept(index, topicEntity, 0);
            }
        });
        // Converts every image string to a Uri and opens the image browser on the clicked one;
        // position must be a valid index into images.
        htmlRenderer.setImageClickListener(new TopicTextParser.ImageClickListener() {
            @Override
            public void onImageClick(View view, int position, List<String> images) {
                // 预览图片
                ArrayList<Uri> imgUris = new ArrayList<>();
                for (String img : images) {
                    imgUris.add(Uri.parse(img));
                }

                ImageBrowserActivity.start(view.getContext(), imgUris.get(position), imgUris);
            }
        });

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlTopicMain.addView(cellView.createView(), lp);

        // In an expanded session the wrong-status indicator takes the place of the top line; its
        // status is set here with false as the second argument, whereas onStateChanged passes
        // true.
        if (host.getSession().isExpanded()) {
            mTopicWrongIndicator.setVisibility(View.VISIBLE);
            mLlTopLine.setVisibility(View.GONE);
            TopicWrongBean bean = this.topicEntity.getTopicWrongInfo();
            if (bean != null) {
                mTopicWrongIndicator.setStatus(bean.getCurrentTopicWrongStatus(), false);
            }
        } else {
            mTopicWrongIndicator.setVisibility(View.GONE);
            mLlTopLine.setVisibility(View.VISIBLE);
        }

        StringBuilder topicText = new StringBuilder();
        topicText.append(topicEntity.getIndex()).append(".");
        final String commonSubject = topicEntity.getCommonSubject();
        // StringUtils.length returns 0 for null, so a missing common subject is skipped; e.g.
        // index 3 with common subject "  shared stem " gives "3.shared stem\n" followed by the
        // test subject.
        if (StringUtils.length(commonSubject) > 5) {
            topicText.append(commonSubject.trim()).append("\n");
        }
        topicText.append(topicEntity.getTestSubject());

        htmlRenderer.setTextWithImages(mTvTopic, topicText.toString(), true);

        String typeText = topicEntity.getTopicTypeDesc();
        // Example: a topic that is sub-question 2 of 4 shows its type description followed by "
        // 2/4".
        if (topicEntity.getSubQuestionCount() > 0) {
            typeText += " " + topicEntity.getSubQuestionIndex() + "/" + topicEntity.getSubQuestionCount();
        }
        mTvTopicType.setText(typeText);

        // Example: topic index 7 out of 120 topics gives "7/120", and only "7" is coloured blue
        // and sized 16dp; the slash is always present, so slashIndex is never -1.
        typeText = topicEntity.getIndex() + "/" + host.getAllTopics().size();
        SpannableString spannableString = new SpannableString(typeText);
        int slashIndex = typeText.indexOf("/");
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x29, 0x7b, 0xe8)), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTopicProgress.setText(spannableString);

        // The lower section is enabled when the host shows all answers, or when this topic shows its
        // answer. Both onEnabledChanged and fillStats call fillAnswers.
        onEnabledChanged(host.isAllAnswersShown() || topicEntity.isShowAnswer());
        fillStats();
    }

    private void openCommentDetail(String feedId) {
        // The AppComponent is looked up as a system service of the application context under its
        // class name; Validate.notNull throws NullPointerException when it is missing.
        final AppComponent component = (AppComponent) requireContext().getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(component);
        component.getPageNavigator().startCommentDetail(requireContext(), feedId);
    }


    private void fillStats() {
        if (chapterInfo != null) {
            // A difficulty of 0 leaves the rating bar as it is; otherwise the difficulty is
            // rounded, e.g. 3.6 shows 4 stars.
            if (chapterInfo.getDifficulty() != 0) {
                mAppCompatRatingBar.setRating(Math.round(chapterInfo.getDifficulty()));
            }
            int count = chapterInfo.getNotes();
            // Zero notes shows a prompt to view comments; any other count is formatted and
            // followed by the comments suffix.
            mTvComments.setText(count == 0 ? "查看评论" : StringUtil.formatNumberByChinese(count) + "条评论");

            mTvCollectCount.setText(MessageFormat.format("共{0}人收藏本题", chapterInfo.getFavorites()));

            // Skipped when dos is zero, leaving the text empty. Otherwise, e.g. 3 wrongs out of 8
            // gives 37.5, shown as "37.5%". With "#.0" a rate below one loses its leading digit: 1
            // of 200 shows ".5%".
            if (chapterInfo.getDos() != 0) {
                float wrongRate = (chapterInfo.getWrongs() * 100f / chapterInfo.getDos());
                mTvWrongRate.setText(MessageFormat.format("错误率 {0}%", new DecimalFormat("#.0").format(wrongRate)));
            } else {
                mTvWrongRate.setText(null);
            }
        } else {
            mAppCompatRatingBar.setVisibility(View.GONE);
            mTvComments.setText("我要评论");
            mTvCollectCount.setVisibility(View.GONE);
            mTvWrongRate.setVisibility(View.GONE);
        }

        // The analysis is rendered whether or not the lower section is visible; onEnabledChanged
        // only toggles its container.
        htmlRenderer.setTextWithImages(mTvAnalysis, topicEntity.getAnalysis(), true);
        fillAnswers();

    }

    private void fillAnswers() {
        String text = "正确答案 " + topicEntity.getRightAnswer();
        SpannableString spannableString = new SpannableString(text);
        // Offset 5 skips the four-character label and its space, so the colour and the 23dp size
        // apply only to the answer text.
        spannableString.setSpan(new ForegroundColorSpan(0xFF297BE8), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mTvTrueAnswer.setText(spannableString);

        text = "我的答案 " + topicEntity.getUserAnswer();
        spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(0XFFF75266), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(23, true), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMyAnswer.setText(spannableString);
        // Hidden when the user has not answered, so no empty "my answer" line is shown.
        mTvMyAnswer.setVisibility(topicEntity.userHasAnswer() ? View.VISIBLE : View.GONE);


        // The analyze UI type hides both answer lines, overriding the visibility set above.
        if (topicEntity.getUiType() == TopicEntity.TOPIC_UI_TYPE_ANALYZE) {
            mTvMyAnswer.setVisibility(View.GONE);
            mTvTrueAnswer.setVisibility(View.GONE);
        }

        mTvMyNote.setText(topicEntity.getMyNote());

    }

    private void fetchCommentFeedId() {
        final LoadingAsyncTask<Void, Void, String> task = new LoadingAsyncTask<Void, Void, String>(getContext(), null) {
            @Override
            protected String doInSubThread(Void... params) {
                String feedId;
                try {
                    // The question id is turned into a string and combined with the current
                    // product's server port to build the request URL.
                    String url = ApiUrls.getFeedQuestionUrl(topicEntity.getQuestionId() + "", AppProductManager.getCurrentProduct().getProductServerPort());
                    // The NetFirst cache for this URL is cleared before the request.
                    NetUtil.getDefaultInstance().removeCache(NetUtil.CacheType.NetFirst, url);
                    String json = NetUtil.getDefaultInstance().request(NetUtil.CacheType.NetFirst, url);

                    JSONObject jo = new JSONObject(json);
                    feedId = jo.getString("feedId");
                } catch (Exception e) {
                    feedId = null;
                    LogUtil.logInfo(TopicCellFragment.class, e);
                }
                return feedId;
            }

            @Override
            protected void onFinish(String feedId) {
                // Opens the comment detail only for a non-empty feed id.
                if (!TextUtils.isEmpty(feedId)) {
                    openCommentDetail(feedId);
                } else {
                    ToastHelper.showToastNow("网络错误，请稍后试试", Toast.LENGTH_SHORT);
                }
            }
        };
        task.startWork();
        // The task is tracked in the same collection as the fragment's Rx subscriptions.
        getSubscriptions().add(task);
    }

    private void showNoteDialog() {
        // The note dialog is built only through runWhenLoggedIn, which receives it as a Runnable.
        Login2Activity.runWhenLoggedIn(getContext(), new Runnable() {
            @Override
            public void run() {
                View noteEditText = View.inflate(getContext(), R.layout.edittext_note, null);
                final EditText editText = (EditText) noteEditText.findViewById(R.id.edit_text);
                editText.setText(topicEntity.getMyNote());
                editText.setHint(R.string.remindAddNote);
                // Puts the cursor at the end of an existing note, or at 0 when there is none.
                editText.setSelection(TextUtils.isEmpty(topicEntity.getMyNote()) ? 0 : topicEntity.getMyNote().length());
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).setCancelable(true).setView(noteEditText)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String noteContent = editText.getText().toString();
                                // Empty text is ignored; otherwise the note is saved through the
                                // host, then the topic and the note view are updated to match.
                                if (!TextUtils.isEmpty(noteContent)) {
                                    saveNote(noteContent);
                                    Toast.makeText(getContext(), R.string.notesHaveSave, Toast.LENGTH_SHORT).show();
                                    topicEntity.setMyNote(noteContent);
                                    mTvMyNote.setText(noteContent);
                                }
                            }
                        }).setNegativeButton(android.R.string.cancel, null).setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deleting reports the question id to the host listener and clears
                                // the note on the topic (to "") and in the view.
                                host.getEventListener().onNoteDeleted(topicEntity.getQuestionId());
                                Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                topicEntity.setMyNote("");
                                mTvMyNote.setText(null);
                            }
                        }).show();
                // AlertDialog buttons are available only after show(), which is why show() ends
                // the builder chain before this lookup.
                final Button btOk = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // OK starts disabled even when the field is prefilled with an existing note;
                // afterTextChanged enables it whenever the text is non-empty.
                btOk.setEnabled(false);
                btOk.setTextColor(getResources().getColorStateList(R.color.selected_blue_if_enalbe_gray));
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        btOk.setEnabled(!TextUtils.isEmpty(s));
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_comments, R.id.tv_addnote, R.id.btn_feedback_error})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_comments) {
            openComments();

        } else if (i == R.id.tv_addnote) {
            showNoteDialog();
        } else if (i == R.id.btn_feedback_error) {
            TopicFeedBackActivity.start(getContext(), topicEntity.getQuestionId());
        }
    }

    public void openComments() {
        // A feed id already present in the chapter data is used directly; otherwise it is fetched
        // from the server first.
        if (chapterInfo != null && !StringUtils.isEmpty(chapterInfo.getFeedId())) {
            openCommentDetail(chapterInfo.getFeedId());
        } else {
            fetchCommentFeedId();
        }
    }

    @Override
    public void onStateChanged(@WrongSetTable.WrongStatusDef int newState) {
        // Views may not be bound when the host reports a state change, so the indicator is checked
        // for null.
        if (mTopicWrongIndicator != null) {
            mTopicWrongIndicator.setStatus(newState, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must implement TopicPageView; any other activity makes onCreate throw.
        if (!(getActivity() instanceof TopicPageView)) {
            throw new RuntimeException(" activity must implements ITopicPageHost");
        }
        this.host = (TopicPageView) getActivity();
        // Relies on the arguments set by newInstance; the index must be valid for the host's topic
        // list.
        index = getArguments().getInt("index");
        topicEntity = host.getAllTopics().get(index);
        chapterInfo = host.getChapterItem(topicEntity.getQuestionId());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_topic_cell, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The parser is cancelled before unbind, while the views it renders into are still bound.
        if (htmlRenderer != null) {
            htmlRenderer.cancel();
        }
        unbinder.unbind();
    }

    protected void saveNote(String content) {
        // Packs the question id, note text and main test item into a FavoriteTopicInfo and hands
        // it to the host's event listener.
        final FavoriteTopicInfo ft = new FavoriteTopicInfo();
        ft.setTestID(topicEntity.getQuestionId());
        ft.setTestnote(content);
        ft.setMainitem(topicEntity.getMainTestItem());
        host.getEventListener().onNoteSaved(ft);
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        if (isEnabled) {
            mLlDown.setVisibility(View.VISIBLE);
        } else {
            mLlDown.setVisibility(View.GONE);
        }
        fillAnswers();
        // Tells the answer view whether to show its result state, which requires fillContent to
        // have created it.
        cellView.updateResultState(isEnabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach, so it exists by the time onViewCreated runs fillContent.
        this.htmlRenderer = new TopicTextParser(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from fillContent is logged and swallowed, so the page may be left only
        // partly filled.
        try {
            fillContent();
        } catch (Exception e) {
            LogUtil.logInfo(TAG, e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

}
