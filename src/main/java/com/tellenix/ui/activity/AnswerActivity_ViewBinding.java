/*
 * Binds AnswerActivity's annotated fields to views found under the given source view, and routes
 * seven clickable views to its onViewClicked method. A view that is both a field and a click
 * target is fetched once with findRequiredView, cast to the field type, then given a listener;
 * click-only views are just fetched. Each clickable view is also kept in a private field so unbind
 * can remove its listener. unbind nulls the activity's fields and these references, and it may run
 * only once.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private AnswerActivity target;

  /**
   * References to the seven views that got click listeners, kept only so unbind can detach them.
   */
  private View askView;
  private View myQuestionView;
  private View myFavoritesView;
  private View searchQuestionsView;
  private View backView;
  private View askQuestionView;
  private View searchQuestionView;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a cast and a listener.
    View view;
    target.tvAnswerBoardTitle = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'tvAnswerBoardTitle'", TextView.class);
    // The description string goes into the error thrown when the id is missing, naming both the
    // field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_ask, "field 'tvAsk' and method 'onViewClicked'");
    target.tvAsk = Utils.castView(view, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    askView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // reset, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_question, "field 'tvMyQuestion' and method 'onViewClicked'");
    target.tvMyQuestion = Utils.castView(view, R.id.tv_my_question, "field 'tvMyQuestion'", TextView.class);
    myQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_favorites, "field 'tvMyFavorites' and method 'onViewClicked'");
    target.tvMyFavorites = Utils.castView(view, R.id.tv_my_favorites, "field 'tvMyFavorites'", TextView.class);
    myFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mAnswerViewPager = Utils.findRequiredViewAsType(source, R.id.vp_answer, "field 'mAnswerViewPager'", ViewPager.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.ns_answer, "field 'mNestedScrollView'", NestedScrollView.class);
    target.tbBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.tb_answer_background, "field 'tbBackgroundLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search_questions, "field 'mEtSearchQuestion' and method 'onViewClicked'");
    target.mEtSearchQuestion = Utils.castView(view, R.id.et_search_questions, "field 'mEtSearchQuestion'", EditText.class);
    searchQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.changeFaces2, "field 'mChangeFaces'", ChangingFaces2.class);
    // The back, ask-question and search-question views have no matching field, so they are only
    // found and given listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_question, "method 'onViewClicked'");
    askQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_question, "method 'onViewClicked'");
    searchQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references into the view tree.
    target.tvAnswerBoardTitle = null;
    target.tvAsk = null;
    target.tvHint = null;
    target.tvMyQuestion = null;
    target.tvMyFavorites = null;
    target.mTabLayout = null;
    target.mAnswerViewPager = null;
    target.mNestedScrollView = null;
    target.tbBackgroundLayout = null;
    target.mEtSearchQuestion = null;
    target.mChangeFaces = null;

    // Removing the listeners breaks each view's link back to the activity through its anonymous
    // listener.
    askView.setOnClickListener(null);
    askView = null;
    myQuestionView.setOnClickListener(null);
    myQuestionView = null;
    myFavoritesView.setOnClickListener(null);
    myFavoritesView = null;
    searchQuestionsView.setOnClickListener(null);
    searchQuestionsView = null;
    backView.setOnClickListener(null);
    backView = null;
    askQuestionView.setOnClickListener(null);
    askQuestionView = null;
    searchQuestionView.setOnClickListener(null);
    searchQuestionView = null;
  }
}
