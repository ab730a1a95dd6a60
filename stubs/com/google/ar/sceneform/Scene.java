// Stand-in for Sceneform's Scene: the root of the nodes shown by an ArSceneView. It calls its update
// listeners each frame and finds the nodes whose bounds overlap a node's.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final List<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    Scene() {
    }

    public void addOnUpdateListener(OnUpdateListener onUpdateListener) {
        onUpdateListeners.add(onUpdateListener);
    }

    /**
     * The other nodes of the scene whose world-space bounds intersect the node's. Empty when the
     * node has no bounds.
     */
    public ArrayList<Node> overlapTestAll(Node node) {
        ArrayList<Node> overlapping = new ArrayList<>();
        float[] bounds = node.worldBounds();
        if (bounds == null) {
            return overlapping;
        }
        for (Node other : allNodes(this, new ArrayList<>())) {
            float[] otherBounds = other.worldBounds();
            if (other != node && otherBounds != null && intersect(bounds, otherBounds)) {
                overlapping.add(other);
            }
        }
        return overlapping;
    }

    /** Called by the view once per frame, on the main thread. */
    void dispatchUpdate(FrameTime frameTime) {
        // A copy, so a listener may add listeners.
        for (OnUpdateListener onUpdateListener : new ArrayList<>(onUpdateListeners)) {
            onUpdateListener.onUpdate(frameTime);
        }
    }

    private static List<Node> allNodes(NodeParent parent, List<Node> into) {
        for (Node child : parent.children) {
            into.add(child);
            allNodes(child, into);
        }
        return into;
    }

    private static boolean intersect(float[] a, float[] b) {
        return a[0] <= b[3] && b[0] <= a[3]
                && a[1] <= b[4] && b[1] <= a[4]
                && a[2] <= b[5] && b[2] <= a[5];
    }
}
