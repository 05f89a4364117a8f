package com.tellenix.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellenix.bean.LuckyBean;
import com.tellenix.ui.viewholder.LuckBuyBottomUserVH2;
import com.xinghengedu.escode.R;

public class LuckBuyJoinedUserAdapter extends BaseQuickAdapter {

    public LuckBuyJoinedUserAdapter() {
        this(R.layout.item_luck_buy_joined_user);
    }

    public LuckBuyJoinedUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The casts require every item to be a PayListBean and every holder a
        // LuckBuyBottomUserVH2.
        bindViewHolder((LuckBuyBottomUserVH2) helper, (LuckyBean.PayListBean) item);
    }

    /**
     * Subclasses override this to bind a row differently.
     */
    protected void bindViewHolder(LuckBuyBottomUserVH2 holder, LuckyBean.PayListBean joinItem) {
        holder.bindData(joinItem);
    }
}
