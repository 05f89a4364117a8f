package com.tellenix.ui.callback;

/**
 * 列表项的操作回调。列表项调用 {@link #onItemAction}，未被 {@link #shouldIntercept} 拦截时转给
 * {@link #onItemClick}；长按调用 {@link #onItemLongClick}。
 */
public abstract class ItemActionCallback<T> {

    /**
     * @return true - 拦截这次操作，不再调用 onItemClick
     */
    public boolean shouldIntercept(T item, int position, int action) {
        return false;
    }

    public abstract void onItemClick(T item, int position, int action);

    /**
     * @return true - 已处理
     */
    public boolean onItemLongClick(T item, int position, int action) {
        return false;
    }

    public void onItemAction(T item, int position, int action) {
        if (!shouldIntercept(item, position, action)) {
            onItemClick(item, position, action);
        }
    }
}
