/*
 * Fills one invited-friend row. setDetails stores the invite detail, and refresh shows its
 * subuname passed through TextStyler.maskDigits with 4 and 7, then picks a register-state string
 * from subprice.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellenix.bean.InviteBean;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

public class InviteFriendViewHolder extends DataViewHolder {
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.user_number)
    TextView userNumber;
    @BindView(R.id.register_state)
    TextView registerState;

    private InviteBean.DataBean.DetailsBean details;

    @Override
    public void refresh() {
        userNumber.setText(TextStyler.maskDigits(details.getSubuname(), 4, 7));
        // A subprice above zero shows the success text; zero or a negative value shows the failure
        // text.
        if (details.getSubprice() > 0){
            registerState.setText(context.getString(R.string.register_state_success));
        }else {
            registerState.setText(context.getString(R.string.register_state_fail));
        }
    }

    public InviteFriendViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Must run before refresh, which reads details without a null check.
     */
    public void setDetails(InviteBean.DataBean.DetailsBean details){
        this.details = details;
    }
}
