/*
 * Dagger component for the comment detail screen: it takes bindings from AppComponent and
 * CommentDetailModule, and inject fills a CommentDetailFragment's injected fields within one
 * fragment scope.
 */
package com.tellenix.page.comment;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;

import dagger.Component;

/**
 * desc   : 评论详情页面的component
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = CommentDetailModule.class)
interface CommentDetailComponent {
    void inject(CommentDetailFragment commentDetailFragment);
}
