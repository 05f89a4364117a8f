/*
 * Static network calls for the app. Most of them wrap a service method in an Rx Observable or
 * Single and fill in the user name and product type from session accessors inherited from
 * SessionHelper. Only some methods pick threads with subscribeOn or observeOn; the others run on
 * whatever thread the caller arranges. Wrong-topic sync runs three steps in order: it sends
 * locally deleted ids, then unsynced wrong items, then downloads the server set. Each step starts
 * only when the previous one emitted true, and the first two mark local rows synced only after a
 * success response. uploadFile stands apart as a blocking multipart POST over HttpURLConnection.
 */
package com.tellenix.net;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblelio.views.LoadingDialog;
import com.tellenix.data.topic.TopicDataOperator;
import com.tellenix.data.topic.TopicWrongSetOperator;
import com.tellenix.bean.AnswerBoardCollectionResponse;
import com.tellenix.bean.AnswerBoardPageBean;
import com.tellenix.bean.AnswerFeedBean;
import com.tellenix.bean.ClassMapBean;
import com.tellenix.bean.Code;
import com.tellenix.bean.CodeBean;
import com.tellenix.bean.LiveReservation;
import com.tellenix.bean.ShareContentResponse;
import com.tellenix.bean.SubmitDailyTrainResponse;
import com.tellenix.bean.TeachCastListBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.UserLocationBean;
import com.tellenix.bean.response.TopicWrongResponse;
import com.tellenix.contract.AppComponent;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.AppMessage;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.net.sync.UploadVideoPlayInfoTask;
import com.tellenix.net.teachcast.TeachCastReservationHandler;
import com.tellenix.topic.data.TopicDataHelper;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.fragment.AnswerMainBean;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.LogUtil;
import com.tellenix.util.ToastHelper;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.ui.UserInfoSyncHelper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 网络接口 管理类
 */

public class NetRequestManager extends SessionHelper {
    /**
     * Log tag used when getRecommendPriceId swallows a failed request.
     */
    public static final String TAG = "NetRequestManager";


