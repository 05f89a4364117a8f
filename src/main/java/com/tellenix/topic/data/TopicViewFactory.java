/*
 * Builds the answer area for one topic and keeps it in step with the topic's stored answer.
 * createView picks a single-choice radio group, a multi-choice checkbox list with a submit button,
 * or a fill-in text box from the topic's UI type. Each builder writes user input back into the
 * TopicEntity as it changes and calls OnSubmitListener when the user commits. Option buttons are
 * kept in optionButtons in option order, so index i pairs with LETTERS[i]. updateResultState
 * restyles them to mark right and wrong choices when results are revealed.
 */
package com.tellenix.topic.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tellenix.bean.TopicEntity;
import com.tellenix.util.LogUtil;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目视图
 */
public class TopicViewFactory {

    /**
     * Option letters by index: 0 is "A", 1 is "B", up to 24, which is "Y". Any option index used
     * with it must stay below 25.
     */
    public static final String[] LETTERS = new String[25];

    static {
        for (int i = 0; i < 25; i++) {
            LETTERS[i] = String.valueOf((char) ('A' + i));
        }
    }

    public static final String TAG = "TopicViewFactory";

    /**
     * Styling states for one option: normal before results are shown, then right, wrong (chosen
     * but not right) or unchosen.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_UNCHOSEN = 1;
    private static final int MODE_RIGHT = 2;
    private static final int MODE_WRONG = 3;

    private final Context context;
    private final TopicEntity topic;
    private final TopicTextParser optionBinder;
    private final SelectorDrawableFactory drawableFactory;
    private final boolean nightMode;
    /**
     * Rebuilt by each choice builder and shared by its listeners and updateResultState. The list
     * index equals the button id and the option letter index.
     */
    private final List<CompoundButton> optionButtons = new ArrayList<>();
    private final OnSubmitListener submitListener;
    /**
     * Set only by the multi-choice and fill-in builders and stays null for single choice, so every
     * use of it checks for null.
     */
    private View submitButton;

    public TopicViewFactory(Context context, TopicEntity topic, boolean nightMode, TopicTextParser optionBinder, @NonNull OnSubmitListener submitListener) {
        this.context = context;
        this.topic = topic;
        this.optionBinder = optionBinder;
        drawableFactory = new SelectorDrawableFactory(context.getApplicationContext());
        this.nightMode = nightMode;
        this.submitListener = submitListener;
    }

