/*
 * Shows one fixed promotional banner in the course list and opens a page through the navigator
 * when the banner is tapped. The constructor inflates the layout through the base holder and
 * scales the image once. setData then loads the image and sets the click handler, so setData can
 * be repeated when the holder is rebound.
 */
package com.tellenix.shell.course.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.widget.SpecialHeightImageView;
import com.xinghengedu.shell1.R;

public class LuckBuyEntranceViewHolder extends BaseCourseViewHolder<Void> {

    private final SpecialHeightImageView mImageView;

    public LuckBuyEntranceViewHolder(ViewGroup parent, IPageNavigator pageNavigator) {
        super(parent, R.layout.sh_course_item_luck_buy_entrance, pageNavigator);
        mImageView = (SpecialHeightImageView) itemView.findViewById(R.id.image);
        mImageView.setScale(0.18055555f);
    }

    /**
     * Both arguments are ignored: the image address is a fixed constant and the holder carries no
     * data (its type argument is Void).
     */
    @Override
    public void setData(String imageHost, Void data) {
        String url = "http://download.example/HUSHILOW/img_luck_buy_entrance.jpg";
        // The same bundled drawable is passed to placeholder and to error, so it shows while the
        // download runs and stays if the download fails.
        Picasso.with(itemView.getContext()).load(url)
                .error(R.drawable.sh_img_luck_buy_entrance)
                .placeholder(R.drawable.sh_img_luck_buy_entrance)
                .into(mImageView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPageNavigator().start_yiyuangou(itemView.getContext());
            }
        });
    }
}
