// Stands in for fr.arnaudguyon.xmltojsonlib.JsonToXml (xmltojsonlib from JitPack, not served here):
// only the members the project calls. Objects become elements, arrays repeat their element, and
// the paths given to forceAttribute become attributes of their parent element.
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class JsonToXml {

    public static class Builder {
        private final JSONObject json;
        private final Set<String> attributePaths = new HashSet<>();

        public Builder(String jsonString) {
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                throw new IllegalArgumentException("Invalid JSON", e);
            }
        }

        /** The value at this path ("/root/child/key") is written as an attribute. */
        public Builder forceAttribute(String path) {
            attributePaths.add(path);
            return this;
        }

        public JsonToXml build() {
            return new JsonToXml(json, attributePaths);
        }
    }

    private final JSONObject json;
    private final Set<String> attributePaths;

    private JsonToXml(JSONObject json, Set<String> attributePaths) {
        this.json = json;
        this.attributePaths = attributePaths;
    }

    @Override
    public String toString() {
        return render(-1);
    }

    public String toFormattedString() {
        return render(0);
    }

    private String render(int indent) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        if (indent >= 0) sb.append('\n');
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            writeValue(sb, key, "/" + key, json.opt(key), indent);
        }
        return sb.toString();
    }

    private void writeValue(StringBuilder sb, String name, String path, Object value, int indent) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                writeValue(sb, name, path, array.opt(i), indent);
            }
            return;
        }
        pad(sb, indent);
        sb.append('<').append(name);
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            StringBuilder children = new StringBuilder();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object child = object.opt(key);
                String childPath = path + "/" + key;
                if (attributePaths.contains(childPath) && !(child instanceof JSONObject) && !(child instanceof JSONArray)) {
                    sb.append(' ').append(key).append("=\"").append(escape(text(child))).append('"');
                } else {
                    writeValue(children, key, childPath, child, indent < 0 ? -1 : indent + 1);
                }
            }
            if (children.length() == 0) {
                sb.append("/>");
            } else {
                sb.append('>');
                if (indent >= 0) sb.append('\n');
                sb.append(children);
                pad(sb, indent);
                sb.append("</").append(name).append('>');
            }
        } else {
            sb.append('>').append(escape(text(value))).append("</").append(name).append('>');
        }
        if (indent >= 0) sb.append('\n');
    }

    private static String text(Object value) {
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    private static void pad(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) sb.append("    ");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