    private RadioGroup createSingleChoiceView(final TopicEntity entity) {
        // Clearing first drops buttons from any earlier build, keeping indexes aligned with the
        // new options.
        optionButtons.clear();

        RadioGroup radioGroup = (RadioGroup) View.inflate(context, R.layout.single_choice_view, null);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Scans all buttons and stores the letter of the checked one; with the third
                // option checked the answer becomes "C" and is marked modified.
                for (int j = 0; j < optionButtons.size(); j++) {
                    if (optionButtons.get(j).isChecked()) {
                        entity.setUserAnswerAndMarkModify(LETTERS[j]);
                    }
                }
            }
        });

        for (int i = 0; i < entity.getOptions().size(); i++) {
            RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.single_radiobuttons, null);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The id equals the option index, which the radio group uses to track its one checked
            // button.
            radioButton.setId(i);
            // Restores a previous answer: a button starts checked when its letter is already in
            // the user's answer.
            radioButton.setChecked(entity.isUserAnswerIncludeOption(LETTERS[i]));
            optionBinder.setTextWithImages(radioButton, entity.getOptions().get(i), false);

            radioGroup.addView(radioButton);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single-choice tap submits at once, with no separate submit button.
                    submitListener.onSubmit();
                }
            });
            optionButtons.add(radioButton);
        }

        return radioGroup;
    }

    private void applyTextColor(CompoundButton textView, int mode) {
        // Normal and unchosen share the theme-dependent color list, while right and wrong use
        // fixed green and red.
        switch (mode) {
            case MODE_NORMAL:
            case MODE_UNCHOSEN:
                textView.setTextColor(drawableFactory.createTextColors(nightMode));
                break;
            case MODE_RIGHT:
                textView.setTextColor(SelectorDrawableFactory.COLOR_GREEN);
                break;
            case MODE_WRONG:
                textView.setTextColor(SelectorDrawableFactory.COLOR_RED);
                break;
        }
    }

    private void applyDrawable(CompoundButton textView, int position, int mode) {
        // Checkboxes get rounded markers and radio buttons circles; each create call also receives
        // the option position.
        boolean isCheckbox = textView instanceof CheckBox;
        Drawable drawable = null;
        switch (mode) {
            case MODE_NORMAL:
                drawable = isCheckbox ? drawableFactory.createRoundedSelector(nightMode, position) : drawableFactory.createCircleSelector(nightMode, position);
                break;
            case MODE_UNCHOSEN:
                drawable = isCheckbox ? drawableFactory.createDarkRoundedSelector(nightMode, position) : drawableFactory.createDarkCircleSelector(nightMode, position);
                break;
            case MODE_RIGHT:
                drawable = isCheckbox ? drawableFactory.createGreenRoundedDrawable(position) : drawableFactory.createGreenCircleDrawable(position);
                break;
            case MODE_WRONG:
                drawable = isCheckbox ? drawableFactory.createRedRoundedDrawable(position) : drawableFactory.createRedCircleDrawable(position);
                break;
        }

        // drawableLeft
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private View createMultiChoiceView(final TopicEntity entity) {
        optionButtons.clear();

        View view = View.inflate(context, R.layout.vtype_answer_view, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_answer_container);

        submitButton = view.findViewById(R.id.ib_submit);
        // Submit starts enabled only if an answer already exists.
        submitButton.setEnabled(entity.userHasAnswer());

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitListener.onSubmit();
            }
        });
        for (int i = 0; i < entity.getOptions().size(); i++) {
            CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.vtype_checkboxs, null);
            linearLayout.addView(checkBox);
            optionButtons.add(checkBox);

            checkBox.setChecked(entity.isUserAnswerIncludeOption(LETTERS[i]));
            checkBox.setId(i);
            optionBinder.setTextWithImages(checkBox, entity.getOptions().get(i), false);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The id was set to the option index, so it locates the matching button.
                    int position = compoundButton.getId();
                    optionButtons.get(position).setChecked(b);

                    // Rebuilds the answer from every box, not just the changed one: with A and C
                    // checked out of four, A and C are added and B and D removed.
                    for (int i1 = 0; i1 < optionButtons.size(); i1++) {
                        CheckBox checkBox = (CheckBox) optionButtons.get(i1);
                        if (checkBox.isChecked()) {
                            entity.addUserAnswer(LETTERS[i1]);
                        } else {
                            entity.removeUserAnswer(LETTERS[i1]);
                        }
                    }

                    // Re-evaluated after each change, so unchecking the last box disables submit.
                    submitButton.setEnabled(entity.userHasAnswer());
                }
            });
        }
        return view;
    }

    private View createFillInView(final TopicEntity entity) {
        View root = View.inflate(context, R.layout.analysis_view, null);
        EditText fillInText = (EditText) root.findViewById(R.id.analysis_fillin);
        // Prefills the field with any answer already stored on the topic.
        fillInText.setText(entity.getUserAnswer());
        submitButton = root.findViewById(R.id.ib_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitListener.onSubmit();
            }
        });
        fillInText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Clearing the field stores an empty string rather than keeping the old answer.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //注意,每次text变化时候,都把用户答案做替换
                entity.setUserAnswerAndMarkModify(TextUtils.isEmpty(s) ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return root;
    }

    /**
     * 按题目的UI类型创建选项视图
     *
     * @return
     */
    public View createView() {
        LogUtil.logDebug("TopicEntity", "TopicEntity" + topic);

        View view;
        // UI type 1 builds multi-choice and 2 builds fill-in. Any other value, including 0, falls
        // back to single choice.
        switch (topic.getUiType()) {
            case 1:
                view = createMultiChoiceView(topic);
                break;//multi-choice
            case 2:
                view = createFillInView(topic);
                break;//fillin
            default:
                view = createSingleChoiceView(topic);
                break;
        }

        // Starts every option in normal styling and clickable, with any submit button visible.
        updateResultState(false);

        return view;
    }

    public void updateResultState(boolean show) {
        // Fill-in adds no option buttons, so for it only the submit button is toggled.
        for (int i = 0; i < optionButtons.size(); i++) {
            CompoundButton compoundButton = optionButtons.get(i);
            // Options are locked while results are shown and unlocked when hidden.
            compoundButton.setClickable(!show);
            String text = LETTERS[i];
            int state = MODE_NORMAL;
            if (show) {
                // Right takes priority over the user's choice. With right answer AC and user
                // answer AB, A and C are right, B is wrong and D is unchosen.
                if (topic.getRightAnswer().contains(text)) {
                    state = MODE_RIGHT;
                } else if (topic.isUserAnswerIncludeOption(LETTERS[i])) {
                    state = MODE_WRONG;
                } else {
                    state = MODE_UNCHOSEN;
                }
            }
            applyDrawable(compoundButton, i, state);
            applyTextColor(compoundButton, state);
        }

        if (submitButton != null) {
            // The submit button is hidden while results are shown.
            submitButton.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public void onResultVisibilityChanged(boolean visibility) {

    }

    public interface OnSubmitListener {
        void onSubmit();
    }
}