    /**
     * @param file      需要上传的文件
     * @param urlString 上传的目标地址
     * @throws IOException
     */
    public static String uploadFile(File file, String urlString) throws IOException {
        // Sends one multipart/form-data POST with the file under form field "upload" and returns
        // the raw response body. When file is null, nothing is written or read and null is
        // returned. All I/O blocks the calling thread, so it must not run on the Android main
        // thread.
        String redirectUrl = null;
        // The boundary is random so that its delimiter line is unlikely to appear inside the file
        // bytes, which would cut the part short.
        String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";   //内容类型
        DataOutputStream dos = null;
        FileInputStream fis = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);  //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false);  //不允许使用缓存
            conn.setRequestMethod("POST");  //请求方式
            conn.setRequestProperty("Charset", "utf-8");  //设置编码
            conn.setRequestProperty("connection", "keep-alive");
            // The same boundary must be declared here and written in the body, or the server
            // cannot split the parts.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            if (file != null) {
                dos = new DataOutputStream(conn.getOutputStream());
                // Part header: "--" plus the boundary line, then disposition and content type,
                // then a blank line that separates the headers from the file bytes.
                StringBuffer sb = new StringBuffer();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                /**
                 * name 为表单字段名
                 * filename是文件的名字，包含后缀名的    比如:abc.png
                 */
                sb.append("Content-Disposition: form-data; name=\"upload\"; filename=\"" + file.getName() + "\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + "utf-8" + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                fis = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                int len = 0;
                // read returns the count it filled, so only len bytes of the 1024-byte buffer are
                // written; a 2500-byte file goes out as 1024, 1024 and 452.
                while ((len = fis.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                fis.close();
                dos.write(LINE_END.getBytes());
                // The CRLF before this ends the file data; the closing delimiter adds "--" after
                // the boundary, so boundary abc gives "--abc--\r\n" and marks the end of the body.
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                // Both results are discarded; asking for them makes the connection finish sending
                // and read the status line before the body is read.
                conn.getResponseMessage();
                conn.getResponseCode();
                InputStream is2 = conn.getInputStream();
                StringBuffer sb2 = new StringBuffer();
                int ss;
                // Each byte is cast to one char without charset decoding, and the result is
                // returned as built.
                while ((ss = is2.read()) != -1) {
                    sb2.append((char) ss);
                }
                redirectUrl = sb2.toString();
                System.out.println(sb2.toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs on success and failure alike, closing whichever streams were opened.
            if (fis != null){
                fis.close();
            }
            if (dos != null){
                dos.close();
            }
        }
        return redirectUrl;
    }

    /**
     * 获取支教推送课程列表
     */
    public static Observable<TeachCastListBean> getTeachCastListByWeek(int weekIndex) {
        // Both bounds stay null for weekIndex 0, so the request then carries no time range.
        String timeStart = null;
        String timeEnd = null;
        // For other values the range starts at Monday 01:01:00.000 of the week weekIndex weeks
        // from now, in epoch milliseconds. On a Wednesday, weekIndex 1 moves to next Wednesday and
        // then back to that week's Monday; -1 does the same one week back.
        if (weekIndex != 0) {
            Calendar calendar = Calendar.getInstance();
            // With Monday as the first day, setting DAY_OF_WEEK to Monday stays within a
            // Monday-to-Sunday week, so from a Sunday it goes back six days rather than forward
            // one.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.add(Calendar.WEEK_OF_MONTH, weekIndex);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeStart = String.valueOf(calendar.getTimeInMillis());
            // Adding one week to the start gives the end bound at the same local time seven days
            // later.
            calendar.add(Calendar.WEEK_OF_MONTH, 1);
            timeEnd = String.valueOf(calendar.getTimeInMillis());
        }
        return ServiceFactory.createApiService().getTimeTable(getProductType(), getUsername(), timeStart, timeEnd);
    }


    /**
     * 获取直播预约结果
     */
    public static Observable<LiveReservation> getLiveReservation(@Nullable String cid) {
        // A null or empty cid is sent as "0"; the request is set to subscribe on an io thread.
        if (TextUtils.isEmpty(cid)) {
            cid = "0";
        }
        return ServiceFactory.createMobileService()
                .shareLiveLesson(getUsername(), cid, getProductType())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes its arguments straight through; unlike most calls here, the user name comes from the
     * caller.
     */
    public static Observable<CodeBean> submitResult(String txt, int questionId, String username, String txtContent) {
        return getMobileService().addDoubtExchange(txt, questionId, username, txtContent);
    }

    /**
     * Filters only by the two chapter ids, with no page, question or essence filter, and unwraps
     * the page into its list; a null list from getRes is emitted as null.
     */
    public static Observable<List<AnswerFeedBean>> getAnswerFeedList(String chapterId, String chapterIdTwo) {
        return NetRequestManager.queryAnswerBoard(null, null, null, chapterId, chapterIdTwo, null, null, null, false)
                .flatMap(new Func1<AnswerBoardPageBean, Observable<List<AnswerFeedBean>>>() {
                    @Override
                    public Observable<List<AnswerFeedBean>> call(AnswerBoardPageBean answerBoardPageBean) {
                        return Observable.just(answerBoardPageBean.getRes());
                    }
                });
    }

    /**
     * pageIndex is sent as its decimal string, and classId fills the second chapter id slot of
     * queryAnswerBoard.
     */
    public static Observable<AnswerBoardPageBean> getAnswerBoardPage(String chapterId, String classId, int pageIndex, int type) {
        // Type 0 sends no essence filter; any other type sends "1".
        return queryAnswerBoard(String.valueOf(pageIndex), null, null, chapterId, classId, null, null, type == 0 ? null : String.valueOf(1), false);
    }

    /**
     * The service takes these in a different order from this method's parameters: question, txt,
     * productType, chapterId, classId, questionAuthor, txtContent.
     */
    public static Observable<CodeBean> postAnswerBoard(String productType, String questionAuthor, String question, String txt, String txtContent, String chapterId, String classId) {
        // observeOn moves delivery of the result onto an io thread; the thread the request runs on
        // is left to the caller.
        return getMobileService()
                .addDoubtQuestion(question, txt, productType, chapterId, classId, questionAuthor, txtContent)
                .observeOn(Schedulers.io());
    }

    /**
     * Common query behind the other answer-board reads in this class. It prepends the product type
     * and passes every other argument, null included, to getDoubtPage in the same order.
     */
    public static Observable<AnswerBoardPageBean> queryAnswerBoard(String pageNum, String question, String ids, String chapterId, String chapterIdTwo, String questionAuthor, String answerStatus, String essence, Boolean orderById) {
        return getMobileService()
                .getDoubtPage(getProductType(), pageNum, question, ids, chapterId, chapterIdTwo, questionAuthor, answerStatus, essence, orderById);
    }

    /**
     * Answers are serialized by TopicDataHelper in DailyTrainingTest mode and sent together with
     * the caller's extra fields.
     */
    public static Observable<SubmitDailyTrainResponse> submitDailyTraining(String testId, String beginTime, String endTime, String duration, final Map<String, String> extraFields, final List<TopicEntity> datas) {
        // The service expects the test id and the product type in two positions each, so both are
        // passed twice.
        return getApiService().submitDailyTrain(
                getProductType(),
                testId,
                testId,
                getUsername(),
                getProductType(),
                beginTime,
                endTime,
                duration,
                TopicDataHelper.serializeAnswers(datas, TopicMode.DailyTrainingTest),
                extraFields)
                .doOnNext(new Action1<SubmitDailyTrainResponse>() {
                    @Override
                    public void call(SubmitDailyTrainResponse submitDailyTrainResponse) {
                        // Saving happens only after the server accepts the submission, in
                        // DailyTrainingTest mode with the true flag, and before the error
                        // conversion below, so a rejected submission saves nothing locally.
                        if (submitDailyTrainResponse.isSuccess()) {
                            TopicDataOperator.saveTopicEntities(getContext(), datas, TopicMode.DailyTrainingTest, true);
                        }
                    }
                })
                .flatMap(new Func1<SubmitDailyTrainResponse, Observable<SubmitDailyTrainResponse>>() {
                    @Override
                    public Observable<SubmitDailyTrainResponse> call(SubmitDailyTrainResponse submitDailyTrainResponse) {
                        // Turns a non-success response into an error whose message is "code:" plus
                        // its code, so onNext only sees successes; code 500 reaches onError as
                        // "code:500".
                        return submitDailyTrainResponse.isSuccess()
                                ? Observable.just(submitDailyTrainResponse)
                                : Observable.<SubmitDailyTrainResponse>error(new Throwable("code:" + submitDailyTrainResponse.getCode()));
                    }
                });
    }


    /**
     * Reserves a live lesson while a loading dialog is shown, runs the request on an io thread and
     * delivers the result to resultHandler on the main thread; a null or empty shareUserName is
     * sent as "0".
     */
    public static void requestWithLoading(@NonNull Activity host, @NonNull TeachCastReservationHandler resultHandler,
                                          @NonNull String liveLessonId, @Nullable String shareUserName) {

        final LoadingDialog loadingDialog = LoadingDialog.show(host);
        Subscription subscription = ServiceFactory.createMobileService()
                .reserveLiveLesson(getUsername(), liveLessonId, TextUtils.isEmpty(shareUserName) ? "0" : shareUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate runs on both completion and error, so the dialog closes on
                        // either outcome.
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(resultHandler);
        // Only a TrackedActivity host gets the subscription added to its
        // getOnDestoryCencelHelper(); for other hosts no handle on it is kept.
        if (host instanceof TrackedActivity) {
            ((TrackedActivity) host).getOnDestoryCencelHelper().add(subscription);
        }
    }

    /**
     * Shares a chapter's data while a loading dialog is shown; the user sees a failure toast on a
     * request error or a non-success code, and nothing on success.
     */
    public static void uploadTestData(Context context, String chapterId) {
        final LoadingDialog loadingDialog = LoadingDialog.show(context);
        getApiService().shareChapter(getUsername(), getProductType(), chapterId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new CancelableSubscriber<Code>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showUploadFailed();
                    }

                    @Override
                    public void onNext(Code code) {
                        // A response can arrive normally and still report failure, so the code is
                        // checked here as well as handling errors in onError.
                        if (!code.isSuccess()) {
                            showUploadFailed();
                        }
                    }

                    private void showUploadFailed() {
                        ToastHelper.showToastLength("上传失败", true);
                    }
                });
    }

    /**
     * The body is empty, so the call has no effect.
     */
    public static void showEmptyDialog(@NonNull FragmentActivity activity, String emptyTitle, String emptyCenter) {
    }

    public static Observable<TeachCastListBean> getTeachCastListWithPrice(int weekIndex) {
        // zipWith pairs the first timetable with the first price id. getRecommendPriceId turns its
        // own failure into a null id, so a failed suggestion sets a null price id instead of
        // failing the timetable.
        return getTeachCastListByWeek(weekIndex).zipWith(getRecommendPriceId(), new Func2<TeachCastListBean, String, TeachCastListBean>() {
            @Override
            public TeachCastListBean call(TeachCastListBean teachCastListBean, String priceId) {
                teachCastListBean.setRecommendPriceId(priceId);
                return teachCastListBean;
            }
        });
    }

    public static Observable<ShareContentResponse> getShareContent(@NonNull String tag) {
        // The company name from the static app config is lowercased before it is sent along with
        // the tag and product type.
        return getMobileService()
                .getShareContent(tag, getProductType(), AppComponent.getInstance().getAppStaticConfig().getCompany().toLowerCase());
    }

    public static Observable<Code> submitCode(String inviteCode, String belonge) {
        return getApiService().submitCode(inviteCode, belonge);
    }

    /**
     * Queries by id through the ids slot and emits each matching feed as its own item; a null list
     * becomes empty, so no match completes with no items rather than emitting null.
     */
    public static Observable<AnswerFeedBean> getAnswerFeed(String QA_id) {
        return queryAnswerBoard(null, null, QA_id, null, null, null, null, null, false)
                .map(new Func1<AnswerBoardPageBean, List<AnswerFeedBean>>() {
                    @Override
                    public List<AnswerFeedBean> call(AnswerBoardPageBean answerBoardPageBean) {
                        List<AnswerFeedBean> res = answerBoardPageBean.getRes();
                        return (res == null ? new ArrayList<AnswerFeedBean>() : res);
                    }
                }).flatMap(new Func1<List<AnswerFeedBean>, Observable<AnswerFeedBean>>() {
                    @Override
                    public Observable<AnswerFeedBean> call(List<AnswerFeedBean> answerFeedBeen) {
                        return Observable.from(answerFeedBeen);
                    }
                });
    }

    public static Single<Boolean> addFavorite(int id) {
        return getMobileService().addFavorite(getUsername(), getProductType(), id)
                .map(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // True only when the "code" member's string is "200". If a response lacks
                        // "code", get returns null, getAsString throws and the Single fails.
                        return TextUtils.equals(jsonObject.get("code").getAsString(), "200");
                    }
                });
    }

