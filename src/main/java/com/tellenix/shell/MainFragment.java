package com.tellenix.shell;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IAppStaticConfig;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.communicate.IAppInfoBridge;
import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseViewFragment;
import com.tellenix.shell.course.CourseFragment;
import com.tellenix.shell.live.LiveFragment;
import com.tellenix.shell.mine.MineFragment;
import com.tellenix.shell.news.NewsFragment;
import com.tellenix.shell.topic.TopicLibFragment;
import com.tellenix.shell_basic.TabEntity;
import com.tellenix.shell_basic.TabFragmentChangeManager;
import com.xinghengedu.shell1.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.ObjectUtils;

@Route(path = "/shell/main_fragment", name = "主页面")
public class MainFragment extends BaseViewFragment implements MainContract.IMainView {
  CommonTabLayout commonTabLayout;

  @Inject MainContract.AbsMainPresenter presenter;
  @Inject IAppInfoBridge appInfoBridge;// 应用信息桥
  @Inject IAppStaticConfig staticConfig;
  @Inject IPageNavigator pageNavigator;
  private TabFragmentChangeManager fragmentChangeManager;

  @Override
  protected BaseFragmentPresenter onCreatePresenter(@NonNull AppComponent appComponent) {
    MainDI.MainComponent mainComponent =
        DaggerMainDI_MainComponent.builder()
            .mainModule(new MainDI.MainModule(this))
            .appComponent(appComponent)
            .build();
    mainComponent.inject(this);
    return presenter;
  }

  @Override
  @Nullable
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.sh_main_fragment, container, false);
    commonTabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onShowProductChange(@NonNull IProductInfoManager.IProductInfo tabInfo) {
    FragmentManager childFragmentManager = getChildFragmentManager();
    List<TabEntity> tabItems = new ArrayList<>();

    tabItems.add(
        new TabEntity(
            "题库",
            R.drawable.sh_main_topiclib,
            R.drawable.sh_main_topiclib_focus,
            ObjectUtils.defaultIfNull(
                childFragmentManager.findFragmentByTag("/shell/topic"),
                TopicLibFragment.newInstance()),
            "/shell/topic"));
    if (tabInfo.enableVideoModule()) {
      tabItems.add(
          new TabEntity(
              "课程",
              R.drawable.sh_main_video,
              R.drawable.sh_main_video_focus,
              ObjectUtils.defaultIfNull(
                  childFragmentManager.findFragmentByTag("/shell/course"),
                  CourseFragment.newInstance()),
              "/shell/course"));
    }

    if (tabInfo.enableLiveCase()) {
      tabItems.add(
          new TabEntity(
              "直播",// 直播和资讯两个隐藏入口之一
              R.drawable.sh_main_live_unfocus,
              R.drawable.sh_main_live_focus,
              ObjectUtils.defaultIfNull(
                  childFragmentManager.findFragmentByTag("/shell/live"),
                  LiveFragment.newInstance()),
              "/shell/live"));
    }

    if (tabInfo.enableNewsModule()) {
      tabItems.add(
          new TabEntity(
              "资讯",// 直播和资讯两个隐藏入口之一
              R.drawable.sh_main_news,
              R.drawable.sh_main_news_focus,
              ObjectUtils.defaultIfNull(
                  childFragmentManager.findFragmentByTag("/shell/news"),
                  NewsFragment.newInstance()),
              "/shell/news"));
    }

    tabItems.add(
        new TabEntity(
            "我的",
            R.drawable.sh_main_mine,
            R.drawable.sh_main_mine_focus,
            ObjectUtils.defaultIfNull(
                childFragmentManager.findFragmentByTag("/shell/mine"),
                MineFragment.newInstance()),
            "/shell/mine"));
    /**
     * 支持数据单变更，比如直播的隐藏显示等操作，这样不需要重新创建对象
     * */
    if (fragmentChangeManager == null) {
      fragmentChangeManager = new TabFragmentChangeManager(childFragmentManager, R.id.sh_container, tabItems);
      fragmentChangeManager.setupWithTabLayout(commonTabLayout);
    } else {
      fragmentChangeManager.setNewData(tabItems);
    }
  }

  @Override
  public void onShowUnReadMessageCount(int count) {
    commonTabLayout.showMsg(100, count);
    if (count == 0) {
      commonTabLayout.hideMsg(100);
    }
  }
}
