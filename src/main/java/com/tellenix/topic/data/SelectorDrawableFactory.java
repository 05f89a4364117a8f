/*
 * Builds the letter badges and letter colors for answer options. Each badge bitmap comes from
 * TextBadgeDrawer: a circle through buildDrawable or a rounded shape through buildRoundedDrawable.
 * It shows the letter TopicViewFactory.LETTERS[index] in the given letter, fill and border colors.
 * Each public selector method uses its createMutedColors flag to pick one of two private
 * StateListDrawable builders. Each builder pairs an idle badge with the white-on-blue badge used
 * for active states. The ColorStateList methods give letter colors over the same five state rows.
 */
package com.tellenix.topic.data;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * <br/> 生成选项字母的状态Drawable与文字颜色
 */

public class SelectorDrawableFactory {
    private Context context;
    /**
     * Draws the badge bitmaps; created once per factory with the same context.
     */
    private final TextBadgeDrawer helper;

    public SelectorDrawableFactory(Context context) {
        this.context = context;
        helper = new TextBadgeDrawer(this.context);
    }

    /**
     * Colors are ARGB ints with full alpha.
     */
    public static final int
            COLOR_BLUE = 0xff297be8;
    public static final int
            COLOR_DARK = 0xff202020;
    public static final int
            COLOR_WHITE = 0xffffffff;


    public static final int
            COLOR_LIGHT_GRAY =  0xff767676;
    public static final int
            COLOR_DARK_GRAY =  0xff202123;
    public static final int
            COLOR_GREEN =  0xff97c632;
    public static final int
            COLOR_RED = 0xfff75266;

    /**
     * State rows shared by every ColorStateList here: selected, checked, pressed, focused, then
     * the empty set, which matches any state. Lookup takes the first row that matches, so the
     * empty row must stay last. Each color array used with this table needs five entries in the
     * same order.
     */
    private static final int[][] STATE_LIST = {{android.R.attr.state_selected}, {android.R.attr.state_checked}, {android.R.attr.state_pressed},
            {android.R.attr.state_focused}, new int[0]
    };

    public static final int STATE_FOCUSED_ATTR = android.R.attr.state_focused;
    public static final int STATE_SELECTED_ATTR = android.R.attr.state_selected;
    public static final int STATE_PRESSED_ATTR = android.R.attr.state_pressed;
    public static final int STATE_CHECKED_ATTR = android.R.attr.state_checked;

