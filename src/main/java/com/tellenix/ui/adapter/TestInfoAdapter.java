/*
 * Shows the notes of one TestInfoBean as RecyclerView rows, with the last row marked and an
 * entrance animation played once per position. The RecyclerView callbacks delegate to the typed
 * createTestInfoViewHolder and bindViewHolder. lastAnimatedPosition holds the highest row animated
 * so far, so binding a row again does not replay its animation.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.tellenix.bean.TestInfoBean;
import com.tellenix.ui.viewholder.TestInfoViewHolder;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

public class TestInfoAdapter extends RecyclerView.Adapter {

    /**
     * -1 so that position 0 animates on its first bind.
     */
    private int lastAnimatedPosition = -1;

    private final TestInfoBean testInfo;

    public TestInfoAdapter(TestInfoBean testInfo) {
        this.testInfo = testInfo;
    }

    private void animateItem(TestInfoViewHolder holder, int position) {

        // Only positions past the highest one animated so far play: after rows 0 to 4 have played,
        // binding row 3 again does nothing, while row 5 plays.
        if (position > lastAnimatedPosition) {
            float distance15f = ActivityUtils.dp2px(holder.getContext(), 15);
            //平移动画
            TranslateAnimation translationAnimation = new TranslateAnimation(0, 0, -distance15f, 0);
            // The slide starts 50 ms into the set and moves the image down from above to its
            // resting place.
            translationAnimation.setStartOffset(50);

            //缩放动画，锚心是左上角
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);

            //旋转动画，锚点是左上角
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360);

            // true makes all three share the set's interpolator; the set's 450 ms duration is
            // applied to each child.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(translationAnimation);
            animationSet.addAnimation(rotateAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(450);
            // The delay grows with position so rows appear one after another: row 0 at once, row 2
            // after 900 ms, row 4 after 1800 ms.
            animationSet.setStartOffset(position * 450);

            holder.mSlideImage.startAnimation(animationSet);


            // The content fades in over 600 ms with the same per-row delay; fillAfter keeps it
            // fully visible after the fade ends.
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(600);
            animation.setFillAfter(true);
            animation.setStartOffset(position * 450);
            holder.mContent.startAnimation(animation);

            float distance66f = ActivityUtils.dp2px(holder.getContext(), 66);
            float distance33f = ActivityUtils.dp2px(holder.getContext(), 33);

            lastAnimatedPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return testInfo.getNotes().size();
    }

    public TestInfoViewHolder createTestInfoViewHolder(ViewGroup parent, int viewType) {
        return new TestInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_info, parent, false));
    }

    public void bindViewHolder(TestInfoViewHolder holder, int position) {
        // A non-recyclable holder is not reused by RecyclerView for another position.
        holder.setIsRecyclable(false);
        holder.setData(testInfo.getNotes().get(position));
        holder.refresh();
        // Only the last note, at index size minus 1, is marked; in a one-note list that is row 0.
        if (position == testInfo.getNotes().size() - 1) {
            holder.markLastItem();
        }
        animateItem(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TestInfoViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTestInfoViewHolder(parent,viewType);
    }

}
