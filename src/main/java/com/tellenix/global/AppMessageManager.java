package com.tellenix.global;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.util.AppExecutors;
import com.tellenix.data.db.MessageSqlBuilder;
import com.tellenix.data.topic.AppMessageOperator;
import com.tellenix.net.NetRequestManager;
import com.tellenix.util.LogUtil;
import com.tellenix.util.rx.CancelableSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.Validate;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Holds messages from the local database and the server in messageMap, keyed by id. Tracks how
 * many are unread and notifies listeners on the main thread.
 */
public class AppMessageManager {
    private static final String MESSAGE_LIST_KEY = "AppMessageList";
    private static final String TAG = "AppMessageManager";
    private static volatile AppMessageManager instance;
    private final Context context;
    private Timer timer;
    /**
     * A single task instance is shared by the timer and refreshNow, so both reuse its subscription
     * field and cancel each other's in-flight query.
     */
    private TimerTask queryTask = new AppMessageQueryTask();
    private int unreadCount;
    private List<UnreadCountListener> unreadCountListeners = new ArrayList<>();
    private List<NewMessageListener> newMessageListeners = new ArrayList<>();
    private List<RefreshListener> refreshListeners = new ArrayList<>();
    /**
     * Concurrent map because the query subscriber writes it while getMessages and
     * updateUnreadCount read it from other threads.
     */
    private Map<Integer, AppMessage> messageMap = new ConcurrentHashMap<>();

    private List<FirstUnreadListener> firstUnreadListeners = new ArrayList<>();

    private AppMessageManager(Context context) {
        Validate.notNull(context);
        this.context = context.getApplicationContext();
    }

    @Deprecated
    public static AppMessageManager getInstance() {
        return getInstance(AppComponent.getInstance().getContext());
    }

