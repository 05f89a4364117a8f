/*
 * Shared controller logic for a paged question screen. It holds the activity, the door bell
 * describing what to load, and a TopicPageView host. The host is set through setTopicHost and read
 * by most methods, so it must be set before they run. Each page change passed to setTopic fans out
 * to pageListeners. There, the bottom-bar buttons built by the create*Function factories register
 * callbacks that refresh their selected, clickable or faded state. setLoading(true) adds a login
 * prompt listener, and both empty-state calls clear every listener. Subclasses decide what
 * finishing means through onAllAnswered and their own button lists.
 */
package com.tellenix.performer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.callback.TopicListView;
import com.tellenix.enumerate.PageSet;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.topic.data.TopicPageView;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @descrip: <strong>做题页面通用逻辑<strong/>
 */
public abstract class TopicController implements TopicListView {
    /**
     * Callbacks run in insertion order on every setTopic. The list is filled by setLoading and the
     * button factories and emptied by both empty-state methods.
     */
    private final List<TopicPageListener> pageListeners = new ArrayList<>();
    /**
     * Opens the login page once, the first time a logged-out user moves past half the pages.
     */
    private final TopicPageListener loginPromptListener = new TopicPageListener() {
        // One flag per controller, so adding this same listener again still prompts at most once.
        private boolean loginPrompted;

        @Override
        public void onPageChanged(int pos, TopicEntity entity) {
            if (!UserInfoManager.getInstance().isLoggedIn()) {
                // 登录后不再提示
                if (pos > getPageCount() * 0.5 && !loginPrompted) {
                    // 当前页>总页数*0.5
                    Login2Activity.start(activity);
                    loginPrompted = true;
                }
            }
        }
    };
    protected final AppCompatActivity activity;
    protected final BaseTopicDoorBell doorBell;
    /**
     * Set through setTopicHost after construction. Almost every method dereferences it, so it must
     * be set before any callback arrives.
     */
    protected TopicPageView topicHost;
    /**
     * Holds whatever restoreState last received; null until then.
     */
    private Bundle bundle;

    public TopicController(AppCompatActivity activity, BaseTopicDoorBell doorBell) {
        this.activity = activity;
        this.doorBell = doorBell;
    }

    private void notifyPageListeners(int position, TopicEntity currentTopicInfo) {
        for (TopicPageListener listener : pageListeners) {
            listener.onPageChanged(position, currentTopicInfo);
        }
    }

    protected List<TopicPageListener> getPageListeners() {
        return pageListeners;
    }

    @Override
    @CallSuper
    public int getLayoutType(int pos) {
        // Asking for the layout of the last page counts as having answered everything and triggers
        // the subclass prompt. This fires each time that position is asked for.
        if (pos == getPageCount() - 1) {
            onAllAnswered();
        }

        return 0;
    }

    /**
     * Subclasses decide what to offer when the last page is reached, such as submitting or opening
     * the question card.
     */
    protected abstract void onAllAnswered();

