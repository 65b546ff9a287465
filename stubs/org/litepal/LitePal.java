// Stand-in for LitePal (org.litepal): one SQLite db, a table per model class made from its simple fields.
package org.litepal;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.*;
import java.lang.reflect.*;
import java.util.*;
import org.litepal.crud.LitePalSupport;

public class LitePal {
    /** Stored field types; (index + 1) / 2 is the kind: 0 text, 1 int, 2 long, 3 boolean, 4 float, 5 double. */
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class, long.class, Long.class,
            boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class);
    private static final Set<String> tables = new HashSet<>();
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        tables.clear();
        // Name and version are fixed and litepal.xml is not read; tables are made on first use and
        // never altered later, whereas LitePal builds and upgrades them from litepal.xml.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {}
            @Override public void onUpgrade(SQLiteDatabase db, int from, int to) {}
        };
    }

    /** conditions: a where clause with ? marks, then its values. */
    public static int deleteAll(Class<?> c, String... conditions) {
        return db(c).delete(table(c), conditions.length > 0 ? conditions[0] : null,
                conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    public static <T> T findFirst(Class<T> c) { List<T> l = query(c, "id", "1"); return l.isEmpty() ? null : l.get(0); }

    public static <T> T findLast(Class<T> c) { List<T> l = query(c, "id DESC", "1"); return l.isEmpty() ? null : l.get(0); }

    public static <T> List<T> findAll(Class<T> c) { return query(c, "id", null); }

    public static boolean saveAll(Collection<? extends LitePalSupport> models) {
        boolean ok = true;
        try {
            // No transaction: models saved before a failure stay saved, while LitePal runs saveAll
            // in one transaction.
            for (LitePalSupport m : models) {
                Class<?> c = m.getClass();
                ContentValues v = new ContentValues();
                for (Field f : fields(c)) {
                    Object x = f.get(m);
                    String k = f.getName();
                    if (x == null) v.putNull(k);
                    else if (x instanceof String) v.put(k, (String) x);
                    else if (x instanceof Boolean) v.put(k, (Boolean) x ? 1 : 0);
                    else if (kind(f) > 3) v.put(k, ((Number) x).doubleValue());
                    else v.put(k, ((Number) x).longValue());
                }
                long id = m.getBaseObjId();
                if (id <= 0 || db(c).update(table(c), v, "id = ?", new String[]{String.valueOf(id)}) == 0)
                    setId(m, id = db(c).insert(table(c), null, v));
                ok &= id > 0;
            }
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        return ok;
    }

    private static <T> List<T> query(Class<T> c, String order, String limit) {
        List<T> out = new ArrayList<>();
        try (Cursor cur = db(c).query(table(c), null, null, null, null, null, order, limit)) {
            Constructor<T> make = c.getDeclaredConstructor();
            make.setAccessible(true);
            while (cur.moveToNext()) {
                T o = make.newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName()), k = kind(f);
                    if (i < 0 || cur.isNull(i) && f.getType().isPrimitive()) continue;
                    f.set(o, cur.isNull(i) ? null : k == 0 ? cur.getString(i) : k == 1 ? (Object) cur.getInt(i) : k == 2 ? (Object) cur.getLong(i)
                            : k == 3 ? (Object) (cur.getInt(i) != 0) : k == 4 ? (Object) cur.getFloat(i) : cur.getDouble(i));
                }
                setId(o, cur.getLong(cur.getColumnIndexOrThrow("id")));
                out.add(o);
            }
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        return out;
    }

    private static int kind(Field f) { return (TYPES.indexOf(f.getType()) + 1) / 2; }

    private static void setId(Object model, long id) throws ReflectiveOperationException {
        Field f = LitePalSupport.class.getDeclaredField("baseObjId");
        f.setAccessible(true);
        f.setLong(model, Math.max(id, 0));
    }

    private static String table(Class<?> c) { return '"' + c.getSimpleName().toLowerCase(Locale.ROOT) + '"'; }

    /** Stored fields: non-static, non-transient, of a type in TYPES; "id" is the row id. */
    private static List<Field> fields(Class<?> c) {
        // Only the eleven TYPES are stored, and a field named id is never filled; LitePal also
        // stores types such as Date and byte[], fills id with the row id and maps associations.
        List<Field> out = new ArrayList<>();
        for (; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()
                        && !f.getName().equalsIgnoreCase("id") && TYPES.contains(f.getType())) {
                    f.setAccessible(true);
                    out.add(f);
                }
        return out;
    }

    private static synchronized SQLiteDatabase db(Class<?> c) {
        if (helper == null) throw new IllegalStateException("LitePal.initialize(Context) not called");
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(table(c))) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) sql.append(", \"").append(f.getName()).append(kind(f) == 0 ? "\" TEXT" : kind(f) < 4 ? "\" INTEGER" : "\" REAL");
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
