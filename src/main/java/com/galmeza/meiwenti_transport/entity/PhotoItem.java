package com.galmeza.meiwenti_transport.entity;

import java.io.Serializable;

/**
 * A photo for the preview pager. state 0 means a remote image at url; any other state a local file
 * at path.
 */
public class PhotoItem implements Serializable {

    private String url;
    private String path;
    private int state;

    /**
     * source is the url when state is 0, else the file path.
     */
    public PhotoItem(String source, int state) {
        this.state = state;
        if (state == 0) {
            url = source;
        } else {
            path = source;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }
}
