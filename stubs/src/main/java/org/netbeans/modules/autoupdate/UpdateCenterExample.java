/* Stand-in for the IDE: creates the module's update-center type from its layer (or reads it back
 * from the settings file), shows the type's customizer, prints the type and its catalog URL and
 * saves the type's settings. */
package org.netbeans.modules.autoupdate;

import java.beans.Customizer;
import java.beans.Introspector;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the type back from the settings file named by the last argument, or, when that file is
 * missing, parses the layer's Services/AutoupdateType entries, calls each entry's instanceCreate
 * factory with a FileObject carrying that entry's attributes, and keeps only the first result. It
 * then shows the type's customizer, prints its properties and expanded catalog URL, and writes the
 * type back to the settings file.
 */
public class UpdateCenterExample {
    public static void main(String[] args) throws Exception {
        if (args.length > 2 && args[0].equals("--branding")) NbBundle.setBranding(args[1]);
        File settings = new File(args[args.length - 1]);
        XMLAutoupdateType type = null;
        if (settings.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(settings))) {
                type = (XMLAutoupdateType) in.readObject();
            }
        } else {
            Element layer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ClassLoader.getSystemResourceAsStream("org/netbeans/modules/autoupdateffj/layer.xml")).getDocumentElement();
            NodeList files = (NodeList) XPathFactory.newInstance().newXPath().evaluate("folder[@name='Services']/folder[@name='AutoupdateType']/file", layer, XPathConstants.NODESET);
            for (int i = 0; i < files.getLength(); i++) {
                Element file = (Element) files.item(i);
                Map<String, Object> attributes = new HashMap<>();
                String instanceCreate = null;
                NodeList attrs = file.getElementsByTagName("attr");
                for (int j = 0; j < attrs.getLength(); j++) {
                    Element a = (Element) attrs.item(j);
                    if (a.hasAttribute("stringvalue")) attributes.put(a.getAttribute("name"), a.getAttribute("stringvalue"));
                    if (a.hasAttribute("boolvalue")) attributes.put(a.getAttribute("name"), Boolean.valueOf(a.getAttribute("boolvalue")));
                    if (a.hasAttribute("urlvalue")) attributes.put(a.getAttribute("name"), new URL(a.getAttribute("urlvalue")));
                    if (a.getAttribute("name").equals("instanceCreate")) instanceCreate = a.getAttribute("methodvalue");
                }
                String fileName = file.getAttribute("name");
                FileObject fo = new FileObject(fileName.substring(0, fileName.lastIndexOf('.')), attributes);
                int dot = instanceCreate.lastIndexOf('.');
                Object created = Class.forName(instanceCreate.substring(0, dot)).getMethod(instanceCreate.substring(dot + 1), FileObject.class).invoke(null, fo);
                if (type == null) type = (XMLAutoupdateType) created;
            }
        }
        Customizer customizer = (Customizer) Introspector.getBeanInfo(type.getClass()).getBeanDescriptor().getCustomizerClass().getConstructor().newInstance();
        customizer.setObject(type);
        JOptionPane.showMessageDialog(null, customizer, type.displayName(), JOptionPane.PLAIN_MESSAGE);
        System.out.println("name: " + type.getName());
        System.out.println("display name: " + type.displayName());
        System.out.println("active: " + type.isActive());
        System.out.println("URL: " + type.getURL());
        System.out.println("catalog URL: " + type.modifyURL(type.getURL()));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(settings))) {
            out.writeObject(type);
        }
        System.exit(0);
    }
}
