// Stand-in for the customs server that the Agent release document reaches: it answers the module's
// middle events from the waybills of a data file (stubs/waybills.txt, or the file that the system
// property waybills.file names), and keeps the waybills released in this run locked.
package so.kernel.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import so.kernel.core.DataSet;
import so.kernel.core.SubDataSet;

public class Server {

    private static final Set<String> released = new HashSet<>();

    // 1047: the waybills of a registration; 1028: an ERROR where any of the waybills in BLS is locked
    public static DataSet applyMiddleEvent(int number, DataSet data) throws IOException {
        ArrayList<String[]> waybills = new ArrayList<>();
        Set<String> locked = new HashSet<>(released);
        // office;year;number;reference;line number;consignee;instance id;locked
        for (String line : Files.readAllLines(Path.of(System.getProperty("waybills.file", "stubs/waybills.txt")))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] waybill = line.split(";", -1);
                waybills.add(waybill);
                if (Boolean.parseBoolean(waybill[7])) {
                    locked.add(waybill[6]);
                }
            }
        }
        DataSet result = new DataSet();
        if (number == 1047) {
            String office = data.ds("IDE").ds("CUO").de("COD").getString("");
            String year = data.ds("GEN").ds("REG").de("YEA").getString("");
            String regNumber = data.ds("GEN").ds("REG").de("NBR").getString("");
            ArrayList<String[]> rows = new ArrayList<>();
            for (String[] w : waybills) {
                if (w[0].equals(office) && w[1].equals(year) && w[2].equals(regNumber)) {
                    rows.add(new String[] {w[3], w[4], w[5], w[7], w[6]});
                }
            }
            result.add("WAYBILLS").tryToSetContent(rows);
        } else if (number == 1028) {
            for (DataSet bl : Collections.list(((SubDataSet) data.de("BLS").getContent()).getAllElements())) {
                if (locked.contains(bl.ds("normal").de("INSTANCE_ID").getString(""))) {
                    result.add("ERROR").tryToSetContent("Waybill " + bl.ds("normal").ds("IDE").de("REF").getString("") + " is locked");
                    break;
                }
            }
        } else {
            throw new IllegalArgumentException("Unknown middle event " + number);
        }
        return result;
    }

    // the final action of an agent release locks the chosen waybills
    public static void send(DataSet document) {
        for (DataSet bl : Collections.list(((SubDataSet) document.ds("TEMP")).getAllElements())) {
            released.add(bl.ds("normal").de("INSTANCE_ID").getString(""));
        }
    }
}
