/*
 * Shows the chapters of an AccurateTopic, passed in through the fragment arguments, as an
 * expandable list with a header that can be dismissed. onCreateView reads the topic before
 * delegating to the base class, and createAdapter and onChildClick both rely on it being set. When
 * the topic's isIsvip8 flag is set, tapping a child opens TopicModeActivity in exam mode for that
 * chapter. Otherwise a purchase dialog appears, and its positive button asks the AppComponent's
 * page navigator to open the shop for the topic's price id. onAttach looks up the AppComponent
 * from the application context.
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tellenix.bean.AccurateTopic;
import com.tellenix.bean.doorbell.TopicModeDoorBell;
import com.tellenix.contract.AppComponent;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.fragment.base.ExpandableListFragment;
import com.xinghengedu.escode.R;

import java.util.Calendar;

import org.apache.commons.lang3.Validate;

public class AccurateTopicFragment extends ExpandableListFragment implements ExpandableListView.OnChildClickListener {
    /**
     * Arguments key under which newInstance stores the serialized topic and onCreateView reads it
     * back.
     */
    public static final String DATA_SET_KEY = "data_set";
    private AppComponent appComponent;

    private AccurateTopic topic;


    /**
     * The topic goes into the arguments Bundle rather than a field, so it must be Serializable and
     * is read back in onCreateView.
     */
    public static AccurateTopicFragment newInstance(AccurateTopic topic) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_SET_KEY, topic);
        AccurateTopicFragment fragment = new AccurateTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getHeaderView() {
        // Inflated without a parent. A tap sets the header to GONE, so it stops taking space in
        // the list until the view is rebuilt.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.aacurate_top, null, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public BaseExpandableListAdapter createAdapter() {
        // Besides the chapter list, the adapter gets the same VIP flag that onChildClick uses to
        // choose between opening a chapter and prompting a purchase.
        return new AccurateExpandableAdapter(topic.getCharpters(), topic.isIsvip8());
    }

    @Override
    public Object loadFirst() {
        // Returns a constant marker and does no loading, because the list data is the topic
        // already taken from the arguments.
        return "data";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        expandableListView.setOnChildClickListener(this);
        // A transparent child divider and zero divider height remove the separators, and the rows
        // sit on the gray background.
        expandableListView.setChildDivider(new ColorDrawable(0));
        expandableListView.setDividerHeight(0);
        expandableListView.setBackgroundResource(R.color.GrayBackground);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The AppComponent is fetched as a named system service of the application context, and
        // Validate.notNull throws at attach time if it is absent, so later navigation can use it
        // without checks.
        appComponent = (AppComponent) context.getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        if (topic.isIsvip8()) {
            AccurateTopic.CharptersBean.ListBean listBean = (AccurateTopic.CharptersBean.ListBean) adapter.getChild(groupPosition, childPosition);
            // The exam title is the current calendar year followed by the character 年.
            String title = Calendar.getInstance().get(Calendar.YEAR) + "年";
            AccurateTopic.CharptersBean chapters = (AccurateTopic.CharptersBean) adapter.getGroup(groupPosition);

            TopicModeDoorBell topicModeDoorBell = new TopicModeDoorBell(title
                    , "考前押题", 600
                    , "青禾学苑", 400L, 400L, Integer.valueOf(listBean.getCharpterId()), listBean.getCharpterName(), chapters.getCharpterName());

            // Exam mode must be set on the doorbell before it is handed to
            // TopicModeActivity.start.
            topicModeDoorBell.setExamMode(true);
            TopicModeActivity.start(requireActivity(), topicModeDoorBell);
        } else {
            // The price's numeric id is passed to startShopBook as a String when the user confirms
            // the dialog.
            AccurateTopic.PriceBean price = topic.getPrice();
            new AlertDialog.Builder(requireContext())
                    .setMessage("购买VIP，更多精选题目，即可拥有，提分尽在指尖！")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            appComponent.getPageNavigator().startShopBook(requireContext(), String.valueOf(price.getId()));
                        }
                    }).show();
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before super.onCreateView, so the topic is set when the adapter and click
        // handling first need it.
        topic = (AccurateTopic) getArguments().getSerializable(DATA_SET_KEY);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
