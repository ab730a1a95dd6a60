// Stand-in for ARCore's Pose: a rigid transform (a translation and a rotation quaternion).
package com.google.ar.core;

public class Pose {

    /** tx, ty, tz. */
    private final float[] translation;
    /** qx, qy, qz, qw; a unit quaternion. */
    private final float[] rotation;

    private Pose(float[] translation, float[] rotation) {
        this.translation = translation;
        this.rotation = rotation;
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(new float[]{tx, ty, tz}, new float[]{0f, 0f, 0f, 1f});
    }

    /** Returns this * rhs: rhs is applied first, then this. This pose is not changed. */
    public Pose compose(Pose rhs) {
        float[] moved = rotate(rhs.translation);
        float[] t = {
                translation[0] + moved[0],
                translation[1] + moved[1],
                translation[2] + moved[2]};
        float[] a = rotation;
        float[] b = rhs.rotation;
        float[] q = {
                a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
                a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
                a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
                a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]};
        return new Pose(t, q);
    }

    /** The translation alone, as a pose without rotation. */
    public Pose extractTranslation() {
        return makeTranslation(tx(), ty(), tz());
    }

    public float tx() {
        return translation[0];
    }

    public float ty() {
        return translation[1];
    }

    public float tz() {
        return translation[2];
    }

    /** v' = v + 2w (q x v) + 2 q x (q x v), with q the vector part of the rotation. */
    private float[] rotate(float[] v) {
        float qx = rotation[0], qy = rotation[1], qz = rotation[2], qw = rotation[3];
        float cx = qy * v[2] - qz * v[1];
        float cy = qz * v[0] - qx * v[2];
        float cz = qx * v[1] - qy * v[0];
        float ccx = qy * cz - qz * cy;
        float ccy = qz * cx - qx * cz;
        float ccz = qx * cy - qy * cx;
        return new float[]{
                v[0] + 2f * (qw * cx + ccx),
                v[1] + 2f * (qw * cy + ccy),
                v[2] + 2f * (qw * cz + ccz)};
    }
}
