package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.widget.LinearLayout;

/** A comment block, telling its screen how comment paging went. */
public class CmsCommentView extends LinearLayout {
    protected CommentListener commentListener;

    public interface CommentListener {
        /** The last page has come. */
        void commentNoMoreData();

        /** A page request has ended. */
        void getCommentDataSucceed();
    }

    public CmsCommentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }
}
