/* Stand-in for the IDE's org.openide.nodes.Node. */
package org.openide.nodes;

public class Node extends java.beans.FeatureDescriptor {
}
