package com.google.ar.sceneform.utilities;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import org.json.JSONException;

/** A set of helper functions to support FlatBuffer functionalities. */
public class FlatBufferUtils {
  static {
    // The native library has to be loaded before parseJsonNative is first called.
    System.loadLibrary("ar-runtime-jni");
  }

  /** Converts the given JSON into a FlatBuffer using the given schema. */
  @Nullable
  public static ByteBuffer parseJson(String json, String schema) throws JSONException {
    // The buffer wraps the returned array without copying it.
    return ByteBuffer.wrap(parseJsonNative(json, schema));
  }

  private static native byte[] parseJsonNative(String json, String schema);
}