    public static AppMessageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppProductManager.class) {
                instance = new AppMessageManager(context);
            }
        }
        return instance;
    }

    private void notifyUnreadChanged(final int unreadCount) {
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UnreadCountListener listener : unreadCountListeners) {
                    listener.onUnreadChange(unreadCount);
                }
            }
        });
    }

    private void saveMessage(AppMessage message) {
        AppMessageOperator.updateReadCount(message);
    }

    private void notifyNewMessage(final AppMessage message) {
        AppExecutors.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (NewMessageListener listener : newMessageListeners) {
                    listener.onNewMessage(message);
                }
            }
        });
    }

    private void updateUnreadCount() {
        // Unread means readCount == 0. Read counts 0, 2, 0 give 2. Listeners hear only about
        // changes.
        int unreadCount = 0;
        for (AppMessage message : messageMap.values()) {
            unreadCount = message.getReadCount() == 0 ? ++unreadCount : unreadCount;
        }
        if (this.unreadCount != unreadCount) {
            this.unreadCount = unreadCount;
            notifyUnreadChanged(unreadCount);
        }
    }

    private Observable<AppMessage> loadLocalMessages() {
        return Observable.create(new Observable.OnSubscribe<List<AppMessage>>() {
            @Override
            public void call(Subscriber<? super List<AppMessage>> subscriber) {
                subscriber.onNext(AppMessageOperator.findAll());
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<List<AppMessage>, Observable<AppMessage>>() {
            @Override
            public Observable<AppMessage> call(List<AppMessage> appMessages) {
                return Observable.from(appMessages);
            }
        });
    }

    private Observable<AppMessage> fetchRemoteMessages() {
        // A one-element array so the anonymous filter below can increment it.
        final int[] unReadCount = {0};
        return NetRequestManager.getAppMessages().concatMap(new Func1<List<AppMessage>, Observable<AppMessage>>() {
            @Override
            public Observable<AppMessage> call(List<AppMessage> appMessages) {
                return Observable.from(appMessages);
            }
        }).filter(new Func1<AppMessage, Boolean>() {
            @Override
            public Boolean call(AppMessage message) {
                // The insert happens inside the filter. Only ids not yet stored locally pass, and
                // the next poll then sees them as local.
                if (AppMessageOperator.findById(message.getId()) == null) {
                    AppMessageOperator.insert(message);

                    if ((message.getType() == 1)) {
                        unReadCount[0]++;
                    }
                    return true;
                }
                return false;
            }
        }).toList()
                .doOnNext(new Action1<List<AppMessage>>() {
                    @Override
                    public void call(List<AppMessage> appMessages) {
                        //检测并通知第一条未读消息
                        if (unReadCount[0] > 0) {
                            // Runs once per fetch, after toList has seen every insert, so the
                            // lookup reads a database that already holds the new messages.
                            notifyFirstUnread();
                        }
                    }
                })
                .concatMap(new Func1<List<AppMessage>, Observable<? extends AppMessage>>() {
                    @Override
                    public Observable<? extends AppMessage> call(List<AppMessage> appMessages) {
                        return Observable.from(appMessages);
                    }
                });
    }

    public void markAsRead(AppMessage message) {
        // Null is ignored. Otherwise the read count is persisted, new-message listeners receive
        // the message and the unread count is recomputed.
        if (message != null) {
            message.addReadCount();
            saveMessage(message);
            notifyNewMessage(message);
            updateUnreadCount();
        }
    }

    public void addNewMessageListener(NewMessageListener listener) {
        newMessageListeners.add(listener);
    }

    public void addFirstUnreadListener(FirstUnreadListener listener) {
        firstUnreadListeners.add(listener);
        // Every registered listener, not only the new one, receives the result of this lookup.
        notifyFirstUnread();
    }

    public void addRefreshListener(RefreshListener listener) {
        refreshListeners.add(listener);
    }

    public void addUnreadCountListener(@NonNull UnreadCountListener listener) {
        unreadCountListeners.add(listener);
        // The new listener gets the current count at once, on the caller's thread.
        listener.onUnreadChange(getUnreadCount());
    }

    public void startPolling() {
        if (timer == null) {
            synchronized (AppProductManager.class) {
                if (timer == null) {
                    timer = new Timer("obtain app message timer", true);
                    // Daemon timer. The first run comes after 200 ms, then one every 120000 ms (2
                    // minutes).
                    timer.schedule(queryTask, 200L, 120000L);
                }
            }
        }
    }

    public void removeNewMessageListener(NewMessageListener listener) {
        newMessageListeners.remove(listener);
    }

    public void removeFirstUnreadListener(FirstUnreadListener listener) {
        firstUnreadListeners.remove(listener);
    }

    public void removeRefreshListener(RefreshListener listener) {
        refreshListeners.remove(listener);
    }

    public void registerUnreadCountListener(UnreadCountListener listener) {
        unreadCountListeners.add(listener);
    }

    public void refreshNow() {
        // Starts a query from the caller's thread, cancelling any in-flight one, then makes sure
        // polling is running.
        queryTask.run();
        startPolling();
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    @Deprecated
    public void stopPolling() {
        // The timer field stays non-null after cancel, so a later startPolling does not restart
        // polling.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void clearMessages() {
        // After clearing, the refresh refills the map from local and remote messages.
        messageMap.clear();
        refreshNow();
    }

    public List<AppMessage> getMessages() {
        // Returns a sorted copy and leaves the map untouched.
        List<AppMessage> messages = new ArrayList<>(messageMap.values());
        Collections.sort(messages);
        return messages;
    }

    /**
     * Sends the first unread type-1 message still inside the expiry window, in AppMessage's
     * natural order, to all listeners on the main thread. When none match, first() ends with an
     * error instead of onNext.
     */
    public void notifyFirstUnread() {
        loadLocalMessages()
                .subscribeOn(Schedulers.io())
                .toSortedList(new Func2<AppMessage, AppMessage, Integer>() {
                    @Override
                    public Integer call(AppMessage appMessage, AppMessage appMessage2) {
                        return appMessage.compareTo(appMessage2);
                    }
                })
                .concatMap(new Func1<List<AppMessage>, Observable<AppMessage>>() {
                    @Override
                    public Observable<AppMessage> call(List<AppMessage> appMessages) {
                        return Observable.from(appMessages);
                    }
                })
                .filter(new Func1<AppMessage, Boolean>() {
                    @Override
                    public Boolean call(AppMessage appMessage) {
                        return appMessage.getReadCount() == 0 && appMessage.getType() == 1;
                    }
                })
                .filter(new Func1<AppMessage, Boolean>() {
                    @Override
                    public Boolean call(AppMessage appMessage) {
                        // Keeps messages inserted within the last MESSAGE_EXPIRE_DAYS days.
                        return appMessage.getInsertDate() >= System.currentTimeMillis() - MessageSqlBuilder.MESSAGE_EXPIRE_DAYS * MessageSqlBuilder.ONE_DAY_MILLIS;
                    }
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelableSubscriber<AppMessage>() {
                    @Override
                    public void onNext(AppMessage appMessage) {
                        for (FirstUnreadListener listener : firstUnreadListeners) {
                            listener.onFirstUnreadMessage(appMessage);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public interface UnreadCountListener {
        void onUnreadChange(int unreadCount);
    }

    public interface RefreshListener {
        void onRefreshStart();

        void onRefreshEnd();
    }

    public interface NewMessageListener {
        void onNewMessage(AppMessage message);
    }

    public interface FirstUnreadListener {
        void onFirstUnreadMessage(AppMessage message);
    }

    private class AppMessageQueryTask extends TimerTask {
        private Subscription subscription;

        @Override
        public void run() {
            // Locks on the class object, so runs from the timer and from refreshNow never overlap.
            synchronized (AppMessageQueryTask.class) {
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                LogUtil.logDebug(TAG, "start query app message");
                // Local messages are emitted before the network result. Remote emits only ids
                // absent locally, so one run never yields the same message twice.
                subscription = Observable.concat(loadLocalMessages(), fetchRemoteMessages())
                        .filter(new Func1<AppMessage, Boolean>() {
                            @Override
                            public Boolean call(AppMessage message) {
                                return message.getInsertDate() >= System.currentTimeMillis() - MessageSqlBuilder.MESSAGE_EXPIRE_DAYS * MessageSqlBuilder.ONE_DAY_MILLIS;
                            }
                        })
                        .toSortedList(new Func2<AppMessage, AppMessage, Integer>() {
                            @Override
                            public Integer call(AppMessage appMessage, AppMessage appMessage2) {
                                long second = appMessage.getInsertDate() - appMessage2.getInsertDate();
                                // Compares by sign instead of casting the long difference to int,
                                // which could overflow for large gaps.
                                return second == 0 ? 0 : second > 0 ? 1 : -1;
                            }
                        })
                        .concatMap(new Func1<List<AppMessage>, Observable<AppMessage>>() {
                            @Override
                            public Observable<AppMessage> call(List<AppMessage> appMessages) {
                                return Observable.from(appMessages);
                            }
                        })
                        .map(new Func1<AppMessage, AppMessage>() {
                            @Override
                            public AppMessage call(AppMessage appMessage) {
                                return appMessage;
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Runs on both completion and error, but not when the query is
                                // unsubscribed by a newer run.
                                AppExecutors.mainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (RefreshListener listener : refreshListeners) {
                                            listener.onRefreshEnd();
                                        }
                                    }
                                });
                            }
                        })
                        .subscribe(new CancelableSubscriber<AppMessage>() {
                            @Override
                            public void onNext(AppMessage appMessage) {
                                if (appMessage != null) {
                                    // Entries are only added here. Expired messages already in the
                                    // map stay there until clearMessages.
                                    messageMap.put(appMessage.getId(), appMessage);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // The unread count is recomputed only after a run completes
                                // without error.
                                updateUnreadCount();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtil.logInfo(TAG, e);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // onStart runs on the thread that subscribes. The start
                                // notification is posted to the main thread.
                                AppExecutors.mainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (RefreshListener listener : refreshListeners) {
                                            listener.onRefreshStart();
                                        }
                                    }
                                });

                            }
                        });
            }


        }
    }
}
