/*
 * Lists definition names in a full-screen popup and reports the one the user picks. The keys of
 * the given map become the rows, in the map's iteration order, and the current name is drawn
 * selected. Tapping a different name saves its mapped code under defaultDefinitionCode in the
 * player's shared preferences, notifies the listener, shows a toast with the name and dismisses.
 * Tapping the current name does nothing.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

public class CVChangeDefinitionPopupWindow extends CVAbstractPopupWindow {
    /**
     * Row order is a snapshot of the map keys. The list stays empty when the map is null, which
     * gives zero rows.
     */
    private final ArrayList<String> mDefinitionDescList = new ArrayList<>();
    private final Map<String, Integer> mDefinitionsMap;
    /**
     * Compared with TextUtils.equals, so a null value matches only null.
     */
    private String mCurrentDefinitionDesc;
    private OnDefinitionChangeListener mOnDefinitionChangeListener;
    private RecyclerView mRecyclerView;

    public CVChangeDefinitionPopupWindow(@NonNull Context context, String currentDefinition, Map<String, Integer> definitions) {
        super(context);
        mCurrentDefinitionDesc = currentDefinition;
        mDefinitionsMap = definitions;
        if (mDefinitionsMap != null) {
            mDefinitionDescList.addAll(new ArrayList<>(mDefinitionsMap.keySet()));
        }

        setContentView(R.layout.cv_popup_window_definiton_change);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new MyAdapter());
        // The touch_able area also closes the window, in addition to the root listener that
        // setContentView installs.
        findViewById(R.id.touch_able).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnDefinitionChangeListener(OnDefinitionChangeListener onDefinitionChangeListener) {
        mOnDefinitionChangeListener = onDefinitionChangeListener;
    }

    /**
     * Rows use a plain ViewHolder. Each bind installs a new click listener that captures that
     * row's position.
     */
    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return mDefinitionDescList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read at click time from the position captured when the row was
                    // bound.
                    final String definitionDesc = mDefinitionDescList.get(position);
                    if (!TextUtils.equals(mCurrentDefinitionDesc, definitionDesc)) {
                        // The map is non-null here, because rows exist only when a map was given.
                        // A key mapped to null skips the preference write, but the listener, toast
                        // and dismiss still run.
                        Integer code = mDefinitionsMap.get(definitionDesc);
                        if (code != null) {
                            PlayerUtil.getSharedPreferences(getContext())
                                    .edit().putInt("defaultDefinitionCode", code)
                                    .apply();
                        }
                        if (mOnDefinitionChangeListener != null) {
                            mOnDefinitionChangeListener.onDefinitionChange(definitionDesc);
                        }
                        PlayerToastUtil.showToast(getContext(),
                                MessageFormat.format("切换至{0}", definitionDesc));
                        dismiss();
                    }

                }
            });
            TextView view = (TextView) holder.itemView.findViewById(R.id.cc_tv_video_title);
            String definitionDesc = mDefinitionDescList.get(position);
            view.setText(definitionDesc);
            // The selected state marks the current definition so the item layout can style it.
            view.setSelected(TextUtils.equals(mCurrentDefinitionDesc, definitionDesc));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the speed item layout. The anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_item_change_speed, parent, false)) {
            };
        }
    }

    public interface OnDefinitionChangeListener {
        void onDefinitionChange(String definitionDesc);
    }
}