    /**
     * index must be valid for TopicViewFactory.LETTERS, or the array access throws. Each call
     * draws a new bitmap, which is not cached.
     */
    private  Drawable buildDrawable(int index, int textColor, int backgroundColor, int borderColor){
        Bitmap bitmap = helper.createCircleBadge(TopicViewFactory.LETTERS[index], textColor, backgroundColor, borderColor);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private void recycleBitmap(Bitmap bitmap){
        if( bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * Selected, checked, pressed or focused gives COLOR_BLUE; otherwise COLOR_DARK.
     */
    private ColorStateList createSelectedTextColors() {
        return new ColorStateList(
                STATE_LIST,
                new int[]{COLOR_BLUE, COLOR_BLUE, COLOR_BLUE, COLOR_BLUE, COLOR_DARK}
        );
    }

    private Drawable buildRoundedDrawable(int index, int textColor, int backgroundColor, int borderColor){
        Bitmap bitmap = helper.createRoundedBadge(TopicViewFactory.LETTERS[index], textColor, backgroundColor, borderColor);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Same active color as createSelectedTextColors; only the idle color, COLOR_LIGHT_GRAY,
     * differs.
     */
    private ColorStateList createMutedTextColors() {
        return new ColorStateList(
                STATE_LIST,
                new int[]{COLOR_BLUE, COLOR_BLUE, COLOR_BLUE, COLOR_BLUE, COLOR_LIGHT_GRAY}
        );
    }

    /**
     * The badge builders take the letter color, then the fill, then the border; this one gives a
     * white letter on blue, which every selector uses for its active states.
     */
    private Drawable createNormalDrawable(int index) {
        return buildDrawable(index, COLOR_WHITE, COLOR_BLUE, COLOR_BLUE);
    }

    /**
     * Blue letter on white with a blue border; the idle badge of createFocusSelector.
     */
    private  Drawable createInvertedDrawable(int index) {
        return buildDrawable(index, COLOR_BLUE, COLOR_WHITE, COLOR_BLUE);
    }

    /**
     * Blue letter on dark gray; the idle badge of createOutlineSelector. createFrameDrawableAlt
     * below uses the same colors.
     */
    private Drawable createFrameDrawable(int index) {
        return buildDrawable(index, COLOR_BLUE, COLOR_DARK_GRAY, COLOR_BLUE);
    }

    /**
     * Dark letter on white with a dark border; the idle badge of createDarkSelector.
     */
    private Drawable createDarkDrawable(int index) {
        return buildDrawable(index, COLOR_DARK, COLOR_WHITE, COLOR_DARK);
    }

    private Drawable createFrameDrawableAlt(int index) {
        return buildDrawable(index, COLOR_BLUE, COLOR_DARK_GRAY, COLOR_BLUE);
    }

    /**
     * The rounded builders from here down use the same color sets as the circle builders above.
     */
    private Drawable createInvertedBitmapDrawable(int index) {
        return buildRoundedDrawable(index, COLOR_BLUE, COLOR_WHITE, COLOR_BLUE);
    }

    private Drawable createFrameBitmapDrawable(int index) {
        return buildRoundedDrawable(index, COLOR_BLUE, COLOR_DARK_GRAY, COLOR_BLUE);
    }

    private Drawable createDarkBitmapDrawable(int index) {
        return buildRoundedDrawable(index, COLOR_DARK, COLOR_WHITE, COLOR_DARK);
    }

    private Drawable createFrameBitmapDrawableAlt(int index) {
        return buildRoundedDrawable(index, COLOR_BLUE, COLOR_DARK_GRAY, COLOR_BLUE);
    }

    private Drawable createNormalBitmapDrawable(int index) {
        return buildRoundedDrawable(index, COLOR_WHITE, COLOR_BLUE, COLOR_BLUE);
    }

    private Drawable createMutedBitmapDrawable(int index) {
        return buildRoundedDrawable(index,COLOR_LIGHT_GRAY, COLOR_BLUE, COLOR_BLUE );
    }

    /**
     * StateListDrawable uses the first added state set that the view's state satisfies. The four
     * active states must therefore go in before the empty set, which matches everything. Focused,
     * pressed, checked or selected shows the blue-filled badge; any other state shows the white
     * one.
     */
    private StateListDrawable createFocusSelector(int index){
        Drawable normalDrawable = createInvertedDrawable(index);
        Drawable specialDrawable = createNormalDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * Same state layout as createFocusSelector, but the idle badge has a dark gray fill.
     */
    private StateListDrawable createOutlineSelector(int index){
        Drawable normalDrawable = createFrameDrawable(index);
        Drawable specialDrawable = createNormalDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * Idle badge is a dark letter on white.
     */
    private StateListDrawable createDarkSelector(int index){
        Drawable normalDrawable = createDarkDrawable(index);
        Drawable specialDrawable = createNormalDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * Same colors as createOutlineSelector, built through createFrameDrawableAlt.
     */
    private StateListDrawable createFrameSelector(int index){
        Drawable normalDrawable = createFrameDrawableAlt(index);
        Drawable specialDrawable = createNormalDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * Rounded-badge form of createFocusSelector: white idle badge, blue-filled active badge.
     */
    private StateListDrawable createBitmapSelector(int index){
        Drawable normalDrawable = createInvertedBitmapDrawable(index);
        Drawable specialDrawable = createNormalBitmapDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * Rounded-badge form of createOutlineSelector.
     */
    private StateListDrawable createOutlineBitmapSelector(int index){
        Drawable normalDrawable = createFrameBitmapDrawable(index);
        Drawable specialDrawable = createNormalBitmapDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * Rounded-badge form of createDarkSelector.
     */
    private StateListDrawable createDarkBitmapSelector(int index){
        Drawable normalDrawable = createDarkBitmapDrawable(index);
        Drawable specialDrawable = createNormalBitmapDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * Rounded-badge form of createFrameSelector.
     */
    private StateListDrawable createFrameBitmapSelector(int index){
        Drawable normalDrawable = createFrameBitmapDrawableAlt(index);
        Drawable specialDrawable = createNormalBitmapDrawable(index);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{STATE_FOCUSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_PRESSED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_CHECKED_ATTR}, specialDrawable);
        result.addState(new int[]{STATE_SELECTED_ATTR}, specialDrawable);
        result.addState(new int[0], normalDrawable);
        return result;
    }

    /**
     * The letter is COLOR_GREEN in any of the four active states and COLOR_DARK otherwise.
     */
    public ColorStateList createDefaultTextColors() {
        return new ColorStateList(
                STATE_LIST,
                new int[]{COLOR_GREEN, COLOR_GREEN, COLOR_GREEN, COLOR_GREEN, COLOR_DARK}
        );
    }

    /**
     * true gives a light gray idle letter and false a dark one; both turn blue when active.
     */
    public ColorStateList createTextColors(boolean createMutedColors) {
        return createMutedColors ? createMutedTextColors() : createSelectedTextColors();
    }

    /**
     * One fixed badge in white on COLOR_RED, the same in every state.
     */
    public Drawable createRedCircleDrawable(int index) {
        return buildDrawable(index, COLOR_WHITE, COLOR_RED, COLOR_RED);
    }

    /**
     * true gives the dark gray idle badge and false the white one; both switch to a white letter
     * on blue when active. Each call draws two new bitmaps.
     */
    public StateListDrawable createCircleSelector(boolean createMutedColors, int index) {
        return createMutedColors ? createOutlineSelector(index) : createFocusSelector(index);
    }

    /**
     * Fixed green circle that looks the same in every state.
     */
    public Drawable createGreenCircleDrawable(int index) {
        return buildDrawable(index, COLOR_WHITE, COLOR_GREEN, COLOR_GREEN);
    }

    /**
     * true gives the dark gray idle badge and false a dark letter on white; both become white on
     * blue when active.
     */
    public StateListDrawable createDarkCircleSelector(boolean createMutedColors, int index) {
        return createMutedColors ? createFrameSelector(index) : createDarkSelector(index);
    }

    /**
     * Rounded badge in white on COLOR_GREEN, the same in every state.
     */
    public Drawable createGreenRoundedDrawable(int index) {
        return buildRoundedDrawable(index, COLOR_WHITE, COLOR_GREEN, COLOR_GREEN);
    }

    /**
     * Rounded counterpart of createCircleSelector.
     */
    public StateListDrawable createRoundedSelector(boolean createMutedColors, int index) {
        return createMutedColors ? createOutlineBitmapSelector(index) : createBitmapSelector(index);
    }

    /**
     * Fixed red rounded badge that looks the same in every state.
     */
    public Drawable createRedRoundedDrawable(int index) {
        return buildRoundedDrawable(index, COLOR_WHITE, COLOR_RED, COLOR_RED);
    }

    /**
     * Rounded counterpart of createDarkCircleSelector.
     */
    public StateListDrawable createDarkRoundedSelector(boolean createMutedColors, int index) {
        return createMutedColors ? createFrameBitmapSelector(index) : createDarkBitmapSelector(index);
    }
}
