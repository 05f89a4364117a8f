/*
 * Shows a course's teacher introduction in a vertical list. newInstance stores the teacher list
 * under DATA1 and the introduction text under DATA2 in the fragment arguments. onCreateView
 * inflates the layout, binds the RecyclerView and reads both values back into fields.
 * onViewCreated then gives the values to a CourseShoppingTeacherIntroduceAdapter. The lifecycle
 * calls onCreateView before onViewCreated, so the fields are filled before the adapter is built.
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

import com.tellenix.bean.CourseShoppingGuideBean;
import com.tellenix.ui.adapter.CourseShoppingTeacherIntroduceAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.xinghengedu.escode.R;

import java.util.ArrayList;

/**
 * 课程介绍---老师介绍
 */

public class CourseShoppingTeacherIntroduceFragment extends BaseFragment {

    @BindView(R.id.rcvBottom)
    RecyclerView mRcvBottom;
    private ArrayList<CourseShoppingGuideBean.Teacher> teachers;
    private String introduction;
    private CourseShoppingTeacherIntroduceAdapter adapter;
    /**
     * Set from ButterKnife.bind in onCreateView and released in onDestroyView, so mRcvBottom is
     * cleared whenever the view is torn down while the fragment instance remains.
     */
    private Unbinder unbinder;

    public static CourseShoppingTeacherIntroduceFragment newInstance(String introduction, ArrayList<CourseShoppingGuideBean.Teacher> teachers) {
        Bundle args = new Bundle();
        // These keys must match the ones loadArguments reads; the list must be an ArrayList so
        // that it can be stored as Serializable.
        args.putSerializable("DATA1", teachers);
        args.putString("DATA2",introduction);
        CourseShoppingTeacherIntroduceFragment fragment = new CourseShoppingTeacherIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run before setupRecycler in onViewCreated, otherwise the adapter would be built
        // from null fields.
        loadArguments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // With no arguments, both fields stay null and setupRecycler passes nulls to the adapter.
        if (bundle != null) {
            teachers = (ArrayList<CourseShoppingGuideBean.Teacher>) bundle.getSerializable("DATA1");
            introduction = bundle.getString("DATA2");
        }
    }

    private void setupRecycler() {
        // The adapter takes the introduction first and the teachers second, so one list shows
        // both.
        adapter = new CourseShoppingTeacherIntroduceAdapter(introduction,teachers);
        // activity is inherited from BaseFragment and serves as the context of the vertical,
        // non-reversed layout manager.
        mRcvBottom.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRcvBottom.setAdapter(adapter);
    }
}
