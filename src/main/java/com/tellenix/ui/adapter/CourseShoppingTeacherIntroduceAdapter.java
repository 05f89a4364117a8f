/*
 * Lists teacher cards (avatar, name and description) for a course guide in a RecyclerView. The
 * adapter hands each holder the shared image prefix and the teacher at that position, then asks it
 * to refresh. The holder joins prefix and image name into a URL and loads it with Picasso, falling
 * back to a default head image. The teacher list is kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.CourseShoppingGuideBean;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tellenix.ui.viewholder.DataViewHolder;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.util.List;

public class CourseShoppingTeacherIntroduceAdapter extends BaseRecyclerAdapter {

    private final List<CourseShoppingGuideBean.Teacher> teachers;
    private final String imgPrefix;

    public CourseShoppingTeacherIntroduceAdapter(String imgPrefix, List<CourseShoppingGuideBean.Teacher> teachers) {
        this.imgPrefix = imgPrefix;
        this.teachers = teachers;
    }

    @Override
    public int getItemCount() {
        // teachers must be non-null; its size is read on every count.
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeacherIntroduceViewHolder viewHolder = (TeacherIntroduceViewHolder) holder;
        // setData has to come before refresh, because refresh reads the fields it sets.
        viewHolder.setData(imgPrefix, teachers.get(position));
        viewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the XML layout params of the row's root are not
        // applied.
        View view = View.inflate(parent.getContext(), R.layout.item_teacher_info, null);
        return new TeacherIntroduceViewHolder(view);
    }

    public static class TeacherIntroduceViewHolder extends DataViewHolder {

        @BindView(R.id.courseInfo_iv_teacher_icon)
        CircleImageView mIvTeacherIcon;
        @BindView(R.id.courseInfo_tv_teacher_name)
        TextView mTvTeacherName;
        @BindView(R.id.courseInfo_tv_teacher_desc)
        TextView mTvTeacherDetails;

        /**
         * Set by setData; both must be set before refresh runs.
         */
        private String imgPrefix;
        private CourseShoppingGuideBean.Teacher teacher;

        public TeacherIntroduceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void refresh() {
            // Plain string concatenation of prefix and image name; the result is checked before
            // any load is started.
            String imgUrl = imgPrefix + teacher.getImg();
            // Only an http URL is loaded. Otherwise any pending Picasso load into this reused view
            // is cancelled first, so it cannot later replace the default image.
            if (TextStyler.isHttpUrl(imgUrl)) {
                // The default head image shows while loading and also if the load fails.
                Picasso.with(mIvTeacherIcon.getContext())
                        .load(imgUrl)
                        .placeholder(R.drawable.ic_default_comment_head)
                        .error(R.drawable.ic_default_comment_head)
                        .into(mIvTeacherIcon);
            } else {
                Picasso.with(mIvTeacherIcon.getContext()).cancelRequest(mIvTeacherIcon);
                mIvTeacherIcon.setImageResource(R.drawable.ic_default_comment_head);
            }
            mTvTeacherName.setText(teacher.getName());
            mTvTeacherDetails.setText(teacher.getDesc());
        }

        public void setData(String imgPrefix, CourseShoppingGuideBean.Teacher teacher) {
            this.imgPrefix = imgPrefix;
            this.teacher = teacher;
        }
    }
}
