/*
 * Binds one purchased course to a list row. It shows the course image and name and then one of two
 * layouts, depending on whether a playback record exists. It also builds a horizontal strip of
 * catalog tabs. ButterKnife fills the view fields in the constructor through the generated binding
 * class. setData reads everything from the bean and routes every tap to
 * IPageNavigator.startVideoCourse. A row tap resumes the recorded position when there is one, and
 * a tab tap opens that catalog's unit.
 */
package com.tellenix.shell.course.viewholder;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.ICourseDataManager;
import com.tellenix.contract.util.StringUtil;
import com.tellenix.shell_basic.bean.CourseInfo;
import com.tellenix.shell_basic.bean.PricesBean;
import com.xinghengedu.shell1.R;
import com.xinghengedu.shell1.R2;

import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MyCourseViewHolder extends BaseCourseViewHolder<CourseInfo.VipsBean> {
    @BindView(R2.id.iv_image)
    ImageView mIvImage;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_hour_count)
    TextView mTvHourCount;
    @BindView(R2.id.rl_hasnot_record)
    RelativeLayout mRlHasnotRecord;
    @BindView(R2.id.tv_record_title)
    TextView mTvRecordTitle;
    @BindView(R2.id.tv_continue)
    TextView mTvContinue;
    @BindView(R2.id.rl_has_record)
    RelativeLayout mRlHasRecord;
    @BindView(R2.id.tv_profile)
    TextView mTvProfile;
    @BindView(R2.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R2.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;

    public MyCourseViewHolder(ViewGroup parent, IPageNavigator pageNavigator) {
        super(parent, R.layout.sh_course_item_mycourse, pageNavigator);
        // Must run before setData, because setData writes to the injected view fields.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(String imageHost, final CourseInfo.VipsBean data) {
        // data and its price must not be null, because both are dereferenced with no check.
        final PricesBean price = data.getPrice();
        final String imageUrl = imageHost + price.getAdpic();

        Picasso.with(mIvImage.getContext()).load(imageUrl).placeholder(R.drawable.sh_place_holder_course).error(R.drawable.sh_place_holder_course).fit().into(mIvImage);
        mTvTitle.setText(price.getName());
        final ICourseDataManager.IVideoRecorderInfo videoRecorderInfo = data.videoRecorderInfo;
        // A non-null record selects the resume layout and a null record selects the introduction
        // layout. One container is set GONE and the other VISIBLE in each branch, so a recycled
        // row never shows both.
        if (videoRecorderInfo != null) {
            mRlHasnotRecord.setVisibility(View.GONE);
            mRlHasRecord.setVisibility(View.VISIBLE);
            // Position and duration are treated as milliseconds and shown as "current/total", each
            // formatted by StringUtil.
            mTvRecordTime.setText(StringUtil.formatTimeToHMS(TimeUnit.MILLISECONDS, videoRecorderInfo.getCurrentPosition()) + "/" + StringUtil.formatTimeToHMS(TimeUnit.MILLISECONDS, videoRecorderInfo.getDuration()));
            mTvRecordTitle.setText(videoRecorderInfo.getTitle());
        } else {
            mTvProfile.setText(price.getMemo());
            mRlHasnotRecord.setVisibility(View.VISIBLE);
            mRlHasRecord.setVisibility(View.GONE);
            // The literal "$num" token in the template is replaced with the price's click count.
            mTvHourCount.setText("$num\u4eba\u6b63\u5728\u5b66\u4e60".replace("$num", String.valueOf(price.getClickNum())));
        }

        // The listener reads the final locals videoRecorderInfo and data, which are captured when
        // setData runs. A rebind installs a new listener, so a tap always uses the latest bound
        // data.
        mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoRecorderInfo != null) {
                    getPageNavigator().startVideoCourse(
                            itemView.getContext(),
                            String.valueOf(data.getPrice().getId()),
                            videoRecorderInfo.getVideoId(),
                            videoRecorderInfo.getChapterId(),
                            videoRecorderInfo.getUnitId()
                    );
                } else {
                    // With no record, only the price id is passed and the video, chapter and unit
                    // ids are null.
                    getPageNavigator().startVideoCourse(itemView.getContext(), String.valueOf(data.getPrice().getId()), null, null, null);
                }
            }
        });
        // An empty or null catalog list hides the tab strip entirely.
        if (CollectionUtils.isNotEmpty(data.getCatalogs())) {
            mTabLayout.setVisibility(View.VISIBLE);
            // Clears the tabs left from the previous binding of this recycled holder. Without
            // this, tabs would pile up on each rebind.
            mTabLayout.removeAllTabs();
            for (CourseInfo.VipsBean.CatalogsBean catalogsBean : data.getCatalogs()) {
                addCatalogTab(mTabLayout, catalogsBean);
            }
            // Preselects the tab whose parentId, turned into a string, matches the record's unit
            // id, ignoring case. Example: parentIds 3, 7, 9 and unit id "7" give i = 1, so the
            // strip scrolls to the second tab.
            if (videoRecorderInfo != null) {
                for (int i = 0; i < data.getCatalogs().size(); i++) {
                    if (StringUtils.equalsIgnoreCase(
                            String.valueOf(data.getCatalogs().get(i).getParentId()),
                            videoRecorderInfo.getUnitId())
                            ) {
                        final int finalI = i;
                        // Posted to the view's queue so the scroll runs after the newly added tabs
                        // have been laid out and have widths. finalI exists because the anonymous
                        // Runnable can only capture a final local.
                        mTabLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mTabLayout.setScrollPosition(finalI, 0, false);
                            }
                        });
                        // Stops at the first match, so when parentIds repeat, the earliest tab
                        // wins.
                        break;
                    }
                }
            }
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab's custom view is a round button inflated with no parent. The TabLayout then owns it
     * after addTab.
     */
    private void addCatalogTab(final TabLayout tabLayout, final CourseInfo.VipsBean.CatalogsBean catalogsBean) {
        QMUIRoundButton button = (QMUIRoundButton) View.inflate(tabLayout.getContext(), R.layout.sh_course_item_mycourse_class, null);
        button.setChangeAlphaWhenPress(true);
        button.setText(catalogsBean.getParentName());
        // The tag stores the catalog's parentId, the same id that the click handler and the
        // preselection above use.
        button.setTag(catalogsBean.getParentId());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the catalog's own priceId, not the row's price. Only the unit id, taken
                // from parentId, is set, and the video and chapter ids are null.
                getPageNavigator().startVideoCourse(
                        itemView.getContext(),
                        catalogsBean.getPriceId(),
                        null,
                        null,
                        String.valueOf(catalogsBean.getParentId())
                );
            }
        });

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(button);
        tabLayout.addTab(tab);
    }
}
