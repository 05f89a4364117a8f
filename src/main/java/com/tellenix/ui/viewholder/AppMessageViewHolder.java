/*
 * Shows one app message row with its text, date and a read/unread mark, and handles taps on the
 * row. onBind fills the views from the given message. The click listener reads the holder's data
 * field, so it acts on whichever message was bound last. A tap opens the message's url, or shows
 * its text in a dialog when there is none. It then marks the message read, refreshes the mark, and
 * reports the click to UMeng tracking when a push payload is present.
 */
package com.tellenix.ui.viewholder;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.tellenix.contract.IESUriHandler;
import com.tellenix.global.AppMessage;
import com.tellenix.global.AppMessageManager;
import com.tellenix.ui.activity.EsBrowserActivity;
import com.tellenix.ui.viewholder.base.BaseDataViewHolder;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用推送的消息
 */
public class AppMessageViewHolder extends BaseDataViewHolder<AppMessage> {
    @BindView(R.id.tv_btn)
    TextView mTvBtn;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.iv_mark)
    ImageView mIvMark;

    public AppMessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = data.getUrl();
                // An empty or null url shows the dialog. URLs that TextStyler.isHttpUrl accepts
                // open in EsBrowserActivity, and any other url goes to the IESUriHandler service
                // found through ARouter.
                if (!TextUtils.isEmpty(url)) {
                    if (TextStyler.isHttpUrl(url)) {
                        EsBrowserActivity.start(itemView.getContext(), url);
                    } else {
                        ARouter.getInstance().navigation(IESUriHandler.class).start(itemView.getContext(), url);
                    }
                } else {
                    new AlertDialog.Builder(itemView.getContext())
                            .setTitle("系统消息")
                            .setMessage(data.getInfo())
                            .setPositiveButton("知道了", null)
                            .show();
                }

                // updateMark runs after markAsRead and rereads the read count from data to choose
                // the icon.
                AppMessageManager.getInstance(itemView.getContext()).markAsRead(data);

                updateMark();
                UMessage uMessage = data.getUMessage();
                if (uMessage != null) {
                    UTrack.getInstance(itemView.getContext()).trackMsgClick(uMessage);
                }
            }
        });

        // The listener removes itself on its first call, so the line fitting runs once per holder,
        // after the first layout. The line count is the height divided by the line height,
        // truncated. For example, a 100 px height with 30 px lines gives 3, and setLines then
        // fixes the text to 3 lines.
        mTvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float lineHeight = mTvContent.getLineHeight();
                int maxLines = (int) (mTvContent.getHeight() / lineHeight);
                if (mTvContent.getLineCount() != maxLines) {
                    mTvContent.setLines(maxLines);
                }
            }

        });
    }

    public static AppMessageViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_message, parent, false);
        return new AppMessageViewHolder(view);
    }

    private void updateMark() {
        // Any nonzero read count counts as read. Only a count of 0 shows the unread icon.
        boolean readed = data.getReadCount() != 0;
        mIvMark.setImageResource(readed ? R.drawable.ic_message_state_url_readed : R.drawable.ic_message_state_sample);
    }

    @Override
    protected void onBind(AppMessage data) {
        mTvContent.setText(data.getInfo());
        // getInsertDate is passed to new Date(long), so it is taken as milliseconds since the
        // epoch. It is formatted as month-day, two spaces, then 24-hour time in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm");
        mTvDate.setText(sdf.format(new Date(data.getInsertDate())));

        updateMark();
    }

}
