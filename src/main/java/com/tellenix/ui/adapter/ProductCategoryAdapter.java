/*
 * Shows product categories in a grid made of category header rows and product cells, each with its
 * own layout. Click handling, span sizes and spacing all key off the item's view type: only
 * product cells report clicks to the caller's callback, headers span three columns while products
 * take one, and after bindToRecyclerView an item decoration pads product cells by column. Binding
 * goes through convert, which casts each item and dispatches on the holder's type.
 */
package com.tellenix.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellenix.bean.ProductCategory;
import com.tellenix.global.AppProductManager;
import com.tellenix.ui.callback.ItemActionCallback;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

public class ProductCategoryAdapter extends BaseMultiItemQuickAdapter {

    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_CATEGORY = 3;
    /**
     * Equal to TYPE_CATEGORY; because span size is the type value, this 3 is also the header's
     * column span.
     */
    public static final int TYPE_CATEGORY_HEADER = 0x00000003;

    public ProductCategoryAdapter(final ItemActionCallback<ProductCategory.ProductBean> listener) {
        super(null);
        addItemType(TYPE_CATEGORY_HEADER, R.layout.item_product_select_category);
        addItemType(TYPE_PRODUCT, R.layout.item_product_select_cell);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are ignored; for a product, the item is cast to the product type and
                // passed with its position and action code 1.
                if (getDefItemViewType(position) == TYPE_PRODUCT && listener != null) {
                    listener.onItemAction((ProductCategory.ProductBean) getItem(position), position, 1);
                }
            }
        });

        //每一项占用的列数取其类型值：商品占 1 列，分类标题占 3 列
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return getDefItemViewType(position);
            }
        });

    }

    protected void convertEntity(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CATEGORY_HEADER:
                ProductCategory productCategory = (ProductCategory) item;
                helper.setText(R.id.tv_category_title, productCategory.getCategoryName());
                break;
            case TYPE_PRODUCT:
                ProductCategory.ProductBean bean = (ProductCategory.ProductBean) item;
                helper.setText(R.id.tv_title, bean.getSampleName());
                // Selected when its product type equals the current app product's;
                // TextUtils.equals treats two nulls as equal and one null as different.
                helper.getView(R.id.tv_title).setSelected(TextUtils.equals(bean.getProductType(), AppProductManager.getInstance().getCurrentAppProduct2().getProductType()));
                break;
            default:
                break;
        }
    }


    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Needs the bound RecyclerView, and looks up the layout manager on every offset pass, so a
        // grid manager set later still takes effect.
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
                    // Span size 1 means a product cell; headers span 3 and fall through to the
                    // default offsets.
                    if (spanSizeLookup != null && spanSizeLookup.getSpanSize(position) == 1) {
                        // Column index is computed for a span count of 3. Outer columns get 15 dp
                        // on their edge and 5 dp inside, and the middle column gets 5 dp on each
                        // side, so a full row shows 15 dp margins and 10 dp gaps between cells.
                        int spanIndex = spanSizeLookup.getSpanIndex(position, 3);
                        if (spanIndex == 0) {
                            outRect.left = ActivityUtils.dp2px(view.getContext(), 15.0F);
                            outRect.right = ActivityUtils.dp2px(view.getContext(), 5.0F);
                        } else if (spanIndex == 1) {
                            outRect.left = ActivityUtils.dp2px(view.getContext(), 5.0F);
                            outRect.right = ActivityUtils.dp2px(view.getContext(), 5.0F);
                        } else {
                            outRect.left = ActivityUtils.dp2px(view.getContext(), 5.0F);
                            outRect.right = ActivityUtils.dp2px(view.getContext(), 15.0F);
                        }
                        return;
                    }
                }
                // Reached for headers and for any layout manager that is not a grid.
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item is cast to MultiItemEntity, so the list must hold only such entities.
        this.convertEntity(baseViewHolder, (MultiItemEntity) o);
    }
}
