/*
 * Swing customizer that shows a QuantumAutoupdateType's username, password and remember flag, and
 * writes each edit straight back to that type. setObject copies the type's values into the widgets
 * and only then binds the type. Document listeners on both text fields and an action listener on
 * the checkbox forward later edits. The shared type field gates every listener: while it is null,
 * edits only change the widgets.
 */
package org.netbeans.modules.autoupdateffj;

import java.awt.GridLayout;
import java.beans.Customizer;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.NbBundle;

/** Login customizer of QuantumAutoupdateType: what the user types or ticks is set on the type at once. */
public class QuantumLoginPanel extends JPanel implements Customizer, DocumentListener {
    final JTextField usernameField = new JTextField(20);
    final JPasswordField passwordField = new JPasswordField(20);
    final JCheckBox rememberCheckBox = new JCheckBox();
    /**
     * Bound type; null until setObject finishes, and null again while setObject refills the
     * fields.
     */
    private QuantumAutoupdateType type;

    public QuantumLoginPanel() {
        // Zero rows lets the grid grow as components are added, and two columns put each label
        // left of its field; the checkbox then takes the next cell by itself.
        super(new GridLayout(0, 2, 6, 6));
        ResourceBundle bundle = NbBundle.getBundle(QuantumLoginPanel.class);
        addField(bundle.getString("PROP_UserName"), bundle.getString("HINT_UserName"), usernameField);
        addField(bundle.getString("PROP_Password"), bundle.getString("HINT_Password"), passwordField);
        rememberCheckBox.setText(bundle.getString("PROP_Remember"));
        add(rememberCheckBox);
        usernameField.getDocument().addDocumentListener(this);
        passwordField.getDocument().addDocumentListener(this);
        // Clicks made before a type is bound only change the checkbox.
        rememberCheckBox.addActionListener(e -> { if (type != null) type.setRemember(rememberCheckBox.isSelected()); });
    }

    private void addField(String name, String hint, JComponent field) {
        JLabel label = new JLabel(name);
        // Ties the label to its field, so the label names that field for keyboard and
        // accessibility use.
        label.setLabelFor(field);
        label.setToolTipText(hint);
        field.setToolTipText(hint);
        add(label);
        add(field);
    }

    public void setObject(Object bean) {
        // Unbinding first means the setText calls below reach changedUpdate with no type and are
        // ignored; otherwise a second setObject would copy the new bean's values into the
        // previously bound type.
        type = null;
        // Any bean that is not a QuantumAutoupdateType fails this cast with ClassCastException.
        QuantumAutoupdateType t = (QuantumAutoupdateType) bean;
        usernameField.setText(t.getUsername());
        passwordField.setText(t.getPassword());
        rememberCheckBox.setSelected(t.isRemember());
        // Binds only once all three widgets show the type's current values.
        type = t;
    }

    public void insertUpdate(DocumentEvent e) {
        // Insertions and removals both go to changedUpdate, which copies the whole current text
        // rather than the change itself.
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void changedUpdate(DocumentEvent e) {
        if (type == null) return;
        // Any document other than the username's is taken as the password's; the password's char
        // array is copied into a new String for the type.
        if (e.getDocument() == usernameField.getDocument()) type.setUsername(usernameField.getText());
        else type.setPassword(new String(passwordField.getPassword()));
    }
}
