/*
 * Detail-screen block that lists the videos of the entry's first video group as rows you can tap.
 * Each tap hands that video to the OnItemClickListener, if one is set. Every setContentEntry
 * rebuilds the rows and posts a SegmentListDataEvent with the entry id and whether the list is
 * empty, so other parts can react even when the list stays hidden.
 */
package com.norrenia.cms.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.cms.ui.activity.details.detail.event.SegmentListDataEvent;
import com.norrenia.cms.widget.cmsdetails.ICmsContentView;
import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

/** Lists the segments of the entry's video; tells over RxBus whether there are any. */
public class SegmentListView extends LinearLayout implements ICmsContentView {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ContentCmsInfoEntry.VideosBean videosBean);
    }

    public SegmentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BlockType getType() {
        return BlockType.segment;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        removeAllViews();
        // Null when there are no groups, so missing groups, missing videos and an empty list all
        // count as empty.
        List<ContentCmsInfoEntry.VideosBean> videos = entry.getVideoGroups() == null || entry.getVideoGroups().isEmpty()
                ? null : entry.getVideoGroups().get(0).getVideos();
        boolean empty = videos == null || videos.isEmpty();
        setVisibility(empty ? GONE : VISIBLE);
        // Posted before the early return, so an empty result is still announced.
        RxBus.getInstance().post(new SegmentListDataEvent(entry.getId(), empty));
        if (empty) {
            return;
        }
        int padding = Util.dp2px(getContext(), 16);
        for (ContentCmsInfoEntry.VideosBean video : videos) {
            TextView item = new TextView(getContext());
            item.setText("▶ " + video.getTitle());
            item.setPadding(padding, padding / 2, padding, padding / 2);
            // The listener is read at tap time, so a listener set after the rows are built still
            // receives taps.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(video);
                }
            });
            addView(item);
        }
    }
}
