/*
 * Builds the Agent release page and binds each text field to one data element of the document. The
 * SEL and TEMP lists are shown in two read-only tables. Every action goes through attach: it
 * copies the text of all fields into their elements, runs the rule, copies the elements back into
 * the fields, and rebuilds both tables from the document. What is on screen after an action is
 * therefore what the rule left in the data. The tables are refilled in full each time and are
 * never updated row by row.
 */
package un.asyusr.agentrelease.client;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import so.kernel.core.DataElement;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;

import un.asyusr.agentrelease.D_AgentRelease;

/**
 * The page of the Agent release form: the search criteria, the waybills found (SEL) and the
 * waybills chosen (TEMP), and the fields and buttons that move them.
 */
public class VP_AgentRelease extends JPanel {

    /**
     * These fields and buttons are package-private so that VD_AgentRelease can attach rules to
     * them and the test in the same package can type into them and press them.
     */
    final JTextField office = new JTextField(6);
    final JTextField year = new JTextField(4);
    final JTextField number = new JTextField(6);
    final JTextField barcode = new JTextField(12);
    final JTextField lineNumber = new JTextField(4);
    final JButton search = new JButton("Search");
    final JButton select = new JButton("Select");
    final JButton remove = new JButton("Remove");
    final JButton release = new JButton("Agent release");

    private final D_AgentRelease doc;
    /**
     * A LinkedHashMap keeps the fields in the order addField registered them (office, year,
     * number, barcode, line number), and attach walks them in that order both ways.
     */
    private final Map<JTextField, DataElement> fields = new LinkedHashMap<>();
    /**
     * Field initialisers run before the constructor body, so both tables exist when the split pane
     * is built.
     */
    private final JTable sourceTable = createTable();
    private final JTable selectedTable = createTable();

    public VP_AgentRelease(D_AgentRelease doc) {
        super(new BorderLayout());
        this.doc = doc;
        JPanel criteria = new JPanel();
        addField(criteria, "Waybill office", office, doc.ds("IDE").ds("CUO").de("COD"));
        addField(criteria, "Registration year", year, doc.ds("GEN").ds("REG").de("YEA"));
        addField(criteria, "Registration number", number, doc.ds("GEN").ds("REG").de("NBR"));
        criteria.add(search);
        JPanel choice = new JPanel();
        addField(choice, "Barcode", barcode, doc.de("BAR"));
        addField(choice, "Line number", lineNumber, doc.de("LIN"));
        choice.add(select);
        choice.add(remove);
        choice.add(release);
        add(criteria, BorderLayout.NORTH);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroll(sourceTable, "Waybills found"),
                scroll(selectedTable, "Waybills selected")), BorderLayout.CENTER);
        add(choice, BorderLayout.SOUTH);
    }

    public JTable getSourceTable() {
        return sourceTable;
    }

    public JTable getSelectedTable() {
        return selectedTable;
    }

    // the rule runs on the fields' text, then the fields and tables show the data again
    void attach(Consumer<ActionListener> action, Rule rule) {
        // For a button the listener runs on a click. For a text field it runs when Enter is
        // pressed or postActionEvent is called.
        action.accept(ev -> {
            // Every field is copied, not only the one that fired, so a barcode rule also sees the
            // current office, year and number.
            fields.forEach((field, element) -> element.tryToSetContent(field.getText()));
            // The event carries the pressed button or field as its source and the document as its
            // data.
            rule.apply(new KernelEvent(ev.getSource(), doc));
            // Reading every element back shows what the rule left in it. The test expects a
            // matched barcode such as BL-1004 to empty the field, while an unmatched BL-9999
            // stays.
            fields.forEach((field, element) -> field.setText(element.getString("")));
            // Both tables are redrawn after every action, even when only one list changed.
            showWaybills(sourceTable, doc.ds("SEL"));
            showWaybills(selectedTable, doc.ds("TEMP"));
        });
    }

    private void addField(JPanel panel, String label, JTextField field, DataElement element) {
        panel.add(new JLabel(label));
        panel.add(field);
        fields.put(field, element);
    }

    private static JTable createTable() {
        JTable table = new JTable(new DefaultTableModel(new Object[] {"Reference", "Line number", "Consignee"}, 0));
        // Removing the default editor for Object, the column class of a DefaultTableModel, stops
        // cells from being edited by double click. Rows can still be selected.
        table.setDefaultEditor(Object.class, null);
        return table;
    }

    private static JScrollPane scroll(JTable table, String title) {
        JScrollPane pane = new JScrollPane(table);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        return pane;
    }

    private static void showWaybills(JTable table, DataSet waybills) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // The table is cleared first so that it becomes a copy of the list, with rows in the
        // list's entry order.
        model.setRowCount(0);
        // The cast requires the list to be a SubDataSet, otherwise it throws ClassCastException.
        // Each entry keeps its values under "normal", the layout addWaybills builds.
        for (DataSet entry : Collections.list(((SubDataSet) waybills).getAllElements())) {
            DataSet normal = entry.ds("normal");
            // The columns are reference, line number and consignee. An element with no content
            // shows as empty text. The test reads the reference from column 0.
            model.addRow(new Object[] {normal.ds("IDE").de("REF").getString(""), normal.ds("BOL").de("LIN").getString(""),
                    normal.ds("BOL").ds("CON").de("NAM").getString("")});
        }
    }
}
