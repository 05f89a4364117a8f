/*
 * A dialog fragment that only inflates a fixed reminder layout. The factory attaches an empty
 * argument bundle, and the window styling is left to BaseDialogFragment.
 */
package com.tellenix.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinghengedu.escode.R;

public class RemindPublicClassDialog extends BaseDialogFragment {

    public static RemindPublicClassDialog newInstance() {
        Bundle args = new Bundle();
        RemindPublicClassDialog fragment = new RemindPublicClassDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout parameters on its root element
        // are not applied.
        return inflater.inflate(R.layout.dialog_remind_public_class, null);
    }
}
