/*
 * Holds the news home page response: a base path, the news items, the headlines and the channels,
 * each list typed by one of the nested classes. The beans are filled field by field from the
 * response, and only HeadlineBean's description can be changed afterwards. NewsItemBean also binds
 * its own recommended or hot label onto an ImageView.
 */
package com.tellenix.shell_basic.bean;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;

import com.xinghengedu.shell1.R;

import java.util.List;

/**
 * 资讯首页的数据bean：资讯列表、头条、频道。字段名即接口返回的key。
 */
@Keep
public class NewsPageBean {
    private String basepath;
    private List<NewsItemBean> list;
    private List<HeadlineBean> headline;
    private List<ChannelsBean> channels;

    public String getBasepath() {
        return basepath;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public List<HeadlineBean> getHeadline() {
        return headline;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    /**
     * One news entry; ztype is the only field that changes how it is drawn.
     */
    public static class NewsItemBean {
        private int id;
        private String img;
        private String title;
        private String description;
        private String pdate;
        private int views;
        /**
         * 0 普通, 1 推荐, 2 热门
         */
        private int ztype;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPdate() {
            return pdate;
        }

        public int getViews() {
            return views;
        }

        public int getZtype() {
            return ztype;
        }

        /**
         * 按类型显示推荐/热门标签，普通资讯不显示
         */
        public void setLabenType(ImageView imageView) {
            // Every branch sets visibility, so an ImageView that showed a label for one item is
            // hidden again when it is reused for a plain item. For example, ztype 2 shows the hot
            // icon, and 0 or any unknown value such as 5 hides the view.
            switch (ztype) {
                case 1:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.sh_ic_news_recommends);
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.sh_ic_news_hot);
                    break;
                default:
                    // INVISIBLE keeps the view's space in the layout, unlike GONE, so rows keep
                    // the same layout whether or not they carry a label.
                    imageView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * A headline entry with an id, a title and a description.
     */
    public static class HeadlineBean {
        private int id;
        private String title;
        private String description;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * This is the only setter among the beans, so callers can replace a headline's description
         * after parsing.
         */
        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * A channel entry; examRemind is read through isExamRemind.
     */
    public static class ChannelsBean {
        private int id;
        private String img;
        private String title;
        private boolean examRemind;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public boolean isExamRemind() {
            return examRemind;
        }
    }
}
