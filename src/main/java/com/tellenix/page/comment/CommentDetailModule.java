/*
 * Dagger module for the comment detail screen: it supplies the view given at construction and
 * binds the abstract presenter to CommentDetailPresenter, adding the bindings of CommentApiModule.
 */
package com.tellenix.page.comment;

import com.tellenix.contract.dagger.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module(includes = CommentApiModule.class)
class CommentDetailModule {
    private final ICommentDetailView view;

    CommentDetailModule(ICommentDetailView view) {
        this.view = view;
    }


    @Provides
    @FragmentScope
    AbsCommentDetailPresenter providePresenter(CommentDetailPresenter presenter) {
        return presenter;
    }


    @Provides
    ICommentDetailView provideView() {
        return view;
    }
}
