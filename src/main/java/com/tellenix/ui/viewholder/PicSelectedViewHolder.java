/*
 * Shows one cell of a picture picker: either the add button, or a chosen gallery picture with a
 * delete mark. setImageHolder decides which one, and refresh draws it. A tap on the picture goes
 * to the holder's own action. A tap on the delete mark goes to the DeleteListener. Both receive
 * the current adapter position.
 */
package com.tellenix.ui.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.ImageSelected;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.io.File;

/**
 * Desc : 照片选择的
 */

public class PicSelectedViewHolder extends DataViewHolder {
    @BindView(2131493311)
    ImageView ivSrc;
    @BindView(2131493268)
    ImageView ivDelete;
    private ImageSelected.ImageHolder imageHolder;
    private DeleteListener deleteListener;

    public PicSelectedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private ImageSelected.ImageHolder getImageHolder() {
        return imageHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void refresh() {
        // A holder of neither subtype, or a null holder, fails both instanceof checks and leaves
        // the views as they were.
        if (getImageHolder() instanceof ImageSelected.ChooseImageHolder) {
            ivDelete.setVisibility(View.GONE);
            ivSrc.setImageResource(R.drawable.answer_add_question);
        } else if (getImageHolder() instanceof ImageSelected.GalleryImageHolder) {
            ivDelete.setVisibility(View.VISIBLE);
            File file = new File(imageHolder.getImageItem().path);
            // Both sizes are converted from dp to pixels. The picture is decoded at 80×80 dp and
            // centre-cropped, and the delete icon at 15×15 dp.
            Picasso.with(getContext()).load(Uri.fromFile(file))
                    .resize(ActivityUtils.dp2px(getContext(), 80), ActivityUtils.dp2px(getContext(), 80)).centerCrop()
                    .into(ivSrc);

            Picasso.with(getContext()).load(R.drawable.answer_delete_pic)
                    .resize(ActivityUtils.dp2px(getContext(), 15), ActivityUtils.dp2px(getContext(), 15))
                    .into(ivDelete);
        }

    }

    public void setImageHolder(ImageSelected.ImageHolder imageHolder) {
        this.imageHolder = imageHolder;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @OnClick({2131493311, 2131493268})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_src) {
            // The soft keyboard is hidden before the action runs. getContext must return an
            // Activity here.
            ActivityUtils.hideSoftInput(((Activity) getContext()));
            // Which action runs depends on the holder subtype. It receives the tapped view and the
            // current adapter position.
            imageHolder.action(view, getAdapterPosition());
        } else if (id == R.id.iv_delete) {
            // With no listener set, a tap on the delete mark is ignored.
            if (deleteListener != null) {
                deleteListener.onDelete(getAdapterPosition());
            }
        }
    }

    public interface DeleteListener {
        void onDelete(int pos);
    }
}
