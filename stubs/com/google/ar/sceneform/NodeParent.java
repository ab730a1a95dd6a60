// Stand-in for Sceneform's NodeParent: what a node can be attached to (the scene or another node).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeParent {

    final List<Node> children = new ArrayList<>();
}
