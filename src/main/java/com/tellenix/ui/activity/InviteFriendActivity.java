/*
 * Shows the user's invite earnings, the invite detail list, share buttons and a QR code for the
 * share URL. onCreate sets up the toolbar and calls loadInviteData. That method fetches the share
 * info on the io scheduler and also encodes the QR bitmap on that thread. On completion,
 * showInviteData fills the summary and the list. It also installs a touch listener that slides
 * mScrollContainer between the toolbar's bottom edge and the anchor layout's bottom edge. Share
 * actions run through a login check, and the QR button shows the bitmap only once it exists.
 */
package com.tellenix.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.tellenix.bean.InviteBean;
import com.tellenix.global.UserInfoManager;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.net.api.ServiceFactory;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.ui.adapter.CustomLinearLayout;
import com.tellenix.ui.adapter.InviteFriendAdapter;
import com.tellenix.ui.dialog.InviteQrCodeDialogFragment;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.TextStyler;
import com.tellenix.util.rx.CancelableSubscriber;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.util.Hashtable;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Route(path= "/activity/yaoqinghaoyou",name = "邀请好友")
public class InviteFriendActivity extends TrackedActivity {
    /**
     * 邀请好友二维码的尺寸
     */
    private static final int QRCODE_VALUE_SIZE = 450;

