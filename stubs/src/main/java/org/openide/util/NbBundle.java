/* Stand-in for the IDE's org.openide.util.NbBundle: a package's Bundle.properties, and the branding the launcher sets. */
package org.openide.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class NbBundle {
    private static String branding;

    public static ResourceBundle getBundle(Class clazz) {
        String name = clazz.getName();
        return ResourceBundle.getBundle(name.substring(0, name.lastIndexOf('.') + 1) + "Bundle", Locale.getDefault(), clazz.getClassLoader());
    }

    public static String getBranding() {
        return branding;
    }

    public static void setBranding(String branding) {
        NbBundle.branding = branding;
    }
}
