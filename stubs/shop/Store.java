/*
 * Loading puts each top-level JSON member in as a table, replacing one of the same name; whole
 * numbers become long and others double, lookups compare numbers by value so 5 and "5" match, and
 * nothing is written back, so a new Store starts again from the seed files.
 */
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop stand-in's state: named tables of records (maps), seeded from the data/*.json files
 * that the areas load, and changed by the calls.
 */
public class Store {

    private final Map<String, Object> tables = new LinkedHashMap<>();

    /** Adds the tables of data/name (an object of table name to array or object). */
    @SuppressWarnings("unchecked")
    public synchronized void load(String name) {
        try (InputStreamReader reader = new InputStreamReader(
                Store.class.getResourceAsStream("data/" + name), StandardCharsets.UTF_8)) {
            tables.putAll((Map<String, Object>) toJava(new JsonParser().parse(reader)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object toJava(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toJava(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isNumber()) {
            double value = primitive.getAsDouble();
            return value == Math.rint(value) ? (Object) (long) value : (Object) value;
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name) {
        Object table = tables.get(name);
        if (table == null) {
            table = new ArrayList<Map<String, Object>>();
            tables.put(name, table);
        }
        return (List<Map<String, Object>>) table;
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> object(String name) {
        return (Map<String, Object>) tables.get(name);
    }

    /** The first record of the table whose key equals the value (numbers compared as numbers). */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(key), value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest id of the table's key. */
    public synchronized long nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            max = Math.max(max, (long) num(row.get(key)));
        }
        return max + 1;
    }

    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if ((a instanceof Number || b instanceof Number)) {
            try {
                return num(a) == num(b);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return a.toString().equals(b.toString());
    }

    public static double num(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }
}
