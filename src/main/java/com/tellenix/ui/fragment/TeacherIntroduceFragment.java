/*
 * Shows a vertical list of teachers for a video, built from fragment arguments. newInstance stores
 * the teacher list as a Serializable under the Teacher class's simple name and the base URL under
 * "baseUrl". onCreateView binds the views, reads both values back with readArguments and then
 * builds the adapter from them in setupList, so the keys in newInstance and readArguments must
 * stay the same.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellenix.bean.VideoDetail;
import com.tellenix.ui.adapter.TeacherIntroduceAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

import java.util.ArrayList;

public class TeacherIntroduceFragment
        extends BaseFragment {


    @BindView(R.id.rcv_bottom)
    RecyclerView mRcvBottom;
    private Unbinder unbinder;
    private String baseUrl;
    private ArrayList<VideoDetail.Teacher> teachers;
    private TeacherIntroduceAdapter adapter;


    /**
     * 创建实例
     */
    public static TeacherIntroduceFragment newInstance(String baseUrl, ArrayList<VideoDetail.Teacher> teachers) {
        final Bundle args = new Bundle();
        // The key is the simple name of the Teacher class, so readArguments must look it up the
        // same way.
        args.putSerializable(VideoDetail.Teacher.class.getSimpleName(), teachers);
        args.putString("baseUrl", baseUrl);
        final TeacherIntroduceFragment frag = new TeacherIntroduceFragment();
        frag.setArguments(args);
        return frag;
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments, teachers and baseUrl stay null and the adapter is constructed with
        // nulls.
        if (arguments != null) {
            teachers = (ArrayList<VideoDetail.Teacher>) arguments.getSerializable(VideoDetail.Teacher.class.getSimpleName());
            baseUrl = arguments.getString("baseUrl");
        }
    }

    private void setupList() {
        // Built from the fields set by readArguments, so setupList has to run after it.
        adapter = new TeacherIntroduceAdapter(baseUrl, teachers);
        mRcvBottom.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));//这里用线性显示 类似于listview
        mRcvBottom.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.logInfo("onCreateView", "执行了" + getClass().getName());
        final View rootView = inflater.inflate(R.layout.fragment_teacher, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Reading arguments before setupList matters: the adapter is constructed from the fields
        // filled here.
        readArguments();
        setupList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView when the view is torn down.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

}
