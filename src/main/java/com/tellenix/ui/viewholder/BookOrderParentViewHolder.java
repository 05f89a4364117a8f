/*
 * Shows one physical book order: image, title, status, receiver, price and an expandable logistics
 * panel. bind fills every field from the order and then calls bindLogisticsInfo, which may
 * overwrite the status text set just before it. Whether the panel is open is driven from outside
 * through updateState. A tap on the router toggle flips the panel and reports the item and
 * position to the listener. A tap on the tracking number copies it to the clipboard.
 */
package com.tellenix.ui.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.bean.StuffOrderBean;
import com.tellenix.enumerate.OrderRouteStatus;
import com.tellenix.ui.activity.EsBrowserActivity;
import com.tellenix.ui.listener.ItemClickListener;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

public class BookOrderParentViewHolder extends BaseItemViewHolder<StuffOrderBean.BookOrderBean> {
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_status_desc)
    TextView mTvStatusDesc;
    @BindView(R.id.ctv_rounter)
    CheckedTextView mCtvRounter;
    @BindView(R.id.tv_receive_detail)
    TextView mTvReceiveDetail;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_line2)
    View mViewLine2;
    @BindView(R.id.ll_router_detail)
    LinearLayout mLlRouterDetail;
    @BindView(R.id.tv_logistics_name)
    TextView mTvLogisticsName;
    @BindView(R.id.tv_logistics_status)
    TextView mTvLogisticsStatus;
    @BindView(R.id.tv_logistics_number)
    TextView mTvLogisticsNumber;

    /**
     * Called on a router toggle tap; must be set through setListener before that, since onClick
     * uses it without a null check.
     */
    private ItemClickListener<StuffOrderBean.BookOrderBean> listener;

    private boolean expanded;
    private int position;

    public BookOrderParentViewHolder(ViewGroup root) {
        super(root);
        ButterKnife.bind(this, getContentView());
        // Stops the whole card from taking taps by default; bind then attaches a browser link only
        // when the order has an http exchange URL.
        getContentView().setClickable(false);
    }

    /**
     * Keeps the toggle's selected state, the panel visibility and the button label in step: the
     * expanded label reads as a heading, the collapsed one as a prompt.
     */
    private void toggleRouterDetail(boolean expanded) {
        if (expanded) {
            mCtvRounter.setSelected(true);
            mLlRouterDetail.setVisibility(View.VISIBLE);
            mCtvRounter.setText("物流信息");
        } else {
            mCtvRounter.setSelected(false);
            mLlRouterDetail.setVisibility(View.GONE);
            mCtvRounter.setText("查看物流");
        }
    }

    /**
     * There are traces only when there is a tracking number and the handle bean holds a non-empty
     * trace list.
     */
    private boolean hasTraces() {
        boolean hasTraces;
        if (TextUtils.isEmpty(data.getLogisticNo())) {
            hasTraces = false;
        } else {
            EbusinessOrderHandleBean ebusinessOrderHandleBean = data.getEbusinessOrderHandleBean();
            hasTraces = ebusinessOrderHandleBean != null && !CollectionUtils2.isEmpty(ebusinessOrderHandleBean.getTraces());
        }
        return hasTraces;
    }


    /**
     * The status line defaults to a "not found" message. With a handle bean present, its reason is
     * shown, or the state description when the reason is empty. In that case a successful receipt
     * also switches the header status to Finished.
     */
    private void bindLogisticsInfo() {

        EbusinessOrderHandleBean ebusinessOrderHandleBean = data.getEbusinessOrderHandleBean();
        String reason = "未查询到物流信息";

        if (ebusinessOrderHandleBean != null) {
            String stateDesc = ebusinessOrderHandleBean.getStateDesc();
            reason = ebusinessOrderHandleBean.getReason();

            // Reason 为空时显示物流状态描述，否则显示 Reason
            if (TextUtils.isEmpty(reason)) {
                if (ebusinessOrderHandleBean.hasReceiveSuccess()) {
                    mTvStatusDesc.setText(OrderRouteStatus.Finished.getDesc(contentView.getResources()));
                }
                reason = stateDesc;
            }
        }


        SpannableStringBuilder statusString = SpannableStringBuilder.valueOf("物流状态：");
        // Only the reason part is coloured blue; the "物流状态：" prefix keeps the view's own colour.
        SpannableString statusDesc = new SpannableString(reason);
        statusDesc.setSpan(new ForegroundColorSpan(getContentView().getResources().getColor(R.color.textColorBlue)),
                0,
                statusDesc.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusString.append(statusDesc);

        mTvLogisticsStatus.setText(statusString);

        // The concatenation renders a null carrier or number as the text "null".
        String lName = "承运来源：" + data.getLogisticName();
        mTvLogisticsName.setText(lName);

        String lNumber = "运单编号：" + data.getLogisticNo();
        mTvLogisticsNumber.setText(lNumber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_stuff_order;
    }

    public BookOrderParentViewHolder setListener(ItemClickListener<StuffOrderBean.BookOrderBean> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only records the flag and does not touch the views; updateState both records it and redraws
     * the panel.
     */
    public BookOrderParentViewHolder setExpanded(boolean expand) {
        this.expanded = expand;
        return this;
    }

    public void updateState(int position, boolean isExpanded) {
        this.position = position;
        this.expanded = isExpanded;
        toggleRouterDetail(isExpanded);
    }

    @Override
    public void bind(final StuffOrderBean.BookOrderBean bookOrder) {
        data = bookOrder;
        final View.OnClickListener onClickListener;
        if (TextStyler.isHttpUrl(bookOrder.getExchangeUrl())) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EsBrowserActivity.start(getContentView().getContext(), bookOrder.getExchangeUrl());
                }
            };
        } else {
            onClickListener = null;
        }
        contentView.setOnClickListener(onClickListener);
        // The toggle is visible and clickable only when there are traces to show.
        mCtvRounter.setVisibility(hasTraces() ? View.VISIBLE : View.GONE);
        mCtvRounter.setClickable(hasTraces());
        Picasso.with(mIvImage.getContext())
                .load(bookOrder.getExchangeImg())
                .placeholder(R.drawable.errloading_class)
                .error(R.drawable.errloading_class)
                .into(mIvImage);
        mTvTitle.setText(bookOrder.getExchangeName());

        OrderRouteStatus orderRouteStatus = bookOrder.getOrderRouteStatus();
        // getOrderRouteStatus must not return null, since getDesc is called on it directly.
        mTvStatusDesc.setText(orderRouteStatus.getDesc(contentView.getResources()));

        // An empty name or address is shown as "未知" inside the formatted receiver string.
        String receiver = TextUtils.isEmpty(bookOrder.getPayment()) ? "未知" : bookOrder.getPayment();
        String address = TextUtils.isEmpty(bookOrder.getPaymentAddr()) ? "未知" : bookOrder.getPaymentAddr();
        mTvReceiveDetail.setText(mTvReceiveDetail.getResources().getString(R.string.orderReceivieDetail, receiver, address));
        int foregroundColor = contentView.getResources().getColor(R.color.textColorBlack);

        // Builds one line in three styled parts: a 12sp "合计:" label, the price at 15sp in red, and
        // a 12sp shipping note. For example, money 39.9 shows as "合计:￥39.9(含运费)".
        SpannableStringBuilder priceStr = new SpannableStringBuilder();
        SpannableString hePrice = new SpannableString("合计:");
        hePrice.setSpan(new AbsoluteSizeSpan(12, true),
                0,
                hePrice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hePrice.setSpan(new ForegroundColorSpan(foregroundColor),
                0,
                hePrice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        priceStr.append(hePrice);

        SpannableString price = new SpannableString("￥" + bookOrder.getMoney());
        price.setSpan(new AbsoluteSizeSpan(15, true),
                0,
                price.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new ForegroundColorSpan(Color.RED),
                0,
                price.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStr.append(price);

        SpannableString shipping = new SpannableString("(含运费)");
        shipping.setSpan(new AbsoluteSizeSpan(12, true),
                0,
                shipping.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shipping.setSpan(new ForegroundColorSpan(foregroundColor),
                0,
                shipping.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceStr.append(shipping);
        mTvPrice.setText(priceStr);
        // Runs last so that a received shipment can replace the status text set above.
        bindLogisticsInfo();
    }

    @OnClick({R.id.ctv_rounter, R.id.tv_logistics_number})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_logistics_number) {
            String lNumber = data.getLogisticNo();
            // An empty tracking number copies nothing and shows no toast.
            if (!TextUtils.isEmpty(lNumber)) {
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, lNumber));

                CharSequence hintMessage = "单号已经复制到剪切板";
                ToastHelper.showToast(hintMessage, Toast.LENGTH_SHORT);
            }

        } else if (id == R.id.ctv_rounter) {
            // The new panel state is the inverse of the toggle's checked state; the listener is
            // always told with action 0.
            boolean checked = mCtvRounter.isChecked();
            toggleRouterDetail(!checked);
            listener.onItemClick(data, position, 0);
        }
    }
}
