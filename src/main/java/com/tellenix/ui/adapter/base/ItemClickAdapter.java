/*
 * Adds a multi-select editing mode to RecyclerView.Adapter. Holders that are ClickableViewHolders
 * are given this adapter as their ItemEventHandler. In action mode, a click on a selectable type
 * toggles its position in selectedPositions, redraws that row and reports to the
 * SelectionListener. onBindViewHolder pushes the editable and checked flags to holders
 * implementing OnItemEventListener. Entering or leaving action mode, selectAll and unselectAll
 * each rebind the whole list.
 */
package com.tellenix.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tellenix.ui.listener.ItemEventHandler;
import com.tellenix.ui.viewholder.base.ClickableViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可多选的列表适配器。编辑模式（action mode）下点击可选的项会选中或取消选中，不在编辑模式时点击交给列表项自己处理。
 * 列表项实现 {@link OnItemEventListener} 时，绑定时会告诉它是否处于编辑状态、是否被选中。
 */
public abstract class ItemClickAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements ItemEventHandler {

    /**
     * 列表项显示编辑、选中状态
     */
    public interface OnItemEventListener {
        void setChecked(boolean select);

        void setEditable(boolean edit);
    }

    public interface SelectionListener {
        void onActionModeChanged(boolean actionStatus);

        void onItemChecked(int position);

        void onItemUnchecked(int position);

        /**
         * @param actionId 选中状态改变的位置；全选、全不选时为 {@link RecyclerView#NO_POSITION}
         */
        void onSelectionChanged(int selectionCount, boolean isCheckedAll, int actionId);
    }

    /**
     * Holds positions in click order, not items. Inserting or removing items does not update them,
     * so after such a change they refer to the old positions.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();
    /**
     * While this is false, no row is editable and handleItemClick returns false.
     */
    private boolean actionMode;
    private SelectionListener selectionListener;

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * @return 该类型的列表项在编辑模式下能否被选中
     */
    public abstract boolean isItemSelectable(int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateItemViewHolder(parent, viewType);
        // Only ClickableViewHolder instances receive this adapter as listener. Other holders never
        // start a selection change.
        if (holder instanceof ClickableViewHolder) {
            ((ClickableViewHolder) holder).setListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
        if (holder instanceof OnItemEventListener) {
            OnItemEventListener listener = (OnItemEventListener) holder;
            // A row shows as editable only in action mode and only if its view type is selectable.
            listener.setEditable(actionMode && isItemSelectable(getItemViewType(position)));
            // contains scans the list, so each bind costs time in proportion to the number of
            // selected items.
            listener.setChecked(selectedPositions.contains(position));
        }
    }

    @Override
    public boolean handleItemClick(int position, int viewType) {
        // Returns false, leaving the click unhandled, outside action mode, for unselectable types,
        // or when the holder is no longer in the adapter (NO_POSITION).
        if (!actionMode || !isItemSelectable(viewType) || position == RecyclerView.NO_POSITION) {
            return false;
        }
        // The click toggles. With [2, 5] selected, clicking 5 leaves [2], and clicking 7 gives [2,
        // 5, 7].
        boolean checked = !selectedPositions.contains(position);
        if (checked) {
            selectedPositions.add(position);
        } else {
            // Integer.valueOf selects remove(Object). remove(int) would delete by index, so with
            // [2, 5] removing 5 would go out of range instead of removing the value 5.
            selectedPositions.remove(Integer.valueOf(position));
        }
        // Only the changed row is rebound, which refreshes its checked flag.
        notifyItemChanged(position);
        if (selectionListener != null) {
            if (checked) {
                selectionListener.onItemChecked(position);
            } else {
                selectionListener.onItemUnchecked(position);
            }
            // The per-item callback comes first, then the totals. isAllSelected recounts the
            // selectable items on every click.
            selectionListener.onSelectionChanged(getSelectedCount(), isAllSelected(), position);
        }
        return true;
    }

    /**
     * 编辑模式下长按不做别的事
     */
    @Override
    public boolean handleItemLongClick(int position, int viewType) {
        // In action mode, long clicks are reported as handled but change nothing. Outside it they
        // return false.
        return actionMode;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public boolean isActionMode() {
        return actionMode;
    }

    /**
     * 进入或退出编辑模式，两种情况都清空已选
     */
    public void setActionMode(boolean actionMode) {
        this.actionMode = actionMode;
        // The selection is cleared on both entry and exit, so a new mode always starts empty. All
        // rows are rebound so their editable flag updates.
        selectedPositions.clear();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onActionModeChanged(actionMode);
        }
    }

    public void toggleActionMode() {
        setActionMode(!actionMode);
    }

    public void exitActionMode() {
        setActionMode(false);
    }

    public void selectAll() {
        selectedPositions.clear();
        // Rebuilds the selection in ascending order. For example, 4 items of types A, B, A, A with
        // only A selectable give [0, 2, 3].
        for (int i = 0; i < getItemCount(); i++) {
            if (isItemSelectable(getItemViewType(i))) {
                selectedPositions.add(i);
            }
        }
        onBulkSelectionChanged();
    }

    public void unselectAll() {
        selectedPositions.clear();
        onBulkSelectionChanged();
    }

    private void onBulkSelectionChanged() {
        notifyDataSetChanged();
        if (selectionListener != null) {
            // An actionId of NO_POSITION tells the listener that no single item caused this
            // change.
            selectionListener.onSelectionChanged(getSelectedCount(), isAllSelected(), RecyclerView.NO_POSITION);
        }
    }

    /**
     * 可选的项都已选中，并且至少有一项
     */
    public boolean isAllSelected() {
        int selectable = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (isItemSelectable(getItemViewType(i))) {
                selectable++;
            }
        }
        // An empty list, or a list with no selectable items, gives false. The check compares
        // counts only and relies on the toggle and selectAll never adding a duplicate.
        return selectable > 0 && selectedPositions.size() == selectable;
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * 已选中的位置，从小到大
     */
    public List<Integer> getSelectedPositions() {
        // The list is copied, then sorted, so the internal list keeps its click order and callers
        // cannot alter it. Clicks on 5, 1, 3 return [1, 3, 5].
        List<Integer> positions = new ArrayList<>(selectedPositions);
        Collections.sort(positions);
        return positions;
    }
}
