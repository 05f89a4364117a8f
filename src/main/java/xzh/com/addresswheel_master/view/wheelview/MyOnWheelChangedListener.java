/*
 * Callback for a wheel's selection change, given as old and new index.
 */
package xzh.com.addresswheel_master.view.wheelview;

public interface MyOnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
