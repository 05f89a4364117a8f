/*
 * Builds and fills one row of the live-lesson list. The constructor inflates the row layout, binds
 * the annotated child views through ButterKnife and keeps a required click listener. setData then
 * fills every field from one LiveItemBean: the teacher avatar, the scrolling title, the time span
 * with the teacher, the appointment count, the start day, the divider and role tag visibility, and
 * a status badge chosen from the broadcast status. It also routes a click anywhere on the row to
 * the listener.
 */
package com.tellenix.shell.live;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.tellenix.contract.util.StringUtil;
import com.tellenix.shell_basic.bean.LivePageBean;
import com.xinghengedu.shell1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.Validate;

class LiveItemViewHolder extends BaseViewHolder {
    /**
     * title
     */
    @BindView(R.id.tv_teach_title)
    TextView tvTeachTitle;
    /**
     * 开课时间
     */
    @BindView(R.id.tv_teach_desc)
    TextView tvTeachDesc;
    /**
     * Used only as the tag of the debug log at the start of setData.
     */
    private static final String TAG = "LiveItemViewHolder";



    /**
     * 头像
     */
    @BindView(R.id.teach_icon)
    CircleImageView teachIcon;

    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_teach_day)
    TextView tvTeachDay;
    @BindView(R.id.view_item_bottom)
    View viewItemBottom;
    @BindView(R.id.tv_teach_state)
    TextView mTvTeachState;

    @BindView(R.id.ll_teach_container)
    LinearLayout llTeachContainer;

    @BindView(R.id.tv_teach_role)
    TextView mTvRole;

    /**
     * Never null after construction, because the constructor validates it; every row click is
     * forwarded here along with the bound bean.
     */
    private final LiveRecyclerViewAdapter.OnLiveItemClickListener itemClickListener;

    LiveItemViewHolder(ViewGroup parent, LiveRecyclerViewAdapter.OnLiveItemClickListener itemClickListener) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.sh_live_item, parent, false));
        // Must run before setData, because the bound fields are null until the generated binding
        // assigns them.
        ButterKnife.bind(this, itemView);
        // Validate.notNull throws NullPointerException for a null listener, which aborts holder
        // creation after the views are already bound.
        Validate.notNull(itemClickListener);
        this.itemClickListener = itemClickListener;
    }


    /**
     * Formats epoch millis as 24-hour "HH:mm" in the device's default time zone, for example
     * "09:00" or "14:30". A new formatter is created per call, so no formatter state is shared
     * between calls.
     */
    private static String getHourAndMinute(long time) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    /**
     * Same scheme as getHourAndMinute but yields month and day with zero padding, for example
     * "03-07".
     */
    private static String getMonthAndDay(long time) {
        DateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    public void setData(final LivePageBean.LiveItemBean liveItemBean) {
        Log.d(TAG, "bindDateWithView: " + liveItemBean.getTeacherImg());
        Context context = itemView.getContext();
        //加载头像
        Picasso.with(context)
                .load(liveItemBean.baseUrl + liveItemBean.getTeacherImg())
                .placeholder(R.drawable.sh_ic_default_comment_head)
                .error(R.drawable.sh_ic_default_comment_head)
                .fit()
                .into(teachIcon);
        tvTeachTitle.setText(liveItemBean.getTitle());
        //选中之后才能跑马灯效果
        tvTeachTitle.setSelected(true);
        // Yields text such as "时间 09:00-10:30 \t" followed by the teacher name; both times use the
        // same HH:mm formatter.
        tvTeachDesc.setText(String.format("时间 %s-%s \t %s",
                getHourAndMinute(liveItemBean.getStartTime()),
                getHourAndMinute(liveItemBean.getEndTime()),
                liveItemBean.getTeacherName()));
        // Only the count plus "人" is dyed orange (0xffff860f); the trailing "已预约" keeps the view's
        // normal colour.
        String orderNumStr = StringUtil.formatNumberByChinese(liveItemBean.getAppointNum()) + "人";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder().append(StringUtil.dye(orderNumStr, 0xffff860f)).append("已预约");
        tvOrderCount.setText(stringBuilder);

        tvTeachDay.setText(getMonthAndDay(liveItemBean.getStartTime()));
        // The bottom divider is hidden for the last item of a month, so no line is drawn before
        // the next month's group.
        if (liveItemBean.isMonthLastItem()) {
            viewItemBottom.setVisibility(View.GONE);
        } else {
            viewItemBottom.setVisibility(View.VISIBLE);
        }
        /* 角色为7时显示角色标签*/
        if (liveItemBean.getRole() == LivePageBean.LiveItemBean.ROLE_PUBLIC) {
            mTvRole.setVisibility(View.VISIBLE);
        } else {
            mTvRole.setVisibility(View.GONE);
        }

        // Any status not listed leaves the badge's text, colour and background exactly as they
        // were last set on this recycled holder.
        switch (liveItemBean.getTeachCastStatus()) {
            case Living:
                mTvTeachState.setBackground(context.getResources().getDrawable(R.drawable.sh_shape_teach_living));
                mTvTeachState.setTextColor(Color.WHITE);
                mTvTeachState.setText("正在直播");
                break;
            case Ordered:
                mTvTeachState.setBackground(context.getResources().getDrawable(R.drawable.sh_shape_teach_ordered));
                mTvTeachState.setTextColor(0xffff860f);
                mTvTeachState.setText("已预约");
                break;
            case NotOrder:
                mTvTeachState.setBackground(context.getResources().getDrawable(R.drawable.sh_shape_teach_no_order));
                mTvTeachState.setTextColor(context.getResources().getColor(R.color.xtk_text_color_unstressed));
                mTvTeachState.setText("未预约");
                break;
            case PlayBackPreparing:
                mTvTeachState.setBackground(context.getResources().getDrawable(R.drawable.sh_shape_teach_no_order));
                mTvTeachState.setTextColor(context.getResources().getColor(R.color.xtk_text_color_unstressed));
                mTvTeachState.setText("回放录制中");
                break;
            case PlayBackReady:
                // When a test topic is attached, the badge becomes an icon-only background; the
                // text is cleared and the text colour is left as it was.
                if (liveItemBean.getLiveTestTopicBean() != null) {
                    mTvTeachState.setText(null);
                    mTvTeachState.setBackgroundResource(R.drawable.sh_ic_teachcast_more);
                } else {
                    mTvTeachState.setBackground(context.getResources().getDrawable(R.drawable.sh_shape_teach_review));
                    mTvTeachState.setTextColor(itemView.getResources().getColor(R.color.xtk_text_color_accent));
                    mTvTeachState.setText("看回放");
                }
                break;
            default:
                break;
        }
        // A new listener is set on every bind, so the click always reports the bean most recently
        // bound to this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onLiveItemClick(liveItemBean, itemView);
            }
        });
    }
}
