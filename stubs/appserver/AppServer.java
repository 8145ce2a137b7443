/* Stand-in for the application server (it cannot be had): answers each middle event and final
 * action in process, through the module class appserver.S_<document name without D_>, from the
 * plain reference tables in stubs/tables and the documents it stores in its folder (setting
 * appserver.store, default "store" under the working folder), where the printer and mail
 * stand-ins also write. */
package appserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import so.kernel.core.AbstractOperation;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.CommitedServerEvent;
import un.kernel.core.PropertyLoader;

public class AppServer {

    /** The server side of one module. */
    public interface Module {
        /** The answer to a middle event, or null for an event the module does not know. */
        DataSet middle(Document doc, int eventId, DataSet parameters) throws Exception;

        /** Carries out a final action and answers. */
        DataSet finalAction(Document doc, AbstractOperation finalAction) throws Exception;
    }

    private static Module module(Document doc) throws ReflectiveOperationException {
        String name = doc.getClass().getSimpleName().replaceFirst("^D_", "");
        return (Module) Class.forName("appserver.S_" + name).getDeclaredConstructor().newInstance();
    }

    public static TransactionEvent middle(Document doc, int eventId, DataSet parameters) {
        try {
            DataSet answer = module(doc).middle(doc, eventId, parameters);
            if (answer == null) throw new IllegalArgumentException("Unknown middle event " + eventId);
            return new TransactionEvent(doc, eventId, answer, null);
        } catch (Exception e) {
            return new TransactionEvent(doc, eventId, null, e);
        }
    }

    public static TransactionEvent finalAction(Document doc, AbstractOperation finalAction) {
        try {
            return new CommitedServerEvent(doc, finalAction.getID(), module(doc).finalAction(doc, finalAction));
        } catch (Exception e) {
            return new TransactionEvent(doc, finalAction.getID(), null, e);
        }
    }

    // ---- settings

    public static String setting(String key, String defaultValue) {
        String v = PropertyLoader.getInstance().getPropertyValue(key);
        return v == null ? defaultValue : v;
    }

    public static File folder(String sub) {
        File f = new File(setting("appserver.store", "store"), sub);
        f.mkdirs();
        return f;
    }

    /** The answer of the authorised-offices middle events: the user's offices, a comma list. */
    public static DataSet authorisedOffices() {
        DataSet answer = new DataSet();
        answer.add("User authorized customs offices").setString(setting("user.offices", ""));
        return answer;
    }

    // ---- reference tables: a header line, then one row a line, values separated by ';'

