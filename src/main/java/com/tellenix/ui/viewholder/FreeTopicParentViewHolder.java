/*
 * Renders one parent row of a topic list. setData stores a UnitTopicBean and an expanded flag, and
 * refresh turns them into the arrow, plus/minus and text state of the inflated row. The row shows
 * either a share-to-unlock message or the expand arrow, depending on the role type that
 * TopicRole.obtainRole returns for the bean. setData has to be called before refresh, because
 * refresh reads the bean without a null check.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.xml.UnitTopicBean;
import com.xinghengedu.escode.R;

public class FreeTopicParentViewHolder extends InflatingHolder{
    private UnitTopicBean unitTopicBean;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;
    @BindView(R.id.iv_left_top)
    ImageView mIvLeftTop;
    @BindView(R.id.tv_centre)
    TextView mTvCentre;
    @BindView(R.id.tv_share2unlock)
    TextView mTvShare2Unlock;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    private boolean expanded;//是否为展开状态；true--展开;false--收起

    @Override
    public int getLayoutId() {
        return R.layout.item_freetopic_parent;
    }

    @Override
    public void refresh() {
        // The expand state sets three icons together, and the role switch below may hide mIvRight
        // again.
        if (expanded){
            mIvRight.setImageResource(R.drawable.ic_arrow_down);
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);
        }else {
            mIvRight.setImageResource(R.drawable.ic_arrow_right_small);
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }
        mTvCentre.setText(unitTopicBean.getName());
        TopicRole topicRole = TopicRole.obtainRole(context, unitTopicBean);
        switch (topicRole.getTopicRoleType()){
            case Share:
                // For example, a required share count of 3 and extname "qq" give "分享到3个qq解锁".
                String text = "分享到" + topicRole.getRequireShareCount() +"个"+unitTopicBean.getExtname()+"解锁";
                mTvShare2Unlock.setText(text);
                mTvShare2Unlock.setVisibility(View.VISIBLE);
                // Share rows show the message in place of the arrow. The other branch makes the
                // arrow visible again when a recycled row changes role.
                mIvRight.setVisibility(View.GONE);
                // An empty extname stands for a QQ group (TopicRole falls back to qqUnLock), so it
                // takes the qq colour.
                if (!TextUtils.isEmpty(unitTopicBean.getExtname())) {

                    // Only these three spellings of qq pick the first colour; any other non-empty
                    // extname takes the second.
                    if (unitTopicBean.getExtname().contains("qq")
                            || unitTopicBean.getExtname().contains("QQ")
                            || unitTopicBean.getExtname().contains("Qq")) {
                        mTvShare2Unlock.setTextColor(0xFFECAA1E);
                    } else {
                        mTvShare2Unlock.setTextColor(0xFF62B900);
                    }
                } else {
                    mTvShare2Unlock.setTextColor(0xFFECAA1E);
                }
                break;
            // Every non-share role hides the message and restores the arrow, re-applying the icon
            // for the current expand state.
            case VIP:
            case Free:
            case Default:
                if (expanded){
                    mIvRight.setImageResource(R.drawable.ic_arrow_down);
                }else {
                    mIvRight.setImageResource(R.drawable.ic_arrow_right_small);
                }
                mTvShare2Unlock.setVisibility(View.GONE);
                mIvRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param expanded 是否为展开状态；true--展开;false--收起
     */
    public void setData(UnitTopicBean unitTopicBean, boolean expanded) {
        this.unitTopicBean = unitTopicBean;
        this.expanded = expanded;
    }

    /**
     * Binds the annotated views against the root view that the parent class supplies, so refresh
     * works only on a constructed holder.
     */
    public  FreeTopicParentViewHolder(Context context){
        super(context);
        ButterKnife.bind(this, getView());
    }
}
