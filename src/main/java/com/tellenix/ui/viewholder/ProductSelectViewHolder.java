/*
 * Shows one product category as a title above a table of product buttons, three to a row. The
 * button for the app's current product is marked selected. bindCategory rebuilds the table from
 * its argument. Each button reports a click to the listener set by setListener, passing the
 * product, the adapter position and 0. setCategoryProduct only stores the category in a field.
 */
package com.tellenix.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellenix.bean.TkApkDetail;
import com.tellenix.global.AppProductManager;
import com.tellenix.ui.callback.ItemActionCallback;
import com.xinghengedu.escode.R;

import java.util.List;

/**
 * 产品列表选择
 */
@Deprecated
public class ProductSelectViewHolder extends BaseViewHolder {

    @BindView(2131493835)
    TextView mTvCategoryTitle;
    @BindView(2131493739)
    TableLayout mTableLayout;

    public ProductSelectViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflating against the parent with attachToRoot false applies the parent's layout parameters
     * without adding the view to it.
     */
    public static ProductSelectViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_select,
                parent, false);
        return new ProductSelectViewHolder(itemView);
    }

    /**
     * The listener is read at click time, so setting it after the buttons exist still takes
     * effect.
     */
    ItemActionCallback<TkApkDetail.DataBean.ProductDetail> listener;
    private TkApkDetail.CategoryProduct categoryProduct;

    private void bindProductButton(final TkApkDetail.DataBean.ProductDetail productDetail, TextView button) {
        button.setText(productDetail.getName());
        // TextUtils.equals treats two null types as equal. The selection is fixed at bind time and
        // does not follow later changes of the current product.
        boolean isCurrentProduct = TextUtils.equals(productDetail.getProductType(), AppProductManager.getCurrentProduct()
                .getProductType());
        button.setSelected(isCurrentProduct);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(productDetail, getAdapterPosition(), 0);
                }
            }
        });
    }

    // 每行三个产品，不足的位置隐藏
    private void addRow(List<TkApkDetail.DataBean.ProductDetail> productDetailList, int index) {
        // Each row is inflated without a parent and added to the table only at the end of this
        // method.
        TableRow row = (TableRow) View.inflate(itemView.getContext(), R.layout.table_row_product_select, null);
        TextView textView1 = (TextView) row.findViewById(R.id.tv_1);
        TextView textView2 = (TextView) row.findViewById(R.id.tv_2);
        TextView textView3 = (TextView) row.findViewById(R.id.tv_3);
        // Row index i covers items 3i to 3i+2. For example, with 7 items, row 2 starts at 6 and
        // fills only its first cell. The other two cells become INVISIBLE, so the filled button
        // keeps its width.
        int first = 3 * index;
        bindProductButton(productDetailList.get(first), textView1);
        // size - 1 >= first + 1 is the same test as size > first + 1, meaning a second item exists
        // for this row.
        if ((productDetailList.size() - 1) >= first + 1) {
            bindProductButton(productDetailList.get(first + 1), textView2);
            textView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.INVISIBLE);
        }
        if ((productDetailList.size() - 1) >= first + 2) {
            bindProductButton(productDetailList.get(first + 2), textView3);
            textView3.setVisibility(View.VISIBLE);
        } else {
            textView3.setVisibility(View.INVISIBLE);
        }

        mTableLayout.addView(row);
    }

    /**
     * Returns this so the call can be chained after create. The raw parameter type is assigned to
     * the typed field unchecked.
     */
    public ProductSelectViewHolder setListener(ItemActionCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The title is set only when a product detail is present; otherwise the title is cleared.
     * The list must not be null.
     */
    protected void bindCategory(TkApkDetail.CategoryProduct categoryProduct) {
        TkApkDetail.DataBean.ProductDetail productDetail = categoryProduct.getProductDetail();
        if (productDetail != null) {
            mTvCategoryTitle.setText(productDetail.getName());
        } else {
            mTvCategoryTitle.setText(null);
        }
        List<TkApkDetail.DataBean.ProductDetail> list = categoryProduct.getProductDetailList();
        // Dividing by 3f before ceil rounds up. For example, 7 items give 2.33, so 3 rows; 6 items
        // give exactly 2; an empty list gives 0 rows and an empty table.
        int rowsCount = (int) Math.ceil(list.size() / 3f);
        // Old rows are removed first, because a recycled holder would otherwise keep the rows from
        // an earlier category.
        mTableLayout.removeAllViews();
        for (int i = 0; i < rowsCount; i++) {
            addRow(list, i);
        }
    }

    public void setCategoryProduct(TkApkDetail.CategoryProduct categoryProduct) {
        this.categoryProduct = categoryProduct;
    }
}
