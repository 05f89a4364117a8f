/*
 * RecyclerView adapter that shows video-detail teachers with a shared image prefix, one row per
 * list entry. Each bind passes the prefix and the teacher to the holder and then refreshes it; the
 * list is held by reference.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.VideoDetail;
import com.tellenix.ui.viewholder.TeacherIntroduceViewHolder;
import com.xinghengedu.escode.R;

import java.util.List;

public class TeacherIntroduceAdapter extends BaseRecyclerAdapter {

    private List<VideoDetail.Teacher>  teachers;
    private String imgPrefix;

    public TeacherIntroduceAdapter(String imgPrefix, List<VideoDetail.Teacher> teachers) {
        this.imgPrefix = imgPrefix;
        this.teachers = teachers;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeacherIntroduceViewHolder viewHolder = (TeacherIntroduceViewHolder) holder;
        // setData precedes refresh, so the holder draws the new teacher rather than the one from
        // its previous position.
        viewHolder.setData(imgPrefix, teachers.get(position));
        viewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML layout params of the row's root.
        View view = View.inflate(parent.getContext(), R.layout.item_teacher_info, null);
        return new TeacherIntroduceViewHolder(view);
    }
}
