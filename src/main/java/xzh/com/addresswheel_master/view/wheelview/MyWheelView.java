/*
 * Index-based wheel built on NumberPicker. setViewAdapter copies the adapter's texts into the
 * displayed values over the range 0 to count-1, and the current item is simply the picker value.
 * The view registers itself as its own value listener and forwards each change to every added
 * listener, in the order they were added.
 */
package xzh.com.addresswheel_master.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择一项的滚轮，基于系统的 NumberPicker（显示三行）
 */
public class MyWheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {
    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views cannot take focus, so the inner text field of the picker does not take input
        // focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // No wrapping, so scrolling stops at the first and last items.
        setWrapSelectorWheel(false);
        setOnValueChangedListener(this);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        // At least one row: an empty adapter gives a single blank entry, never a max value of -1.
        int count = Math.max(1, adapter.getItemsCount());
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = i < adapter.getItemsCount() ? String.valueOf(adapter.getItemText(i)) : "";
        }
        // 先清掉旧的文字，否则新的最大值可能超出旧数组
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(texts);
        setValue(0);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    /**
     * NumberPicker 固定显示三行，行数不可调
     */
    public void setVisibleItems(int count) {
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (MyOnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldVal, newVal);
        }
    }
}
