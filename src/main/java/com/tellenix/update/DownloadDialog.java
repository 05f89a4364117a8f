/*
 * A full-width dialog fragment that shows a VersionBean's update notes with a refuse button and a
 * start button. Start installs the package when a file for that version exists; otherwise it binds
 * the download service and shows a toast. The force-update and finished-download flags are written
 * to both fields and the arguments bundle, so they survive recreation. onCreate reads them back
 * before onCreateView uses them to hide refuse or to switch to install text.
 */
package com.tellenix.update;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.util.ApkUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

public class DownloadDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "DownloadDialog";
    public static final String VERSION_BEAN_ARG = "version_bean";
    private static final String FORCE_UPDATE_ARG = "force_update";
    private static final String FINISHED_DOWNLOAD_ARG = "finished_download";
    private VersionBean versionBean;
    public TextView refuseView;
    public View lineView;
    private boolean forceUpdate = false;
    private boolean finishedDownload;

    /**
     * Only the bean goes into the arguments here; the flags must be set afterwards through their
     * setters so they join the same bundle.
     */
    public static DownloadDialog newInstance(VersionBean versionBean) {
        Bundle args = new Bundle();
        args.putSerializable(VERSION_BEAN_ARG, versionBean);
        DownloadDialog fragment = new DownloadDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag is mirrored into the arguments so a recreated fragment keeps it; if there are no
     * arguments, only the field changes.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        if (getArguments() != null) {
            getArguments().putBoolean(FORCE_UPDATE_ARG, forceUpdate);
        }
    }


    /**
     * The flag is mirrored into the arguments in the same way as the force-update flag.
     */
    public void setFinishedDownload(boolean finishedDownload) {
        this.finishedDownload = finishedDownload;
        if (getArguments() != null) {
            getArguments().putBoolean(FINISHED_DOWNLOAD_ARG, finishedDownload);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.refuse) {
            DownloadDialog.this.dismiss();
        } else if (id == R.id.start) {
            // A file saved for this version name is installed directly. Otherwise the service
            // download starts, and its progress appears in a notification through
            // DialogDownloadListener.
            if (ApkUtil.isApkExists(getActivity(), versionBean.getApkVersion())) {
                ApkUtil.installApk(getActivity(), versionBean.getApkVersion());
            } else {
                PackageDownloadHelper.bindService(getActivity(), versionBean);
                ToastHelper.showToastNow("下载中...", Toast.LENGTH_SHORT);
            }
            // The dialog closes on either path, even under forced update, because that mode hides
            // only the refuse path.
            DownloadDialog.this.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle values override the field defaults, which matters after recreation when the
        // setters were not called again.
        if (getArguments() != null) {
            forceUpdate = getArguments().getBoolean(FORCE_UPDATE_ARG, forceUpdate);
            finishedDownload = getArguments().getBoolean(FINISHED_DOWNLOAD_ARG, finishedDownload);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so it comes before inflating. The
        // transparent background leaves only the inflated layout visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.simple_download_dialog, container);
        // This assumes the arguments came from newInstance; if they are absent, this line throws.
        versionBean = (VersionBean) getArguments().getSerializable(VERSION_BEAN_ARG);

        refuseView = (TextView) view.findViewById(R.id.refuse);
        // This only copies the current flag back into the arguments.
        setForceUpdate(forceUpdate);

        TextView start = (TextView) view.findViewById(R.id.start);
        TextView detail = (TextView) view.findViewById(R.id.update_info);
        lineView = view.findViewById(R.id.line_view);
        detail.setText(versionBean.getApkVersionDesc());
        refuseView.setOnClickListener(this);
        start.setOnClickListener(this);

        // Tapping outside or pressing back can't dismiss the dialog, so start is the only way out.
        if (forceUpdate) {//强制升级之下
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(false);
            refuseView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // A finished package with no download running switches the dialog to install mode; while a
        // download still runs, the normal text stays.
        if (finishedDownload && !PackageDownloadHelper.isDownloading()) {
            refuseView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            detail.setText(R.string.download_wifi_finish);
            start.setText(R.string.download_star_install);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Run in onStart, once the dialog window exists: the width is stretched to the screen
        // width and the window's current height is kept.
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
    }
}