    /** A table's rows: as the server changed them (in the store folder), or as shipped. */
    public static List<Map<String, String>> table(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        File changed = new File(folder("tables"), name + ".txt");
        try (InputStream in = changed.exists() ? new FileInputStream(changed)
                : AppServer.class.getClassLoader().getResourceAsStream("tables/" + name + ".txt")) {
            if (in == null) return rows;
            String[] lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n");
            String[] header = lines[0].split(";", -1);
            for (int i = 1; i < lines.length; i++) {
                if (lines[i].isEmpty()) continue;
                String[] values = lines[i].split(";", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 0; c < header.length; c++) row.put(header[c], c < values.length ? values[c] : "");
                rows.add(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static void saveTable(String name, List<String> header, List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder(String.join(";", header)).append('\n');
        for (Map<String, String> row : rows) {
            List<String> values = new ArrayList<>();
            for (String h : header) values.add(row.getOrDefault(h, ""));
            sb.append(String.join(";", values)).append('\n');
        }
        write("tables", name + ".txt", sb.toString());
    }

    /** The first row whose column holds the value, or null. */
    public static Map<String, String> row(String table, String column, String value) {
        for (Map<String, String> r : table(table)) if (value.equals(r.get(column))) return r;
        return null;
    }

    // ---- stored documents

    private static File file(Class<?> docClass, String key) {
        return new File(folder(docClass.getSimpleName()), key.replaceAll("[^A-Za-z0-9._-]", "_") + ".properties");
    }

    public static boolean exists(Class<?> docClass, String key) { return file(docClass, key).exists(); }

    /** Removes what was stored under the key. */
    public static boolean delete(Class<?> docClass, String key) { return file(docClass, key).delete(); }

    /** Stores every field of the document under its key, with the fields the server adds to it. */
    public static void save(DataSet doc, String key, DataSet added) throws IOException {
        Properties p = new Properties();
        for (DataField f : doc.allFields()) {
            if (f.getContent() != null) p.setProperty(f.getHumanName(), encode(f.getContent()));
        }
        String prefix = added.getParent() == null ? "" : added.getHumanName() + ".";
        for (DataField f : added.allFields()) p.setProperty(f.getHumanName().substring(prefix.length()), encode(f.getContent()));
        try (OutputStream out = new FileOutputStream(file(doc.getClass(), key))) {
            p.store(out, doc.getClass().getName());
        }
    }

    /** Fills the document with what was stored under its key. */
    public static void load(Document doc, String key) throws IOException {
        File f = file(doc.getClass(), key);
        if (!f.exists()) throw new IOException("No stored document " + key);
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        for (Map.Entry<Object, Object> e : new TreeMap<>(p).entrySet()) {
            Data d = doc;
            for (String part : ((String) e.getKey()).split("\\.")) {
                if (d instanceof SubDataSet) {
                    SubDataSet rows = (SubDataSet) d;
                    while (rows.countDocuments() < Integer.parseInt(part)) rows.addDocument();
                    d = rows.at(Integer.parseInt(part));
                } else {
                    d = d instanceof DataSet ? ((DataSet) d).path(part) : null;
                }
            }
            if (d instanceof DataField) ((DataField) d).tryToSetContent(decode((String) e.getValue()));
        }
    }

    /** The values of a stored document, by path. */
    public static Properties stored(Class<?> docClass, String key) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file(docClass, key))) {
            p.load(in);
        }
        for (String k : p.stringPropertyNames()) p.put(k, String.valueOf(decodeText(p.getProperty(k))));
        return p;
    }

    private static String encode(Object v) {
        if (v instanceof Date) return "d:" + new SimpleDateFormat("yyyy-MM-dd").format((Date) v);
        if (v instanceof Double) return "n:" + v;
        if (v instanceof Integer) return "i:" + v;
        if (v instanceof Boolean) return "b:" + v;
        if (v instanceof byte[]) return "x:" + Base64.getEncoder().encodeToString((byte[]) v);
        return "s:" + v;
    }

    private static Object decode(String s) {
        String v = s.substring(2);
        try {
            switch (s.charAt(0)) {
                case 'd': return new SimpleDateFormat("yyyy-MM-dd").parse(v);
                case 'n': return Double.valueOf(v);
                case 'i': return Integer.valueOf(v);
                case 'b': return Boolean.valueOf(v);
                case 'x': return Base64.getDecoder().decode(v);
                default: return v;
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object decodeText(String s) {
        Object v = decode(s);
        return v instanceof Date ? s.substring(2) : v instanceof byte[] ? "(" + ((byte[]) v).length + " bytes)" : v;
    }

    /** The next number of a named sequence, from 1. */
    public static synchronized int next(String sequence) throws IOException {
        File f = new File(folder(""), "sequences.properties");
        Properties p = new Properties();
        if (f.exists()) try (InputStream in = new FileInputStream(f)) { p.load(in); }
        int n = Integer.parseInt(p.getProperty(sequence, "0")) + 1;
        p.setProperty(sequence, String.valueOf(n));
        try (OutputStream out = new FileOutputStream(f)) { p.store(out, null); }
        return n;
    }

    // ---- printer, mail and other outputs

    /** Writes a file into a folder of the store and says where. */
    public static File write(String sub, String name, Object content) {
        File f = new File(folder(sub), name);
        try {
            Files.write(f.toPath(), content instanceof byte[] ? (byte[]) content : content.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Written: " + f.getAbsolutePath());
        return f;
    }

    /** One line a stored row of the rows named: its columns' values, separated by spaces. */
    public static List<String> rows(Properties stored, String rows, String... columns) {
        List<String> out = new ArrayList<>();
        for (int i = 1; stored.containsKey(rows + "." + i + "." + columns[0]); i++) {
            List<String> values = new ArrayList<>();
            for (String c : columns) values.add(stored.getProperty(rows + "." + i + "." + c, ""));
            out.add(String.join("  ", values));
        }
        return out;
    }

    /** The fields of a data set, one "path = value" a line. */
    public static String dump(DataSet ds) {
        StringBuilder sb = new StringBuilder();
        for (DataField f : ds.allFields()) if (f.getContent() != null) sb.append(f.getHumanName()).append(" = ").append(f.getString("")).append('\n');
        return sb.toString();
    }
}
