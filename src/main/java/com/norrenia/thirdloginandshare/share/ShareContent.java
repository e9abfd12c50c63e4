/*
 * Plain serializable holder for one share: a url, title, disc text, thumb and a numeric id. Each
 * value sits in a public field and also has a getter and a setter. Being Serializable, it can be
 * passed where Java serialization is accepted, such as a Bundle extra.
 */
package com.norrenia.thirdloginandshare.share;

import java.io.Serializable;

public class ShareContent implements Serializable {
    public String url;
    public String title;
    public String disc;
    public String thumb;
    public long id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
