/*
 * A dialog that shows upgrade and related course prices as two horizontal lists under an image.
 * newInstance packs a base path and both price lists into arguments. onCreateView makes the window
 * untitled and transparent, binds the views and unpacks the arguments. onViewCreated hides each
 * section whose list is empty, or builds its adapter with this dialog as click listener. Picking
 * an item clears the dialog's dismiss listener and closes it; the close button just dismisses.
 * animateImageSize resizes the image toward the size captured after its first layout.
 */
package com.tellenix.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.ui.adapter.ClassUpgradeAdapter;
import com.tellenix.ui.callback.ClickCallback;
import com.tellenix.ui.view.ComputeLimitScrollView;
import com.tellenix.ui.view.CornerImageView;
import com.tellenix.ui.viewholder.ClassUpgradeItemViewHolder;
import com.xinghengedu.escode.R;
import com.tellenix.util.CollectionUtils2;

import java.util.ArrayList;

/**
 * 描述：课程升级或者其他课程选择Dialog
 */

public class ClassUpgradeDialog extends BaseDialogFragment implements ClickCallback {
    /**
     * Argument keys; the two lists go in as Serializable values and are cast back in onCreateView.
     */
    public static final String KEY_BASE_URL = "class_base_url";
    public static final String KEY_UPGRADE_INFO = "class_upgrade_info";
    public static final String KEY_RELATION = "class_relation";
    @BindView(R.id.roundCornerImage)
    CornerImageView roundCornerImage;
    @BindView(R.id.item_class_upgrade_title)
    TextView itemClassUpgradeTitle;
    @BindView(R.id.upgradeRecyclerView)
    RecyclerView upgradeRecyclerView;
    @BindView(R.id.container_class_relative)
    LinearLayout containerClassRelative;
    @BindView(R.id.item_class_relative_title)
    TextView itemClassRelativeTitle;
    @BindView(R.id.relativeRecyclerView)
    RecyclerView relativeRecyclerView;
    @BindView(R.id.container_class_upgrade)
    LinearLayout containerClassUpgrade;
    @BindView(R.id.scrollView)
    ComputeLimitScrollView mScrollView;
    @BindView(R.id.ib_close_dialog)
    ImageView imageButton;
    Unbinder unbinder;

    private ArrayList<PricesBean> relatedPrices;
    private ArrayList<PricesBean> upgradePrices;
    /**
     * Set per instance, so a subclass logs under its own simple name.
     */
    private String logTag = getClass().getSimpleName();
    private String baseUrl;

    /**
     * ctxPath is stored under KEY_BASE_URL and passed to both adapters.
     */
    public static ClassUpgradeDialog newInstance(String ctxPath, ArrayList<PricesBean> upgradeList, ArrayList<PricesBean> relatedList) {
        ClassUpgradeDialog fragment = new ClassUpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BASE_URL, ctxPath);
        bundle.putSerializable(KEY_UPGRADE_INFO, upgradeList);
        bundle.putSerializable(KEY_RELATION, relatedList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Click callback for both adapters; removing the dialog's dismiss listener first means
     * dismiss() closes the window without notifying it.
     */
    @Override
    public void onItemClick(Object itemData, int pos, int adapterType) {
        // 先取消关闭联听
        getDialog().setOnDismissListener(null);
        dismiss();
    }

    private float scaleFactor;
    private int imageWidth;
    private int imageHeight;

    /**
     * Interpolates the layout size from its current values to imageWidth/imageHeight over 200 ms;
     * those are 0 until the post in onViewCreated has run. From 400x300 to 200x150 at fraction
     * 0.5: subW = 100, so width = 300, and subH = 75, so height = 225.
     */
    public void animateImageSize() {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roundCornerImage.getLayoutParams();
        final float oldW = layoutParams.width;
        final float oldH = layoutParams.height;
        final float newW = imageWidth;
        final float newH = imageHeight;
        Log.d(logTag, "newW -- " + newH);
        // ofFloat with no target is a plain ValueAnimator from 0 to 1; its fraction drives the
        // update listener below.
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                float subW = animatedValue * (oldW - newW);
                float subH = animatedValue * (oldH - newH);
                // Each frame writes the new size and reassigns the params, so the image is laid
                // out again.
                layoutParams.width = (int) (oldW - subW);
                layoutParams.height = (int) (oldH - subH);
                roundCornerImage.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this runs before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contextView = inflater.inflate(R.layout.dialog_class_upgrade, container, false);
        unbinder = ButterKnife.bind(this, contextView);
        Bundle args = getArguments();
        // Reads the arguments that newInstance set; a dialog built without them has none to read.
        baseUrl = (String) args.get(KEY_BASE_URL);
        relatedPrices = (ArrayList<PricesBean>) args.getSerializable(KEY_RELATION);
        upgradePrices = (ArrayList<PricesBean>) args.getSerializable(KEY_UPGRADE_INFO);
        return contextView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ib_close_dialog)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Posted so it runs after the first layout pass, when getWidth/getHeight hold real pixels.
        // It then replaces MATCH_PARENT with that fixed size, giving animateImageSize its target.
        roundCornerImage.post(new Runnable() {
            @Override
            public void run() {
                int width = roundCornerImage.getWidth();
                int height = roundCornerImage.getHeight();
                imageWidth = width;
                imageHeight = height;
                layoutParams.height = imageHeight;
                layoutParams.width = imageWidth;
                roundCornerImage.setLayoutParams(layoutParams);
            }
        });

        // An empty or missing list hides its whole container.
        if (CollectionUtils2.isEmpty(relatedPrices)) {
            containerClassRelative.setVisibility(View.GONE);
        } else {
            ClassUpgradeAdapter relativeAdapter = new ClassUpgradeAdapter(baseUrl, ClassUpgradeItemViewHolder.TYPE_RELATED, relatedPrices);
            // Horizontal, non-reversed layout, so the items scroll sideways.
            relativeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            relativeAdapter.setListener(this);
            relativeRecyclerView.setAdapter(relativeAdapter);
        }
        if (CollectionUtils2.isEmpty(upgradePrices)) {
            containerClassUpgrade.setVisibility(View.GONE);
        } else {
            ClassUpgradeAdapter upgradeAdapter = new ClassUpgradeAdapter(baseUrl, ClassUpgradeItemViewHolder.TYPE_UPGRADE, upgradePrices);
            upgradeAdapter.setListener(this);
            upgradeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            upgradeRecyclerView.setAdapter(upgradeAdapter);
        }

    }
}
