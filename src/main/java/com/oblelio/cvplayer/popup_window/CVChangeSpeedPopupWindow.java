/*
 * Shows the six fixed playback speeds in a list and lets the user pick one. The current speed is
 * read once from the player's shared preferences when the window is built. Tapping a different
 * speed saves it under the same key, calls the listener if one is set, shows a toast and closes
 * the window. Tapping the current speed only closes it.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.constant.PlayerConfigConstant;
import com.oblelio.cvplayer.util.PlayerToastUtil;
import com.oblelio.cvplayer.util.PlayerUtil;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 全屏播放的倍速选择，选中的倍速保存为默认播放速度
 */
public class CVChangeSpeedPopupWindow extends CVAbstractPopupWindow {
    /**
     * Unmodifiable, so the adapter's item count and positions stay fixed. The values are boxed
     * Floats, unboxed when a row is bound.
     */
    public static final List<Float> SPEED_ARRAY = Collections.unmodifiableList(Arrays.asList(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f));

    /**
     * Read once in the constructor. A pick does not update it, since the window dismisses right
     * after.
     */
    private final float mCurrentSpeed;
    private OnSpeedChangeListener mOnSpeedChangeListener;

    public CVChangeSpeedPopupWindow(@NonNull Context context) {
        super(context);
        // Falls back to 1.0 when no speed has been saved.
        mCurrentSpeed = PlayerUtil.getSharedPreferences(context).getFloat(PlayerConfigConstant.Settings.PLAYBACK_SPEED, 1.0f);
        setContentView(R.layout.cv_popup_window_definiton_change);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MyAdapter());
        // Tapping the touch_able view closes the window without changing the speed.
        findViewById(R.id.touch_able).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        mOnSpeedChangeListener = onSpeedChangeListener;
    }

    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return SPEED_ARRAY.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final float speed = SPEED_ARRAY.get(position);
            TextView view = (TextView) holder.itemView.findViewById(R.id.cc_tv_video_title);
            // MessageFormat formats the float with the default locale's number format, so 1.0
            // shows as 1 and 0.75 as 0.75.
            view.setText(MessageFormat.format("{0}倍速", speed));
            // Exact float comparison matches because saved speeds come from this same list. A
            // saved value outside the list would leave no row selected.
            view.setSelected(speed == mCurrentSpeed);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking the already-current speed skips the save, the listener and the
                    // toast.
                    if (speed != mCurrentSpeed) {
                        // apply writes to disk asynchronously, but later reads through the same
                        // preferences see the new value at once.
                        PlayerUtil.getSharedPreferences(getContext()).edit()
                                .putFloat(PlayerConfigConstant.Settings.PLAYBACK_SPEED, speed).apply();
                        if (mOnSpeedChangeListener != null) {
                            mOnSpeedChangeListener.onSpeedChange(speed);
                        }
                        PlayerToastUtil.showToast(getContext(), MessageFormat.format("切换至{0}倍速", speed));
                    }
                    dismiss();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass because RecyclerView.ViewHolder is abstract. The item layout
            // must contain the cc_tv_video_title TextView that onBindViewHolder looks up.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_item_change_speed, parent, false)) {
            };
        }
    }

    /**
     * Receives the newly chosen speed after it has been saved.
     */
    public interface OnSpeedChangeListener {
        void onSpeedChange(float speed);
    }
}
