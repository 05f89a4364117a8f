/*
 * Lists the free topic units as an expandable list. Each child row carries a TopicRole tag that
 * decides whether a tap opens practice or asks the user to share to unlock the set. loadFirst
 * counts the questions for the title and refills topicList from FreeTopicLoader.
 * onFirstLoadSuccess then hands the list to the adapter, sets the activity title and restores the
 * last opened position after a delay. Clicks set the needsReload or needsShareRefresh flag, and
 * onResume uses these flags to reload or redraw once the user comes back. The static shareTopic
 * registers a keyed ShareManager callback that is removed on cancel, completion or error.
 */
package com.tellenix.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.sharesdk.framework.Platform;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.doorbell.TopicModeDoorBell;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.db.DbAdapter;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.NetRequestManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.topic.data.FreeTopicLoader;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.adapter.FreeTopicExpandableAdapter;
import com.tellenix.ui.fragment.base.ExpandableListFragment;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FreeTopicFragment extends ExpandableListFragment implements ExpandableListView.OnChildClickListener {

    public static final String TAG = "FreeTopicFragment";
    /**
     * Question-count title built in loadFirst and applied to the activity in onFirstLoadSuccess.
     */
    private String title;
    /**
     * This one list instance is given to the adapter; loadFirst clears and refills it in place
     * rather than replacing it.
     */
    private List<UnitTopicBean> topicList = new ArrayList<>();
    /**
     * Position to restore after loading: x is the group index and y is the child index within that
     * group. It may be null.
     */
    private Point lastPosition;
    /**
     * Set when the share dialog is offered, and consumed by onResume to redraw rows whose unlock
     * state may have changed.
     */
    private boolean needsShareRefresh;
    /**
     * Set when a practice session is opened, and consumed by onResume to run startFirstLoad again.
     */
    private boolean needsReload = false;


    /**
     * The position is parcelled under "DATA2" and read back in onCreateView. Passing null means no
     * position is restored.
     */
    public static FreeTopicFragment newInstance(Point lastPosition) {
        Bundle args = new Bundle();
        FreeTopicFragment fragment = new FreeTopicFragment();
        args.putParcelable("DATA2", lastPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing for a null activity or an empty message. topicRole is dereferenced, so it must
     * not be null.
     */
    public static void shareTopic(final FragmentActivity activity, final String message, TopicRole topicRole, final int shareId) {
        if (activity == null || TextUtils.isEmpty(message)) return;
        String shareUrl = ApiUrls.getShareUrlOrDefault(topicRole.getShareUrl());
        LogUtil.logInfo("shareChapter", "FreeTopicFragment.share" + shareId);
        // The same key is used to register the callback and to start the share, which ties the
        // outcome to this set. For example, shareId 12 gives "shareChapter:12".
        final String callbackKey = "shareChapter" + ":" + shareId;
        final ShareManager shareManager = ShareManager.getInstance(activity);
        shareManager.registerCallback(callbackKey, new ShareManager.ShareCallback() {
            @Override
            public void onCancel(Platform paramPlatform, int action) {
                ToastHelper.showToastLength("分享取消", true);
                removeCallbackKey();
            }

            @Override
            public void onComplete(Platform paramPlatform, int action, HashMap<String, Object> paramHashMap) {
                // Only a completed share counts toward the unlock. It increments the local share
                // count for the set id and uploads it.
                TopicRoleType.plusShareCount(activity, String.valueOf(shareId));
                NetRequestManager.uploadTestData(activity, String.valueOf(shareId));
                removeCallbackKey();
            }

            // Every outcome removes the callback so that it does not stay registered after the
            // share ends.
            private void removeCallbackKey() {
                shareManager.removeCallback(callbackKey);
            }

            @Override
            public void onError(Platform paramPlatform, int action, Throwable paramThrowable) {
                ToastHelper.showToastLength("分享失败", true);
                removeCallbackKey();
            }
        });
        String title = topicRole.getShareDesc();
        String content = null;
        // Without a share description from the role, the app's own title and description strings
        // are used. Otherwise the content stays null.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.share_app_title);
            content = activity.getString(R.string.share_app_desc);
        }
        shareManager.share(activity, callbackKey, title, content, shareUrl, null, null);
    }

    @Override
    public BaseExpandableListAdapter createAdapter() {
        return new FreeTopicExpandableAdapter(topicList);
    }

    @Override
    public Object loadFirst() {
        // Formats the free-topic question count from the database. For example, 50 questions gives
        // "（共50题）".
        title = "（共" + DbAdapter.countQuestionsInMainItem(getActivity().getApplicationContext(), PageSet.FreeTopic.getValue()) + "题）";
        try {
            // The list is cleared first, so if the loader throws, the list is left empty and the
            // empty message is shown.
            topicList.clear();
            topicList.addAll(FreeTopicLoader.loadFreeTopics(getActivity(), UserInfoManager.getInstance().getLoginName()));
        } catch (Exception e) {
            LogUtil.logInfo(getClass(), e);
            ToastHelper.showToastAsync("ChapterInfo解析错误");
        }
        return topicList;
    }

    @Override
    protected void onFirstLoadSuccess() {
        // Pushes the refilled list to the adapter before the base class finishes the load.
        if (adapter instanceof FreeTopicExpandableAdapter) {
            ((FreeTopicExpandableAdapter) adapter).setUnits(topicList);
        }
        super.onFirstLoadSuccess();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
        if (lastPosition != null) {
            // Waits 600 ms, then expands group x and selects child y. Exceptions are caught, for
            // example when the saved indices no longer exist after reloading.
            expandableListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        expandableListView.expandGroup(lastPosition.x);
                        expandableListView.setSelectedChild(lastPosition.x, lastPosition.y, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 600);
        }

    }

    @Override
    public CharSequence getEmptyMessage() {
        return "题目正在更新中";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setChildDivider(new ColorDrawable(0));
        expandableListView.setDividerHeight(0);
        expandableListView.setBackgroundResource(R.color.GrayBackground);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView unitListView, View view, int groupPosition, long id) {
                // Returning false keeps the default expand and collapse behaviour of group rows.
                return false;
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, final View view, int groupPosition, int childPosition, long id) {
        final TKItem TKItem = ((TKItem) adapter.getChild(groupPosition, childPosition));
        // The role comes from the tag on the row's mTbRight view. Without a tag, the click is left
        // unhandled.
        final TopicRole topicRole = (TopicRole) view.findViewById(R.id.mTbRight).getTag();
        if (topicRole == null) return false;
        // Every role except Share opens the practice screen for the tapped item.
        switch (topicRole.getTopicRoleType()) {
            case Default:
            case Pay:
            case Free:
            case VIP:
            case Taste:
                // The role of a set may change after practising, so the list is reloaded on
                // return.
                needsReload = true;
                UnitTopicBean UnitTopicBean = (UnitTopicBean) adapter.getGroup(groupPosition);
                String title = Calendar.getInstance().get(Calendar.YEAR) + "年";
                // The title is the current year followed by 年. The group's name is passed as the
                // unit name, along with the item's id and name.
                TopicModeDoorBell topicModeDoorBell = new TopicModeDoorBell(title, "免费题库"
                        , 600, "青禾学苑", 400L, 400L, TKItem.getId(), TKItem.getName(), UnitTopicBean.getName());
                TopicModeActivity.start(getActivity(), topicModeDoorBell);
                break;
            case Share:
                needsShareRefresh = true;
                final String message = topicRole.getMessage();
                final int shareId = topicRole.getTopicSetId();
                final int requireShareCount = topicRole.getRequireShareCount();
                new AlertDialog.Builder(getActivity())
                        .setTitle("分享解锁")
                        .setMessage(MessageFormat.format("分享到{0}个{1}，解锁本套试题", String.valueOf(requireShareCount), message))
                        .setNegativeButton("取消", null)
                        .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shareTopic(getActivity(), message, topicRole, shareId);
                            }
                        }).show();
                break;
            default:
                break;
        }
        // Any tapped row that has a role is reported as handled, including roles that fall through
        // to default.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView so that it is set by the time onFirstLoadSuccess checks
        // it.
        lastPosition = getArguments().getParcelable("DATA2");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared after use, so one click triggers one refresh or one reload.
        if (needsShareRefresh) {
            adapter.notifyDataSetChanged();
            needsShareRefresh = false;
        }
        if (needsReload) {
            startFirstLoad();
            needsReload = false;
        }
    }
}
