/*
 * Deprecated Rx transformer that turns a stream of LivePageBean pages into one sorted list of live
 * items. On subscribe it clears the topic map. Each page is then stored as the current page, and
 * its kslist entries are indexed by id. Items from every page are flattened, sorted, and then
 * enriched with the base path, a matched test topic, a price id parsed from the URL and their
 * broadcast status. toList emits the single list only when the upstream completes.
 */
package com.tellenix.shell.live;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tellenix.shell_basic.bean.LivePageBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @Description: 将直播列表Bean数据 转换成列表项
 */
@Deprecated
class LivePageTransformer implements Observable.Transformer<LivePageBean, List<LivePageBean.LiveItemBean>> {
    /**
     * Maps each item id to its test topic. The map is shared by every subscription made through
     * this transformer instance.
     */
    private final SparseArray<LivePageBean.LiveTestTopicBean> liveTestTopicBeanMap = new SparseArray<>();
    /**
     * Holds the last page seen. Because sorted() buffers all items until completion, every item is
     * enriched using the base path and class ids of the final page emitted.
     */
    private LivePageBean mTeachCastListBean;

    @Override
    public Observable<List<LivePageBean.LiveItemBean>> call(Observable<LivePageBean> observable) {


        // A TimeoutException error is raised if the upstream goes 5 seconds without an emission or
        // completion, so toList never emits in that case.
        return observable.timeout(5, TimeUnit.SECONDS)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Cleared on each subscription so that topics from a previous load cannot
                        // attach to new items.
                        liveTestTopicBeanMap.clear();
                    }
                })
                .doOnNext(new Action1<LivePageBean>() {
                    @Override
                    public void call(LivePageBean livePageBean) {
                        mTeachCastListBean = livePageBean;
                        if (CollectionUtils.isNotEmpty(livePageBean.getKslist())) {
                            for (LivePageBean.LiveTestTopicBean liveTestTopicBean : livePageBean.getKslist()) {
                                // Duplicate ids overwrite one another, so the last topic in kslist
                                // wins.
                                liveTestTopicBeanMap.put(liveTestTopicBean.getId(), liveTestTopicBean);
                            }
                        }
                    }
                })
                .concatMap(new Func1<LivePageBean, Observable<? extends LivePageBean.LiveItemBean>>() {
                    @Override
                    public Observable<? extends LivePageBean.LiveItemBean> call(LivePageBean livePageBean) {
                        return Observable.from(livePageBean.getList());
                    }
                })
                .sorted()
                .doOnNext(new Action1<LivePageBean.LiveItemBean>() {
                    @Override
                    public void call(LivePageBean.LiveItemBean liveItemBean) {
                        // baseUrl is always set, while url and surl are prefixed only when
                        // non-empty. For example, a base path "B" and a url "v/1" give "Bv/1".
                        liveItemBean.baseUrl = mTeachCastListBean.getBasepath();
                        if (!TextUtils.isEmpty(liveItemBean.getUrl())) {
                            liveItemBean.setUrl(mTeachCastListBean.getBasepath() + liveItemBean.getUrl());
                        }
                        if (!TextUtils.isEmpty(liveItemBean.getSurl())) {
                            liveItemBean.setSurl(mTeachCastListBean.getBasepath() + liveItemBean.getSurl());
                        }
                        // SparseArray.get returns null when no topic shares the item id; the row
                        // then shows a text badge instead of the icon.
                        liveItemBean.setLiveTestTopicBean(liveTestTopicBeanMap.get(liveItemBean.getId()));
                    }
                })
                .doOnNext(new Action1<LivePageBean.LiveItemBean>() {
                    @Override
                    public void call(LivePageBean.LiveItemBean bean) {
                        //设置everstar的价格ID
                        String url = bean.getUrl();
                        if (StringUtils.isNotEmpty(url)) {
                            // Reads the "id" query parameter of the already-prefixed URL. For
                            // "...?id=42" this stores "42"; if the parameter is absent it stores
                            // null.
                            bean.setRecommendEverstarPriceId(Uri.parse(url).getQueryParameter("id"));
                        }
                        bean.ensureTeachCastStatus(mTeachCastListBean.getClassIds());
                    }
                })
                .toList();
    }
}
