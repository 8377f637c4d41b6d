/* Stand-in for the IDE's org.netbeans.modules.autoupdate.XMLAutoupdateType: an update-center type
 * whose catalog URL has each {$key} expanded through getReplacement. */
package org.netbeans.modules.autoupdate;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Here getReplacement reads a system property and gives an empty string when it is unset, and
 * modifyURL treats a null replacement as empty. The url and defaultURL fields and the listener
 * support are transient, so a deserialized instance starts with them null until support()
 * recreates the listener support on first use.
 */
public class XMLAutoupdateType implements Serializable {
    private static final Pattern KEY = Pattern.compile("\\{\\$([^}]*)\\}");
    protected String displayName;
    protected transient String defaultURL;
    private transient URL url;
    private transient PropertyChangeSupport support;
    private final String name;
    private final String urlKey;
    private final Boolean isActive;

    public XMLAutoupdateType(URL url, String name, String urlKey, Boolean isActive) {
        this.url = url;
        this.name = name;
        this.urlKey = urlKey;
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public Boolean isActive() {
        return isActive;
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    protected String displayName() {
        return displayName;
    }

    protected String getDefaultURL() {
        return defaultURL;
    }

    protected String getReplacement(String key) {
        return System.getProperty(key, "");
    }

    protected URL modifyURL(URL url) {
        Matcher m = KEY.matcher(url.toString());
        StringBuffer expanded = new StringBuffer();
        while (m.find()) {
            String replacement = getReplacement(m.group(1));
            m.appendReplacement(expanded, Matcher.quoteReplacement(replacement == null ? "" : replacement));
        }
        try {
            return new URL(m.appendTail(expanded).toString());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support().addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        support().firePropertyChange(property, oldValue, newValue);
    }

    private synchronized PropertyChangeSupport support() {
        if (support == null) support = new PropertyChangeSupport(this);
        return support;
    }
}
