/*
 * Builds a lucky-buy card: the outer LinearLayout inflates view_lucky_buy_group into itself and
 * keeps references to its title, texts, icon and the container frame. LuckyBuyBuilder creates the
 * card and fills it through chained calls that forward to the view's setters or edit the inflated
 * item directly. addItemLayout must precede setRequirement, setRewardInfo and showReceived:
 * STYLE_ONE adds the main item that setRequirement reads, any other style the reward item the
 * other two read, and calling them without the matching item throws NullPointerException. getView
 * returns the finished card.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.ui.activity.LuckyBuyActivity;
import com.tellenix.util.StringUtil;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.util.Locale;

public class LuckyBuyView extends LinearLayout {
    /**
     * Created in each constructor before initViews, which inflates through it.
     */
    private final LayoutInflater inflater;
    FrameLayout tabsContainer;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    TextView title;
    TextView congratulation;
    ImageView icon;
    TextView mainTitle;
    TextView joinsCount;
    /**
     * Filled by initViews; the builder adds item layouts into it and may replace its layout
     * params.
     */
    public FrameLayout container;
    RelativeLayout mainFrame;
    TextView resultSub;
    TextView resultClick;
    private String TAG="luckyBuyView";


    public static class LuckyBuyBuilder {
        /**
         * Set only when addItemLayout takes the reward branch; null otherwise.
         */
        TextView numberDesc;
        TextView rewardNum;
        TextView joinTime;

        /**
         * The card under construction; every builder call changes it directly.
         */
        LuckyBuyView view;

        public LuckyBuyBuilder(Context context) {
            view = new LuckyBuyView(context);
        }
        /**
         *隐藏查看详情
         */
        public LuckyBuyBuilder hideResultClick () {
            // GONE also frees the space the text took in the layout.
            view.resultClick.setVisibility(GONE);
            return this;
        }

        /**
         * mainView is set by the STYLE_ONE branch, rewardView and luckyNumLayout by the other;
         * calling addItemLayout twice adds a second item to container.
         */
        private View mainView;
        private View rewardView;
        private LinearLayout luckyNumLayout;

        public LuckyBuyBuilder addItemLayout(int style) {
            // Any value other than STYLE_ONE, STYLE_TWO included, takes the reward branch.
            if (style == STYLE_ONE) {
                mainView = view.inflateLayout(R.layout.item_lucky_buy_main);
                view.container.addView(mainView);
            } else {
                rewardView = view.inflateLayout(R.layout.item_lucky_buy_reward);
                numberDesc = (TextView) rewardView.findViewById(R.id.tv_number_desc);
                luckyNumLayout = (LinearLayout) rewardView.findViewById(R.id.luckNum);
                rewardNum = (TextView) rewardView.findViewById(R.id.tv_get_reward_num);
                joinTime = (TextView) rewardView.findViewById(R.id.tv_join_time);
                // Pins container to the bottom of its parent with a 30 px bottom margin, replacing
                // its earlier layout params.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 30);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.container.setLayoutParams(params);
                view.container.addView(rewardView);
            }
            return this;

        }
        public LuckyBuyBuilder setState(int stageNo, int state) {
            view.setResultState(stageNo, state);
            return this;
        }
        public LuckyBuyBuilder setRewardInfo(int luckyNum,String paycode,int rewardNum,long time){
            // Each decimal digit becomes its own red, centred tile: 507 gives tiles 5, 0 and 7,
            // and a negative number also gets a '-' tile. Tiles are appended, so repeated calls
            // add more.
            String luckNumStr = String.valueOf(luckyNum);
            char[] chars = luckNumStr.toCharArray();
            for (char aChar : chars) {
                TextView textView = new TextView(numberDesc.getContext());
                textView.setText(String.valueOf(aChar));
                textView.setTextColor(Color.RED);
                textView.setBackgroundResource(R.drawable.icon_digist_background);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams  params =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity=Gravity.CENTER;
                params.setMargins(12,0,12,0);
                textView.setLayoutParams(params);
                luckyNumLayout.addView(textView);
            }
            // Fills the reward string resource with the masked pay code and reward count, and the
            // join-time resource with the formatted time; the resources decide the wording.
            this.rewardNum.setText(String.format(Locale.getDefault(), this.rewardNum.getContext().getString(R.string.lucky_buy_rewardInfo), TextStyler.maskDigits(paycode, 4, 7), rewardNum));
            joinTime.setText(String.format(Locale.getDefault(),joinTime.getContext().getString(R.string.lucky_buy_join_time), TextStyler.formatDateTime(String.valueOf(time))));
            return  this;
        }
        public LuckyBuyBuilder setCongratulation(String data) {
            view.setLuckyBuyCongratulation(data);
            return this;
        }

        public LuckyBuyBuilder setRequirement(String tabsTitle, int requirement, int currentAmount, int style) {
            TextView joinCount = (TextView) mainView.findViewById(R.id.tv_joins_count);
            // The first text gets requirement and the remaining count requirement - currentAmount;
            // the second gets requirement and tabsTitle.
            joinCount.setText(String.format(Locale.getDefault(), mainView.getContext().getString(R.string.lucky_requiment_number), requirement, requirement - currentAmount));
            TextView title = (TextView) mainView.findViewById(R.id.tv_title);
            title.setText(String.format(Locale.getDefault(), mainView.getContext().getString(R.string.lucky_requiment_text), requirement, tabsTitle));
            ProgressBar progressBar = (ProgressBar) mainView.findViewById(R.id.lucky_progress);
            progressBar.setProgressDrawable(mainView.getContext().getResources().getDrawable(R.drawable.luck_buy_progress_bg));
            // Percentage of the target: 30 of 120 gives 25. requirement 0 yields a double infinity
            // or NaN, which the int cast turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0 by
            // the sign of currentAmount.
            progressBar.setProgress((int) (currentAmount * 100.0 / requirement));
            // STYLE_TWO re-pins container to the parent bottom, here with a 10 px margin,
            // overriding any earlier params.
            if (style == STYLE_TWO) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 10);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.container.setLayoutParams(params);
            }
            return this;
        }

        public LuckyBuyBuilder setResultClick(String text, OnClickListener listener) {
            view.setResultClick(text, listener);
            return this;
        }
        /**
         *显示已领取
         */
        public LuckyBuyBuilder showReceived(){
            // Moves the join-time text into the reward line and greys it; INVISIBLE keeps
            // joinTime's space in the layout.
            joinTime.setVisibility(INVISIBLE);
            rewardNum.setText(joinTime.getText());
            rewardNum.setTextColor(rewardNum.getResources().getColor(R.color.textColorGraya4a4a4));
            return this;
        }

        public LuckyBuyBuilder setBackground(@DrawableRes int resId) {
            view.setBackGround(resId);
            return this;
        }

        public LuckyBuyBuilder setResultSub(String date) {
            view.setLuckyBuyResultSub(date);
            return this;
        }

        public View getView() {
            // Returns the card itself; it shows once added to a parent.
            return view;
        }

        public LuckyBuyBuilder setIcon(@DrawableRes int resId) {
            view.setIcon(resId);
            return this;
        }
    }

    private void setResultClick(String text, OnClickListener listener) {
        resultClick.setText(text);
        // A null listener leaves any earlier click listener in place.
        if (listener != null) {
            resultClick.setOnClickListener(listener);
        }
    }

    private void setLuckyBuyCongratulation(String data) {
        congratulation.setText(data);
    }

    private void setLuckyBuyResultSub(String date) {
        resultSub.setText(date);
    }


    protected View inflateLayout(@LayoutRes int resId) {
        // With a null root the item's own root layout_* attributes are ignored and it is not
        // attached; addItemLayout attaches it to container.
        return inflater.inflate(resId, null, false);
    }

    /**
     * State 1 hides the congratulation, click and sub texts and sends the stage number to
     * highlightBetween with the two delimiter characters and size 15. Other states show them and
     * splice in the stage number.
     */
    protected void setResultState(int stageNo, int state) {
        // Same base title string in both branches; only how the stage number enters it differs.
        String string = getContext().getString(R.string.one_had_class);
        if (state == 1) {
            congratulation.setVisibility(INVISIBLE);
            resultClick.setVisibility(INVISIBLE);
            resultSub.setVisibility(INVISIBLE);
            CharSequence result = StringUtil.highlightBetween(string, stageNo + "", '\u7b2c', '\u671f', 15, getResources().getColor(R.color.lucky_buy_title_green));
            title.setText(result);
            Log.d(TAG,"haha");
        } else {
            StringBuilder stringBuilder = new StringBuilder(string);
            // The stage number goes in before the last character, so "AB" with stage 5 becomes "A5B".
            // An empty string throws StringIndexOutOfBoundsException.
            title.setText(stringBuilder.insert(string.length() - 1, stageNo));
            congratulation.setVisibility(VISIBLE);
            resultClick.setVisibility(VISIBLE);
            resultSub.setVisibility(VISIBLE);
        }
    }

    protected void setBackGround(@DrawableRes int resId) {
        // Loads the drawable by id and hands it to View.setBackground.
        setBackground(getResources().getDrawable(resId));
    }

    protected void setIcon(@DrawableRes final int resId) {
        icon.setImageResource(resId);
        // Each call sets a new listener, replacing the earlier one; tapping the icon calls
        // LuckyBuyActivity.openIntroPage with this view's context.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               LuckyBuyActivity.openIntroPage(getContext());
            }
        });
    }

    private void initViews() {
        // attachToRoot true adds the group layout under this view and returns this view, so the
        // lookups below search the inflated children.
        View view = inflater.inflate(R.layout.view_lucky_buy_group, this,true);
         tabsContainer = (FrameLayout) view.findViewById(R.id.tabs_container);
         title = (TextView) view.findViewById(R.id.lucky_buy_title);
         congratulation = (TextView) view.findViewById(R.id.lucky_buy_congratulation);
         icon = (ImageView) view.findViewById(R.id.lucky_buy_icon);
         mainTitle = (TextView) view.findViewById(R.id.tv_title);
         joinsCount= (TextView) view.findViewById(R.id.tv_joins_count);
         container= (FrameLayout) view.findViewById(R.id.container);
         mainFrame= (RelativeLayout) view.findViewById(R.id.main_frame);
         resultSub = (TextView) view.findViewById(R.id.lucky_buy_result_sub);
         resultClick = (TextView) view.findViewById(R.id.lucky_buy_result_click);
        Log.d(TAG,">>");
    }


    public LuckyBuyView(Context context) {
        super(context);
        // inflater is final, so each constructor assigns it, and it must come before initViews,
        // which uses it.
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public LuckyBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public LuckyBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        initViews();
    }
}
