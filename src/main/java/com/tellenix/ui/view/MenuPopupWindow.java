/*
 * Shows a list of strings in a popup whose width fits its widest entry. setup builds a
 * WrapContentListView backed by an ArrayAdapter over items, styles it and makes it the popup's
 * content; the list measures every row to pick its own width. Callers attach a click listener and
 * show it from a toolbar.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xinghengedu.escode.R;

import java.util.List;

/**
 * 弹出菜单，宽度随菜单项自适应
 */
public class MenuPopupWindow extends PopupWindow {
    protected final Context context;
    private  ListView listView;
    private    List<String>  items;

    public MenuPopupWindow(Context context, List<String> items) {
        super(context);
        this.context = context;
        this.items = items;

        setup();
    }

    private void setup() {
        setFocusable(true);
        // WRAP_CONTENT lets the popup take the list's measured size.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listView=new WrapContentListView(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(layoutParams);

        // adapter
        listView.setAdapter(new ArrayAdapter(context,R.layout.item_popup_menu_sample,R.id.textview,items));
        listView.setDivider(new ColorDrawable(0xff7a7d7f));

        // A 1 px gray line separates the rows.
        listView.setDividerHeight(1);

        // bg
        setBackgroundDrawable(listView.getResources().getDrawable(R.drawable.bg_menu_pop));


        setContentView(listView);
    }

    public MenuPopupWindow setItemClickListener(@Nullable AdapterView.OnItemClickListener listener){

        // Null removes the listener; returns this for chaining.
        listView.setOnItemClickListener(listener);

        return this;
    }

    public class WrapContentListView extends ListView {

        public WrapContentListView(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width is forced to the widest row plus horizontal padding, whatever the parent
            // offers; height measuring is left to ListView.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getMaxWidthOfChildren() + getPaddingLeft() + getPaddingRight(),
                    MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private int getMaxWidthOfChildren() {
            int maxWidth = 0;
            View view = null;
            // Every row is measured unconstrained; the previous row view goes back as convertView
            // so the adapter can reuse it. An empty list gives 0, leaving only padding.
            for (int i = 0, final_I = getAdapter().getCount(); i < final_I; i++) {
                view = getAdapter().getView(i, view, WrapContentListView.this);
                view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                if (view.getMeasuredWidth() > maxWidth) {
                    maxWidth = view.getMeasuredWidth();
                }
            }
            return maxWidth;
        }
    }

    public void showAtToolbar(Toolbar toolbar) {
        // The toolbar supplies the window to show in; the popup sits at the top-right corner, 27
        // px from the right and 200 px from the top.
        showAtLocation(toolbar,Gravity.RIGHT|Gravity.TOP,27,200);
    }
}
