package com.norrenia.cms.widget.cmsdetails;

import android.content.Context;
import android.widget.FrameLayout;

/** The centerShare block; no block order of this app includes it, so it stays empty. */
public class CmsCenterShareView extends FrameLayout {
    public CmsCenterShareView(Context context) {
        super(context);
    }
}
