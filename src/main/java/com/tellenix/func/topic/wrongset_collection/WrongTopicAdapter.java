/*
 * Adapts a copied list of WrongTopicItem rows to a ListView, drawing each row's question and
 * answer through TopicTextParser.setTextWithImages. Row views are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.tellenix.func.topic.wrongset_collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellenix.topic.data.TopicTextParser;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.List;

class WrongTopicAdapter extends BaseAdapter {
    private final List<WrongTopicItem> items = new ArrayList<WrongTopicItem>();

    private TopicTextParser textRenderer;

    WrongTopicAdapter(List<WrongTopicItem> topicList) {
        // A null list leaves the adapter with zero rows.
        if (null != topicList) {
            items.addAll(topicList);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just the positions.
        return position;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView answerView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created once, from the context of the first parent asking for a row, and reused for
        // every later row.
        if (textRenderer == null) textRenderer = new TopicTextParser(parent.getContext());
        ViewHolder viewHolder;
        // New rows are inflated and store their ViewHolder in the tag; recycled rows read it back,
        // so the id lookups run only once per row view.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.favorit_wrong_list_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_favorwrong_title);
            viewHolder.answerView = (TextView) convertView.findViewById(R.id.item_favorwrong_answer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WrongTopicItem item = items.get(position);
        textRenderer.setTextWithImages(viewHolder.titleView, item.getQuestionText(), false);
        textRenderer.setTextWithImages(viewHolder.answerView, item.getAnswerText(), false);
        return convertView;
    }

}
