/*
 * Binds one tracking step of a shipment timeline. bind fills in the station text and time.
 * updateLineState draws the connector: the segment above is hidden on the first row and the one
 * below on the last, so consecutive rows form one unbroken line. The first row is also marked
 * selected so it stands out as the newest entry.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

public class BookOrderChildrenViewholder extends BaseItemViewHolder<EbusinessOrderHandleBean.RouteMessage> {
    @BindView(R.id.tb_left_top)
    View mTbLeftTop;
    @BindView(R.id.tb_left_bottom)
    View mTbLeftBottom;
    @BindView(R.id.tb_left_center)
    View mTbLeftCenter;
    @BindView(R.id.view_line3)
    View mViewLine3;
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_timestamp)
    TextView mTvTimestamp;
    private int position;
    private boolean isLast;

    /**
     * The layout comes from getLayoutId via the base class, and views are bound against
     * contentView.
     */
    public BookOrderChildrenViewholder(ViewGroup parent) {
        super(parent);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_routemessage;
    }

    /**
     * Needs the row's position and whether it is last. A single-entry list hides both segments.
     */
    public void updateLineState(int position, boolean isLast) {
        this.position = position;
        this.isLast = isLast;

        boolean isFirst = position == 0;
        if (isFirst) {
            mTbLeftTop.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftTop.setVisibility(View.VISIBLE);
        }
        if (isLast) {
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftBottom.setVisibility(View.VISIBLE);
        }

        // 首条记录为选中状态
        mTbLeftCenter.setSelected(isFirst);
        mTvDesc.setSelected(isFirst);
        mTvTimestamp.setSelected(isFirst);
    }

    @Override
    public void bind(EbusinessOrderHandleBean.RouteMessage routeMessage) {
        mTvDesc.setText(routeMessage.getAcceptStation());
        mTvTimestamp.setText(routeMessage.getAcceptTime());
        LogUtil.logDebug(getClass().getSimpleName(), routeMessage.toString());
    }
}
