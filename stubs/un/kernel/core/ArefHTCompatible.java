/* Stand-in for the framework's reference-table verifier interface (implemented by HTVerifier). */
package un.kernel.core;

import java.util.Date;
import java.util.Iterator;

public interface ArefHTCompatible {

    /** The rows whose columns hold these values. */
    Iterator<?> find(String table, Date date, String[] columns, String[] values);

    /** The value of one column in the rows whose key column holds the key. */
    Iterator<?> find(String table, Date date, String column, String keyColumn, String key);

    boolean contains(String table, Date date, String[] columns, Object[] values);

    void closeIterator(Iterator<?> it);
}
