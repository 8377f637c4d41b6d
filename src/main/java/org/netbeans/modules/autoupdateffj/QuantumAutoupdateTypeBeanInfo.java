/*
 * Describes the quantum update type to the JavaBeans Introspector. A static initializer builds the
 * bean descriptor, with QuantumLoginPanel as customizer, and the username, password and remember
 * property descriptors, all hidden. The parent XML type's bean info is added so inherited
 * properties are still exposed. Icons load on first request and are cached in static fields shared
 * by all instances.
 */
package org.netbeans.modules.autoupdateffj;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public class QuantumAutoupdateTypeBeanInfo extends SimpleBeanInfo {
    static Image icon;
    static Image icon32;
    static final ResourceBundle bundle = NbBundle.getBundle(QuantumAutoupdateTypeBeanInfo.class);
    private static PropertyDescriptor[] desc;
    private static BeanDescriptor bdesc;
    
    
    static {
        bdesc = new BeanDescriptor (QuantumAutoupdateType.class, QuantumLoginPanel.class);
        bdesc.setDisplayName(bundle.getString("CTL_QuantumAutoupdateType_Name"));
        bdesc.setValue("version", "1.1"); //NOI18N
        try {
            // If a descriptor constructor throws, desc stays null. getPropertyDescriptors then
            // returns null, and the Introspector falls back to automatic analysis.
            desc = new PropertyDescriptor[] {
                new PropertyDescriptor ("username", QuantumAutoupdateType.class),
                new PropertyDescriptor ("password", QuantumAutoupdateType.class),
                new PropertyDescriptor ("remember", QuantumAutoupdateType.class)
            };
            
            desc[0].setDisplayName(bundle.getString("PROP_UserName"));
            desc[0].setShortDescription(bundle.getString("HINT_UserName"));
            desc[0].setHidden(true);
            
            desc[1].setDisplayName(bundle.getString("PROP_Password"));
            desc[1].setShortDescription(bundle.getString("HINT_Password"));
            desc[1].setHidden(true);
            
            desc[2].setHidden(true);            
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
        }
    }
    
    
    /* Bean description */
    public BeanDescriptor getBeanDescriptor () {
        return bdesc;
    }
    
    /* Properties */
    public PropertyDescriptor[] getPropertyDescriptors () {
        return desc;
    }
    
    /**
     * Reports the XML update type's bean info as additional info, so its properties merge with
     * these. Returns null if introspecting it fails.
     */
    public java.beans.BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[] {
                Introspector.getBeanInfo(classForName("org.netbeans.modules.autoupdate.XMLAutoupdateTypeBeanInfo"))
            };
        } catch (IntrospectionException ie) {
            if (Boolean.getBoolean("netbeans.debug.exceptions")) ie.printStackTrace();
        }
        return null;
    }
    
    
    /* Icon of the bean shown in IDE. */
    public Image getIcon (int type) {
        // Both 16x16 icon kinds share the small image. Every other type, that is 32x32 color or
        // mono, gets the large one.
        if (type == java.beans.BeanInfo.ICON_COLOR_16x16 || type == java.beans.BeanInfo.ICON_MONO_16x16) {
            if (icon == null)
                icon = loadImage ("/org/netbeans/modules/autoupdate/resources/updateAction.gif"); // NOI18N
            return icon;
        } else {
            if (icon32 == null)
                icon32 = loadImage ("/org/netbeans/modules/autoupdate/resources/updateAction32.gif"); // NOI18N
            return icon32;
        }
    }

    static Class classForName(String className) {
        // Turns the checked exception into an Error. getAdditionalBeanInfo catches only
        // IntrospectionException, so this Error propagates out of it.
        try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
}
