package com.me.publiclibrary.jcvideoplayer;

/**
 * Keeps the one player that currently holds the media player, so starting another stops it.
 */
public class JCVideoPlayerManager {

    private static JCVideoPlayer currentJcvd;

    public static JCVideoPlayer getCurrentJcvd() {
        return currentJcvd;
    }

    static void setCurrentJcvd(JCVideoPlayer player) {
        currentJcvd = player;
    }
}
