package org.bitbucket.galriria.json;

import java.io.IOException;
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

    void write(JsonElement element) throws IOException {
        write(element, "");
    }

    private void write(JsonElement element, String indent) throws IOException {
        String inner = indent + this.style.indent;
        String separator = this.style.newline + inner;
        if (element.isJsonObject()) {
            Map<String, JsonElement> members = element.asJsonObject().members;
            this.out.write('{');
            for (Map.Entry<String, JsonElement> member : members.entrySet()) {
                this.out.write(separator);
                writeString(member.getKey());
                this.out.write(this.style.nameSeparator);
                write(member.getValue(), inner);
                separator = "," + this.style.newline + inner;
            }
            close(members.isEmpty(), indent, '}');
        } else if (element.isJsonArray()) {
            JsonArray array = element.asJsonArray();
            this.out.write('[');
            for (JsonElement item : array) {
                this.out.write(separator);
                write(item, inner);
                separator = "," + this.style.newline + inner;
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
