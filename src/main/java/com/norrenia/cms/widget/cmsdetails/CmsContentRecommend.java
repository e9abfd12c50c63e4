/*
 * Recommendation block. setContentEntry requests the recommended list for the entry, and on
 * success show rebuilds the block with a heading and one row per content. A failure shows no toast
 * and leaves the block as it was. Tapping a row opens the detail screen for that content, treated
 * as video when its type is "video".
 */
package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ds.http.interceptor.Transformer;
import com.ds.http.observer.CommonObserver;
import com.norrenia.cms.api.CmsDetailApi;
import com.norrenia.cms.ui.activity.details.detail.BlockType;
import com.norrenia.cms.ui.activity.details.detail.NewCmsDetailsActivity;
import com.norrenia.core.utils.Util;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsInfoEntry;

import java.util.List;

/** Contents the backend recommends with this one; a tap opens that content. */
public class CmsContentRecommend extends LinearLayout implements ICmsContentView {

    public CmsContentRecommend(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = Util.dp2px(context, 16);
        setPadding(padding, padding / 2, padding, padding / 2);
        // Hidden until a non-empty list comes back.
        setVisibility(GONE);
    }

    @Override
    public BlockType getType() {
        return BlockType.recommendList;
    }

    @Override
    public void setContentEntry(ContentCmsInfoEntry entry) {
        // Each call starts a new request; if two are in flight, whichever answers last decides the
        // rows.
        CmsDetailApi.getInstance().getRecommends(entry.getId()).compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<List<ContentCmsEntry>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(List<ContentCmsEntry> contents) {
                        show(contents);
                    }
                });
    }

    private void show(List<ContentCmsEntry> contents) {
        removeAllViews();
        // An empty list hides the block and removes the earlier rows.
        setVisibility(contents.isEmpty() ? GONE : VISIBLE);
        if (contents.isEmpty()) {
            return;
        }
        TextView title = new TextView(getContext());
        title.setText("相关推荐");
        title.setTextSize(16);
        addView(title);
        for (ContentCmsEntry content : contents) {
            TextView item = new TextView(getContext());
            item.setText(content.getTitle());
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setPadding(0, 16, 0, 16);
            // Only an exact "video" type opens as video; any other type, including null, opens as
            // non-video.
            item.setOnClickListener(v -> NewCmsDetailsActivity.startAct(getContext(), "video".equals(content.getType()), content.getId()));
            addView(item);
        }
    }
}
