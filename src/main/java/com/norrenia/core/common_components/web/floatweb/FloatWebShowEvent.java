package com.norrenia.core.common_components.web.floatweb;

/** Posted by FloatWebActivity: show is true while the page is in front, false once it went behind. */
public class FloatWebShowEvent {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
