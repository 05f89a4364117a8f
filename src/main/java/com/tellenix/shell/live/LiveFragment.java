/*
 * Shows one week's live-lesson timetable and routes each tap to booking, watching, auditioning or
 * buying, depending on the lesson's status and the user's permission. The Dagger component fills
 * the injected fields in onCreatePresenter; ButterKnife then binds the views in onCreateView. The
 * presenter drives the screen through the LiveContract.ILiveView callbacks: view status, week
 * title, list data, dialogs and audition or order results. User actions go back to the presenter
 * as reload, orderLive and askLiveAuditionRole. A paid audition passes the lesson as JSON through
 * the order and reads it back in onShowLiveAuditionPaySuccess to open the live page.
 */
package com.tellenix.shell.live;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.LoadingDialog;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.interfaces.OnErrorReloadListener;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.util.DeviceUtil;
import com.tellenix.contract.util.StringUtil;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.contract.widget.swipe_refresh.ESSwipeRefreshLayout;
import com.tellenix.shell_basic.AbsMainTabFragment;
import com.tellenix.shell_basic.bean.AskLiveLessonRoleResponse;
import com.tellenix.shell_basic.bean.LivePageBean;
import com.xinghengedu.shell1.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * 描    述：直播页
 */

public class LiveFragment extends AbsMainTabFragment implements LiveContract.ILiveView, LiveRecyclerViewAdapter.OnLiveItemClickListener {
    public static final String TAG = "LiveFragment";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_look_history)
    TextView tvLookHistory;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.changeFaces)
    ChangingFaces2 changeFaces;
    @BindView(R.id.swipe_refresh)
    ESSwipeRefreshLayout swipeRefresh;
    /**
     * Created on first show and set to null on hide, so each show after a hide builds a fresh
     * dialog.
     */
    LoadingDialog loadingDialog;
    Unbinder unbinder;

    public static LiveFragment newInstance() {
        Bundle args = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    LiveContract.AbsLivePresenter presenter;
    @Inject
    IPageNavigator pageNavigator;
    @Inject
    IAppStaticConfig appStaticConfig;
    @Inject
    IAppInfoBridge appInfoBridge;

    /**
     * The component must inject before returning, or the returned presenter field would still be
     * null.
     */
    @Override
    protected LiveContract.AbsLivePresenter onCreatePresenter(@NonNull AppComponent appComponent) {
        DaggerLiveDI_LiveComponent.builder()
                .appComponent(appComponent)
                .liveModule(new LiveDI.LiveModule(this))
                .build()
                .inject(this);
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sh_live_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so that they do not outlive the destroyed view hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error-page reload, pull-to-refresh and the history button all go to the presenter;
        // the history button opens the picker at the presenter's current week offset.
        changeFaces.setOnErrorReloadListener(new OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                presenter.reload();
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        });
        tvLookHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowWeekSelectView(presenter.getWeekOffset());
            }
        });

    }

    @Override
    public void onSetViewStatus(@NonNull ViewStatus viewStatus) {
        changeFaces.setViewStatus(viewStatus);
        // The pull-to-refresh spinner shows only while the status is LoadingView, so any other
        // status stops a spinner started by a swipe.
        swipeRefresh.setRefreshing(viewStatus == ViewStatus.LoadingView);
    }

    @Override
    public void onSetEmptyMessage(String message) {
        changeFaces.setMessage(ViewStatus.EmptyView, message, null);
    }

    @Override
    public void onRenderWeekInfo(int currentWeek) {
        // Fills the week number into the title template, e.g. 12 gives "第12周课程表".
        tvTitle.setText("第$weekIndex周课程表".replace("$weekIndex", String.valueOf(currentWeek)));
    }

    @Override
    public void onRender(@NonNull List<LivePageBean.LiveItemBean> datas) {
        // A new adapter is built on every render, replacing the whole list rather than updating
        // it.
        LiveRecyclerViewAdapter adapter = new LiveRecyclerViewAdapter(datas, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShowLoadingDialog(@Nullable String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        // An empty or null message keeps whatever text the dialog already shows.
        if (StringUtils.isNotEmpty(msg)) {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }

    @Override
    public void onHideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onShowErrorDialog(String msg) {
        new AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Offers the current calendar week and up to two earlier weeks in a bottom sheet. List
     * position p stands for week offset -p, so the absolute offset marks the selected row.
     * Example: in week 10 with offset -2 the list reads week 10 (this week), 9, 8 with row 2
     * marked, and tapping row 1 calls reload(-1).
     */
    private void onShowWeekSelectView(int weekIndexOffset) {
        List<String> listTab = new ArrayList<>();
        final int selectedIndex = Math.abs(weekIndexOffset);
        int currentWeek = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        for (int i = 0; i < 3; i++) {
            int weekIndex = currentWeek - i;
            // Week numbers below 1 are skipped, so early in the year the list holds fewer than
            // three rows, e.g. only two in week 2.
            if (weekIndex > 0) {
                if (i == 0) {
                    listTab.add("第" + weekIndex + "周(本周)");
                } else {
                    listTab.add("第" + weekIndex + "周");
                }
            }
        }
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.xtk_line_100)));
        listView.setDividerHeight(1);
        listView.setAdapter(new SelectClassAdapter(requireContext(), selectedIndex, listTab));
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        bottomSheetDialog.setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bottomSheetDialog.dismiss();
                // Tapping the already selected week only closes the sheet without reloading.
                if (position != selectedIndex) {
                    presenter.reload(-position);
                }
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Marks one row as chosen by showing its check icon and setting the title's selected state;
     * the other rows hide the icon.
     */
    public static class SelectClassAdapter extends ArrayAdapter<String> {
        private final int mSelectedIndex;

        public SelectClassAdapter(@NonNull Context context, int selectedIndex, List<String> listTab) {
            super(context, R.layout.sh_item_select_class, R.id.tv_title, listTab);
            mSelectedIndex = selectedIndex;
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            boolean isSelected = position == mSelectedIndex;
            // Rows are recycled through convertView, so both the icon and the selected state are
            // set on every call, not only on the chosen row.
            view.findViewById(R.id.iv_selected).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_title).setSelected(isSelected);
            return view;
        }
    }

    @Override
    public void onLiveItemClick(LivePageBean.LiveItemBean liveItem, View itemView) {

        // NotOrder asks before booking; Ordered and PlayBackPreparing only show a toast. Living
        // opens the live page, or asks for an audition when the user lacks permission.
        // PlayBackReady plays recordings, or offers the course purchase when the user lacks
        // permission.
        switch (liveItem.getTeachCastStatus()) {
            case NotOrder:
                new AlertDialog.Builder(requireContext())
                        .setMessage("您要预约直播课吗？")
                        .setPositiveButton("预约", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.orderLive(liveItem);
                            }
                        }).setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case Ordered:
                ToastUtil.show(getContext(), "直播未开始");
                break;
            case Living:
                if (liveItem.isHasPermission()) {
                    startLivePage(liveItem);
                } else {
                    // Asks for an optional phone number of up to 20 characters, then requests
                    // audition rights from the presenter.
                    EditText editText = new EditText(requireContext());
                    editText.setSingleLine();
                    editText.setHint("(如没有，可不填)");
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    editText.setBackgroundColor(Color.TRANSPARENT);
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    AlertDialog dialog = new AlertDialog.Builder(requireContext())
                            .setMessage("为了更好的为您服务，请输入您的服务老师的手机号")
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String phoneNum = editText.getText().toString().trim();
                                    // Anything empty or not accepted by StringUtil.isPhoneNum is
                                    // sent as null rather than as the raw text.
                                    presenter.askLiveAuditionRole(liveItem, StringUtils.isNoneEmpty(phoneNum) && StringUtil.isPhoneNum(phoneNum) ? phoneNum : null);
                                }
                            }).create();
                    // The EditText is attached after create() so that horizontal padding of 15dp
                    // can be given on each side.
                    dialog.setView(editText, DeviceUtil.dpToPx(getContext(), 15), 0, DeviceUtil.dpToPx(getContext(), 15), 0);
                    dialog.show();

                }
                break;
            case PlayBackPreparing:
                ToastUtil.show(getContext(), "回放视频正在准备中，请耐心等待");
                break;
            case PlayBackReady:
                if (!liveItem.isHasPermission()) {
                    new AlertDialog.Builder(requireContext())
                            .setMessage("您需要购买课程才能观看")
                            .setPositiveButton("了解课程", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startCourseGoumaiPage(liveItem);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else {
                    if (liveItem.getLiveTestTopicBean() != null) {
                        //TODO:去完成直播随堂测试
                        ToastUtil.show(getContext(), "直播随堂测试功能没有实现");
                    }

                    // The video path holds comma-separated addresses; each one becomes a player
                    // entry titled with its 1-based index, e.g. title T with "a,b" gives "T(1)"
                    // for a and "T(2)" for b. Playback starts at the first address.
                    String[] multiItems = liveItem.getVedioPath().split(",");
                    List<IPageNavigator.PlayerInfo> playerInfos = new ArrayList<IPageNavigator.PlayerInfo>();
                    for (int i = 0; i < multiItems.length; i++) {
                        String title = "$title($index)".replace("$title", liveItem.getTitle()).replace("$index", String.valueOf(i + 1));
                        playerInfos.add(new IPageNavigator.PlayerInfo(title, multiItems[i], liveItem.getClassId(), "1"));
                    }
                    pageNavigator.startCourseFullScreenPlayPage(getContext(), multiItems[0], liveItem.getTitle(), playerInfos);
                }
                break;
        }
    }

    /**
     * Chooses the player by the length of the address: an empty address shows a toast, fewer than
     * 10 characters opens startLive, and anything longer opens the Bokecc player with the
     * configured key and the current user's id and names. Both players get the recommended price
     * id only when the user lacks permission, and null otherwise.
     */
    private void startLivePage(LivePageBean.LiveItemBean liveItem) {
        if (StringUtils.isEmpty(liveItem.getAddress())) {
            ToastUtil.show(requireContext(), "直播id为空");
        } else if (liveItem.getAddress().length() < 10) {
            Log.i(TAG, "进入展示互动直播");
            pageNavigator.startLive(getContext(), liveItem.getAddress(), liveItem.isHasPermission() ? null : liveItem.getRecommendEverstarPriceId()
                    , String.valueOf(liveItem.getId()), liveItem.getSurl(), liveItem.getStitle(), liveItem.getSdesc());
        } else {
            Log.i(TAG, "进入cc直播");
            IUserInfoManager.IUserInfo userInfo = appInfoBridge.getUserInfo();
            pageNavigator.startBokeccLive(requireContext(), appStaticConfig.getBokeccPlayApiKey(), liveItem.getAddress(), "123456",
                    liveItem.isHasPermission() ? null : liveItem.getRecommendEverstarPriceId(), String.valueOf(liveItem.getId()),
                    userInfo.getUserId(), userInfo.getUsername(), userInfo.getNickName());
        }
    }

    /**
     * Without a recommended price id there is no purchase page to open, so a toast is shown
     * instead.
     */
    private void startCourseGoumaiPage(LivePageBean.LiveItemBean liveItem) {
        if (StringUtils.isEmpty(liveItem.getRecommendEverstarPriceId())) {
            ToastUtil.show(getContext(), "抱歉，管理员未设置直播购买链接");
        } else {
            pageNavigator.startCourseShopGuide(getContext(), liveItem.getRecommendEverstarPriceId(), null, null);
        }
    }

    @Override
    public void onShowAskLiveAuditionResult(LivePageBean.LiveItemBean liveItem, AskLiveLessonRoleResponse responseBean) {
        // A ret of -1 means denied: the server message, or a default, is shown with a buy option.
        // A ret of 0 with a positive fee asks the user to pay first; 0 with no fee and 1 both open
        // the live page directly. Any other value does nothing.
        switch (responseBean.getRet()) {
            case -1:
                String msg = TextUtils.isEmpty(responseBean.getMsg()) ? "服务器拒绝为您提供试听权限" : responseBean.getMsg();
                new AlertDialog.Builder(requireContext())
                        .setCancelable(false)
                        .setMessage(msg)
                        .setPositiveButton("购买课程", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startCourseGoumaiPage(liveItem);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case 0:
                if (responseBean.getFee() > 0) {
                    new AlertDialog.Builder(requireContext())
                            .setCancelable(false)
                            .setTitle("试听提示")
                            .setMessage(String.format("您需要支付%s元，进入试听", "" + responseBean.getFee()))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The order id is "lv" plus the lesson id, and the lesson is
                                    // serialized as JSON into the order extra so
                                    // onShowLiveAuditionPaySuccess can rebuild it after payment.
                                    pageNavigator.startOrder(requireContext(), "lv" + liveItem.getId(),
                                            liveItem.getTitle(), 3,
                                            responseBean.getFee(), 0.0, null, 1, false, new Gson().toJson(liveItem));
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();

                } else {
                    startLivePage(liveItem);
                }
                break;
            case 1:
                startLivePage(liveItem);
                break;
        }

    }

    @Override
    public void onShowOrderLiveSuccess(LivePageBean.LiveItemBean liveItem) {
        ToastUtil.show(requireContext(), "预约成功");
    }

    @Override
    public void onShowOrderLiveNeedBuy(LivePageBean.LiveItemBean liveItem) {
        new AlertDialog.Builder(requireContext())
                .setMessage("您需要购买课程才能预约课程")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCourseGoumaiPage(liveItem);

                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }


    @Override
    public void onShowLiveAuditionPaySuccess(@NonNull IOrderManager.IOrderInfo orderInfo) {
        // Rebuilds the lesson from the JSON that the audition order stored in its extra.
        LivePageBean.LiveItemBean liveItemBean =  new Gson().fromJson(orderInfo.getExtra(),LivePageBean.LiveItemBean.class);
        new AlertDialog.Builder(requireContext())
                .setMessage("支付成功,立即进入直播课堂？")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startLivePage(liveItemBean);
                    }
                })
                .setNegativeButton(android.R.string.cancel,null)
                .show();

    }
}
