/*
 * Adds a cover image and a title over the base player and shows or hides them from the state. The
 * cover sits at child index 1, above the surface and below the buttons, and the title is added
 * last, along the top. While the video is playing or paused the cover is hidden, and the title is
 * hidden too except in full screen.
 */
package com.me.publiclibrary.jcvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The player used in lists: a cover image (thumbImageView, loaded by the caller) shown until the
 * video plays, and the title from setUp's first extra object.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(24, 12, 24, 12);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Applies the starting state, NORMAL, so the cover and title start out visible.
        setUiWitStateAndScreen(currentState);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // The title is the first extra's toString, or empty text if there is none: setUp(url,
        // SCREEN_LAYOUT_LIST, "Intro") shows "Intro".
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    @Override
    protected void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        if (thumbImageView != null) {
            boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
            thumbImageView.setVisibility(playing ? GONE : VISIBLE);
            // For example, PAUSE in the list hides the title, PAUSE in full screen shows it, and
            // NORMAL always shows it.
            titleTextView.setVisibility(playing && currentScreen != SCREEN_WINDOW_FULLSCREEN ? GONE : VISIBLE);
        }
    }
}
