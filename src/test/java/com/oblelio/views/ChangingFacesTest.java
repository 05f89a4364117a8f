/*
 * Checks ChangingFaces2, a container that switches between its own content child and status views
 * for loading, empty, network error and error. setUp wraps a plain TextView as the content and
 * places the container in a real activity. One test checks that showing a status hides the content
 * and every other status. The other checks that clicks on the two error views reach the reload
 * listener with their status, while a click on the empty view does not.
 */
package com.oblelio.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.xinghengedu.escode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The status faces every list screen shows while it loads, and the retry from its error faces.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangingFacesTest {
    private Activity activity;
    private ChangingFaces2 faces;
    private TextView content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        faces = new ChangingFaces2(activity);
        content = new TextView(activity);
        // This added child acts as the content: any status view hides it, and showContentView
        // brings it back.
        faces.addView(content);
        activity.setContentView(faces);
    }

    @Test
    public void onlyTheCurrentFaceIsShown() {
        faces.showLoadingView();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, faces.getView(ViewStatus.LoadingView).getVisibility());

        faces.showEmptyView();
        TextView empty = (TextView) faces.getView(ViewStatus.EmptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, faces.getView(ViewStatus.LoadingView).getVisibility());
        // The empty view starts with the default empty text from resources until setMessage
        // replaces it.
        assertEquals(activity.getString(R.string.viewstatusEmpty), empty.getText().toString());
        faces.setMessage(ViewStatus.EmptyView, "暂无订单", null);
        assertEquals("暂无订单", empty.getText().toString());

        faces.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // The content state is reported under the SuccessView name.
        assertEquals(ViewStatus.SuccessView.name(), faces.getCurrentViewStatus());
    }

    @Test
    public void clickingAnErrorFaceAsksForReload() {
        final List<ViewStatus> reloads = new ArrayList<>();
        faces.setOnErrorReloadListener(new com.oblelio.views.interfaces.OnErrorReloadListener() {
            @Override
            public void onReload(ViewStatus viewStatus) {
                reloads.add(viewStatus);
            }
        });

        faces.showNetErrorView();
        faces.getView(ViewStatus.NetErrorView).performClick();
        faces.showErrorView();
        faces.getView(ViewStatus.ErrorView).performClick();
        faces.showEmptyView();
        // This click must not reach the listener, so the list holds only the two error statuses.
        faces.getView(ViewStatus.EmptyView).performClick();

        assertEquals(Arrays.asList(ViewStatus.NetErrorView, ViewStatus.ErrorView), reloads);
        // the listener decides what to show next; the click itself changes nothing
        assertEquals(ViewStatus.EmptyView.name(), faces.getCurrentViewStatus());
    }
}
