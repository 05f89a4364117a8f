/*
 * Renders one playlist entry as a numbered title that is selected when it is the current video,
 * and disabled with a lock icon when it is not playable.
 */
package com.oblelio.cvplayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblelio.cvplayer.R;
import com.oblelio.cvplayer.entity.CVPlayerInfo;

import java.text.MessageFormat;

public class CVVideoListViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTextView;

    public CVVideoListViewHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.title);
    }

    public void bindView(int position, String currentVideoId, CVPlayerInfo cvPlayerInfo) {
        // Numbering starts at 1, and MessageFormat applies locale grouping to the number, so
        // position 999 may show as 1,000.
        mTextView.setText(MessageFormat.format("{0}.{1}", position + 1, cvPlayerInfo.getTitle()));
        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, cvPlayerInfo.isPlayable() ? 0 : R.drawable.cv_item_locked, 0);
        // TextUtils.equals is null-safe, so a null current id selects only entries whose videoId
        // is also null.
        mTextView.setSelected(TextUtils.equals(currentVideoId, cvPlayerInfo.getVideoId()));
        mTextView.setEnabled(cvPlayerInfo.isPlayable());
    }
}