    public static Observable<List<AnswerFeedBean>> getAnswerFeedListByType(String type) {
        // type is placed in the question position of the query.
        return queryAnswerBoard(null, type, null, null, null, null, null, null, false)
                .flatMap(new Func1<AnswerBoardPageBean, Observable<List<AnswerFeedBean>>>() {
                    @Override
                    public Observable<List<AnswerFeedBean>> call(AnswerBoardPageBean answerBoardPageBean) {
                        return Observable.just(answerBoardPageBean.getRes());
                    }
                });
    }

    public static Single<Boolean> removeFavorite(int id) {
        return getMobileService().removeFavorite(getUsername(), getProductType(), id)
                .map(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject jsonObject) {
                        // Same code check as in addFavorite.
                        return TextUtils.equals(jsonObject.get("code").getAsString(), "200");
                    }
                });
    }

    /**
     * beLongekey may be null and is passed through unchanged.
     */
    public static Observable<UserLocationBean> getUserLocation(@Nullable String beLongekey) {
        return getApiService().getUserLocation(getUsername(), getProductType(), beLongekey);
    }


    public static Single<Boolean> isInAnswerCollection(final int qid) {
        return getMobileService().getFavorites(getUsername(), getProductType()).map(new Func1<AnswerBoardCollectionResponse, Boolean>() {
            @Override
            public Boolean call(AnswerBoardCollectionResponse answerBoardCollectionResponse) {
                // Fetches the whole favorites list and looks for qid in it; a null response or a
                // null list counts as not collected.
                return answerBoardCollectionResponse != null && answerBoardCollectionResponse.getRes() != null && answerBoardCollectionResponse.getRes().contains(qid);
            }
        });
    }

    public static Observable<CodeBean> deleteQuestion(int questionId) {
        // observeOn puts delivery on an io thread; the request thread is left to the caller.
        return getMobileService().deleteDoubtQuestion(getUsername(), questionId).observeOn(Schedulers.io());
    }

    /**
     * Emits the recommended price id read from the member named by getProductType(); for type "a",
     * the body {"a":"7"} gives "7". A failed request is logged and replaced by null, so it does
     * not fail this stream; a missing body or member gives a null id.
     */
    public static Observable<String> getRecommendPriceId() {
        return ServiceFactory.createApiService().getClassSuggest(getUsername()).onErrorReturn(new Func1<Throwable, JsonObject>() {
            @Override
            public JsonObject call(Throwable throwable) {
                LogUtil.logInfo(TAG, throwable);
                return null;
            }
        }).map(new Func1<JsonObject, String>() {
            @Override
            public String call(JsonObject jsonObject) {
                String priceId = null;
                if (jsonObject != null) {
                    JsonElement jsonElement = jsonObject.get(NetRequestManager.getProductType());
                    if (jsonElement != null) {
                        priceId = jsonElement.getAsString();
                    }
                }

                return priceId;
            }
        });
    }

    public static Observable<List<AppMessage>> getAppMessages() {
        // The start time is now minus 7 × 24 × 3600 × 1000 = 604,800,000 ms, asking for messages
        // from the last seven days; product and user come from AppProductManager and
        // UserInfoManager rather than the inherited accessors.
        return ServiceFactory.createApiService().getCmsMessages(System.currentTimeMillis() - 7 * 24 * 3600 * 1000L, AppProductManager.getCurrentProduct().getProductType(), UserInfoManager.getInstance().getUsername2());
    }

    /**
     * 重做
     */
    public static Observable<Boolean> redoWrongTopics() {
        // Asks the server, on an io thread, to delete daily tests with empty ids and "all", and
        // delivers the boolean result on the main thread.
        return ServiceFactory.createApiServiceSync().deleteEveryDayTests(getUsername(), getProductType(), "", "all")
                .subscribeOn(Schedulers.io())
                .map(new Func1<Code, Boolean>() {
                    @Override
                    public Boolean call(Code code) {
                        return code != null && code.isSuccess();
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // This runs before observeOn, so the local deletes happen on the io
                        // thread, and only when the server confirmed the delete.
                        if (aBoolean) {
                            //本地错题也需要同步删除
                            TopicWrongSetOperator.deleteAll();
                            TopicDataOperator.deleteDoTopicInfo(TopicMode.RedoWrong);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步错题(先上传再同步)
     */
    public static Observable<Boolean> syncWrongTopics() {
        // Deleted ids are sent first, and the upload runs only when that step emitted true; false
        // skips the upload and emits false.
        return syncDeletedWrongTopicIds().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return aBoolean ? uploadWrongTopics() : Observable.just(false);
            }
        });
    }


    /**
     * 同步未上传的数据
     */
    public static Observable<Boolean> syncAllData() {
        // Downloads the server's wrong topics only after the upload chain emitted true, so local
        // changes are sent before the server set is merged in.
        return syncWrongTopics().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return aBoolean ? downloadWrongTopics() : Observable.just(false);
            }
        });

    }

    /**
     * 同步删除的错题
     */
    public static Observable<Boolean> syncDeletedWrongTopicIds() {
        // The unsynced deleted ids are read when a subscriber arrives, on its thread, and joined
        // with commas; ids 3 and 8 give "3,8".
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(StringUtils.join(TopicWrongSetOperator.queryUnsyncedDeletedIds(), ','));
                subscriber.onCompleted();
            }
        }).switchMap(new Func1<String, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(final String ids) {
                // With nothing pending, this emits true without a request, so the next sync step
                // still runs.
                if (StringUtils.isEmpty(ids)) {
                    return Observable.just(true);
                }
                return ServiceFactory.createApiServiceSync().deleteEveryDayTests(getUsername(), getProductType(), ids, null)
                        .map(new Func1<Code, Boolean>() {
                            @Override
                            public Boolean call(Code code) {
                                return code != null && code.isSuccess();
                            }
                        })
                        .doOnNext(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // markSynced receives exactly the string that was sent, so ids
                                // deleted locally after the read stay unsynced for the next run.
                                if (aBoolean) {
                                    TopicWrongSetOperator.markSynced(ids);
                                }
                            }
                        });
            }
        });
    }

    public static Observable<Boolean> uploadWrongTopics() {
        // Unsynced wrong items are read at subscription time and sent as one JSON array from Gson;
        // an empty or null list yields true with no request.
        return Observable.create(new Observable.OnSubscribe<List<TopicWrongResponse.TopicWrongItem>>() {
            @Override
            public void call(Subscriber<? super List<TopicWrongResponse.TopicWrongItem>> subscriber) {
                subscriber.onNext(TopicWrongSetOperator.queryUnsyncedItems());
                subscriber.onCompleted();
            }
        }).switchMap(new Func1<List<TopicWrongResponse.TopicWrongItem>, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(List<TopicWrongResponse.TopicWrongItem> topicWrongItems) {
                if (CollectionUtils2.isEmpty(topicWrongItems)) {
                    return Observable.just(true);
                }
                // The ids are collected from the items actually sent, so only those rows are
                // marked synced; items 4 and 9 give "4,9".
                final List<String> ids = new ArrayList<>();
                for (TopicWrongResponse.TopicWrongItem item : topicWrongItems) {
                    ids.add(String.valueOf(item.id));
                }

                return ServiceFactory.createMobileService().submitErrorAnswers(getUsername(), getDeviceId(), getProductType(), new Gson().toJson(topicWrongItems))
                        .map(new Func1<Code, Boolean>() {
                            @Override
                            public Boolean call(Code code) {
                                // Success here means getCode() is exactly 200, not isSuccess() as
                                // in the delete step.
                                return code != null && code.getCode() == 200;
                            }
                        })
                        .doOnNext(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    TopicWrongSetOperator.markSynced(StringUtils.join(ids, ','));
                                }
                            }
                        });
            }
        });
    }

    /**
     * 下载错题
     */
    public static Observable<Boolean> downloadWrongTopics() {
        // Code 200 counts as success even when the wrongs list is null, and then nothing is merged
        // locally; any other code or a null response gives false.
        return getMobileService().getDownloadErrors(getUsername(), getDeviceId(), getProductType())
                .map(new Func1<TopicWrongResponse, Boolean>() {
                    @Override
                    public Boolean call(TopicWrongResponse topicWrongResponse) {
                        if (topicWrongResponse != null && topicWrongResponse.code == 200) {
                            if (topicWrongResponse.wrongs != null) {
                                TopicWrongSetOperator.syncWrongTopics(topicWrongResponse.wrongs);
                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 上传本地待同步的数据
     */
    public static Observable<Boolean> syncUploadData() {
        // Runs the helper's upload when subscribed, on the subscribing thread, and emits its
        // boolean result once.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(UserInfoSyncHelper.syncUploadData(NetRequestManager.getContext()));
                subscriber.onCompleted();
            }
        });
    }


    /**
     * 同步视频播放记录
     */
    public static Observable<Boolean> uploadVideoPlayInfos() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Emits true when the task returns zero or more, and false when it returns a
                // negative value.
                subscriber.onNext(new UploadVideoPlayInfoTask().uploadVideoPlayInfos() >= 0);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * 提交未同步的答题数据
     */
    public static Observable<Boolean> submitUnsyncedAnswers() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // As in syncUploadData, the work starts only on subscription and runs on the
                // subscriber's thread.
                subscriber.onNext(
                        TopicDataHelper.submitUnsyncedAnswers(NetRequestManager.getContext()));
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<AnswerMainBean> getAnswerMainData() {
        // observeOn puts delivery on an io thread, so a caller that touches views must switch back
        // to the main thread.
        return getMobileService().getDoubtCount(getProductType(), getUsername()).observeOn(Schedulers.io());
    }

    public static Observable<ClassMapBean> getClassMap() {
        return getApiService().getClassMap(getUsername(), getProductType());
    }
}
