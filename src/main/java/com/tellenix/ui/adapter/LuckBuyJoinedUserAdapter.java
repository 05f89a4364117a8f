/*
 * Binds payer entries into rows built from a fixed layout, passing each entry to its holder.
 */
package com.tellenix.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellenix.bean.LuckyBean;
import com.tellenix.ui.viewholder.LuckBuyBottomUserVH2;
import com.xinghengedu.escode.R;

public class LuckBuyJoinedUserAdapter extends BaseQuickAdapter<LuckyBean.PayListBean, LuckBuyBottomUserVH2> {

    public LuckBuyJoinedUserAdapter() {
        // The no-argument constructor uses the joined-user row layout.
        this(R.layout.item_luck_buy_joined_user);
    }

    public LuckBuyJoinedUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(LuckBuyBottomUserVH2 helper, LuckyBean.PayListBean item) {
        // Typed with its row holder, so the adapter creates LuckBuyBottomUserVH2 rows.
        bindViewHolder(helper, item);
    }

    /**
     * A separate step after convert, so a subclass can change how an entry is bound.
     */
    protected void bindViewHolder(LuckBuyBottomUserVH2 holder, LuckyBean.PayListBean joinItem) {
        holder.bindData(joinItem);
    }
}
