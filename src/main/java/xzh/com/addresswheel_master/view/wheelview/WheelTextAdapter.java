/*
 * Wheel data contract; MyWheelView reads the count and each item's text when the adapter is set.
 */
package xzh.com.addresswheel_master.view.wheelview;

/**
 * 滚轮的数据：条目数和每一条的文字
 */
public abstract class WheelTextAdapter {

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
