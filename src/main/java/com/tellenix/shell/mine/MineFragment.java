/*
 * Shows the user's Mine tab. onCreatePresenter builds a component that injects the navigator, info
 * bridge and presenter. onCreateView then binds the layout's views with ButterKnife. The presenter
 * calls the IMineView methods to toggle badges and fill in user details, and the click handlers
 * route to other pages through IPageNavigator. Both the toolbar listeners and the click handlers
 * use pageNavigator and appInfoBridge, so they depend on injection having already run. The view
 * callbacks touch bound views, so they depend on onCreateView having run.
 */
package com.tellenix.shell.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IProductInfoManager.IProductInfo;
import com.tellenix.contract.communicate.IUserInfoManager.IUserInfo;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.util.ToastUtil;
import com.tellenix.shell.mine.MineContract.AbsMinePresenter;
import com.tellenix.shell.mine.MineContract.IMineView;
import com.tellenix.shell.mine.MineDI.MineModule;
import com.tellenix.shell_basic.AbsMainTabFragment;
import com.xinghengedu.shell1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

public class MineFragment extends AbsMainTabFragment implements IMineView {

    @Inject
    IPageNavigator pageNavigator;
    @Inject
    IAppInfoBridge appInfoBridge;

    @Inject
    AbsMinePresenter presenter;
    @BindView(R.id.ivUpdateTips)
    ImageView ivUpdateTips;

    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.rlProductUpdate)
    RelativeLayout rlProductUpdate;
    @BindView(R.id.rlQqConsult)
    RelativeLayout rlQqConsult;
    @BindView(R.id.rlOrderList)
    RelativeLayout rlOrderList;
    @BindView(R.id.homeUpdateProduct)
    TextView homeUpdateProduct;
    @BindView(R.id.ivVipIcon)
    ImageView ivVipIcon;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvProfession)
    TextView tvProfession;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.ivHasService)
    ImageView ivHasService;
    @BindView(R.id.rlCoins)
    RelativeLayout rlCoins;
    @BindView(R.id.rlAgent)
    RelativeLayout rlAgent;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.rlAnswerBoard)
    RelativeLayout rlAnswerBoard;
    @BindView(R.id.toolbar_mime)
    Toolbar toolbarMime;
    @BindView(R.id.tvCoinsCount)
    TextView tvCoinsCount;

    /**
     * Set in onCreateView and released in onDestroyView; unbind drops the bound view references.
     */
    Unbinder unbinder;

    public MineFragment() {
    }

    /**
     * Puts enable_toolbar=false into the arguments before returning the fragment. The key is not
     * read in this class.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("enable_toolbar", false);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fresh component and injects this fragment into it, passing the fragment itself as
     * the IMineView. The returned presenter is the same scoped instance now held in the presenter
     * field.
     */
    @Override
    protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
        DaggerMineDI_MineComponent.builder()
                .appComponent(appComponent)
                .mineModule(new MineModule(this))
                .build()
                .inject(this);

        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sh_mine_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the base class has handled view teardown.
        unbinder.unbind();
    }

    @Override
    public void onShowHasPrivateService(boolean has) {
        // With a private service, the service marker shows and the coins and share rows are
        // removed from the layout with GONE. Without one, the marker only turns INVISIBLE and so
        // keeps its space, while both rows show.
        ivHasService.setVisibility(has ? View.VISIBLE : View.INVISIBLE);
        rlCoins.setVisibility(has ? View.GONE : View.VISIBLE);
        rlShare.setVisibility(has ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onShowHaveNewAppVersion(boolean show) {
        ivUpdateTips.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onShowHaveUnreadMessage(boolean hasUnreadMessage) {
        // Swaps the navigation icon, which opens the message center, between the unread and read
        // drawables.
        toolbarMime.setNavigationIcon(hasUnreadMessage ? R.drawable.sh_ic_msg_center_no_read : R.drawable.sh_ic_msg_center_readed);
    }

    @Override
    public void onShowIfTopicVip(boolean show) {
        ivVipIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onShowUserInfo(IUserInfo userInfo, IProductInfo productInfo) {
        // Only http or https icon URLs are loaded through Picasso, with the default icon used as
        // placeholder and on error. Any other value, including null, shows the default icon
        // directly.
        if (URLUtil.isNetworkUrl(userInfo.getIconUrl())) {
            Picasso.with(getContext()).load(userInfo.getIconUrl())
                    .placeholder(R.drawable.xtk_default_user_icon)
                    .error(R.drawable.xtk_default_user_icon)
                    .fit()
                    .into(userIcon);
        } else {
            userIcon.setImageResource(R.drawable.xtk_default_user_icon);
        }
        // Logged-out users see a login/register prompt with no gender icon and an empty profession
        // line.
        if (!userInfo.hasLogin()) {
            tvAccount.setText("登录/注册");
            tvAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvProfession.setText(null);
        } else {
            tvAccount.setText(userInfo.getNickName());
            int icon = userInfo.isMale() ? R.drawable.sh_ic_male : R.drawable.sh_ic_female;
            tvAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            // Fills placeholders to form "username | productName"; for example, username "alice"
            // and product "Nursing" give "alice | Nursing". productInfo is only read in this
            // logged-in branch.
            tvProfession.setText("$phoneNum | $productName".replace("$phoneNum", userInfo.getUsername()).replace("$productName", productInfo.getProductName()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every menu item opens settings. The handler ignores which item was clicked and returns
        // true to mark the click as consumed.
        toolbarMime.inflateMenu(R.menu.sh_setting);
        toolbarMime.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                pageNavigator.startSetting(getContext());
                return true;
            }
        });
        // The navigation icon set in onShowHaveUnreadMessage acts as the message-center button.
        toolbarMime.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNavigator.startMessageCenter(getContext());
            }
        });
    }

    @OnClick(R.id.rlHeader)
    public void onRlHeaderClicked() {
        // Audition accounts are checked before login state, so they only get a toast saying the
        // trial account lasts three days. Logged-out users go to login, and everyone else goes to
        // profile editing. getUserInfo is read on each click, so the choice reflects the current
        // state.
        if (appInfoBridge.getUserInfo().isAuditionAccount()) {
            ToastUtil.show(getContext(), "试听账号三天有效");
        } else if (!appInfoBridge.getUserInfo().hasLogin()) {
            pageNavigator.start_login(requireContext());
        } else {
            pageNavigator.startModifyUserInfo(requireContext());
        }
    }

    /**
     * Like the other click handlers, this uses requireContext, which throws IllegalStateException
     * if the fragment is not attached.
     */
    @OnClick(R.id.rlProductUpdate)
    public void onRlProductUpdateClicked() {
        appInfoBridge.checkAppVersion(requireContext());
    }


    @OnClick(R.id.rlQqConsult)
    public void onRlQqConsultClicked() {
        pageNavigator.startChatWithService(requireContext());
    }

    @OnClick(R.id.rlOrderList)
    public void onRlOrderListClicked() {
        pageNavigator.startBookOrder(requireContext());
    }

    @OnClick(R.id.rlAgent)
    public void onRlAgentClicked() {
        pageNavigator.start_dailijiameng(requireContext());
    }

    @OnClick(R.id.rlShare)
    public void onRlShareClicked() {
        pageNavigator.start_yaoqinghaoyou(requireContext());
    }

    @OnClick(R.id.rlCoins)
    public void onRlCoinsClicked() {
        pageNavigator.start_xianjingquan(requireContext());
    }

    @OnClick(R.id.rlAnswerBoard)
    public void onRlAnswerBoardClicked() {
        pageNavigator.startAnswerBoard(requireContext());
    }
}
