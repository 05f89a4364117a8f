/*
 * Lists the videos whose downloads are recorded in the local video database and lets the user play
 * one full-screen, delete one after a long press, or delete several through a selection mode
 * toggled from the options menu. Loading runs on an Rx io thread, joins each download record with
 * its play info, and replaces the shared videos list on the main thread. The adapter renders that
 * same list, so every change is followed by a notify call. A download observer puts newly finished
 * downloads at the top, and an EventBus message triggers a full reload. onCreateView builds the
 * views first; onViewCreated starts loading and registers the observer, and onDestroyView undoes
 * the registrations.
 */
package com.tellenix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.tellenix.bean.eventbusmsg.VideoPlayInfoMessage;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.activity.FullScreenVideoActivity;
import com.tellenix.ui.adapter.VideoDownloadedAdapter;
import com.tellenix.ui.adapter.base.ItemClickAdapter;
import com.tellenix.ui.callback.ItemActionCallback;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.ui.view.PressAlphaTextView;
import com.tellenix.ui.view.RecyclerViewDivider;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.video.db.VideoDBManager;
import com.tellenix.video.download.DeleteDownloadInfoTask;
import com.tellenix.video.download.VideoDownloadManager;
import com.tellenix.video.interfaces.VideoDownloadObserver;
import com.tellenix.video.model.DownloadedVideoInfo;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.video.util.VideoUtil;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoDownloadedFragment extends BaseFragment {
    public static final String TAG = "VideoDownloadedFragment";
    /**
     * Backing list shared with videoAdapter, which is built on this same instance; it is changed
     * in place and never reassigned, so each add, remove or replace is followed by an adapter
     * notify call on the main thread.
     */
    private final List<DownloadedVideoInfo> videos = new ArrayList<>();
    VideoDownloadedAdapter videoAdapter;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_selectall)
    PressAlphaTextView mBtnSelectall;
    @BindView(R.id.btn_delete)
    PressAlphaTextView mBtnDelete;
    private Unbinder unbinder;
    /**
     * Handles row taps and long presses: a long press asks for delete confirmation, and a tap
     * either plays the video or explains why it cannot and offers deletion.
     */
    private ItemActionCallback<DownloadedVideoInfo> itemEventListener = new ItemActionCallback<DownloadedVideoInfo>() {

        private void confirmDelete(final VideoDownloadInfo videoDownloadInfo, final int position) {
            // Deletion happens only through the OK button; the cancel listener does nothing, so
            // cancel just closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle("确定删除")
                    .setMessage("将会删除下载记录和文件")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDownloads(position, videoDownloadInfo);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

            // Button colors are set after show() because an AlertDialog creates its buttons only
            // when it is shown; getButton called earlier returns null.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    getResources().getColor(R.color.textColorBlue));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    getResources().getColor(R.color.TextColorLightGray));
        }

        // position is the row index captured when the dialog opened. onFinish looks the row up by
        // video id and removes it whatever the error count is, then shows the empty view if
        // nothing is left.
        private void deleteDownloads(final int position, final VideoDownloadInfo... videoDownloadInfos) {
            new DeleteDownloadInfoTask(getContext()) {

                @Override
                public void onFinish(int count, int error) {
                    if (getView() != null) {
                        Snackbar.make(getView(), "已经删除" + count + "个文件", Snackbar.LENGTH_SHORT).show();
                    }
                    // The row is found by video id rather than by the captured position, so the
                    // right row is removed even if a finished download was inserted at index 0
                    // while the dialog was open. Example: deleting B from [A, B, C] matches at i =
                    // 1, removes it and notifies row 1, leaving [A, C]. Only the first info of the
                    // array is matched.
                    for (int i = 0; i < videos.size(); i++) {
                        if (TextUtils.equals(videos.get(i).getVideoId(), videoDownloadInfos[0].getVideoId())) {
                            videos.remove(i);
                            videoAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }

                    updateEmptyState();
                }
            }.startWork(videoDownloadInfos);
        }

        @Override
        public boolean onItemLongClick(DownloadedVideoInfo item, final int position, final int action) {
            VideoDownloadInfo videoDownloadInfo = item.getDownloadInfo();
            // A long press always opens the confirmation and returns true, consuming the event.
            confirmDelete(videoDownloadInfo, position);
            return true;
        }

        @Override
        public void onItemClick(final DownloadedVideoInfo videoInfo, final int position, int id) {

            // One builder serves all three failure cases; each branch below replaces the message
            // before showing it. Its delete button leads to the same confirmation as a long press,
            // so deleting from here takes two confirmations.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setMessage("视频文件不存在，请删除下载记录后重新下载")
                    .setPositiveButton(android.R.string.cancel, null)
                    .setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDelete(videoInfo.getDownloadInfo(), position);
                        }
                    });

            // Checks run in this order, so an expired download reports expiry even if the user
            // also differs or the file is missing.
            if (videoInfo.getDownloadInfo().isDownloadFileTimeout()) {
                builder.setMessage("此视频文件下载超过180天，已失效，请删除重新下载。").show();
            } else if (!videoInfo.getDownloadInfo().isUsernameMatch(UserInfoManager.getInstance().getUsername2())) {
                builder.setMessage("和下载的用户不匹配，无法继续操作,请登录原账户后重试").show();
            } else if (!VideoUtil.videoFileExists(VideoUtil.getVideoFileById(videoInfo.getVideoId()))) {
                builder.setMessage("视频文件不存在，请删除下载记录后重新下载").show();
            } else {
                // 这是正常可以点击播放的情况。
                ArrayList<DownloadedVideoInfo> validVideos = new ArrayList<>();
                // The play list holds only the rows that pass the same three checks as the tapped
                // row, so the player is handed no row that would have been refused here.
                for (DownloadedVideoInfo e : videos) {
                    if (!e.getDownloadInfo().isDownloadFileTimeout()
                            && e.getDownloadInfo().isUsernameMatch(UserInfoManager.getInstance().getUsername2())
                            && VideoUtil.videoFileExists(VideoUtil.getVideoFileById(e.getVideoId()))) {
                        validVideos.add(e);
                    }
                }
                FullScreenVideoActivity.start(getContext(), videoInfo.getVideoId(), "离线视频", new ArrayList<>(validVideos));
            }
        }
    };
    private ItemClickAdapter.SelectionListener selectionListener = new ItemClickAdapter.SelectionListener() {
        @Override
        public void onActionModeChanged(boolean actionStatus) {
            // Entering or leaving selection mode shows or hides the bottom select-all and delete
            // bar and invalidates the options menu, so onPrepareOptionsMenu swaps the delete icon.
            mLlBottom.setVisibility(actionStatus ? View.VISIBLE : View.GONE);
            getActivity().supportInvalidateOptionsMenu();
        }

        @Override
        public void onItemChecked(int position) {

        }

        @Override
        public void onItemUnchecked(int position) {

        }

        @Override
        public void onSelectionChanged(int selectionCount, boolean isCheckedAll, int actionId) {

        }
    };

    /**
     * Root view that switches between content, empty and error faces; the list layout lives inside
     * its success face. Set in onCreateView.
     */
    ChangingFaces statusView;

    public static VideoDownloadedFragment newInstance() {
        // The arguments are an empty Bundle; nothing in this fragment reads them.
        Bundle args = new Bundle();
        VideoDownloadedFragment fragment = new VideoDownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupBackKeyListener() {
        // The root view has to be focusable and focused to receive key events; getView() is
        // non-null here because this runs from onViewCreated.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled: in selection mode it leaves the mode and
                // consumes the event, otherwise it returns false so Back works as usual. Key-down
                // events also fall through with false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    //监听到返回按钮点击事件
                    if (videoAdapter != null && videoAdapter.isActionMode()) {
                        videoAdapter.exitActionMode();
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void updateEmptyState() {
        // Switches to the empty face when no rows remain; it never switches back to content, which
        // only loadDownloadedVideos does.
        if (CollectionUtils2.isEmpty(videos)) {
            statusView.setViewStatus(ViewStatus.EmptyView);
        }
    }

    private void loadDownloadedVideos() {
        Observable<List<VideoDownloadInfo>> getDownloadedInfosObservable = Observable.create(new Observable.OnSubscribe<List<VideoDownloadInfo>>() {

            @Override
            public void call(Subscriber<? super List<VideoDownloadInfo>> subscriber) {
                // Runs on the io thread because of subscribeOn below, so the pause and the
                // database read do not block the UI. The list is sorted by VideoDownloadInfo's own
                // ordering before display.
                SystemClock.sleep(300);
                List<VideoDownloadInfo> infos = VideoDBManager.getInstance().getDownloadedInfos();
                Collections.sort(infos);
                subscriber.onNext(infos);
                subscriber.onCompleted();
            }
        });
        // The list is flattened into single records so each can be joined with its play info,
        // looked up by chapter id and video id, and wrapped in a DownloadedVideoInfo.
        Subscription subscription = getDownloadedInfosObservable.concatMap(new Func1<List<VideoDownloadInfo>, Observable<VideoDownloadInfo>>() {
            @Override
            public Observable<VideoDownloadInfo> call(List<VideoDownloadInfo> videoDownloadInfos) {
                return Observable.from(videoDownloadInfos);
            }
        }).map(new Func1<VideoDownloadInfo, DownloadedVideoInfo>() {
            @Override
            public DownloadedVideoInfo call(VideoDownloadInfo videoInfo) {
                VideoPlayInfoBean infoBean = VideoDBManager.getInstance().queryVideoPlayInfo(
                        videoInfo.getChapterId(), videoInfo.getVideoId());
                DownloadedVideoInfo downloadVideoInfo = new DownloadedVideoInfo(videoInfo);
                downloadVideoInfo.setVideoPlayInfoBean(infoBean);
                return downloadVideoInfo;
            }
        }).subscribeOn(Schedulers.io())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber() {
                    // Rows collect here as they arrive and are applied only in onCompleted, so
                    // videos is replaced in one step rather than row by row.
                    private List<DownloadedVideoInfo> downloadedVideos = new ArrayList<>();

                    public void addVideo(DownloadedVideoInfo downloadVideoInfo) {
                        downloadedVideos.add(downloadVideoInfo);
                    }

                    @Override
                    public void onCompleted() {
                        // An empty result shows the empty face; otherwise videos is cleared and
                        // refilled, so a reload replaces rather than appends. Example: a reload
                        // returning [X, Y] over a list holding [A] leaves exactly [X, Y].
                        if (CollectionUtils2.isEmpty(downloadedVideos)) {
                            statusView.showEmptyView();
                        } else {
                            statusView.showContentView();
                            videos.clear();
                            videos.addAll(downloadedVideos);
                            videoAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure while reading or joining records lands here on the main
                        // thread, shows the error face and toasts the message when there is one.
                        super.onError(e);
                        statusView.showErrorView();
                        if (e != null)
                            ToastHelper.showToastLength(e.getMessage(), false);
                    }

                    @Override
                    public void onNext(Object o) {
                        addVideo((DownloadedVideoInfo) o);
                    }
                });
        getSubscriptions().add(subscription);
    }

    private void deleteSelectedVideos() {
        // Nothing happens when no row is selected.
        int itemCount = videoAdapter.getSelectedCount();
        if (itemCount != 0) {
            final ArrayList<DownloadedVideoInfo> deletedVideos = new ArrayList<>();
            // Selected positions are turned into the download records to delete and the row
            // objects to remove, both before exitActionMode runs below. Example: with videos [A,
            // B, C] and positions [0, 2], the task gets A's and C's infos and deletedVideos holds
            // A and C.
            final List<Integer> selectedPositions = videoAdapter.getSelectedPositions();

            VideoDownloadInfo[] videoDownloadInfos = new VideoDownloadInfo[selectedPositions.size()];
            for (int i = 0; i < selectedPositions.size(); i++) {
                DownloadedVideoInfo downloadVideoInfo = videos.get(selectedPositions.get(i));
                VideoDownloadInfo videoDownloadInfo = downloadVideoInfo.getDownloadInfo();
                videoDownloadInfos[i] = videoDownloadInfo;
                deletedVideos.add(downloadVideoInfo);
            }

            new DeleteDownloadInfoTask(getContext()) {
                @Override
                public void onFinish(int count, int error) {
                    if (getView() != null) {
                        Snackbar.make(getView(), "已经删除" + count + "个文件", Snackbar.LENGTH_SHORT).show();
                    }

                    // Rows are removed by object with removeAll rather than by position, so rows
                    // inserted at the top while the task runs do not change which rows go; in the
                    // example above, [A, B, C] becomes [B]. A full notifyDataSetChanged covers the
                    // scattered removals.
                    videos.removeAll(deletedVideos);
                    videoAdapter.notifyDataSetChanged();

                    updateEmptyState();
                }
            }.startWork(videoDownloadInfos);
            // Selection mode ends as soon as the task starts, not when it finishes.
            videoAdapter.exitActionMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayInfoMessage(VideoPlayInfoMessage videoPlayInfoMessage) {
        // Any non-null play-info message reloads the whole list; the handler runs on the main
        // thread because of ThreadMode.MAIN, and the load itself moves to io.
        if (videoPlayInfoMessage != null) {
            loadDownloadedVideos();
        }
    }

    @OnClick({R.id.btn_selectall, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_selectall:
                // The select-all button toggles: when every row is already selected it clears the
                // selection instead.
                if (videoAdapter.isAllSelected()) {
                    videoAdapter.unselectAll();
                } else {
                    videoAdapter.selectAll();
                }
                break;
            case R.id.btn_delete:
                deleteSelectedVideos();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and returned as the fragment root; views are bound against the
        // success face, not the root, because the list, bottom bar and buttons live there.
        statusView = (ChangingFaces) inflater.inflate(R.layout.fragment_videodownloaded, null);
        View view = statusView.getView(ViewStatus.SuccessView);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.gray_line_color)));
        // 初始化Adapter
        videoAdapter = new VideoDownloadedAdapter(videos, itemEventListener);
        videoAdapter.setSelectionListener(selectionListener);
        videoAdapter.setActionMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        // Registered here and unregistered in onDestroyView, so messages arrive only while this
        // view exists.
        EventBus.getDefault().register(this);
        return statusView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the EventBus registration in onCreateView and the observer registration in
        // onViewCreated.
        EventBus.getDefault().unregister(this);
        VideoDownloadManager.getInstance().unregisteDownloadObserver(downloadObserver);
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item toggles selection mode and is consumed; which item was tapped is not
        // checked. The selection listener then refreshes the menu icon.
        videoAdapter.toggleActionMode();
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The delete item's icon shows whether selection mode is on; this runs again each time
        // onActionModeChanged invalidates the menu.
        menu.findItem(R.id.action_delete).setIcon(
                videoAdapter.isActionMode() ? R.drawable.ic_action_delete_open : R.drawable.ic_action_delete_close);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back listener needs the created view, and the list is loaded before the observer is
        // registered.
        setupBackKeyListener();
        loadDownloadedVideos();
        VideoDownloadManager.getInstance().registeDownloadObserver(downloadObserver);
    }

    VideoDownloadObserver downloadObserver = new VideoDownloadObserver() {
        @Override
        public void onProgressChange(String videoId, VideoDownloadInfo downloadInfo) {

        }

        @Override
        public void onStatusChange(String videoId, DownloadStatus downloadStatus, final VideoDownloadInfo downloadInfo) {
            // Only finished downloads matter; progress and other status changes are ignored.
            if (downloadStatus == DownloadStatus.Finished) {
                // While the empty face is showing, a full reload is used, since that also switches
                // back to the content face; otherwise the new row is added on top.
                if (TextUtils.equals(statusView.getCurrentViewStatus(), ViewStatus.EmptyView.name())) {
                    loadDownloadedVideos();
                } else if (videoAdapter != null) {
                    // Selection mode is left first, since inserting at index 0 shifts every row's
                    // position by one.
                    if (videoAdapter.isActionMode()) {
                        videoAdapter.exitActionMode();
                    }
                    Observable.create(new Observable.OnSubscribe<VideoDownloadInfo>() {
                        @Override
                        public void call(Subscriber<? super VideoDownloadInfo> subscriber) {
                            subscriber.onNext(downloadInfo);
                        }
                    }).map(new Func1<VideoDownloadInfo, DownloadedVideoInfo>() {
                        @Override
                        public DownloadedVideoInfo call(VideoDownloadInfo _downloadInfo) {
                            // The play info is looked up by video id only here, while the initial
                            // load also passes the chapter id; the wrapper is built on the io
                            // thread.
                            DownloadedVideoInfo downloadVideoInfo = new DownloadedVideoInfo(downloadInfo);
                            downloadVideoInfo.setVideoPlayInfoBean(VideoDBManager.getInstance().queryVideoPlayInfo(downloadInfo.getVideoId()));
                            return downloadVideoInfo;
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Action1<DownloadedVideoInfo>() {
                                @Override
                                public void call(DownloadedVideoInfo downloadVideoInfo) {
                                    // Example: videos [A, B] becomes [N, A, B], and only row 0 is
                                    // reported as inserted.
                                    videos.add(0, downloadVideoInfo);
                                    videoAdapter.notifyItemInserted(0);
                                }
                            });
                }
            }
        }
    };
}
