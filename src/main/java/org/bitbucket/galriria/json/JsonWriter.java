package org.bitbucket.galriria.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Writes an element as JSON text in a JsonStyle. What it writes parses back to an equal value.
 */
final class JsonWriter {

    private final Writer out;
    private final JsonStyle style;

    JsonWriter(Writer out, JsonStyle style) {
        this.out = out;
        this.style = style;
    }

    /**
     * The text of an element, for the toString methods of JsonArray and JsonObject.
     */
    static String write(JsonElement element, JsonStyle style) {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter, style);
            jsonWriter.write(element);
            return stringWriter.toString();
        } catch (IOException exception) {
            // No I/O failure is expected when writing to a StringWriter, so any IOException here
            // is treated as a bug.
            throw new AssertionError(exception);
        }
    }

    void write(JsonElement element) throws IOException {
        write(element, "");
    }

    private void write(JsonElement element, String indent) throws IOException {
        String inner = indent + this.style.indent;
        String separator = "";
        if (element.isJsonObject()) {
            Map<String, JsonElement> members = element.asJsonObject().members;
            this.out.write('{');
            for (Map.Entry<String, JsonElement> member : members.entrySet()) {
                this.out.write(separator + this.style.newline + inner);
                writeString(member.getKey());
                this.out.write(this.style.nameSeparator);
                write(member.getValue(), inner);
                separator = ",";
            }
            close(members.isEmpty(), indent, '}');
        } else if (element.isJsonArray()) {
            JsonArray array = element.asJsonArray();
            this.out.write('[');
            for (JsonElement item : array) {
                this.out.write(separator + this.style.newline + inner);
                write(item, inner);
                separator = ",";
            }
            close(array.size() == 0, indent, ']');
        } else if (element.isString()) {
            writeString(element.asString());
        } else {
            // Numbers in plain notation, true, false and null, as JsonElement gives them.
            this.out.write(element.toString());
        }
    }

    /**
     * An empty object or array closes on the line it opened on.
     */
    private void close(boolean empty, String indent, char bracket) throws IOException {
        if (!empty) {
            this.out.write(this.style.newline + indent);
        }
        this.out.write(bracket);
    }

    /**
     * Escapes the quote, the backslash and every character below U+0020, which JSON refuses raw.
     */
    private void writeString(String string) throws IOException {
        this.out.write('"');
        for (char c : string.toCharArray()) {
            int escape = "\"\\\b\f\n\r\t".indexOf(c);
            if (escape >= 0) {
                this.out.write('\\');
                this.out.write("\"\\bfnrt".charAt(escape));
            } else if (c < 0x20) {
                this.out.write(String.format("\\u%04X", (int) c));
            } else {
                this.out.write(c);
            }
        }
        this.out.write('"');
    }
}
