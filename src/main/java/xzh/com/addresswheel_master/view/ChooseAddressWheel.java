/*
 * Bottom-anchored dialog with three linked wheels for picking a province, city and district from a
 * list given to setProvince. The constructor styles the window. onCreate then inflates the layout,
 * finds the wheels and binds the data, so setProvince and any setDefaultValue must be called
 * before the dialog is first shown. A province change rebuilds the city wheel and, through it, the
 * district wheel. A city change rebuilds only the districts. confirm turns the three current
 * indices back into names for the listener and then closes the dialog.
 */
package xzh.com.addresswheel_master.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import xzh.com.addresswheel_master.R;
import xzh.com.addresswheel_master.adapter.AreaWheelAdapter;
import xzh.com.addresswheel_master.adapter.CityWheelAdapter;
import xzh.com.addresswheel_master.adapter.ProvinceWheelAdapter;
import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.utils.Utils;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;
import xzh.com.addresswheel_master.view.wheelview.MyOnWheelChangedListener;
import xzh.com.addresswheel_master.view.wheelview.MyWheelView;

/**
 * 选择地址对话框。
 * 
 */
public class ChooseAddressWheel extends AlertDialog implements MyOnWheelChangedListener{
	
	private Activity context;
	/**
	 * Every update method indexes this list by the province wheel's current item, so it must be
	 * non-empty before the dialog is created.
	 */
	private List<AddressDtailsEntity.ProvinceEntity> province = null;
	private OnAddressChangeListener onAddressChangeListener = null;
	
	/**
	 * mProvince starts empty, so defaultValue returns at once unless setDefaultValue was called.
	 */
	private String mProvince = "";
	private String mCity;
	private String mArea;

	MyWheelView provinceWheel;
	MyWheelView cityWheel;
	MyWheelView districtWheel;

	public ChooseAddressWheel(Activity context) {
		super(context);
		this.context = context;
		initDialog();
	}

	private void bindData() {
		//初始化省份选择列表
		ProvinceWheelAdapter provinceAdapter = new ProvinceWheelAdapter(context, province);
		provinceWheel.setViewAdapter(provinceAdapter);
		// This needs initView to have found the wheels and setProvince to have supplied a
		// non-empty list.
		//更新市列表
		updateCity();
		//更新区列表
		updateDistrict();
		// This runs after the wheels have been filled and set to index 0, so a default that
		// matches nothing leaves the first entries selected.
		defaultValue(mProvince, mCity, mArea);
	}

	/**显示默认值*/
	private void defaultValue(String mProvince, String mCity, String mArea) {
		if(TextUtils.isEmpty(mProvince)){
			return;
		}
		// Names match case-insensitively. After a match the loop does not stop unless the city or
		// area name is empty, so a later entry with the same name would move the wheel again.
		for (int i = 0; i < province.size(); i++) {
			AddressDtailsEntity.ProvinceEntity provinceItem = province.get(i);
			if(provinceItem != null) {
				if(provinceItem.Name.equalsIgnoreCase(mProvince)){
					provinceWheel.setCurrentItem(i);
					// updateCity resets the city and district wheels to item 0 for the matched
					// province before the city name is searched.
					updateCity();
				}else{
					continue;
				}
				if(TextUtils.isEmpty(mCity)){
					return ;
				}
				List<AddressDtailsEntity.ProvinceEntity.CityEntity> city = provinceItem.City;
				for (int j = 0; j < city.size(); j++) {
					AddressDtailsEntity.ProvinceEntity.CityEntity cityItem = city.get(j);
					if(cityItem != null) {
						if(cityItem.Name.equalsIgnoreCase(mCity)){
							cityWheel.setCurrentItem(j);
							updateDistrict();
						}else{
							continue;
						}
						if(TextUtils.isEmpty(mArea)){
							return ;
						}
						List<AddressDtailsEntity.ProvinceEntity.AreaEntity> area = cityItem.Area;
						for (int k = 0; k < area.size(); k++) {
							AddressDtailsEntity.ProvinceEntity.AreaEntity areaItem = area.get(k);
							if(areaItem != null) {
								if(areaItem.Name.equalsIgnoreCase(mArea)){
									districtWheel.setCurrentItem(k);
								}else{
									continue;
								}
							}
						}
					}
				}
			}
		}
	}

