/*
 * Shows one answer-board question passed in the Intent: its text, images taken from img tags, its
 * id and date, and each exchange below it. On create it asks the server whether the question is
 * collected and sets the collect label. Tapping the label sends add or remove, and on success it
 * flips the label and posts an EventBus string. The reply button is shown only to the owner and
 * opens AskQuestionActivity; a successful result fetches the question again and redraws it.
 */
package com.tellenix.func.answerboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.AnswerFeedBean;
import com.tellenix.net.NetRequestManager;
import com.tellenix.ui.activity.AskQuestionActivity;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.TimeFormatUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 答疑板问题详情：问题、往来回复，收藏/取消收藏；提问者本人可以继续追问
 */
public class AnswerBoardDetailActivity extends TrackedActivity {
    /**
     * Intent key for the serialized AnswerFeedBean read back in onCreate.
     */
    private static final String EXTRA_FEED = "feed";
    /**
     * Request code matched in onActivityResult to reload after a follow-up question.
     */
    private static final int REQUEST_REPLY = 1;
    /**
     * Captures the double-quoted src value of each img tag; for an img tag with class "a" and src
     * "x.png", group 1 is x.png. Single-quoted or unquoted src values do not match.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");

    private AnswerFeedBean feed;
    /**
     * Starts false until loadCollection answers, and decides whether toggleCollection sends add or
     * remove.
     */
    private boolean collected;

    private TextView tvQuestion;
    private LinearLayout llImages;
    private TextView tvInfo;
    private LinearLayout llExchanges;
    private TextView tvCollect;

    /**
     * @param type 打开详情的列表类型，详情页对各类型显示相同
     */
    public static void start(Context context, AnswerFeedBean feed, int type) {
        // The feed travels as a Serializable extra and is cast back in onCreate.
        Intent intent = new Intent(context, AnswerBoardDetailActivity.class);
        intent.putExtra(EXTRA_FEED, feed);
        // A context that is not an Activity, such as the application, needs NEW_TASK or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_board_detail);
        // Every later method reads feed, so the Intent must carry it; start() always puts it in.
        feed = (AnswerFeedBean) getIntent().getSerializableExtra(EXTRA_FEED);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        llImages = (LinearLayout) findViewById(R.id.ll_images);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        llExchanges = (LinearLayout) findViewById(R.id.ll_exchanges);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollection();
            }
        });
        TextView tvReply = (TextView) findViewById(R.id.tv_reply);
        // isOwner decides visibility; a GONE view gets no taps even though its listener is set.
        tvReply.setVisibility(feed.isOwner() ? View.VISIBLE : View.GONE);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so onActivityResult can reload the question after a reply
                // is posted.
                AskQuestionActivity.start(AnswerBoardDetailActivity.this, REQUEST_REPLY, feed.getId());
            }
        });
        // The question is drawn from the Intent copy at once; the collected state arrives later
        // from the network.
        showFeed();
        loadCollection();
    }

    /**
     * Rebuilds the question area from feed; clearing both containers first lets it run again after
     * a reload without doubling views.
     */
    private void showFeed() {
        tvQuestion.setText(feed.getTxtContent());
        llImages.removeAllViews();
        addImages(llImages, feed.getTxt());
        // The info line is the formatted question id, two tabs, then the insert time as a date.
        tvInfo.setText(String.format(getString(R.string.answer_question_id), feed.getId())
                + "\t\t" + TimeFormatUtil.formatDate(feed.getInsertTime()));
        llExchanges.removeAllViews();
        // A question with no exchanges stops here, after its own text and images are drawn.
        if (feed.getExchanges() == null) {
            return;
        }
        for (AnswerFeedBean.Exchange exchange : feed.getExchanges()) {
            TextView textView = new TextView(this);
            // Padding is in pixels, 16 above and 16 below each reply.
            textView.setPadding(0, 16, 0, 16);
            // Teacher replies show a fixed label in place of the username.
            String who = exchange.isTeacherAnswer() ? getString(R.string.answer_board_detail_teacher) : exchange.getUsername();
            textView.setText(who + "：" + exchange.getTxtContent());
            llExchanges.addView(textView);
            // Each reply's images go right after its text, so text and pictures keep their order.
            addImages(llExchanges, exchange.getTxt());
        }
    }

    /** The pictures of a question or reply, from the img tags that AskQuestionActivity puts into its html. */
    private void addImages(LinearLayout container, String html) {
        // trimToEmpty turns null html into an empty string, which adds no images.
        Matcher image = IMAGE.matcher(StringUtils.trimToEmpty(html));
        while (image.find()) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            // Full width with adjustViewBounds lets the height follow the loaded picture's aspect
            // ratio.
            container.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Picasso loads in the background; the view is added first and filled when the image
            // arrives.
            Picasso.with(this).load(image.group(1)).into(imageView);
        }
    }

    /**
     * Runs the query on the io scheduler and handles the answer on the main thread; on error only
     * the stack trace is printed and collected stays false.
     */
    private void loadCollection() {
        NetRequestManager.isInAnswerCollection(feed.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isCollected) {
                        setCollected(isCollected);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The label names the action still available: uncollect while collected, collect while not.
     */
    private void setCollected(boolean collected) {
        this.collected = collected;
        tvCollect.setText(collected ? R.string.answer_board_detail_uncollect : R.string.answer_board_detail_collect);
    }

    private void toggleCollection() {
        // Captured before the request so the success callback applies the state that was asked
        // for, even if collected changes meanwhile.
        final boolean target = !collected;
        // Adding calls addFavorite and removing calls removeFavorite, both keyed by the question
        // id.
        Single<Boolean> request = target ? NetRequestManager.addFavorite(feed.getId()) : NetRequestManager.removeFavorite(feed.getId());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        // A false reply leaves the state as it was and shows the same failure
                        // toast as an error.
                        if (success) {
                            setCollected(target);
                            // Subscribers elsewhere must match this exact string to learn that the
                            // collection count changed.
                            EventBus.getDefault().post("ANSWER_BOARD_COLLECTION_COUNT_CHANGE");
                        } else {
                            ToastHelper.showToast(getString(R.string.answer_board_detail_failed), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastHelper.showToast(getString(R.string.answer_board_detail_failed), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 追问成功后重新取这个问题，显示新的回复
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this screen's request triggers a reload; a cancel keeps the
        // current question.
        if (requestCode == REQUEST_REPLY && resultCode == RESULT_OK) {
            // The id is sent as a string; the response replaces feed whole and showFeed redraws
            // question and exchanges.
            NetRequestManager.getAnswerFeed(String.valueOf(feed.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AnswerFeedBean>() {
                        @Override
                        public void call(AnswerFeedBean answerFeedBean) {
                            feed = answerFeedBean;
                            showFeed();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed reload leaves the old question on screen.
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
