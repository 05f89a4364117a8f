/*
 * Shows one upgrade or related course offer. The caller stores a price record and a URL prefix
 * through setData, and refresh fills the background icon, title, styled upgrade price and savings.
 * A click notifies the optional callback, then opens the upgrade purchase screen with the record's
 * ids, relation price and prefixed URL. setData has to run before refresh or a click, since both
 * read prices without a null check.
 */
package com.tellenix.ui.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.page.course.shop.CourseShopGuideActivity;
import com.tellenix.ui.callback.ClickCallback;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

public class ClassUpgradeItemViewHolder extends DataViewHolder implements View.OnClickListener {
    public static final int TYPE_UPGRADE = 1;
    public static final int TYPE_RELATED = 2;

    @BindView(R.id.class_info_background)
    ImageView classInfoBackground;
    @BindView(R.id.class_info_title)
    TextView classInfoTitle;
    @BindView(R.id.class_info_price)
    TextView classInfoPrice;
    @BindView(R.id.class_info_related_price)
    TextView classInfoRelatePrice;

    @BindView(R.id.class_info_container)
    LinearLayout mContainer;

    public ClickCallback callback;
    /**
     * Fixed at construction: TYPE_RELATED picks the related icon, and any other value, including
     * TYPE_UPGRADE, picks the upgrade icon.
     */
    private final int viewType;
    private String urlPrefix;
    private PricesBean prices;

    public ClassUpgradeItemViewHolder(View itemView,  int viewType) {
        super(itemView);
        this.viewType = viewType;
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh() {
        if(viewType==TYPE_RELATED){
            classInfoBackground.setImageResource(R.drawable.icon_class_related);
        }else{
            classInfoBackground.setImageResource(R.drawable.icon_class_upgrade);
        }
        classInfoTitle.setText(prices.getCrmMemo());
        classInfoPrice.setText(String.valueOf(prices.getRelationCoursePrice()));

        SpannableStringBuilder span1 = TextStyler.sizeAndColorText("升级价", 11 , context.getResources().getColor(R.color.textColorGray));
        SpannableStringBuilder span2 = TextStyler.sizeAndColorText("￥"+  prices.getRelationCoursePrice(), 16,  context.getResources().getColor(R.color.textColorRed));
        // append changes span1 and returns it, so combine is the gray label 升级价 at size 11
        // followed by the red price at size 16. It replaces the plain price text set above when it
        // is applied at the end.
        SpannableStringBuilder combine = span1.append(span2);

        // Savings are the list price minus the relation price. For example, 199 and 149 give diff
        // 50.0 and the text 省50.0, while equal prices hide the label.
        double diff = prices.getPrice() - prices.getRelationCoursePrice();
        if (diff == 0) {
            classInfoRelatePrice.setVisibility(View.GONE);
        } else {
            classInfoRelatePrice.setVisibility(View.VISIBLE);
            classInfoRelatePrice.setText("省" + diff);
        }
        classInfoPrice.setText(combine);
    }

    public void setData(String prefix,PricesBean prices) {
        urlPrefix = prefix;
        this.prices = prices;
    }

    @Override
    public void onClick(View v) {
        // The listener is registered on itemView only, so this branch runs when the root view
        // carries the class_info_container id.
        if (v.getId() == R.id.class_info_container) {
            if(callback!=null) {
                callback.onItemClick(null, 0, 0);
            }
            CourseShopGuideActivity.startUpgrade(
                itemView.getContext(),
                String.valueOf(prices.getId()),
                null,
                null,
                String.valueOf(prices.getRelationCourseId()),
                prices.getRelationCoursePrice(),
                (urlPrefix+prices.getUrl())
            );
        }
    }

}
