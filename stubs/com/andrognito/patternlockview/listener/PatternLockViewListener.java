// Stand-in for PatternLockView's listener (no registry serves the library): the stages of drawing a
// pattern on a PatternLockView.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /** A finger went down on the view. */
    void onStarted();

    /** A dot was added; the list holds the dots so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger went up after at least one dot. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared, or the finger went up with no dot. */
    void onCleared();
}
