// Stand-in for androidx.room.util.TableInfo.Column (called i1.g_2).
package i1;

import java.util.Locale;
import java.util.Objects;

public final class g_2 {
    public final String name;
    public final String type;
    public final boolean notNull;
    public final int primaryKeyPosition;
    public final String defaultValue;
    // 1 when described by the app's schema, 2 when read from the database file.
    public final int createdFrom;

    public g_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        this.name = name;
        this.type = type == null ? "" : type.toUpperCase(Locale.US);
        this.notNull = notNull;
        this.primaryKeyPosition = primaryKeyPosition;
        this.defaultValue = defaultValue;
        this.createdFrom = createdFrom;
    }

    // A column the schema gives no default accepts any stored default, so a column that a
    // migration added with ALTER TABLE ... DEFAULT still matches.
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof g_2)) {
            return false;
        }
        g_2 that = (g_2) other;
        if (!name.equals(that.name) || !type.equals(that.type) || notNull != that.notNull
                || primaryKeyPosition != that.primaryKeyPosition) {
            return false;
        }
        if (createdFrom != that.createdFrom) {
            String schemaDefault = createdFrom == 1 ? defaultValue : that.defaultValue;
            String storedDefault = createdFrom == 1 ? that.defaultValue : defaultValue;
            return schemaDefault == null || schemaDefault.equals(storedDefault);
        }
        return Objects.equals(defaultValue, that.defaultValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, notNull, primaryKeyPosition);
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull + ", primaryKeyPosition="
                + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
