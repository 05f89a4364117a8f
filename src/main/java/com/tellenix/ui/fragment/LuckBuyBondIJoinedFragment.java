/*
 * Lists the lucky-buy entries the user has joined. createTabPair pairs a fixed tab title with a
 * new instance that carries the list in its arguments under DATA1. onCreateView reads that list
 * back and wires the empty view's retry button to finish the activity. It then shows either the
 * empty view or a RecyclerView filled by JoinedAdapter. Tapping a row opens LuckBuyDetailActivity
 * for that row's event id and stage number. Each row is a LuckBuyBondIJoinedVH that shows the
 * memo, the stage and count, and a coloured state label.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblelio.views.ChangingFaces2;
import com.oblelio.views.ViewStatus;
import com.tellenix.bean.LuckBuyMyBond;
import com.tellenix.bean.doorbell.LuckyBuyDoorBell;
import com.tellenix.ui.activity.LuckBuyDetailActivity;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.util.CollectionUtils2;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的
 */

public class LuckBuyBondIJoinedFragment extends BaseFragment {
    public static final String TAG = LuckBuyBondIJoinedFragment.class.getSimpleName();
    /**
     * The adapter is built from this same list, and the click listener indexes it by adapter
     * position.
     */
    ArrayList<LuckBuyMyBond.AllPayListBean> bonds;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.change_faces)
    ChangingFaces2 mChangeFaces;
    private Unbinder unbinder;


    public static Pair<String, Fragment> createTabPair(ArrayList<LuckBuyMyBond.AllPayListBean> bonds) {
        // The title string is the label of this tab.
        return new Pair<>("我参与的", newInstance(bonds));
    }

    public static LuckBuyBondIJoinedFragment newInstance(ArrayList<LuckBuyMyBond.AllPayListBean> bonds) {
        Bundle args = new Bundle();
        args.putSerializable("DATA1",bonds);
        LuckBuyBondIJoinedFragment fragment = new LuckBuyBondIJoinedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck_buy_bond_joined, container, false);
        unbinder = ButterKnife.bind(this, view);
        //刷新按钮点击
        View viewTry = mChangeFaces.getView(ViewStatus.EmptyView).findViewById(R.id.btn_try);
        viewTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        Bundle bundle = getArguments();
        if(bundle!=null)
        {
            // When there are no arguments, bonds stays null and goes straight into the emptiness
            // check below.
            bonds = (ArrayList<LuckBuyMyBond.AllPayListBean>) bundle.getSerializable("DATA1");
        }
        if(CollectionUtils2.isEmpty(bonds))
        {
            mChangeFaces.showEmptyView();
        }
        else
        {
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            JoinedAdapter adapter = new JoinedAdapter(bonds);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    // position indexes bonds directly, which lines up because the adapter shows
                    // this same list and no header is added. For example, tapping the third row
                    // opens the event id and stage number of bonds.get(2).
                    LuckBuyMyBond.AllPayListBean item = bonds.get(position);
                    LuckyBuyDoorBell bell = new LuckyBuyDoorBell(item.getEvent_id(),item.getStage_no());
                    LuckBuyDetailActivity.start(getContext(), bell);
                }
            });
            mRecyclerview.setAdapter(adapter);
            // Adds a vertical divider between rows, then switches from the empty face to the list.
            mRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(),RecyclerView.VERTICAL));
            mChangeFaces.showContentView();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Typed with its row holder, so the adapter creates LuckBuyBondIJoinedVH rows for
     * AllPayListBean items.
     */
    public static class JoinedAdapter extends BaseQuickAdapter<LuckBuyMyBond.AllPayListBean, LuckBuyBondIJoinedVH> {

        public JoinedAdapter(List<LuckBuyMyBond.AllPayListBean> list) {
            // item_luck_buy_bond is the row layout, and LuckBuyBondIWinedFragment uses it too.
            super(R.layout.item_luck_buy_bond, list);
        }

        /**
         * convert calls this for each visible row, and it hands the item to the holder's bind.
         */
        protected void bindItem(LuckBuyBondIJoinedVH holder, LuckBuyMyBond.AllPayListBean item) {
            holder.bind(item);
        }

        @Override
        protected void convert(LuckBuyBondIJoinedVH holder, LuckBuyMyBond.AllPayListBean item) {
            bindItem(holder, item);
        }

    }

    public static class LuckBuyBondIJoinedVH extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_state)
        TextView mTvState;
        LuckBuyMyBond.AllPayListBean item;

        public LuckBuyBondIJoinedVH(View view) {
            super(view);
            // Binds this holder's own TextViews inside its row view; no Unbinder is kept for them.
            ButterKnife.bind(this,view);
        }

        public void bind(LuckBuyMyBond.AllPayListBean bean) {
            item = bean;

            // A null item returns without touching the views, so the row keeps whatever texts it
            // showed before.
            if(item!=null)
            {
                mTvTitle.setText(bean.getMemo());
                // The luck_buy_stage_and_count resource is formatted with the stage number first
                // and the count second.
                mTvDesc.setText(mTvDesc.getResources().getString(R.string.luck_buy_stage_and_count,bean.getStage_no(),bean.getCount()));
                // The state picks the label and its colour: 0 gives black "in progress", 1 gives
                // red "won", and 2 gives gray "not won". Any other value leaves the label and
                // colour as they were.
                switch (bean.getState())
                {
                    case 0:
                        mTvState.setTextColor(mTvState.getResources().getColor(R.color.textColorBlack));
                        mTvState.setText("进行中");
                        break;
                    case 1:
                        mTvState.setTextColor(mTvState.getResources().getColor(R.color.textColorRed));
                        mTvState.setText("已中奖");
                        break;
                    case 2:
                        mTvState.setTextColor(mTvState.getResources().getColor(R.color.textColorGray));
                        mTvState.setText("未中奖");
                        break;
                }

            }
        }
    }

}
