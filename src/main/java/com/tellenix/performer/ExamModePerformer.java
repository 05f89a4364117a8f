/*
 * Runs a chapter exam with a count-up timer. The constructor builds a TopicListLoader for the
 * chapter in Exam mode; it loads the topics and, once loading starts, is registered as a page
 * listener. getTopicInfo caches the ExamInfo that setLoading reads. On load, a submitted exam
 * hides the timer and offers a retest or the last result, while an open exam resumes the timer
 * from the stored elapsed time and writes each tick back. Submitting freezes the timer, rewinds to
 * the first topic and shows a score dialog whose confirm closes the page.
 */
package com.tellenix.performer;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.topic.data.TopicListLoader;
import com.tellenix.ui.dialog.ScoreDialogFragment;
import com.tellenix.ui.widget.TopicTimer;
import com.tellenix.callback.TopicListView.ItemHolder;
import com.xinghengedu.escode.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class ExamModePerformer extends SubmitTopicController {

    private ExamInfo examInfo;

    /**
     * @param activity which activity using this performer
     */
    public ExamModePerformer(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);

        // The door bell must be a HasChapterTopicDoorBell, and its chapter id decides which topics
        // this loader returns.
        topicLoader = new TopicListLoader(
                getContext(),
                TopicMode.Exam,
                ((HasChapterTopicDoorBell) doorBell).getChapterId());
    }

    /**
     * 当前页面的计时器
     */
    private TopicTimer timer;

    protected TopicTimer getTimer() {
        return timer;
    }

    private final TopicListLoader topicLoader;

    @Override
    public List<TopicEntity> loadTopics(long sessionId) {
        return topicLoader.loadTopics(sessionId);
    }

    @NonNull
    @Override
    public List<ItemHolder> createItemHolders(ViewGroup parent) {
        // The submit button goes through submitWithCheck from the base controller rather than
        // submitting directly.
        final ItemHolder submit = this.createSubmitFunction(parent);
        submit.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamModePerformer.this.submitWithCheck();
            }
        });
        ItemHolder read = this.createReadFunction(parent, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Read mode pauses and hides the timer and marks submit as unselected; leaving
                // read mode resumes the timer and shows both again.
                if (isChecked) {
                    timer.pause();
                } else {
                    timer.resume();
                }
                timer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                submit.setSelectedState(!isChecked);
            }
        });

        return Arrays.asList(
                createTCardFunction(parent),
                createFavoriteFunction(parent),
                read,
                submit
        );
    }

    @NonNull
    @Override
    public View createTopFunctionView(ViewGroup parent) {
        // Cached for getTimer. setLoading, onRefresh and onSubmitConfirmed dereference it, so this
        // view must exist before they run.
        timer = (TopicTimer) inflateView(parent, R.layout.view_topic_top_timer);
        return timer;
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        return TopicDataHelper.fetchChapterBeans(activity,
                ((HasChapterTopicDoorBell) doorBell).getChapterId());
    }

    @Override
    public void setLoading(boolean isLoading) {
        super.setLoading(isLoading);
        if (isLoading) {
            this.setTimerVisible(!isSubmitted());
            if (isSubmitted()) {
                // The message reads examInfo, which getTopicInfo set. "重新测试" asks the host to
                // refresh, and "查看上次" only closes the dialog, leaving the submitted answers on
                // screen.
                new AlertDialog.Builder(activity)
                        .setMessage("你已经完成了测试,上次得分" + examInfo.getScore())
                        .setPositiveButton("重新测试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                topicHost.onRefresh();
                            }
                        }).setNegativeButton("查看上次", null)
                        .show();
            } else {
                // Restoring the stored elapsed time lets a reopened exam keep counting from where
                // it stopped, and the tick listener keeps that value current.
                getTimer().setRecordingTime(topicHost.getDoTopicInfo().getElapsedTime());
                getTimer().resume();
                getTimer().setTimerRunningListener(new TopicTimer.TickListener() {
                    @Override
                    public void onTick(long millis) {
                        topicHost.getDoTopicInfo().setElapsedTime(millis);
                    }
                });
            }

            // The loader's listener is registered on each loading pass, after the timer branch.
            getPageListeners().add(topicLoader.getListener());
        }


    }

    @Override
    public DoTopicInfo getTopicInfo() {
        examInfo = TopicDataHelper.getExamInfo(activity, doorBell);
        return examInfo;
    }

    protected void setTimerVisible(boolean isVisible){
        if (getTimer() != null) {
            getTimer().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // After the base refresh, the timer restarts from zero and is shown again.
        getTimer().reset();
        setTimerVisible(true);
    }

    @Override
    protected void onSubmitConfirmed() {
        // The timer is made unpausable before the score dialog takes its current text, and it is
        // paused last.
        getTimer().setPausable(false);
        // The position is reset to 0, so a later view of the exam starts at the first topic.
        topicHost.getDoTopicInfo().setPosition(0);
        setSubmitted(true);
        showScoreDialog(getTimer().getText().toString()).setOnSureClickListener(
                new ScoreDialogFragment.OnSureClickListener() {

                    @Override
                    public void onSureClick() {
                        topicHost.finishPage();

                    }
                });

        getTimer().pause();
    }

    public static final String TAG = "ExamModePerformer";
}
