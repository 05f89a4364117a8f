/*
 * Shows a QR-code bitmap in a title-less dialog with a transparent background and a close button.
 * newInstance puts the bitmap into the fragment arguments, and onCreateView reads it back when it
 * builds the view. The bitmap is drawn only if it is present and not recycled.
 */
package com.tellenix.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.xinghengedu.escode.R;

public class InviteQrCodeDialogFragment extends DialogFragment implements View.OnClickListener {

    public static String ARG_INVITE_QR_BITMAP = "invite_url";

    /**
     * The bitmap travels as a Parcelable in the arguments, so the fragment system keeps it with
     * the fragment.
     */
    public static InviteQrCodeDialogFragment newInstance(Bitmap invite) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_INVITE_QR_BITMAP, invite);
        InviteQrCodeDialogFragment fragment = new InviteQrCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added to the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.qrcode_dialog, container, false);
        ImageView imQRCodeView = (ImageView) view.findViewById(R.id.qr_view);
        ImageButton imClose = (ImageButton) view.findViewById(R.id.ib_close_dialog);
        imClose.setOnClickListener(this);
        Bitmap mQRCode = getArguments().getParcelable(ARG_INVITE_QR_BITMAP);
        // Drawing a recycled bitmap throws, so a missing or recycled bitmap leaves the image view
        // empty instead.
        if (mQRCode != null && !mQRCode.isRecycled()) {
            imQRCodeView.setImageBitmap(mQRCode);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this listener, so any click that reaches here closes the
        // dialog.
        dismiss();
    }
}
