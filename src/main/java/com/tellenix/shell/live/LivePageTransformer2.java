/*
 * Rx transformer that maps each LivePageBean page to its own item list, enriching the items in
 * place. parse resets the shared state, indexes kslist topics by id, and then walks every item.
 * For each item it prefixes url and surl with the base path, attaches a matching topic, extracts
 * the price id, sets the broadcast status and records the future delays until its allow-in and
 * abort-in times. Items keep the page's order.
 */
package com.tellenix.shell.live;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tellenix.shell_basic.bean.LivePageBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * @Description: 将直播列表Bean数据 转换成列表项
 */
class LivePageTransformer2 implements Observable.Transformer<LivePageBean, List<LivePageBean.LiveItemBean>> {
    /**
     * Maps item id to its test topic; it is rebuilt from scratch by parse for every page.
     */
    private final SparseArray<LivePageBean.LiveTestTopicBean> liveTestTopicBeanMap = new SparseArray<>();
    /**
     * Millisecond delays, counted from parse time, to each item's allow-in and abort-in moments;
     * past or current moments are not recorded.
     */
    private final ArrayList<Long> liveKeyDelays = new ArrayList<>();
    private LivePageBean mTeachCastListBean;

    private void parse(LivePageBean livePageBean) {
        // Both collections are cleared first, so they only ever reflect the most recent page
        // passed through map.
        liveKeyDelays.clear();
        liveTestTopicBeanMap.clear();
        mTeachCastListBean = livePageBean;
        if (CollectionUtils.isNotEmpty(livePageBean.getKslist())) {
            for (LivePageBean.LiveTestTopicBean liveTestTopicBean : livePageBean.getKslist()) {
                liveTestTopicBeanMap.put(liveTestTopicBean.getId(), liveTestTopicBean);
            }
        }

        // An empty or null list skips item processing; map then returns that same empty or null
        // list.
        if (CollectionUtils.isNotEmpty(livePageBean.getList())) {
            for (LivePageBean.LiveItemBean liveItemBean : livePageBean.getList()) {
                liveItemBean.baseUrl = mTeachCastListBean.getBasepath();
                if (!TextUtils.isEmpty(liveItemBean.getUrl())) {
                    liveItemBean.setUrl(mTeachCastListBean.getBasepath() + liveItemBean.getUrl());
                }
                if (!TextUtils.isEmpty(liveItemBean.getSurl())) {
                    liveItemBean.setSurl(mTeachCastListBean.getBasepath() + liveItemBean.getSurl());
                }
                liveItemBean.setLiveTestTopicBean(liveTestTopicBeanMap.get(liveItemBean.getId()));


                //设置everstar的价格ID
                String url = liveItemBean.getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    liveItemBean.setRecommendEverstarPriceId(Uri.parse(url).getQueryParameter("id"));
                }
                liveItemBean.ensureTeachCastStatus(mTeachCastListBean.getClassIds());


                // For example, an allowInTime ten minutes ahead gives 600000, which is added; a
                // time already passed gives a negative value, which is dropped by the checks
                // below.
                long allowInDelay = liveItemBean.allowInTime() - System.currentTimeMillis();
                long abortInDelay = liveItemBean.abortInTime() - System.currentTimeMillis();
                if (allowInDelay > 0) {
                    liveKeyDelays.add(allowInDelay);
                }

                if (abortInDelay > 0) {
                    liveKeyDelays.add(abortInDelay);
                }
            }
        }
    }


    @Override
    public Observable<List<LivePageBean.LiveItemBean>> call(Observable<LivePageBean> observable) {


        return observable
                .map(new Func1<LivePageBean, List<LivePageBean.LiveItemBean>>() {
                    @Override
                    public List<LivePageBean.LiveItemBean> call(LivePageBean livePageBean) {
                        parse(livePageBean);
                        // Returns the page's own list after parse has mutated its items, without
                        // copying or sorting it.
                        return livePageBean.getList();
                    }
                });
    }
}
