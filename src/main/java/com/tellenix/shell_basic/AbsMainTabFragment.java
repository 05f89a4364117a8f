package com.tellenix.shell_basic;

import com.tellenix.contract.mvp.BaseViewFragment;

/**
 * 首页各 Tab（题库、课程、直播、我的）的基类
 */
public abstract class AbsMainTabFragment extends BaseViewFragment {
}
