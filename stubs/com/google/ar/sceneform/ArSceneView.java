// Stand-in for Sceneform's ArSceneView. It draws nothing: while resumed it updates the AR session
// and calls the scene's update listeners about 60 times a second on the main thread.
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;

public class ArSceneView extends View {

    private static final long FRAME_MILLIS = 16;

    private final Scene scene = new Scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            if (session != null) {
                arFrame = session.update();
            }
            scene.dispatchUpdate(new FrameTime());
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    private Session session;
    private Frame arFrame;
    private boolean resumed;

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /** Null until the first frame after the session was resumed. */
    public Frame getArFrame() {
        return arFrame;
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() throws CameraNotAvailableException {
        if (session != null) {
            session.resume();
        }
        if (!resumed) {
            resumed = true;
            handler.post(frameLoop);
        }
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(frameLoop);
        if (session != null) {
            session.pause();
        }
    }

    public void destroy() {
        pause();
        session = null;
        arFrame = null;
    }
}
