/*
 * setData stores the image prefix and the teacher. refresh builds the full image URL from them,
 * loads it with Picasso into the round icon, and fills the name and description. refresh reads
 * both fields unchecked, so setData must come first.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoDetail;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One teacher row of item_teacher_info for a VideoDetail teacher (TeacherIntroduceAdapter),
 * shown as CourseShoppingTeacherIntroduceAdapter shows its own teachers.
 */
public class TeacherIntroduceViewHolder extends DataViewHolder {

    private CircleImageView mIvTeacherIcon;
    private TextView mTvTeacherName;
    private TextView mTvTeacherDetails;

    private String imgPrefix;
    private VideoDetail.Teacher teacher;

    public TeacherIntroduceViewHolder(View view) {
        super(view);
        mIvTeacherIcon = (CircleImageView) view.findViewById(R.id.courseInfo_iv_teacher_icon);
        mTvTeacherName = (TextView) view.findViewById(R.id.courseInfo_tv_teacher_name);
        mTvTeacherDetails = (TextView) view.findViewById(R.id.courseInfo_tv_teacher_desc);
    }

    @Override
    public void refresh() {
        // The stored prefix is joined directly to the teacher's image path, with no separator
        // added.
        String imgUrl = imgPrefix + teacher.getImg();
        // Only a result that TextStyler accepts as an HTTP URL is loaded; anything else shows the
        // default head image.
        if (TextStyler.isHttpUrl(imgUrl)) {
            Picasso.with(mIvTeacherIcon.getContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_default_comment_head)
                    .error(R.drawable.ic_default_comment_head)
                    .into(mIvTeacherIcon);
        } else {
            // Cancelling matters for recycled rows: a load still pending for the previous teacher
            // would otherwise land on this icon after the default image is set.
            Picasso.with(mIvTeacherIcon.getContext()).cancelRequest(mIvTeacherIcon);
            mIvTeacherIcon.setImageResource(R.drawable.ic_default_comment_head);
        }
        mTvTeacherName.setText(teacher.getName());
        mTvTeacherDetails.setText(teacher.getDesc());
    }

    public void setData(String imgPrefix, VideoDetail.Teacher teacher) {
        this.imgPrefix = imgPrefix;
        this.teacher = teacher;
    }
}
