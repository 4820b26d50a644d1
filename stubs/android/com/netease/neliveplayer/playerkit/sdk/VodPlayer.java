// Stand-in for the NetEase player kit's VodPlayer (vendor video SDK, not on Maven Central): it
// decodes nothing and only walks through the player states, reporting them to its observers on
// the main thread: start() PREPARING, PREPARED, first frame and PLAYING (a prepared player only
// PLAYING), pause() PAUSED, stop() STOPPED.
package com.netease.neliveplayer.playerkit.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.netease.neliveplayer.playerkit.sdk.model.AutoRetryConfig;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;

import java.util.ArrayList;
import java.util.List;

public class VodPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<VodPlayerObserver> observers = new ArrayList<>();
    private LivePlayer.STATE state = LivePlayer.STATE.IDLE;
    private boolean prepared;
    /** start() was called and neither pause() nor stop() since. */
    private boolean started;

    VodPlayer() {
    }

    public void registerPlayerObserver(VodPlayerObserver observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(() -> {
            if (!started) {
                return;
            }
            if (!prepared) {
                report(LivePlayer.STATE.PREPARING);
                report(LivePlayer.STATE.PREPARED);
                prepared = true;
                for (VodPlayerObserver observer : new ArrayList<>(observers)) {
                    observer.onFirstVideoRendered();
                }
                if (!started) {
                    return;
                }
            }
            report(LivePlayer.STATE.PLAYING);
        });
    }

    public void pause() {
        started = false;
        if (prepared) {
            main.post(() -> report(LivePlayer.STATE.PAUSED));
        }
    }

    public void stop() {
        started = false;
        prepared = false;
        main.post(() -> report(LivePlayer.STATE.STOPPED));
    }

    public boolean isPlaying() {
        return state == LivePlayer.STATE.PLAYING;
    }

    public void seekTo(long position) {
    }

    /** A small black frame: nothing is decoded. */
    public Bitmap getSnapshot() {
        return Bitmap.createBitmap(16, 9, Bitmap.Config.RGB_565);
    }

    public void setupRenderView(AdvanceTextureView renderView, VideoScaleMode scaleMode) {
    }

    public void setMute(boolean mute) {
    }

    public void setBufferSize(long size) {
    }

    public void setAutoRetryConfig(AutoRetryConfig config) {
    }

    private void report(LivePlayer.STATE newState) {
        state = newState;
        for (VodPlayerObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(new StateInfo(newState));
        }
    }
}
