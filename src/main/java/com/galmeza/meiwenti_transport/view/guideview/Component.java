package com.galmeza.meiwenti_transport.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view that a Guide places next to its highlighted target: above or below it, its left edge
 * lined up with the target's and moved by the offsets (in px).
 */
public interface Component {

    int ANCHOR_TOP = 1;
    int ANCHOR_BOTTOM = 2;

    View getView(LayoutInflater inflater);

    /** ANCHOR_TOP or ANCHOR_BOTTOM. */
    int getAnchor();

    int getXOffset();

    int getYOffset();
}
