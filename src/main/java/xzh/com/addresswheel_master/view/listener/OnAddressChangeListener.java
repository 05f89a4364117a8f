/*
 * Callback that hands over the chosen province, city and area names in one call.
 */
package xzh.com.addresswheel_master.view.listener;

public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String area);
}
