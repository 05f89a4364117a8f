/*
 * Binds answer-board feed items to list rows: id, title, first reply text, and date with chapter
 * path, plus either a read count or a close button depending on board type. The chapter map is
 * read once in initListeners, which also sets a row click that opens the detail screen. bindItem
 * stores the item in currentFeed before the row text is built, because buildSectionPath reads the
 * item from that field rather than from a parameter.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellenix.bean.AnswerFeedBean;
import com.tellenix.bean.SimplifySection;
import com.tellenix.data.XmlResourceParser;
import com.tellenix.func.answerboard.AnswerBoardDetailActivity;
import com.tellenix.ui.activity.AnswerUserActivity;
import com.tellenix.ui.viewholder.AnswerBoardViewHolder;
import com.tellenix.util.TimeFormatUtil;
import com.xinghengedu.escode.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerBoardAdapter extends BaseQuickAdapter<AnswerFeedBean, AnswerBoardViewHolder> {

    private HashMap<String, SimplifySection> sectionMap;
    private AnswerFeedBean currentFeed;
    private int boardType;

    public AnswerBoardAdapter(ArrayList<AnswerFeedBean> leadDatas, Context context) {
        super(R.layout.item_answer_board, leadDatas);
        initListeners(context);

    }

    public AnswerBoardAdapter(ArrayList<AnswerFeedBean> leadDatas, Context context, int type) {
        super(R.layout.item_answer_board, leadDatas);
        initListeners(context);
        // With the two-argument constructor boardType stays 0; which branch of bindItem that picks
        // depends on the AnswerUserActivity constants.
        this.boardType = type;

    }

    /**
     * Builds "first>second" from the current feed's two chapter ids, using ? for any part that
     * can't be found: a known chapter with an unknown second-level id gives "Name>?", and an
     * unknown chapter gives "?>?". currentFeed must be set first.
     */
    private String buildSectionPath() {
        String result;
        // The chapter id is turned into a string with String.valueOf to match the map's String
        // keys.
        SimplifySection section = sectionMap.get(String.valueOf(currentFeed.getCharpterid()));
        if (section != null) {
            String firstSectionName = section.getName();
            String secondSectionName = section.find(currentFeed.getCharpteridTwo());
            if (!TextUtils.isEmpty(secondSectionName)) {
                result = firstSectionName.concat(">").concat(secondSectionName);
            } else {
                result = firstSectionName.concat(">").concat("?");
            }
        } else {
            result = "?>?";
        }
        return result;
    }

    private void initListeners(final Context context) {
        // Sections are loaded once here; later changes in XmlResourceParser are not seen by this
        // adapter.
        sectionMap = XmlResourceParser.getInstance(context).getSimplifySections();
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by position when the click happens, so it comes from the
                // data list as it is at that moment.
                AnswerFeedBean answerFeedBean = getItem(position);
                AnswerBoardDetailActivity.start(context, answerFeedBean, 1);
            }
        });

    }

    @Override
    protected void convert(AnswerBoardViewHolder helper, AnswerFeedBean item) {
        bindItem(helper, item);

    }

    protected void bindItem(AnswerBoardViewHolder holder, final AnswerFeedBean item) {
        // Must come before the text is built, since buildSectionPath reads currentFeed.
        currentFeed = item;

        // The id and the click count fill format strings; when there is no first exchange, a fixed
        // waiting message replaces the reply text.
        holder.setText(R.id.tv_number, String.format(mContext.getString(R.string.answer_question_id), item.getId()))
                .setText(R.id.tv_title, item.getTxtContent())
                .setVisible(R.id.iv_jing, item.showEssence())
                .setText(R.id.tv_desc, !item.hasFirstExchange() ? "老师会尽快回答的." : item.getExchanges().get(0).getTxtContent())
                .setText(R.id.tv_info, TimeFormatUtil.formatDate(item.getInsertTime()) + "\t\t 章节\t ".concat(buildSectionPath()));
        // My-favorites and my-question boards hide the read count and show a close tab whose
        // clicks go to the adapter's child click listener; all other boards show the read count.
        // Both branches set both visibilities, so a reused row never keeps the state of its
        // previous item.
        if (boardType == AnswerUserActivity.TYPE_MY_FAVORITES || boardType == AnswerUserActivity.TYPE_MY_QUESTION) {
            holder.setVisible(R.id.read_count, false);
            holder.setVisible(R.id.close_tab, true);
            holder.addOnClickListener(R.id.close_tab);
        } else {
            holder.setVisible(R.id.read_count, true);
            holder.setVisible(R.id.close_tab, false);
            holder.setText(R.id.read_count, String.format(mContext.getResources().getString(R.string.answer_read_count), item.getClickNum()));
        }


    }
}
