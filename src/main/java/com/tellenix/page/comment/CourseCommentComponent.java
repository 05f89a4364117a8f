/*
 * Declares the fragment-scoped injection graph for the course comment screen. It depends on
 * AppComponent and fills a CourseCommentFragment.
 */
package com.tellenix.page.comment;

import com.tellenix.contract.AppComponent;
import com.tellenix.contract.dagger.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = {AppComponent.class}, modules = {CourseCommentViewModule.class})
interface CourseCommentComponent {

    void inject(CourseCommentFragment fragment);
}
