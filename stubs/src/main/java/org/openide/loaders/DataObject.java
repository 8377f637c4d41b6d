/* Stand-in for the IDE's org.openide.loaders.DataObject: a layer entry whose node shows the file's name. */
package org.openide.loaders;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class DataObject {
    private final FileObject file;

    private DataObject(FileObject file) {
        this.file = file;
    }

    public static DataObject find(FileObject fo) {
        return new DataObject(fo);
    }

    public Node getNodeDelegate() {
        Node node = new Node();
        node.setDisplayName(file.getName());
        return node;
    }
}
