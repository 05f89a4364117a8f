/*
 * Shows a non-cancelable score summary for a finished set of topics. newInstance packs the topic
 * info, topic list and used time into the fragment arguments. onViewCreated then runs
 * loadArguments first, because it makes topicInfo compute its counts from the list, and initViews
 * second, because it reads those counts to fill the views. The correct count counts up on an
 * animator whose listeners are dropped in onDestroyView. The sure button dismisses the dialog
 * before notifying an optional listener.
 */
package com.tellenix.ui.dialog;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.xinghengedu.escode.R;

import java.util.ArrayList;

public class ScoreDialogFragment extends DialogFragment {
    public static final String TAG = "TopicShowScoreDialogFragment";
    private TextView usedTimeView;
    private TextView scoreNumView;
    private TextView percentView;
    private TextView totalNumView;
    private TextView contentView;
    private Button sureButton;

    private String usedTime;
    private DoTopicInfo topicInfo;
  private OnSureClickListener sureListener;

  private ValueAnimator scoreAnimator;

  /**
   * Values go into the arguments bundle rather than fields so they are still there when the
   * fragment is re-created; loadArguments reads them back by the same keys.
   */
  public static ScoreDialogFragment newInstance(DoTopicInfo topicInfo, BaseTopicDoorBell TopicDoorBell, ArrayList<TopicEntity> topicList,String usedTime) {
        Bundle args = new Bundle();
        ScoreDialogFragment fragment = new ScoreDialogFragment();
        args.putString("DATA1", usedTime);
        args.putSerializable("DATA2", TopicDoorBell);
        args.putSerializable("DATA3", topicList);
        args.putSerializable("DATA4", topicInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        topicInfo = (DoTopicInfo) getArguments().getSerializable("DATA4");
        ArrayList<TopicEntity> topicList = (ArrayList<TopicEntity>) getArguments().getSerializable("DATA3");
        topicInfo.calcTopicCountInfo(topicList);
        usedTime = getArguments().getString("DATA1");
    }

    private void initViews() {
        usedTimeView = (TextView) getView().findViewById(R.id.usedtime);
        usedTimeView.setText("耗时" + usedTime);

        scoreNumView = (TextView) getView().findViewById(R.id.score_num);
        int scoreNum = topicInfo.getCorrectCount();
        int percentNum=0;
        // Integer percent, truncated: 7 correct of 9 gives 700 / 9 = 77. With no topics it stays 0
        // rather than dividing by zero.
        if (topicInfo.getTopicCount() != 0) {
          percentNum = scoreNum * 100 / topicInfo.getTopicCount();
        }
        scoreNumView.setText(String.valueOf(0));
        // 70 ms per correct answer, so 20 correct animate for 1400 ms after the 500 ms start
        // delay; a score of 0 gives a zero-length animation.
        long scoreDuration = 70* scoreNum;
        // Given a single value the animator runs from 0 up to scoreNum, matching the 0 already set
        // as text.
        scoreAnimator = ValueAnimator.ofInt(scoreNum).setDuration(scoreDuration);
        scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            Integer value = (Integer) animation.getAnimatedValue();
            scoreNumView.setText(String.valueOf(value));
          }
        });
        scoreAnimator.setStartDelay(500);
        scoreAnimator.start();


        percentView = (TextView) getView().findViewById(R.id.paper_percent);
        percentView.setText("正确率" + percentNum + "%");

        totalNumView = (TextView) getView().findViewById(R.id.total_num);
        totalNumView.setText("总共" + topicInfo.getTopicCount() + "题");

        sureButton = (Button) getView().findViewById(R.id.score_sure_btn);
        String resultDes;

        // Bands on the truncated percent: exactly 100, then 90 to 99, 80 to 89, 60 to 79; anything
        // below 60, including the separate under-10 branch, gets the same failing text. For
        // example 77 lands in the 60 to 79 band.
        if (percentNum == 100) {
            resultDes = "哇！满分！请继续保持！";
        } else {
            if (percentNum < 10) {
                resultDes = "不合格！请继续努力!";
            } else if (percentNum >= 90) {
                resultDes = "太优秀了！请超越自我，走向卓越!";
            } else if (percentNum >= 80) {
                resultDes = "优秀！请百尺竿头，更进一步!";
            } else if (percentNum >= 60) {
                resultDes = "合格！请再接再厉!";
            } else {
                resultDes = "不合格！请继续努力!";
            }
        }
        contentView = (TextView) getView().findViewById(R.id.score_content);

        // The verdict is wrapped in an orange paragraph and followed by a string resource, and the
        // whole text is parsed as HTML.
        contentView.setText(Html.fromHtml("<p><font color=#ff6500>" + resultDes + "</font></p>"+getContext().getString(R.string.rubbishAfterHandleIn)));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing; a null listener is skipped.
                ScoreDialogFragment.this.dismiss();
                if (null != sureListener) {
                    sureListener.onSureClick();
                }
            }
        });
    }

    public interface OnSureClickListener {
    void onSureClick();
    }

    public void setOnSureClickListener(OnSureClickListener sureListener) {
        this.sureListener = sureListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        // Inflated without a parent, so the dialog window supplies the layout parameters.
        return inflater.inflate(R.layout.score_dialog, null);
    }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cancelling and removing listeners stops update callbacks from setting text on views being
    // destroyed; the null check covers a view destroyed before initViews ran.
    if(scoreAnimator!=null){
      scoreAnimator.removeAllListeners();
      scoreAnimator.removeAllUpdateListeners();
      scoreAnimator.cancel();
    }
  }

  @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
// 去掉灰色背景
      getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadArguments();

        initViews();
       // DialogFragment reapplies its own cancelable flag to the dialog later in setup, so the
       // getDialog() call in onCreateView alone would not hold; this stores false in that flag.
       setCancelable(false);
    }

}
