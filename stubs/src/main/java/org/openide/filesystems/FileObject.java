/* Stand-in for the IDE's org.openide.filesystems.FileObject: a named layer entry with its attributes. */
package org.openide.filesystems;

import java.util.Map;

public class FileObject {
    private final String name;
    private final Map<String, Object> attributes;

    public FileObject(String name, Map<String, Object> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public Object getAttribute(String attrName) {
        return attributes.get(attrName);
    }
}
