/*
 * Holder for a free-audition course card showing the teacher, the course name and a cover image.
 * The caller stores a base URL and a product with setData, then calls bindData to fill the views.
 * bindData does nothing while the product is null. The cover is loaded by Picasso from the base
 * URL joined to the product's image path, with a placeholder shown meanwhile.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.ProductBean;
import com.tellenix.ui.viewholder.base.ContainerViewHolder;
import com.xinghengedu.escode.R;

/**
 * 试听视频的清单的holder
 */
@Deprecated
public class AuditionVideoFgtViewHolder2 extends ContainerViewHolder implements View
        .OnClickListener {

    public static final String TAG = "AuditionVideoFgtViewHolder";
    private String baseUrl;


    private ProductBean product;

    @BindView(R.id.iv_image_audition)
    ImageView mIvImageAudition;
    @BindView(R.id.tv_coursename)
    TextView mTvCoursename;
    @BindView(R.id.tv_teacher_audition)
    TextView mTvTeacherAudition;
    @BindView(R.id.tv_title_audtion)
    TextView mTvTitleAudtion;
    @BindView(R.id.item)
    View mItem;

    public AuditionVideoFgtViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The layout is inflated with a null parent, so the root layout parameters in the XML are not
     * applied against any container.
     */
    public static AuditionVideoFgtViewHolder2 create(View container) {
        View itemView = View.inflate(container.getContext(), R.layout.item_video_fgt_audition2,
                null);
        return new AuditionVideoFgtViewHolder2(itemView);
    }

    public void bindData() {
        if (product != null) {
            // Clicks on the item view are routed to this holder's onClick.
            mItem.setOnClickListener(this);

            mTvTeacherAudition.setText(itemView.getContext().getString(R.string.mainTeacher,
                    product
                    .getFreeTeacher()));
            mTvCoursename.setText(itemView.getContext().getString(R.string.freeCourse, product
                    .getFreeCourse
                    ()));
            // The image URL is plain string concatenation with no separator added. fit() scales
            // the image to the ImageView's measured size, and loading waits until the view has
            // been laid out.
            Picasso.with(mIvImageAudition.getContext()).load(baseUrl + product.getFreeImg())
                    .placeholder(R.drawable.bg_empy_audition).fit().into(mIvImageAudition);
        }
    }

    public void setData(String url, ProductBean audition) {
        baseUrl = url;
        product = audition;
    }

    @Override
    public void onClick(View view) {
    }
}
