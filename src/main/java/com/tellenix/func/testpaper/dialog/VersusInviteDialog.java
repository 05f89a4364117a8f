/*
 * Shows a confirmation dialog for an accepted versus invitation. The dialog cannot be dismissed by
 * back or an outside tap. On "是", the action runs through Login2Activity.runWhenLoggedIn. If the
 * paper's first list entry passes isCurrentNotAttach, the current versus id goes into that entry's
 * view state and Topic3Activity starts with the door bell that state builds; otherwise a toast is
 * shown. The paper and extra data are read when the button is clicked, so setTestPaper and
 * showDialog can still change them after construction.
 */
package com.tellenix.func.testpaper.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.func.testpaper.state.PaperViewState;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

public class VersusInviteDialog {

    private TestPaperBean        testPaper;
    private String               extraData;
    private final Context        context;
    private AlertDialog.Builder  dialogBuilder;

    /**
     * The dialog is configured once here. Its listeners read the fields, not copies of them, so
     * values set later by setTestPaper or showDialog are the ones used on click.
     */
    public VersusInviteDialog(Context context, TestPaperBean testPaper, String extraData) {
        this.testPaper = testPaper;
        this.context = context;
        this.extraData = extraData;
        dialogBuilder = new AlertDialog.Builder(context);

        buildDialog();
    }

    private void buildDialog() {
        dialogBuilder
                .setTitle(context.getString(R.string.test_paper_versus_title))
                .setCancelable(false)
                .setMessage("您接受了对战邀请,是否马上开始")
                .setNegativeButton("否",null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Login2Activity.runWhenLoggedIn(context, new Runnable() {
                            @Override
                            public void run() {

                                // A null paper or an empty list does nothing at all, with no toast
                                // and no launch.
                                if (null!=testPaper&&!CollectionUtils2.isEmpty(testPaper.getList())) {
                                    //援引对应的TestPaper
                                    TestPaperBean.ListBean bean = testPaper.getList().get(0);
                                    // A null first entry and one whose isCurrentNotAttach is false
                                    // both end in the toast.
                                    if (null != bean && bean.isCurrentNotAttach()) {
                                        PaperViewState state = bean.getViewState(context);
                                        // This is the extraData most recently passed to
                                        // showDialog, not necessarily the constructor's value.
                                        state.setUserVersusId(extraData);

                                        // When buildDoorBell yields null, nothing is launched and
                                        // no toast is shown.
                                        if (state.buildDoorBell() != null) {
                                            // The cast requires the constructor's context to be an
                                            // Activity; any other Context throws
                                            // ClassCastException here.
                                            Topic3Activity.start((Activity) context, state.buildDoorBell());
                                        }
                                    } else {
                                        ToastHelper.showToastNow("今日胜败已定,明天再来吧~", Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    public void setTestPaper(TestPaperBean testPaper) {
        this.testPaper = testPaper;
    }

    /**
     * The value is stored even when empty, but the dialog only appears for non-empty data.
     * AlertDialog.Builder.show creates a new dialog on every call.
     */
    public void showDialog(String extraData) {
        this.extraData = extraData;
        if (!TextUtils.isEmpty(this.extraData)) {
            dialogBuilder.show();
        }

    }
}
