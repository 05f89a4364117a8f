/*
 * Builds a three-row RecyclerView with an anonymous ItemClickAdapter whose holders count plain
 * clicks and keep their checked state, then taps rows outside and inside action mode. Outside
 * action mode, a tap reaches the holder's onItemClick. Inside it, the adapter takes the tap,
 * changes its selection and reports it back to the holder through setChecked, while selectAll and
 * exitActionMode change the selected count.
 */
package com.tellenix.ui.adapter.base;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.ui.viewholder.base.ClickableViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Picking rows for a batch delete in the downloads list: taps select only in action mode.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemClickAdapterTest {

    /**
     * A row holder that only records what it is told: plainClicks counts taps passed to
     * onItemClick, and checked holds the last value given to setChecked.
     */
    static class RowHolder extends ClickableViewHolder<String> {
        int plainClicks;
        boolean checked;

        RowHolder(TextView view) {
            super(view);
        }

        @Override
        public void setChecked(boolean select) {
            checked = select;
        }

        @Override
        public void setEditable(boolean edit) {
        }

        @Override
        public void onItemClick() {
            plainClicks++;
        }

        @Override
        public boolean onItemLongClick() {
            // Reports the long press as not handled by the row.
            return false;
        }
    }

    @Test
    public void tapsSelectRowsOnlyInActionMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ItemClickAdapter<RowHolder> adapter = new ItemClickAdapter<RowHolder>() {
            @Override
            public RowHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new RowHolder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindItemViewHolder(RowHolder holder, int position) {
                ((TextView) holder.itemView).setText("video " + position);
            }

            @Override
            public boolean isItemSelectable(int viewType) {
                // Every view type is selectable, so all three rows count toward isAllSelected and
                // selectAll.
                return true;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the layout pass so that holders exist for positions 0 to 2 before
        // findViewHolderForAdapterPosition looks them up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        RowHolder first = (RowHolder) list.findViewHolderForAdapterPosition(0);
        first.itemView.performClick();
        assertEquals(1, first.plainClicks);
        assertEquals(0, adapter.getSelectedCount());

        adapter.setActionMode(true);
        // Lets work posted by the mode switch run before the taps.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Position 2 is tapped before position 0, yet getSelectedPositions gives [0, 2], so the
        // list comes back in position order, not tap order.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        first.itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // in action mode the adapter takes the tap, the row's own click does not run
        assertEquals(1, first.plainClicks);
        // checked is read after the idle, so it shows what the adapter pushed to the row at
        // position 0 through setChecked.
        assertTrue(((RowHolder) list.findViewHolderForAdapterPosition(0)).checked);
        assertEquals(Arrays.asList(0, 2), adapter.getSelectedPositions());
        // Only two of the three selectable rows are selected.
        assertFalse(adapter.isAllSelected());

        adapter.selectAll();
        assertTrue(adapter.isAllSelected());
        // Leaving action mode takes the selected count from all three rows back to 0.
        adapter.exitActionMode();
        assertEquals(0, adapter.getSelectedCount());
    }
}
