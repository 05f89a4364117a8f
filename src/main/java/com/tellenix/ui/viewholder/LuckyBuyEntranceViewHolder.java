/*
 * Shows a tappable banner image that opens LuckyBuyActivity. create inflates the item layout
 * against the parent without attaching it. refresh sets the click listener and loads the remote
 * image, and onClick starts the activity with the item view's context.
 */
package com.tellenix.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.tellenix.ui.activity.LuckyBuyActivity;
import com.tellenix.contract.widget.SpecialHeightImageView;
import com.tellenix.ui.viewholder.base.ContainerViewHolder;
import com.xinghengedu.escode.R;

/**
 * Description : 运营活动，幸运购入口图片
 */
public class LuckyBuyEntranceViewHolder extends ContainerViewHolder implements View.OnClickListener {
    public static final String TAG = "LuckbuyEntranceVH";

    private final SpecialHeightImageView image;

    public LuckyBuyEntranceViewHolder(View itemView) {
        super(itemView);
        image = (SpecialHeightImageView) itemView.findViewById(R.id.image);
        // 0.18055555 is 520 divided by 2880, the height over the width of the source image in the
        // note.
        image.setScale(0.18055555f); // 图片原始size 2880:520
    }


    public static LuckyBuyEntranceViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luck_buy_entrance, parent, false);
        return new LuckyBuyEntranceViewHolder(view);
    }

    @Override
    public void refresh() {

        this.itemView.setOnClickListener(this);

        // The bundled drawable is both the placeholder and the error image, so the banner shows it
        // while the image loads and keeps it if the download fails.
        Picasso.with(itemView.getContext())
                .load("http://download.edu-app.example/HUSHILOW/img_luck_buy_entrance.jpg")
                .error(R.drawable.img_luck_buy_entrance)
                .placeholder(R.drawable.img_luck_buy_entrance)
                .into(image);


    }

    @Override
    public void onClick(View v) {
        LuckyBuyActivity.start(itemView.getContext());
    }
}