    protected final View inflateView(ViewGroup parent, @LayoutRes int layout) {
        // Inflating with a null root leaves the view unattached, so layout params on the XML root
        // are not applied.
        return View.inflate(parent.getContext(), layout, null);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getTopicMap() {
        // Default map built from the loaded topics; chapter-based subclasses replace it.
        return TopicDataHelper.fetchNoteBeansByEntities(activity, topicHost.getAllTopics());
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public String getTitle() {
        return "题目找不到了 点击重试";
    }

    @Override
    public Context getContext() {
        return activity;
    }

    protected void openPaperPage() {
        // Requires a HasChapterTopicDoorBell; other types throw ClassCastException.
        final HasChapterTopicDoorBell chapterDoorBell = (HasChapterTopicDoorBell) doorBell;
        // The same Point goes to findPageSet and then to PapersActivity.start, so whatever the
        // lookup writes into it reaches the next page.
        final Point cutLevelPoint = new Point();
        // The XML lookup runs on the IO scheduler and the result is handled on the main thread,
        // where this page is finished before the paper list opens.
        Observable.create(new Observable.OnSubscribe<PageSet>() {
            @Override
            public void call(Subscriber<? super PageSet> subscriber) {
                PageSet pageSet = XmlResourceParser.getInstance(activity).findPageSet(chapterDoorBell.getChapterId(), cutLevelPoint);
                subscriber.onNext(pageSet);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PageSet>() {
                    @Override
                    public void call(PageSet pageSet) {
                        topicHost.finishPage();
                        PapersActivity.start(activity, pageSet, cutLevelPoint);
                    }
                });
    }

    @Override
    public boolean canRestart() {
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    @CallSuper
    public void onPause() {

    }

    @Override
    @CallSuper
    public void onDestroy() {

    }

    @Override
    @CallSuper
    public void setTopic(int pos, TopicEntity info) {
        // Each page change is broadcast so every registered button refreshes against the new
        // current topic.
        notifyPageListeners(pos, info);
    }

    @Override
    @CallSuper
    public void restoreState(Bundle out) {
        this.bundle = out;
    }

    @Override
    @CallSuper
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // Added each time loading starts. A repeat add means two calls per page, but the
            // listener's own flag still limits it to one prompt.
            pageListeners.add(loginPromptListener);
        }
    }

    @Override
    @CallSuper
    public void showEmptyState() {
        // Also removes the button listeners, so buttons stop tracking page changes from here on.
        pageListeners.clear();
    }

    @Override
    @CallSuper
    public void hideEmptyState() {
        // Same clearing as showEmptyState, including the login prompt listener.
        pageListeners.clear();
    }

    @Override
    public int getTopicTypeAnnotation() {
        return 0;
    }

    @Override
    @Nullable
    public CharSequence getHint() {
        return null;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * Receives the new position and its topic. The button listeners ignore both and read the host
     * instead, which is why they can be invoked with 0 and null to force a refresh.
     */
    public interface TopicPageListener {
        void onPageChanged(int position, TopicEntity currentTopicInfo);
    }

    public void setTopicHost(TopicPageView topicHost) {
        this.topicHost = topicHost;
    }

    /**
     * Builds the show-all-answers toggle, whose selected state mirrors the host's
     * all-answers-shown flag.
     */
    protected final ItemHolder createReadFunction(ViewGroup parent, @NonNull final CompoundButton.OnCheckedChangeListener checkedListener) {
        final View view = inflateView(parent, R.layout.view_topic_function_read);
        final TopicPageListener pageListener = new TopicPageListener() {

            @Override
            public void onPageChanged(int position, TopicEntity currentTopicInfo) {
                view.setSelected(topicHost.isAllAnswersShown());
            }
        };
        // Flips the host flag, refreshes the view's selected state, then reports the new state to
        // checkedListener with a null button.
        final Runnable toggle = new Runnable() {
            @Override
            public void run() {
                topicHost.setAllAnswersShown(!topicHost.isAllAnswersShown());
                pageListener.onPageChanged(0, null);
                checkedListener.onCheckedChanged(null, view.isSelected());
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only switching on asks for confirmation; switching off runs the toggle directly.
                if (!topicHost.isAllAnswersShown()) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("开启背题模式后，直接显示全部答案")
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int
                                                which) {
                                            toggle.run();
                                        }
                                    }).show();
                } else {
                    toggle.run();
                }
            }
        });
        // Syncs the initial selected state before any page change arrives.
        pageListener.onPageChanged(0, null);
        getPageListeners().add(pageListener);
        return new ItemHolder(view);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * No click handler here; SubmitTopicController attaches its own.
     */
    protected final ItemHolder createSubmitFunction(ViewGroup parent) {
        final View view = inflateView(parent, R.layout.view_topic_function_submit);
        return new ItemHolder(view);
    }

