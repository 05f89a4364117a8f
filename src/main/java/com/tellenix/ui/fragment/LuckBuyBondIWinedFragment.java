/*
 * Lists the lucky-buy entries the user has won. createTabPair pairs a fixed tab title with a new
 * instance that carries the list under DATA1. onCreateView binds the views and reads the list into
 * bonds. onViewCreated wires the empty view's retry button to finish the activity, then shows
 * either the empty view or a RecyclerView filled by WinedAdapter. Tapping a row opens
 * LuckBuyDetailActivity for that row's event id and stage number. Each row shows the memo, the
 * stage and count, and a fixed red "won" label.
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
 * 我中奖的
 */

public class LuckBuyBondIWinedFragment extends BaseFragment {
    public static final String TAG = LuckBuyBondIWinedFragment.class.getSimpleName();
    /**
     * Filled in onCreateView and read by onViewCreated and the row click listener.
     */
    ArrayList<LuckBuyMyBond.MyLuckyListBean> bonds;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.change_faces)
    ChangingFaces2 mChangeFaces;
    private Unbinder unbinder;


    public static Pair<String, Fragment> createTabPair(ArrayList<LuckBuyMyBond.MyLuckyListBean> bonds) {
        // The title string is the label of this tab.
        return new Pair<>("中奖记录", newInstance(bonds));
    }

    public static LuckBuyBondIWinedFragment newInstance(ArrayList<LuckBuyMyBond.MyLuckyListBean> bonds) {
        Bundle args = new Bundle();
        args.putSerializable("DATA1", bonds);
        LuckBuyBondIWinedFragment fragment = new LuckBuyBondIWinedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck_buy_bond_joined, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments are read here, before onViewCreated needs bonds; with no arguments, bonds
        // stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bonds = (ArrayList<LuckBuyMyBond.MyLuckyListBean>) bundle.getSerializable("DATA1");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //刷新按钮点击
        View viewTry = mChangeFaces.getView(ViewStatus.EmptyView).findViewById(R.id.btn_try);
        viewTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // An empty list shows the empty view, and the adapter is not created.
        if (CollectionUtils2.isEmpty(bonds)) {
            mChangeFaces.showEmptyView();
        } else {
            WinedAdapter adapter = new WinedAdapter(bonds);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    // Adapter position maps one to one onto bonds because the adapter wraps this
                    // same list.
                    LuckBuyMyBond.MyLuckyListBean item = bonds.get(position);
                    LuckyBuyDoorBell bell = new LuckyBuyDoorBell(item.getEvent_id(),item.getStage_no());
                    LuckBuyDetailActivity.start(getContext(), bell);
                }
            });
            mRecyclerview.setAdapter(adapter);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
            mChangeFaces.showContentView();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Unlike JoinedAdapter, this is an inner class, so each instance holds a reference to the
     * enclosing fragment; it only forwards convert to the holder's bind.
     */
    public class WinedAdapter extends BaseQuickAdapter<LuckBuyMyBond.MyLuckyListBean, LuckBuyBondIWinedVH> {

        public WinedAdapter(List<LuckBuyMyBond.MyLuckyListBean> list) {
            super(R.layout.item_luck_buy_bond, list);
        }

        protected void bindItem(LuckBuyBondIWinedVH holder, LuckBuyMyBond.MyLuckyListBean item) {
            holder.bind(item);
        }

        @Override
        protected void convert(LuckBuyBondIWinedVH holder, LuckBuyMyBond.MyLuckyListBean item) {
            bindItem(holder, item);
        }

    }

    public static class LuckBuyBondIWinedVH extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_state)
        TextView mTvState;
        LuckBuyMyBond.MyLuckyListBean item;

        public LuckBuyBondIWinedVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        public void bind(LuckBuyMyBond.MyLuckyListBean bean) {
            item = bean;

            // A null item leaves the row's views untouched.
            if (item != null) {
                mTvTitle.setText(bean.getMemo());
                mTvDesc.setText(mTvDesc.getResources().getString(R.string.luck_buy_stage_and_count, bean.getStage_no(), bean.getCount()));
                // Each row gets the same red "won" label, with no state switch as in the joined
                // list.
                mTvState.setText("已中奖");
                mTvState.setTextColor(mTvState.getResources().getColor(R.color.textColorRed));
            }
        }
    }

}