    @BindView(R.id.totalRewardText)
    TextView totalRewardText;
    @BindView(R.id.totalInvitePeople)
    TextView totalInvitePeople;
    @BindView(R.id.invite_wechat_layout)
    LinearLayout inviteWechatLayout;
    @BindView(R.id.invite_qq_layout)
    LinearLayout inviteQqLayout;
    @BindView(R.id.invite_face_layout)
    LinearLayout inviteFaceLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scrollContainer)
    LinearLayout mScrollContainer;
    @BindView(R.id.anchorLayout)
    LinearLayout mAnchorLayout;
    @BindView(R.id.anchor)
    TextView anchor;
    /**
     * loadInviteData writes this on a background thread. It stays null until then, or if encoding
     * failed.
     */
    private Bitmap qrCodeBitmap;
    private InviteBean inviteBean;

    /**
     * Returns null for an empty URL or when encoding throws WriterException. The hints fix UTF-8
     * encoding and symbol version 6.
     */
    private Bitmap createQrCode(String url, int qrCodeHeight, int qrCodeWidth) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //設置字符編碼
            hints.put(EncodeHintType.QR_VERSION, "6"); //設置二維碼尺寸
            BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hints);
            // A new int array is all zeros, which means fully transparent. Only dark modules are
            // painted opaque black, so the background stays transparent.
            int[] pixels = new int[qrCodeWidth * qrCodeHeight];
            for (int y = 0; y < qrCodeHeight; y++) {
                for (int x = 0; x < qrCodeWidth; x++) {
                    if (matrix.get(x, y)) {
                        //that means black
                        pixels[y * qrCodeWidth + x] = 0xff000000;
                    }
                }
            }
            // ARGB_8888 keeps the alpha channel that the transparent background needs.
            Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
            //通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, qrCodeWidth, 0, 0, qrCodeWidth, qrCodeHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void loadInviteData() {
        Subscription subscription = ServiceFactory.createMobileService().getMyShareInfo(UserInfoManager.getInstance().getLoginName())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<InviteBean>() {
                    @Override
                    public void call(InviteBean inviteBean) {
                        qrCodeBitmap = createQrCode(ApiUrls.getShareMoneyUrl(), QRCODE_VALUE_SIZE, QRCODE_VALUE_SIZE);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new CancelableSubscriber<InviteBean>() {
                    @Override
                    public void onNext(InviteBean bean) {
                        inviteBean = bean;
                    }

                    @Override
                    public void onCompleted() {
                        showInviteData();
                    }
                });
        // The subscription is registered so that it is cancelled when the activity is destroyed.
        getOnDestoryCencelHelper().add(subscription);
    }

    /**
     * Moves the container's Y from fromY to toY over 300 ms and adjusts its height by the same
     * distance, scaled by the animated fraction. For example, moving from 600 to 150 with
     * startHeight 800 ends at a height of 1250, so the bottom edge stays in place. Moving down
     * shrinks the height by the same amount.
     */
    private void animateScrollContainer(int startHeight, final int fromY, final int toY) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mScrollContainer, "Y", fromY, toY);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams tempLayoutParams = (LinearLayout.LayoutParams) mScrollContainer.getLayoutParams();
                // startHeight is the measured height at the moment the gesture started, not the
                // current height.
                tempLayoutParams.height = (int) (startHeight + (-toY + fromY) * animation.getAnimatedFraction());
                mScrollContainer.setLayoutParams(tempLayoutParams);
                mScrollContainer.requestLayout();
            }
        });
        objectAnimator.setDuration(300).start();
    }

    private void showInviteData() {
        // The list adapter is set only when there are details.
        InviteBean.DataBean data = inviteBean.getData();
        if (data != null) {
            List<InviteBean.DataBean.DetailsBean> details = data.getDetails();
            if (!CollectionUtils2.isEmpty(details)) {
                mRecyclerView.setLayoutManager(new CustomLinearLayout(InviteFriendActivity.this));
                InviteFriendAdapter adapter = new InviteFriendAdapter(details);
                mRecyclerView.setAdapter(adapter);
            }
            InviteBean.DataBean.SummaryBean summary = data.getSummary();
            if (summary != null) {
                // Falls back to "0" when TextStyler reports the text as a null string. The amount
                // is then styled at size 13 with the yellow color.
                String text = String.valueOf(summary.getSupprice());

                if (TextStyler.isNullString(text)) {
                    text = "0";
                }

                CharSequence priceAndColor = TextStyler.sizeAndColorText(text, 13, getResources().getColor(R.color.yellow_ffb400));

                SpannableStringBuilder price = new SpannableStringBuilder("累计收入\n").append(priceAndColor).append("元");
                totalRewardText.setText(price);
                // The invite count is inserted through %s below a fixed label line.
                totalInvitePeople.setText(String.format("成功邀请\n%s人", summary.getSubcnt()));
            }
        }
        // 65 dp converted to pixels. The slide logic in the touch listener runs only while this is
        // positive.
        anchorOffset = getCollapsedHeight();
        // lastY is set only on ACTION_DOWN, so deltaY measures from the touch-down point. A slide
        // starts only when the container sits exactly at one of its two positions and the list is
        // scrolled to its top. A downward drag at the top slides to the anchor, and an upward drag
        // at the anchor slides back up. While an animation runs, Y is between the two positions,
        // so further moves do not restart it. Returning true consumes that move event.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取事件的y坐标
                int y = (int) event.getY();
                boolean handled = false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaY = y - lastY;
                        int startHeight = mScrollContainer.getMeasuredHeight();
                        if (anchorOffset > 0) {
                            // 位置为在顶部并且向下滑动到底部
                            if (isScrollAtTop() && deltaY > 0) {
                                if (mRecyclerView.computeVerticalScrollOffset() == 0) {
                                    animateScrollContainer(startHeight, mToolbar.getBottom(), mAnchorLayout.getBottom());
                                    handled = true;
                                }
                            }
                            // 位置为在锚点位置并且向上滚动到顶部
                            else if (isScrollAtAnchor() && deltaY < 0) {
                                if (mRecyclerView.computeVerticalScrollOffset() == 0) {
                                    animateScrollContainer(startHeight, mAnchorLayout.getBottom(), mToolbar.getBottom());
                                    handled = true;
                                }
                            }
                        }
                        break;
                }
                return handled;
            }
        });

    }

    private int anchorOffset;
    private boolean isScrollAtAnchor() {
        // This is an exact float comparison. It holds only once an animation has ended exactly on
        // the anchor layout's bottom edge.
        return mScrollContainer.getY() == mAnchorLayout.getBottom();
    }

    private int getCollapsedHeight() {
        // At a display density of 3.0 this gives 195 px.
        int i = ActivityUtils.dp2px(this, 65.0F);
        Log.d(TAG, "i =->" + i);
        return i;
    }

    private boolean isScrollAtTop() {
        return mScrollContainer.getY() == mToolbar.getBottom();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invity);

        ButterKnife.bind(this);

        if (mToolbar != null) {
            // The menu is inflated into the toolbar before it becomes the action bar, and
            // onCreateOptionsMenu also inflates the same menu.
            mToolbar.inflateMenu(R.menu.menu_invite_friend);
            mToolbar.setNavigationIcon(R.drawable.fanhui);
            this.setSupportActionBar(mToolbar);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        loadInviteData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_invite_friend, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_rule) {
            // 活动规则
            EsBrowserActivity.start(this, ApiUrls.getShareInfoIndexUrl());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.invite_wechat_layout, R.id.invite_qq_layout, R.id.invite_face_layout})
    public void onViewClicked(final View view) {
        // Each action is placed in a Runnable that is passed to Login2Activity.runWhenLoggedIn, so
        // it depends on that helper's handling of the login state.
        Login2Activity.runWhenLoggedIn(this, new Runnable() {
            @Override
            public void run() {
                switch (view.getId()) {
                    case R.id.invite_wechat_layout:
                        // Both share buttons send the same title, content and share URL. Only the
                        // platform class and the event key differ.
                        ShareManager.getInstance(InviteFriendActivity.this).shareLegacy(Wechat.class, InviteFriendActivity.this,
                                "invite_friend_by_wechat",
                                getString(R.string.invite_share_title),
                                getString(R.string.invite_share_content),
                                ApiUrls.getShareMoneyUrl(), "",
                                null);
                        break;
                    case R.id.invite_qq_layout:
                        ShareManager.getInstance(InviteFriendActivity.this).shareLegacy(QQ.class, InviteFriendActivity.this,
                                "invite_friend_by_qq",
                                getString(R.string.invite_share_title),
                                getString(R.string.invite_share_content),
                                ApiUrls.getShareMoneyUrl(), "",
                                null);
                        break;
                    case R.id.invite_face_layout:
                        // Does nothing while the bitmap is still null, because the fetch has not
                        // finished or encoding failed, or once the bitmap has been recycled.
                        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
                            InviteQrCodeDialogFragment.newInstance(qrCodeBitmap).show(getSupportFragmentManager(), DialogFragment.class.getSimpleName());
                        }
                        break;
                }
            }
        });
    }

}
