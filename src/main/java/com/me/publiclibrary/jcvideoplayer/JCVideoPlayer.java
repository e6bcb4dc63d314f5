/*
 * Plays one video URL with MediaPlayer inside a FrameLayout that holds a SurfaceView and two text
 * buttons. The state moves from NORMAL to PREPARING, then PLAYING or PAUSE, and goes to ERROR on
 * failure. JCVideoPlayerManager's static slot holds the player that owns a MediaPlayer: prepare
 * releases the previous owner and claims the slot, and release gives it back. Full screen moves
 * this same view into the activity's content view and remembers its parent, index and layout
 * params so it can be put back. Every state change goes through setUiWitStateAndScreen, which
 * subclasses override to update their own views.
 */
package com.me.publiclibrary.jcvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A video view on {@link MediaPlayer}: a surface and a start/pause button. Only one player plays
 * at a time ({@link JCVideoPlayerManager}); a playing player can be moved full screen and back.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * States stored in currentState; onClick decides what a start tap does from this value.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 3;
    public static final int CURRENT_STATE_ERROR = 4;

    /**
     * Screen modes stored in currentScreen; only enterFullscreen and exitFullscreen switch between
     * them after setUp.
     */
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_LIST;
    public String url;
    /**
     * The extras given to setUp, kept as passed; subclasses read the title from them.
     */
    public Object[] objects;

    protected SurfaceView surfaceView;
    protected TextView startButton;
    protected TextView fullscreenButton;
    /**
     * Non-null only between prepare and release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The three normal* fields are saved by enterFullscreen and used by exitFullscreen to put the
     * view back in the same parent, at the same index, with the same params.
     */
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        // The surface callbacks attach and detach the display, because prepare may run before the
        // surface exists.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The buttons are added after the surface, so they draw above it.
        startButton = controlButton("▶", Gravity.CENTER);
        fullscreenButton = controlButton("全屏", Gravity.BOTTOM | Gravity.RIGHT);
    }

    private TextView controlButton(String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        button.setPadding(24, 12, 24, 12);
        // Semi-transparent black: alpha 0x66 over black.
        button.setBackgroundColor(0x66000000);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** Sets the video to play; objects[0], when given, is its title. */
    public void setUp(String url, int screen, Object... objects) {
        // Calling setUp again on the current player with the same URL keeps playing; a different
        // or null URL stops it first.
        if (this == JCVideoPlayerManager.getCurrentJcvd()) {
            if (url != null && url.equals(this.url)) {
                return;
            }
            release();
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /** Stops whichever player is playing. */
    public static void releaseAllVideos() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null) {
            current.release();
        }
    }

    /** Leaves full screen if a player is there; true when it did (the back press is consumed). */
    public static boolean backPress() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        // Only a player in full screen consumes the back press; otherwise the caller handles it.
        if (current != null && current.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            current.exitFullscreen();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // A start tap pauses while playing and resumes while paused; it is ignored while
            // preparing and starts a fresh prepare from NORMAL or ERROR.
            if (currentState == CURRENT_STATE_PLAYING) {
                mediaPlayer.pause();
                setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                mediaPlayer.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            } else if (currentState != CURRENT_STATE_PREPARING) {
                prepare();
            }
        } else if (v == fullscreenButton) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                exitFullscreen();
            } else if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                enterFullscreen();
            }
        }
    }

    private void prepare() {
        // A null or empty URL does nothing, and the state stays as it was.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Stops whichever player holds the slot before this one claims it, so at most one
        // MediaPlayer exists through this class.
        releaseAllVideos();
        JCVideoPlayerManager.setCurrentJcvd(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends, release brings the view back to NORMAL.
                release();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // release sets NORMAL, then ERROR overrides it; returning true marks the error
                // handled, so MediaPlayer does not also call onCompletion.
                release();
                setUiWitStateAndScreen(CURRENT_STATE_ERROR);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // The display is attached now only if the surface exists; otherwise surfaceCreated
            // attaches it later.
            if (surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.prepareAsync();
            setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        } catch (Exception e) {
            // setDataSource can throw, for example on a malformed URL; the player is freed and the
            // view shows ERROR.
            release();
            setUiWitStateAndScreen(CURRENT_STATE_ERROR);
        }
    }

    /** Frees the media player and returns to the normal (not playing) state. */
    public void release() {
        // Leaves full screen first, so the view is back in its list slot before it resets.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            exitFullscreen();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The slot is cleared only if this player still holds it, so releasing a player that is no
        // longer current leaves the new owner in place.
        if (JCVideoPlayerManager.getCurrentJcvd() == this) {
            JCVideoPlayerManager.setCurrentJcvd(null);
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /** Shows the controls that fit the state; subclasses add their own views. */
    protected void setUiWitStateAndScreen(int state) {
        currentState = state;
        // Start label: pause bars while playing, an ellipsis while preparing, and a play triangle
        // otherwise, including PAUSE and ERROR.
        startButton.setText(state == CURRENT_STATE_PLAYING ? "❚❚" : state == CURRENT_STATE_PREPARING ? "…" : "▶");
        fullscreenButton.setText(currentScreen == SCREEN_WINDOW_FULLSCREEN ? "退出全屏" : "全屏");
    }

    private void enterFullscreen() {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        // The view is removed before it is added to the content view, since a view can have only
        // one parent.
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
        // Runs the UI update again with the same state so the full-screen label changes.
        setUiWitStateAndScreen(currentState);
    }

    private void exitFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        // Putting the view back at its saved index keeps the order of its siblings unchanged.
        normalParent.addView(this, normalIndex, normalParams);
        currentScreen = SCREEN_LAYOUT_LIST;
        setUiWitStateAndScreen(currentState);
    }

    private static Activity findActivity(Context context) {
        // Unwraps the chain of ContextWrappers until an Activity is found; if none is found it
        // returns null, and enterFullscreen then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the display that prepare had to skip, or attaches it again after the view moved
        // and its surface was recreated.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display while the surface is gone, as when the view moves between parents;
        // surfaceCreated attaches it again.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
