// Stand-in for Sceneform's Node: an object in the scene with a parent, children, a local position,
// rotation and scale, and a renderable. The overlap test uses the renderable's shape moved by the
// node's world position and scale (rotation is kept but not applied to it).
package com.google.ar.sceneform;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {

    private NodeParent parent;
    private Vector3 localPosition = new Vector3(0f, 0f, 0f);
    private Vector3 localScale = new Vector3(1f, 1f, 1f);
    private Quaternion localRotation = new Quaternion();
    private Renderable renderable;

    public Node() {
    }

    /** Attaches the node to the parent, or detaches it when the parent is null. */
    public void setParent(NodeParent parent) {
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    /** Also the setter of the "localPosition" property that an ObjectAnimator animates. */
    public void setLocalPosition(Vector3 position) {
        localPosition = copy(position);
    }

    public Vector3 getLocalPosition() {
        return copy(localPosition);
    }

    public void setLocalScale(Vector3 scale) {
        localScale = copy(scale);
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    Vector3 worldScale() {
        if (!(parent instanceof Node)) {
            return copy(localScale);
        }
        Vector3 parentScale = ((Node) parent).worldScale();
        return new Vector3(parentScale.x * localScale.x, parentScale.y * localScale.y, parentScale.z * localScale.z);
    }

    Vector3 worldPosition() {
        if (!(parent instanceof Node)) {
            return copy(localPosition);
        }
        Node parentNode = (Node) parent;
        Vector3 origin = parentNode.worldPosition();
        Vector3 scale = parentNode.worldScale();
        return new Vector3(
                origin.x + scale.x * localPosition.x,
                origin.y + scale.y * localPosition.y,
                origin.z + scale.z * localPosition.z);
    }

    /**
     * The world-space bounds as {minX, minY, minZ, maxX, maxY, maxZ}, or null when the node has no
     * renderable or its renderable has no shape.
     */
    float[] worldBounds() {
        Box shape = renderable == null ? null : renderable.getCollisionShape();
        if (shape == null) {
            return null;
        }
        Vector3 position = worldPosition();
        Vector3 scale = worldScale();
        Vector3 center = shape.getCenter();
        Vector3 size = shape.getSize();
        float cx = position.x + scale.x * center.x;
        float cy = position.y + scale.y * center.y;
        float cz = position.z + scale.z * center.z;
        float hx = Math.abs(scale.x * size.x) / 2f;
        float hy = Math.abs(scale.y * size.y) / 2f;
        float hz = Math.abs(scale.z * size.z) / 2f;
        return new float[]{cx - hx, cy - hy, cz - hz, cx + hx, cy + hy, cz + hz};
    }

    private static Vector3 copy(Vector3 v) {
        return new Vector3(v.x, v.y, v.z);
    }
}
