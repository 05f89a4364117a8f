/*
 * Collects a mailing name, phone number, region and street into an OrderMailFgtDoorBell bean and
 * hands the bean back to the activity that started this screen. The start method passes the bean
 * in the "DATA1" extra. onCreate binds the views and then runs loadAddressData, initViews and
 * setupDebugAddressPicker in that order. Tapping the region field opens a wheel built from region
 * data parsed off the main thread, and the wheel writes its selection into the bean. The submit
 * method validates all four fields, and finishWithResult returns the bean under the same "DATA1"
 * key.
 */
package com.tellenix.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.debug.IDebugFunction;
import com.tellenix.ui.activity.base.TrackedActivity;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

import xzh.com.addresswheel_master.model.AddressDtailsEntity;
import xzh.com.addresswheel_master.model.AddressModel;
import xzh.com.addresswheel_master.utils.JsonUtil;
import xzh.com.addresswheel_master.utils.Utils;
import xzh.com.addresswheel_master.view.ChooseAddressWheel;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

public class InputMailAddressActivity extends TrackedActivity {
    /**
     * finishWithResult sets this result code. Leaving through the toolbar navigation calls finish
     * without setResult, so the caller then gets Activity.RESULT_CANCELED.
     */
    public static final int RESULT_ADDRESS_SAVED = 200;
    @BindView(R.id.toolbar_input_mail)
    Toolbar mToolbarInputMail;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.et_address_country)
    TextView mEtAddressCountry;
    @BindView(R.id.et_address_street)
    EditText mEtAddressStreet;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;
    /**
     * initViews creates the wheel. It can only be shown once addressModel has been parsed.
     */
    private ChooseAddressWheel addressWheel;
    /**
     * The background thread in loadAddressData assigns this field. It stays null until parsing
     * finishes, and the region click does nothing while it is null.
     */
    private AddressModel addressModel;
    /**
     * This is the bean being edited. The wheel listener and submit both write into it, and
     * finishWithResult returns it.
     */
    private OrderMailFgtDoorBell doorBell;

    /**
     * Every validation error from submit is shown through this short Snackbar, anchored on the
     * root layout.
     */
    private void showMessage(@StringRes int stringId) {
        Snackbar.make(mLlMain, stringId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The request code is 0. The bean travels as a serializable extra under "DATA1", the same key
     * that loadAddressData reads and finishWithResult writes.
     */
    public static void start(TrackedActivity activity, OrderMailFgtDoorBell doorBellBean) {
        Intent intent = new Intent(activity, InputMailAddressActivity.class);
        intent.putExtra("DATA1", doorBellBean);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 调试功能，点击toolbar标题弹出选择框，快速填充地址
     */
    private void setupDebugAddressPicker() {

        // When no debug function is available, this method returns before showing the toast or
        // attaching any click listener.
        IDebugFunction debugFunction= AppComponent.getInstance().getDebugFunction();
        if(debugFunction==null) return;

        final List<IDebugFunction.IDebugMailAddress>  debugAddresses=debugFunction.getDebugMailAddressList();

        Toast toast=Toast.makeText(mActivity, "测试tips:点击title，快速填充地址", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.RIGHT|Gravity.TOP, 0, 0);
        toast.show();

        // The names are added in the same order as debugAddresses, so the dialog's `which` index
        // selects the matching entry.
        final List<String> addressNames=new ArrayList<>();
        for (IDebugFunction.IDebugMailAddress address : debugAddresses) {
            addressNames.add(address.username);
        }

        // The title is found by scanning the toolbar's children, and every TextView child gets the
        // click listener that opens the picker.
        for (int i = 0; i < mToolbarInputMail.getChildCount(); i++) {
            View v= mToolbarInputMail.getChildAt(i);
            if(v instanceof TextView){
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(InputMailAddressActivity.this)
                                .setTitle("自动填充地址")
                                .setItems(addressNames.toArray(new String[]{}), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                            IDebugFunction.IDebugMailAddress address =debugAddresses.get(which);

                                            mEtName.setText(address.username);
                                            mEtNumber.setText(address.phoneNumber);
                                            // This path writes the city straight into the region
                                            // field without setting the bean's province, city or
                                            // area. submit later copies the field text into the
                                            // bean.
                                            mEtAddressCountry.setText(address.city);
                                            mEtAddressStreet.setText(address.street);
                                            ActivityUtils.hideSoftInput(InputMailAddressActivity.this);
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    }

    /**
     * When the intent carries no bean, a new one is created so that initViews has one to read. The
     * "address.txt" asset is then read and parsed as JSON on a separate thread.
     */
    private void loadAddressData() {
        Intent intent = getIntent();
        if (intent != null) {
            doorBell = (OrderMailFgtDoorBell) intent.getSerializableExtra("DATA1");
            if (doorBell == null) {
                doorBell = new OrderMailFgtDoorBell();
            }
        }
        ThreadUtil.startThread(new Runnable() {
            @Override
            public void run() {
                String address = Utils.readAssert(InputMailAddressActivity.this, "address.txt");
                addressModel = JsonUtil.parseJson(address, AddressModel.class);
            }
        });
    }

    private void initViews() {
        // Navigation closes the screen without setting a result.
        mToolbarInputMail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEtName.setText(doorBell.getMailUserName());
        mEtNumber.setText(doorBell.getMailPhoneNum());
        // The stored region is copied into the field only when it is non-empty, so an empty value
        // leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(doorBell.getMailAddressCountry())) {
            mEtAddressCountry.setText(doorBell.getMailAddressCountry());
        }
        mEtAddressStreet.setText(doorBell.getMailAddressStreet());
        addressWheel = new ChooseAddressWheel(this);
        addressWheel.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChange(String province, String city, String area) {
                // The selection is stored both as separate parts and as a joined string with
                // single spaces, for example "P C A". The joined string makes onClick reopen the
                // wheel at this choice next time.
                doorBell.setProvince(province).setCity(city).setArea(area);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(province).append(" ").append(city).append(" ").append(area);
                mEtAddressCountry.setText(stringBuilder);
                doorBell.setMailAddressCountry(stringBuilder.toString());
            }
        });
    }

    /**
     * The checks run in order, and only the first failure shows a message. The name needs at least
     * 2 characters. The phone must pass CollectionUtils2.isPhoneNumber. The region and the street
     * need at least 5 characters each, so "No. 1" passes. The bean is updated only when every
     * check passes.
     */
    public void submit() {
        String name = mEtName.getText().toString();
        String phone = mEtNumber.getText().toString();
        String country = mEtAddressCountry.getText().toString();
        String street = mEtAddressStreet.getText().toString();
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            showMessage(R.string.nameError);
        } else if (TextUtils.isEmpty(phone) || !CollectionUtils2.isPhoneNumber(phone)) {
            showMessage(R.string.phoneError);
        } else if (TextUtils.isEmpty(country) || country.length() < 5) {
            showMessage(R.string.addressError);
        } else if (TextUtils.isEmpty(street) || street.length() < 5) {
            showMessage(R.string.addressError);
        } else {
            doorBell.setMailUserName(name);
            doorBell.setMailPhoneNum(phone);
            // The region text read from the field overrides whatever the wheel stored earlier.
            doorBell.setMailAddressCountry(country);
            doorBell.setMailAddressStreet(street);

            finishWithResult();
        }
    }

    /**
     * The bean is returned under the same "DATA1" key that start uses.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("DATA1", doorBell);

        setResult(RESULT_ADDRESS_SAVED, intent);
        finish();
    }

    @OnClick(R.id.et_address_country)
    public void onClick() {
        // The wheel opens only after the background parse has produced a model with a non-null
        // Result. Without a province list, it opens without setting provinces or a default value.
        if (addressModel != null) {
            AddressDtailsEntity entity = addressModel.Result;
            if (entity != null) {
                if (entity.ProvinceItems != null && entity.ProvinceItems.Province != null) {
                    addressWheel.setProvince(entity.ProvinceItems.Province);
                    // With no region chosen yet, the wheel starts at the default province, city
                    // and area from the parsed data. Otherwise it starts at the bean's previous
                    // selection.
                    if (TextUtils.isEmpty(doorBell.getMailAddressCountry())) {
                        addressWheel.setDefaultValue(entity.Province, entity.City, entity.Area);
                    } else {
                        addressWheel.setDefaultValue(doorBell.getProvince(), doorBell.getCity(), doorBell.getArea());
                    }
                }
                ActivityUtils.hideKeyboard(this, mEtAddressCountry);
                addressWheel.show();
                // The layout is set after show so that the wheel's window spans the full screen
                // width and wraps its content height.
                Window window = addressWheel.getWindow();
                if (window != null) {
                    window.setLayout(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // Hides the keyboard, then runs the same validation as submit.
        ActivityUtils.hideKeyboard(this, view);
        submit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_mail_address);

        // Binding must come first because loadAddressData and initViews both use the bound views.
        // loadAddressData must run before initViews because initViews reads doorBell.
        ButterKnife.bind(this);

        loadAddressData();
        initViews();
        setupDebugAddressPicker();
    }
}
