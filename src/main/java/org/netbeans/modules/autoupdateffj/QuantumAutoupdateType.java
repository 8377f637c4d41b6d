/*
 * Holds an update-server type that adds a login (username, password and a remember flag) to the
 * inherited XML update type and fills those values into the server URL. The factory method builds
 * an instance from a file's attributes, and getReplacement supplies the username, password,
 * branding and system-property values for the URL. Custom serialization saves only the remember
 * flag, a URL that differs from the default, and the login when remember is set. readObject reads
 * these back in the same order.
 */
package org.netbeans.modules.autoupdateffj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ResourceBundle;

import org.netbeans.modules.autoupdate.XMLAutoupdateType;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

public class QuantumAutoupdateType extends XMLAutoupdateType {
    /** Branding f4j_*  */
    private static final String F4J_BRANDING = "f4j_";
    static final String PROP_USERNAME = "username";
    static final String PROP_PASSWORD = "password";
    static final String PROP_REMEMBER = "remember";
    private static final String SYSPROP_SERVER = "netbeans.autoupdate.server";
    protected static final String IDE_BRANDING = "ide.branding";
    private String username;
    private String password;
    static final long serialVersionUID = 362844553154689452L;
    private boolean remember;
    
    /** Creates new QuantumAutoupdateType */
    public QuantumAutoupdateType(final URL url, String name, String urlKey, Boolean isActive) {
        super(url, name, urlKey, isActive);
    }
    
    public static QuantumAutoupdateType createQuantumAutoupdateType(FileObject  fo) throws IOException {        
        URL url = null;
        // A "url_key" attribute names a bundle entry holding the URL. Without it the "url"
        // attribute is used, as either a String or a URL.
        String urlKey = (String) fo.getAttribute("url_key");
        if (urlKey != null) {
            url = new URL (
                    NbBundle.getBundle(QuantumAutoupdateType.class).getString(urlKey));
        } else { 
            Object obj =  fo.getAttribute("url");            
            // A missing "url" attribute casts to a null URL rather than throwing.
            url = (obj instanceof String) ? new URL ((String) obj) : (URL) obj;            
        }        
        String name = DataObject.find(fo).getNodeDelegate().getDisplayName();
        // Null if the file has no "enabled" attribute.
        Boolean isActive =  (Boolean) fo.getAttribute("enabled");        
        return new QuantumAutoupdateType(url, name, urlKey, isActive);
    }
    
    public String displayName () {
        // Computed on first call and cached in the inherited field, so later calls skip the bundle
        // lookup.
        if (super.displayName == null) {
            super.displayName = NbBundle.getBundle(QuantumAutoupdateType.class).getString("CTL_QuantumAutoupdateType_Name");
        }
        return super.displayName;
    }
    
    public String getUsername() {
        return username;
    }
    
    public void setUsername(String username) {
        final String oldValue = this.username;
        this.username = username;
        firePropertyChange(PROP_USERNAME, oldValue, username);
    }
    
    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) {
        final String oldValue = this.password;
        this.password = password;
        firePropertyChange(PROP_PASSWORD, oldValue, password);
    }
    
    /**
     * Returns the two characters after the "f4j_" prefix, for example "ab" for branding "f4j_abc".
     * Returns null when there is no branding or it lacks the prefix. A prefixed branding shorter
     * than six characters makes substring throw.
     */
    static String getF4JType() {
        if (NbBundle.getBranding() == null) return null;
        if (NbBundle.getBranding().startsWith(F4J_BRANDING)) {
            return NbBundle.getBranding().substring (4, 6);
        } else return null;
    }
    
    /**
     * A blank or whitespace-only username or password is replaced by the bundle default. A
     * supplied username or password is URL-encoded because it is substituted into a URL. Any
     * other key falls back to the system property, or "" if it is unset.
     */
    protected String getReplacement(String key) {
        // May return null, since getF4JType returns null for other brandings.
        if (key.equals(IDE_BRANDING)) return getF4JType();
        if (key.equals(SYSPROP_SERVER + ".username")) {
            if (username == null || username.trim().length() == 0) return NbBundle.getBundle(QuantumAutoupdateType.class).getString("DEF_UserName");
            else return URLEncoder.encode(username);
        } else if (key.equals(SYSPROP_SERVER + ".password")) {
            if (password == null || password.trim().length() == 0) return NbBundle.getBundle(QuantumAutoupdateType.class).getString("DEF_Password");
            else return URLEncoder.encode(password);
        } else return System.getProperty(key, "");
    }
    
    public boolean isRemember() {
        return remember;
    }
    
    /**
     * Unlike the username and password setters, this fires no property change.
     */
    public void setRemember(boolean remember) {
        this.remember = remember;
    }
    
    protected String getDefaultURL() {
        // Lazily caches the bundle URL in the inherited field, which writeObject compares against.
        if (super.defaultURL == null) {
            super.defaultURL = ResourceBundle.getBundle("org/netbeans/modules/autoupdateffj/Bundle").getString("URL_Default_F");
        }
        return super.defaultURL;
    }
    
    /**
     * Stream layout is: the remember flag, then the URL (null when it equals the default), then
     * the username and password only if remember is true. readObject must read in this exact
     * order.
     */
    private void writeObject (ObjectOutputStream oos) throws IOException {
        oos.writeBoolean(isRemember());
        if (getURL().toString().equals(getDefaultURL())) oos.writeObject(null);
        else oos.writeObject(getURL());
        if (isRemember()) {
            oos.writeObject(getUsername());
            oos.writeObject(getPassword());
        }
    }
    
    private void readObject (ObjectInputStream ois) throws IOException, ClassNotFoundException {
        setRemember(ois.readBoolean());
        URL u = (URL) ois.readObject();
        // A null URL, one starting with the given update.netbeans.com prefix, or one ending with
        // the unresolved "_{$ide.branding}" placeholder is replaced by the default URL.
        if (u == null ||
                u.toString().startsWith("http://update.netbeans.com/developer30/updateInfo") ||
                u.toString().endsWith("_{$ide.branding}")) {
            setURL(new URL(getDefaultURL()));
        } else setURL(u);
        // Relies on the flag read first, which tells whether the two login strings follow in the
        // stream.
        if (isRemember()) {
            setUsername((String) ois.readObject());
            setPassword((String) ois.readObject());
        }
    }
    
    protected URL modifyURL (URL url) {
        return super.modifyURL(url);
    }
    
}