	//初始化Dialog
	private void initDialog() {
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The window height is 40% of the screen height from Utils; for example, a 1920 px screen
		// gives 768 px.
		lp.height = (int) (Utils.getScreenHeight(context) * 0.4);
		window.setAttributes(lp);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// requestFeature must come before setContentView, which only runs later in onCreate.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setWindowAnimations(R.style.anim_push_bottom);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));// 背景透明
		window.setGravity(Gravity.BOTTOM);

		setCanceledOnTouchOutside(true);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		provinceWheel = (MyWheelView) findViewById(R.id.province_wheel);
		cityWheel = (MyWheelView) findViewById(R.id.city_wheel);
		districtWheel = (MyWheelView) findViewById(R.id.district_wheel);
		Log.d("TAG", districtWheel == null?"null":"not null");

		findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});

		//设置显示行数
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);

		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}

	private void updateCity() {
		int pCurrent = provinceWheel.getCurrentItem();
		// This assumes province is non-null and the current index is in range. It is reached only
		// from bindData, defaultValue or a province wheel change.
		AddressDtailsEntity.ProvinceEntity provinceEntity = province.get(pCurrent);
		List<AddressDtailsEntity.ProvinceEntity.CityEntity> city = provinceEntity.City;
		// A province with no cities leaves the previous city and district adapters in place.
		if(city != null && city.size() > 0) {
			CityWheelAdapter cityWheelAdapter = new CityWheelAdapter(context, city);
			cityWheel.setViewAdapter(cityWheelAdapter);
			cityWheel.setCurrentItem(0);
			updateDistrict();
		}


	}

	private void updateDistrict() {
		int pCurrent = provinceWheel.getCurrentItem();
		AddressDtailsEntity.ProvinceEntity provinceEntity = province.get(pCurrent);
		List<AddressDtailsEntity.ProvinceEntity.CityEntity> arrayList = provinceEntity.City;
		// This guards against a city index left over from an earlier province with more cities,
		// which can happen when the new province has no cities and the city wheel was not rebuilt.
		if(cityWheel.getCurrentItem() >= arrayList.size()) {
			return;
		}
		List<AddressDtailsEntity.ProvinceEntity.AreaEntity> district = arrayList.get(cityWheel.getCurrentItem()).Area;
		if(district != null && district.size() > 0) {
			AreaWheelAdapter areaAdapter = new AreaWheelAdapter(context, district);
			districtWheel.setViewAdapter(areaAdapter);
			// Districts restart at item 0 whenever the district wheel is rebuilt; an empty
			// district list keeps the old adapter.
			districtWheel.setCurrentItem(0);
		}
	}

	public void confirm() {
		if (onAddressChangeListener != null) {
			int p = provinceWheel.getCurrentItem();
			int c = cityWheel.getCurrentItem();
			int d = districtWheel.getCurrentItem();

			List<AddressDtailsEntity.ProvinceEntity> province = this.province;
			List<AddressDtailsEntity.ProvinceEntity.CityEntity> cityEntities = null;
			String pName = null;
			// Each level is resolved only if the level above exists and the index is in range, so
			// an out-of-range pick sends null names instead of throwing.
			if(province != null && province.size() > p) {
				AddressDtailsEntity.ProvinceEntity provinceEntity = province.get(p);
				cityEntities = provinceEntity.City;
				pName = provinceEntity.Name;
			}

			List<AddressDtailsEntity.ProvinceEntity.AreaEntity> areaEntities = null;
			String cName = null;
			if(cityEntities != null && cityEntities.size() > c){
				AddressDtailsEntity.ProvinceEntity.CityEntity cityEntity = cityEntities.get(c);
				areaEntities = cityEntity.Area;
				cName = cityEntity.Name;
			}
			String dName = null;
			if(areaEntities != null && areaEntities.size() > d){
				dName = areaEntities.get(d).Name;
			}

			onAddressChangeListener.onAddressChange(pName, cName, dName);
		}
		// The dialog closes whether or not a listener is set.
		cancel();
	}


	@Override
	public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
		// A province change also rebuilds districts through updateCity; district changes need
		// nothing.
		if (wheel == provinceWheel) {
			updateCity();
		} else if (wheel == cityWheel) {
			updateDistrict();
		} else if (wheel == districtWheel) {
		}
	}

	public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
		this.onAddressChangeListener = onAddressChangeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city_layout);
		initView();
		bindData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void setProvince(List<AddressDtailsEntity.ProvinceEntity> province) {
		this.province = province;
	}

	public void setDefaultValue(String province, String city, String area) {
		// These values are only read by bindData during onCreate, so setting them after the dialog
		// is first created does not move the wheels.
		mProvince = province;
		mCity = city;
		mArea = area;
	}
}
