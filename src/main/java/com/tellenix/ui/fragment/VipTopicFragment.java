/*
 * Shows one chapter's exams and tests as an expandable list, with each test's latest saved results
 * attached. A tapped test is handled by its role: it opens the test, offers share-to-unlock, or
 * offers purchase. onCreateView reads the PageSet and an optional scroll target before the base
 * class queues the first load. loadFirst then runs on the base class's worker thread and fills the
 * exams list and the title. onFirstLoadSuccess applies both on the main thread and jumps to the
 * target.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.doorbell.TopicModeDoorBell;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.Test;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.communicate.IUserPermissionManager;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.db.DbAdapter;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.base.AppInfo;
import com.tellenix.func.base.AppInfoProvider;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.ui.adapter.ExamExpandableAdapter;
import com.tellenix.ui.fragment.base.ExpandableListFragment;
import com.tellenix.ui.others.ColoredAlertDialog;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.Validate;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VipTopicFragment extends ExpandableListFragment implements
        ExpandableListView.OnChildClickListener
{
    public static final String TAG = "VIPTopicFragment";
    /**
     * Chooses the chapter: its ordinal indexes the parsed chapter list, and its value selects the
     * question count shown in the title.
     */
    private PageSet pageSet;
    /**
     * Exam groups shown in the list; loadFirst refills this same list object and
     * onFirstLoadSuccess hands it to the adapter.
     */
    private List<Exam> exams = new ArrayList<>();
    /**
     * Optional position opened after loading: x is the group index, y the child index; null means
     * no jump.
     */
    private Point scrollTarget;
    /**
     * Shared by all instances; supplies the user id for looking up each test's saved results.
     */
    static AppInfo topicSource = new AppInfoProvider();

    /**
     * Built on the load thread in loadFirst and set on the activity in onFirstLoadSuccess.
     */
    private String title;

    /**
     * The argument keys must match the ones read back in onCreateView; a null scrollTarget just
     * disables the jump.
     */
    public static VipTopicFragment newInstance(PageSet pageSet, Point scrollTarget)
    {
        Bundle args = new Bundle();
        VipTopicFragment fragment = new VipTopicFragment();
        args.putSerializable("page_set", pageSet);
        args.putParcelable("DATA2", scrollTarget);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseExpandableListAdapter createAdapter()
    {
        // Receives the exams field while it is still empty; loadFirst fills it later.
        return new ExamExpandableAdapter(exams);
    }

    @Override
    public Object loadFirst()
    {
        List<Exam> exams = null;
        // Counted outside the try block, so errors from this query are not handled by the catch
        // below.
        title = "（共" + DbAdapter.countQuestionsInMainItem(getActivity(), pageSet.getValue())
                + "题）";
        try
        {
            // Chapters are indexed by the PageSet's ordinal; an index past the end throws and
            // lands in the catch, leaving the exams field as it was.
            Chapter chapter = XmlResourceParser.getInstance(getActivity())
                    .getChapters().get(pageSet.ordinal());
            if (chapter != null)
            {
                exams = chapter.getExams();
                for (Exam exam : exams)
                {
                    for (Test test : exam.getTests())
                    {
                        // For each test, attach this user's latest practice record, the question
                        // total, and exam-mode and practice-mode summaries looked up with
                        // door-bell keys built under PageSet.FreeTopic.
                        test.setHasChapterTopicInfo(TopicDataOperator
                                .getLatestExamPracticeInfo(getActivity(),
                                        topicSource.getUserId(), String.valueOf(test.getId())));
                        test.setTotal(DbAdapter.getTestNumberCount(getActivity(), test.getId()));

                        BaseTopicDoorBell examDoorBell = new HasChapterTopicDoorBell(
                                test.getId(), test.getName(), exam.getName(), PageSet.FreeTopic,
                                TopicMode.Exam);
                        test.setHasChapterTopicInfo(TopicDataOperator.getLatestExamPracticeInfo(
                                        getContext(),topicSource.getUserId(),test.getId() + ""));
                        test.setExamInfo(TopicDataHelper.getExamInfo(getContext(), examDoorBell));

                        HasChapterTopicDoorBell practiceDoorBell = new HasChapterTopicDoorBell(
                                test.getId(), test.getName(), exam.getName(), PageSet.FreeTopic,
                                TopicMode.Practice);
                        test.setPracticeInfo(TopicDataHelper.getPracticeInfo(getContext(), practiceDoorBell));

                    }
                }
                // Cleared and refilled rather than reassigned, so the field remains the list
                // object the adapter was built with.
                this.exams.clear();
                this.exams.addAll(exams);

            }
        } catch (Exception e)
        {
            // Any parse or lookup error is logged and toasted, and the current contents of the
            // exams field are returned. If that list is empty, the base class shows the empty
            // message instead of calling onFirstLoadSuccess.
            LogUtil.logInfo(getClass(), e);
            ToastHelper.showToastAsync("ChapterInfo解析错误");
        }

        return this.exams;
    }

    @Override
    protected void onFirstLoadSuccess()
    {
        // Main thread, after a successful first load: the adapter gets the list before super
        // notifies it.
        if (adapter instanceof ExamExpandableAdapter)
        {
            ((ExamExpandableAdapter) adapter).setExams(exams);
        }
        super.onFirstLoadSuccess();
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            // Null once the fragment is detached; the title is skipped then.
            activity.setTitle(title);
        }
        if (scrollTarget != null)
        {
            // After 600 ms, a target of (2, 5) expands group 2, which through onGroupExpand
            // collapses every other group, then selects child 5. Out-of-range positions throw and
            // are only logged.
            expandableListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        expandableListView.expandGroup(scrollTarget.x);
                        expandableListView.setSelectedChild(scrollTarget.x, scrollTarget.y, true);
                    } catch (Exception e)
                    {
                        LogUtil.logInfo(TAG, e);
                    }
                }
            }, 600);
        }
    }

    @Override
    public CharSequence getEmptyMessage()
    {
        return "题目正在更新中";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the list already exists; child clicks are handled by
        // onChildClick.
        expandableListView.setOnChildClickListener(this);
        expandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        expandableListView.setDividerHeight(0);
        expandableListView.setBackgroundResource(R.color.GrayBackground);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Looked up as a system service on the application context under its class name;
        // Validate.notNull throws NullPointerException when it is absent.
        AppComponent appComponent = (AppComponent) context.getApplicationContext()
                .getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
        // Each permission update arrives on the main thread and rebinds every row.
        Subscription subscription = appComponent.getAppInfoBridge()
                .observeUserPermission()
                .observeOn(
                        AndroidSchedulers.mainThread()).subscribe(new Action1<IUserPermissionManager.IUserPermission>()
        {
            @Override
            public void call(IUserPermissionManager.IUserPermission userPermission)
            {
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Added to the set BaseFragment cancels in onDestroyView.
        getSubscriptions().add(subscription);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id)
    {
        // The row's role is the tag of its tb_right view; without one the click is not consumed.
        View button = v.findViewById(R.id.tb_right);
        TopicRole topicRole = (TopicRole) button.getTag();
        if (topicRole == null)
        {
            return false;
        }
        // Every non-null role returns true, including a type matched by no case.
        switch (topicRole.getTopicRoleType())
        {

        case VIP:
        case Free:
        case Taste:
            Test test = (Test) adapter.getChild(groupPosition, childPosition);
            String year = Calendar.getInstance().get(Calendar.YEAR) + "年";
            String pageSetStr = pageSet.getStr(getContext());
            // Fixed defaults for the door bell; a non-zero exam score replaces 600, e.g. score 0
            // keeps 600, score 100 gives 100.
            int examScore = 600;
            String resourceUrl = "示例学院";
            long beginDate = 400;
            long endDate = 400;
            int testId = test.getId();
            String name = test.getName();
            final Exam currentExam = (Exam) adapter.getGroup(groupPosition);
            String exam = currentExam.getName();
            if (currentExam.getScore() != 0)
            {
                examScore = currentExam.getScore();
            }
            final TopicModeDoorBell topicModeDoorBell = new TopicModeDoorBell(year, pageSetStr,
                    examScore, resourceUrl, beginDate, endDate, testId, name, exam);
            topicModeDoorBell.setExamMode(true);
            TopicModeActivity.start(getActivity(),topicModeDoorBell);
            break;

        case Share:
            // The confirm dialog states how many shares unlock the set, then passes the message,
            // role and set id to FreeTopicFragment.shareTopic.
            String msgAsName = topicRole.getMessage();
            int topicID = topicRole.getTopicSetId();
            int shareToChat = topicRole.getRequireShareCount();
            new AlertDialog.Builder(getActivity())
                    .setTitle("分享解锁")
                    .setMessage(
                            MessageFormat.format("分享到{0}个{1}，解锁本套试题",
                                    String.valueOf(shareToChat),
                                    msgAsName))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("分享", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            FreeTopicFragment.shareTopic(getActivity(), msgAsName, topicRole,
                                    topicID);
                        }
                    }).show();
            break;
        case Default:
        case Pay:
            // Default and Pay roles get a purchase prompt whose confirm button opens
            // TopicPayActivity.
            new ColoredAlertDialog.ColoredAlertBuilder(getContext())
                    .setMessage("购买VIP，更多精选题目，即可拥有，提分尽在指尖！")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("购买",
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    TopicPayActivity.start(getContext());
                                }
                            }).show();
            break;
        default:
            break;
        }

        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Read before super.onCreateView, which may queue the first load that uses pageSet.
        pageSet = (PageSet) getArguments().getSerializable("page_set");
        scrollTarget = getArguments().getParcelable("DATA2");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Null until the content view exists; otherwise rows are rebound on each resume.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
