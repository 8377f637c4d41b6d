/*
 * JUnit tests of QuantumAutoupdateType: building it from a layer entry, its property events,
 * catalog URL expansion, serialization, bean info and the login customizer. The create helper
 * builds a type from a stub FileObject holding a single attribute. roundTrip serializes a type to
 * memory and reads it back. expandsCatalogUrl sets a system property and the static NbBundle
 * branding, and resets the branding in finally.
 */
package org.netbeans.modules.autoupdateffj;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.*;
import java.net.URL;
import java.util.*;
import javax.swing.ImageIcon;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

public class QuantumAutoupdateTypeTest {
    /**
     * Expected default URL, taken from the same bundle key the layer attribute names, so the
     * assertions follow the bundle.
     */
    static final String DEFAULT = NbBundle.getBundle(QuantumAutoupdateType.class).getString("URL_Default_F");
    /**
     * Expected start of every expanded catalog URL once the server property is set to
     * localhost:8080; only the edition and credential parameters vary between cases.
     */
    static final String CATALOG = "http://localhost:8080/updates/catalog.xml?edition=";

    static QuantumAutoupdateType create(String attr, Object value) throws IOException {
        // The attribute decides the URL: "url_key" names a bundle key, while "url" gives the URL
        // text directly.
        return QuantumAutoupdateType.createQuantumAutoupdateType(new FileObject("Quantum", Collections.singletonMap(attr, value)));
    }

    static QuantumAutoupdateType roundTrip(QuantumAutoupdateType type) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(type);
        }
        // Reading back runs the type's own serialization, so these checks show what a saved
        // settings file keeps.
        return (QuantumAutoupdateType) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test public void createsFromLayerEntry() throws Exception {
        QuantumAutoupdateType type = create("url_key", "URL_Default_F");
        assertEquals(DEFAULT, type.getURL().toString());
        assertEquals("Quantum", type.getName());
        // With no activation attribute given, isActive is null rather than false.
        assertNull(type.isActive());
        assertEquals("http://localhost/u", create("url", "http://localhost/u").getURL().toString());
    }

    @Test public void displayNameFromBundle() throws Exception {
        assertEquals("Quantum Update Center", create("url_key", "URL_Default_F").displayName());
    }

    @Test public void credentialsFireChanges() throws Exception {
        QuantumAutoupdateType type = create("url_key", "URL_Default_F");
        List<String> fired = new ArrayList<>();
        type.addPropertyChangeListener(e -> fired.add(e.getPropertyName()));
        type.setUsername("ann");
        type.setPassword("pw");
        type.setRemember(true);
        // Only username and password fire events, in call order; setRemember fires none.
        assertEquals(Arrays.asList("username", "password"), fired);
    }

    @Test public void expandsCatalogUrl() throws Exception {
        System.setProperty("netbeans.autoupdate.server", "localhost:8080");
        QuantumAutoupdateType type = create("url_key", "URL_Default_F");
        // A blank username counts as no user, so both user and password fall back to "anonymous"
        // in the next check.
        type.setUsername(" ");
        // Branding "f4j_ce" gives edition=ce in the expanded URL.
        NbBundle.setBranding("f4j_ce");
        try {
            assertEquals(CATALOG + "ce&user=anonymous&password=anonymous", type.modifyURL(type.getURL()).toString());
            type.setUsername("ann");
            type.setPassword("a&b c");
            // Values are form-encoded: "a&b c" becomes a%26b+c.
            assertEquals(CATALOG + "ce&user=ann&password=a%26b+c", type.modifyURL(type.getURL()).toString());
            NbBundle.setBranding(null);
            // Without branding the edition value is empty, and the credentials are unchanged.
            assertEquals(CATALOG + "&user=ann&password=a%26b+c", type.modifyURL(type.getURL()).toString());
            type.setUsername("a n&x=1");
            // "a n&x=1" encodes to a+n%26x%3D1, so it cannot add a parameter of its own.
            assertEquals(CATALOG + "&user=a+n%26x%3D1&password=a%26b+c", type.modifyURL(type.getURL()).toString());
        } finally {
            // Branding is static state, so it is cleared for later tests.
            NbBundle.setBranding(null);
        }
    }

    @Test public void settingsRoundTrip() throws Exception {
        QuantumAutoupdateType type = create("url_key", "URL_Default_F");
        type.setUsername("ann");
        type.setPassword("pw");
        type.setRemember(true);
        QuantumAutoupdateType read = roundTrip(type);
        // With remember on, the credentials survive, and the URL reads back equal to the default.
        assertEquals(Arrays.asList("ann", "pw", true, DEFAULT), Arrays.asList(read.getUsername(), read.getPassword(), read.isRemember(), read.getURL().toString()));
        type.setRemember(false);
        type.setURL(new URL("http://localhost/other"));
        read = roundTrip(type);
        // With remember off, username and password come back null, while a changed URL is kept.
        assertEquals(Arrays.asList(null, null, false, "http://localhost/other"), Arrays.asList(read.getUsername(), read.getPassword(), read.isRemember(), read.getURL().toString()));
        type.setURL(new URL("http://update.netbeans.com/developer30/updateInfo.xml"));
        // This old update URL is read back as the default one.
        assertEquals(DEFAULT, roundTrip(type).getURL().toString());
    }

    @Test public void beanInfoDescribesType() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(QuantumAutoupdateType.class);
        assertEquals(QuantumLoginPanel.class, info.getBeanDescriptor().getCustomizerClass());
        assertEquals("Quantum Update Center", info.getBeanDescriptor().getDisplayName());
        Set<String> hidden = new HashSet<>();
        for (PropertyDescriptor p : info.getPropertyDescriptors()) if (p.isHidden()) hidden.add(p.getName() + ":" + p.getDisplayName());
        // Exactly these three properties are hidden; remember's display name is its property name.
        assertEquals(new HashSet<>(Arrays.asList("username:User Name", "password:Password", "remember:remember")), hidden);
        assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
        assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconWidth());
    }

    @Test public void loginPanelEditsType() throws Exception {
        QuantumAutoupdateType type = create("url_key", "URL_Default_F");
        type.setUsername("ann");
        type.setPassword("pw");
        type.setRemember(true);
        QuantumLoginPanel panel = (QuantumLoginPanel) Introspector.getBeanInfo(QuantumAutoupdateType.class).getBeanDescriptor().getCustomizerClass().getConstructor().newInstance();
        panel.setObject(type);
        // setObject copies all three values into the widgets.
        assertEquals(Arrays.asList("ann", "pw", true), Arrays.asList(panel.usernameField.getText(), new String(panel.passwordField.getPassword()), panel.rememberCheckBox.isSelected()));
        panel.usernameField.setText("bob");
        panel.passwordField.setText("secret");
        // doClick toggles the box from true to false and fires the action listener.
        panel.rememberCheckBox.doClick();
        // Edits reach the type immediately, with no apply step.
        assertEquals(Arrays.asList("bob", "secret", false), Arrays.asList(type.getUsername(), type.getPassword(), type.isRemember()));
    }
}
