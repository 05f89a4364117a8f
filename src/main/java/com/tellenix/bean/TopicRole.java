/*
 * Builds the unlock rule for one chapter of questions from a TopicChapter, the user's login and
 * VIP state, and how often the chapter has been shared, and shows a dialog that starts sharing it.
 * obtainRole is the only method here that fills in a role: it settles the final TopicRoleType, the
 * shares still needed and the value kept in extValue. showShare reads the message and remaining
 * share count that obtainRole set, then hands this object to FreeTopicFragment.shareTopic.
 */
package com.tellenix.bean;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.tellenix.bean.xml.TopicChapter;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.global.UserInfoManager;
import com.tellenix.ui.fragment.FreeTopicFragment;
import com.xinghengedu.escode.R;

public class TopicRole {
    private TopicRoleType mTopicRoleType;
    /**
     * Shares still needed to unlock. It is set only when the chapter's role is Share and stays 0
     * otherwise. It can be zero or negative once enough shares have been recorded.
     */
    private int requireShareCount;
    private String message;
    private String shareDesc;
    private int topicSetId;
    private String shareUrl;
    /**
     * For the Free, Taste and Pay roles this holds 100 for a logged-in user, otherwise the
     * chapter's own extvalue. Every other role leaves it at 0.
     */
    private int extValue;

    public static TopicRole obtainRole(Context context, TopicChapter topicChapter) {
        TopicRole topicRole = new TopicRole();
        // Login state is read once at the start and used only when choosing extValue further down.
        boolean userLogin = UserInfoManager.getInstance().isLoggedIn();
        topicRole.setTopicSetId(topicChapter.getId());
        String extname = topicChapter.getExtname();
        // Falls back to the qqUnLock string when the chapter has no extname, so a role built here
        // never has a null message.
        String message = TextUtils.isEmpty(extname) ? context.getString(R.string.qqUnLock) : extname;
        topicRole.setMessage(message);
        TopicRoleType topicRoleType = TopicRoleType.convertTopicRole(topicChapter.getRole());
        // Shares already recorded for this chapter id, subtracted from the chapter's requirement
        // below.
        int shareCount = TopicRoleType.getShareCountInsp(context, topicChapter.getId());
        if (topicRoleType == TopicRoleType.Share) {
            int extvalue = topicChapter.getExtvalue();
            // A stored requirement of 0 is treated as one share, so a Share chapter always asks
            // for at least one.
            if (extvalue == 0) {
                extvalue = 1;
            }
            // For example, extvalue 3 with 1 recorded share leaves 2, and extvalue 0 with 1
            // recorded share leaves 0.
            topicRole.setRequireShareCount(extvalue - shareCount);
        }
        // A VIP2 user gets VIP for every chapter whose extsforce flag is false, whatever role the
        // chapter declares.
        if (UserInfoManager.getInstance().isTopicVip2() && !topicChapter.getExtsforce()) {
            topicRoleType = TopicRoleType.VIP;
        }
        // A Share chapter whose count is already met (0 or below) is turned into VIP, so callers
        // never get Share with nothing left to share.
        if (topicRoleType == TopicRoleType.Share && topicRole.getRequireShareCount() <= 0) {
            topicRoleType = TopicRoleType.VIP;
        }
        // Checked after the VIP promotions above, so a chapter promoted to VIP keeps extValue at
        // 0.
        if (topicRoleType == TopicRoleType.Free
                || topicRoleType == TopicRoleType.Taste
                || topicRoleType == TopicRoleType.Pay) {
            if (userLogin) {
                topicRole.setExtValue(100);
            } else {
                topicRole.setExtValue(topicChapter.getExtvalue());
            }
        }
        topicRole.setShareUrl(topicChapter.getExtsurl());
        topicRole.setShareDesc(topicChapter.getExtsdesc());
        topicRole.setTopicRoleType(topicRoleType);
        return topicRole;
    }

    public int getExtValue() {
        return extValue;
    }

    public String getMessage() {
        return message;
    }

    public int getRequireShareCount() {
        return requireShareCount;
    }

    @Nullable
    public String getShareDesc() {
        return shareDesc;
    }

    @NonNull
    public String getShareDescNotNull(Context context) {
        // Uses the share_app_desc string whenever shareDesc is null or empty.
        return !TextUtils.isEmpty(shareDesc) ? shareDesc : context.getString(R.string.share_app_desc);
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public TopicRoleType getTopicRoleType() {
        return mTopicRoleType;
    }

    public int getTopicSetId() {
        return topicSetId;
    }


    public void setExtValue(int extValue) {
        this.extValue = extValue;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequireShareCount(int requireShareCount) {
        this.requireShareCount = requireShareCount;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTopicRoleType(TopicRoleType topicRoleType) {
        mTopicRoleType = topicRoleType;
    }

    public void setTopicSetId(int topicSetId) {
        this.topicSetId = topicSetId;
    }

    /**
     * 显示分享的对话框
     *
     * @param activity activity
     */
    public void showShare(final FragmentActivity activity) {
        // The dialog text concatenates getMessage(), so message must be non-null; obtainRole
        // always sets it. Cancel only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("分享解锁")
                .setMessage("分享到" + getRequireShareCount() + "个" + getMessage().concat("本套试题"))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes this role itself along with its message and topic set id, so the
                        // share flow can read the remaining count and share fields.
                        FreeTopicFragment.shareTopic(activity, getMessage(), TopicRole.this, getTopicSetId());
                    }
                })
                .show();
    }

}
