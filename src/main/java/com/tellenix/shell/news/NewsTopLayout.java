/*
 * Top section of the news page: a search entry, the headline flipper, and horizontally scrolling
 * channel buttons with page indicator dots. setData wires everything from one NewsPageBean and a
 * navigator, which opens the search and headline detail screens. It creates one dot per group of
 * four channels and keeps the dots in step with scrolling. The constructor inflates the layout
 * before init and the headline lookup, which both find views in it.
 */
package com.tellenix.shell.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell_basic.bean.NewsPageBean;
import com.xinghengedu.shell1.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

@SuppressWarnings("WeakerAccess")
public class NewsTopLayout extends RelativeLayout {

    public static final String TAG = "NewsTopLayout";
    private RecyclerView mRecyclerView;
    /**
     * Dot i stands for channels 4i to 4i+3.
     */
    private final List<ImageView> mImageViewArrayList = new ArrayList<>();
    private NewsHeadLine mHeadLine;
    private AverageLinearLayoutManager mLayoutManager;

    public NewsTopLayout(Context context) {
        this(context, null);
    }

    public NewsTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.sh_news_top, this);
        init();
        mHeadLine = (NewsHeadLine) findViewById(R.id.headline);
    }

    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = new AverageLinearLayoutManager(getContext(), mRecyclerView,
                LinearLayout.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }


    public void setData(NewsPageBean newsPageBean, final IPageNavigator pageNavigator) {
        // Both arguments are required; Validate throws NullPointerException on null.
        Validate.notNull(newsPageBean);
        Validate.notNull(pageNavigator);
        findViewById(R.id.rl_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNavigator.startNewsSearch(getContext());
            }
        });

        mHeadLine.setData(newsPageBean.getHeadline(), newsPageBean.getBasepath());


        final ButtonLayoutAdapter adapter = new ButtonLayoutAdapter(pageNavigator, newsPageBean.getBasepath(),
                newsPageBean.getChannels());
        mRecyclerView.setAdapter(adapter);

        mHeadLine.setOnHeadLineClickListener(new NewsHeadLine.onHeadLineClickListener() {
            @Override
            public void onClickListener(NewsPageBean.HeadlineBean headlineBean) {
                pageNavigator.startNewsDetail(getContext(), String.valueOf(headlineBean.getId()));
            }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // Old dots are dropped first so that repeated setData calls do not stack indicators.
        linearLayout.removeAllViews();
        mImageViewArrayList.clear();
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not dp.
        lps.setMargins(7, 0, 7, 5);
        // One page indicator per four channels
        int size = (int) Math.ceil((adapter.getItemCount() * 1.0F) / 4);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            linearLayout.addView(imageView, lps);
            mImageViewArrayList.add(imageView);
            imageView.setImageResource(R.drawable.sh_selector_newstop_chanels);
            imageView.setSelected(i == 0);
        }


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Maps the last completely visible item to its group. Position 5 gives ceil(6/4) -
                // 1 = 1, the second dot. With no completely visible item (-1), ceil(0) - 1 = -1,
                // and no dot is selected.
                int currentPosition = (int) Math
                        .ceil(((mLayoutManager.findLastCompletelyVisibleItemPosition() + 1) * 1.0F / 4)) - 1;
                // Caps the index at the last dot.
                currentPosition = Math.min(mImageViewArrayList.size() - 1, currentPosition);
                for (int i = 0; i < mImageViewArrayList.size(); i++) {
                    mImageViewArrayList.get(i).setSelected(i == currentPosition);
                }

            }
        });
    }

}
