/*
 * Adapts a province's city list to a wheel. getItemsCount returns the list size and getItemText
 * returns the Name of the city at that position; an index out of range throws.
 */
package xzh.com.addresswheel_master.adapter;

import android.content.Context;

import java.util.List;

import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.view.wheelview.WheelTextAdapter;

public class CityWheelAdapter extends WheelTextAdapter {
    private final List<AddressDtailsEntity.ProvinceEntity.CityEntity> list;

    public CityWheelAdapter(Context context, List<AddressDtailsEntity.ProvinceEntity.CityEntity> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return list.get(index).Name;
    }
}
