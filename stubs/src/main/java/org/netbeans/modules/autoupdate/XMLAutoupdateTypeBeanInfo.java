/* Stand-in for the IDE's org.netbeans.modules.autoupdate.XMLAutoupdateTypeBeanInfo. */
package org.netbeans.modules.autoupdate;

public class XMLAutoupdateTypeBeanInfo extends java.beans.SimpleBeanInfo {
}