    protected final ItemHolder createFavoriteFunction(final ViewGroup parent) {
        final View view = inflateView(parent, R.layout.view_topic_function_collection);
        final TopicPageListener pageListener = new TopicPageListener() {

            @Override
            public void onPageChanged(int position, TopicEntity currentTopicInfo) {
                // Reads the favourite flag from the current topic rather than the arguments, so
                // the 0/null refresh calls work.
                view.setSelected(getCurrentTopic().isMyFavorite());
            }
        };
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle is wrapped in Login2Activity.runWhenLoggedIn. It flips the topic's
                // flag locally, reports the change through the host's event listener, then
                // refreshes the icon.
                Login2Activity.runWhenLoggedIn(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        boolean isFavorite = getCurrentTopic().isMyFavorite();
                        getCurrentTopic().setMyFavorite(!isFavorite);
                        topicHost.getEventListener().onFavoriteToggled(getCurrentTopic());
                        pageListener.onPageChanged(0, null);
                    }
                });
            }
        });

        // Unlike the read toggle, this icon is not synced at creation, only on the first page
        // change.
        getPageListeners().add(pageListener);
        return new ItemHolder(view);
    }

    @Override
    @Deprecated
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    protected final ItemHolder createAnswerFunction(final ViewGroup parent) {

        final View view = inflateView(parent, R.layout.view_topic_function_answer);
        final TopicPageListener pageListener = new TopicPageListener() {

            @Override
            public void onPageChanged(int position, TopicEntity currentTopicInfo) {
                view.setSelected(getCurrentTopic().isShowAnswer());
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host to show or hide the answer for the current topic, then refreshes
                // from the topic's isShowAnswer flag.
                topicHost.setAnswerVisible(!getCurrentTopic().isShowAnswer());
                pageListener.onPageChanged(0, null);
            }
        });

        getPageListeners().add(pageListener);
        return new ItemHolder(view);
    }

    protected final ItemHolder createTCardFunction(final ViewGroup parent) {
        final View view = inflateView(parent, R.layout.view_topic_function_tcard);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicHost.showTopicCard();
            }
        });
        return new ItemHolder(view);
    }

    protected final ItemHolder createNextFunction(final ViewGroup parent) {
        final View view = inflateView(parent, R.layout.view_topic_function_right);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicHost.setCurrentPage(topicHost.getDoTopicInfo().getPosition() + 1, true);
            }
        });

        getPageListeners().add(new TopicPageListener() {
            @Override
            public void onPageChanged(int position, TopicEntity currentTopicInfo) {
                // On the last page the button is faded to 30% alpha and stops taking clicks; with
                // 5 pages that is index 4.
                if (topicHost.getIndex() == getPageCount() - 1) {
                    view.setClickable(false);
                    view.setAlpha(0.3f);
                } else {
                    view.setAlpha(1f);
                    view.setClickable(true);
                }
            }
        });
        return new ItemHolder(view);
    }

    protected final ItemHolder createPrevFunction(ViewGroup parent) {
        final View view = inflateView(parent, R.layout.view_topic_function_left);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicHost.setCurrentPage(topicHost.getDoTopicInfo().getPosition() - 1, true);
            }
        });

        getPageListeners().add(new TopicPageListener() {
            @Override
            public void onPageChanged(int position, TopicEntity currentTopicInfo) {
                // Mirror of the next button: disabled and faded on index 0.
                if (topicHost.getIndex() == 0) {
                    view.setClickable(false);
                    view.setAlpha(0.3f);
                } else {
                    view.setClickable(true);
                    view.setAlpha(1f);
                }
            }
        });
        return new ItemHolder(view);
    }

    protected TopicEntity getCurrentTopic() {
        // Needs a valid current index into a non-empty list, otherwise List.get throws.
        return topicHost.getAllTopics().get(topicHost.getIndex());
    }

    protected int getPageCount() {
        // Returns 0 when CollectionUtils2.isEmpty reports the list empty, otherwise its size.
        return CollectionUtils2.isEmpty(topicHost.getAllTopics()) ? 0 : topicHost.getAllTopics().size();
    }

    @Override
    public boolean hasData() {
        return true;
    }

    @Override
    public void shareCurrentTopic() {
        TopicEntity info = getCurrentTopic();
        // Nothing is shared when the current topic entry is null.
        if (info != null) {
            int chapterId = info.getChapterId();
            int questionId = info.getQuestionId();
            // The share link combines the current product type with the topic's chapter and
            // question ids.
            String webUrl = ApiUrls.getWebqShareUrl(AppProductManager.getCurrentProduct().getProductType(), chapterId, questionId);
            // MessageFormat fills {0}, e.g. chapter 12 gives shareChapter?chapterId=12. Converting
            // with String.valueOf first avoids the digit grouping MessageFormat applies to a
            // number such as 1234.
            String id = MessageFormat.format("shareChapter?chapterId={0}", String.valueOf(chapterId));
            String shareText = "快来帮我看看这道题吧!";
            // The topic's subject text becomes the share title.
            String title = info.getTestSubject();
            ShareManager.getInstance(getContext()).share(activity, id, shareText, title, webUrl, null, null);
        }
    }
}
