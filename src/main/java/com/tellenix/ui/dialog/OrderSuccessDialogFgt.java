/*
 * Shows a full-screen, non-cancelable confirmation after an order with the course name and price
 * supplied through newInstance, and its button closes both the dialog and the host activity.
 * newInstance stores the three values in the fragment arguments under DATA1, DATA2 and DATA3.
 * onViewCreated reads them back after onCreateView has bound the views, so the text views can be
 * filled straight away. When the stored order reports OrderType.Book, the button gets different
 * text and a listener that runs the normal close path and then opens the order list.
 */
package com.tellenix.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellenix.func.shop.order.OrderDoorBell;
import com.tellenix.func.shop.order.OrderType;
import com.tellenix.ui.activity.OrderListActivity;
import com.xinghengedu.escode.R;

public class OrderSuccessDialogFgt extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tag that showIn uses when it adds the fragment, so the dialog can be found through the
     * FragmentManager.
     */
    public final static String FRAGMENT_TAG = "OrderSuccessDialogFgt";
    private Unbinder unbinder;
    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;


    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @BindView(R.id.tv_coursename)
    TextView mTvCoursename;
    /**
     * Restored from the arguments in onViewCreated and read only to choose which click behaviour
     * the button gets.
     */
    private OrderDoorBell doorBell;

    /**
     * courseName is shown as the course name and price as the price. orderObject must not be null,
     * because onViewCreated calls getOrderType on it without a check.
     */
    public static OrderSuccessDialogFgt newInstance(String courseName, String price, OrderDoorBell orderObject) {
        Bundle args = new Bundle();
        args.putString("DATA1", courseName);
        args.putString("DATA2", price);
        // Passing the order through putSerializable means OrderDoorBell must be Serializable for
        // the arguments to survive being saved and restored.
        args.putSerializable("DATA3", orderObject);
        OrderSuccessDialogFgt fragment = new OrderSuccessDialogFgt();
        fragment.setArguments(args);
        return fragment;
    }

    public void showIn(FragmentManager manager) {
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // but the dialog can then be lost if that state is restored.
        manager.beginTransaction().add(this, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first and then the whole host activity is finished, so
        // confirming leaves the ordering screen as well.
        dismiss();
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, so finishing is skipped in that
        // case.
        if (null != activity) {
            activity.finish();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme with no title bar makes the dialog cover the whole screen instead of
        // sitting in a small centred window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_success, null);
        unbinder = ButterKnife.bind(this, view);
        // Window features must be requested before the dialog content is set, and DialogFragment
        // sets the content only after onCreateView returns, so here is still early enough.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        // A transparent window background lets the inflated layout supply all visible backgrounds.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setWindowAnimations(R.style.PopupAnimation);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is gone; unbinder is assigned in
        // onCreateView, so this relies on that having run.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments exist only when the fragment was built through newInstance; any other
        // construction leaves the bundle null and fails here.
        Bundle bundle = getArguments();
        String courseName = bundle.getString("DATA1");
        String price = bundle.getString("DATA2");
        doorBell = (OrderDoorBell) bundle.getSerializable("DATA3");

        mTvCoursename.setText(courseName);
        mTvPrice.setText(price);
        // Default behaviour for every order type; it is replaced below for Book orders.
        mBtnSubmit.setOnClickListener(this);
        // Back presses and outside touches no longer close it, so the button is the only way out.
        setCancelable(false);
        if(doorBell.getOrderType() == OrderType.Book) {
            mBtnSubmit.setText("查看订单");
            mBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the shared close path first (dismiss and finish the activity), then
                    // starts the order list from that same activity.
                    OrderSuccessDialogFgt.this.onClick(v);
                    OrderListActivity.start(getActivity());
                }
            });
        }
    }
}
