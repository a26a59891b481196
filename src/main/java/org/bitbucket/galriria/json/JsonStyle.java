package org.bitbucket.galriria.json;

/**
 * How JsonWriter lays out the text. The values are the same whatever the style.
 */
public final class JsonStyle {

    /**
     * No whitespace at all, the shortest text: [1,{"a":"x"},[]].
     */
    public static final JsonStyle DEFAULT = new JsonStyle("", "", ":");

    /**
     * Each element and member on its own line, indented two spaces a level, with ": " after a
     * name. An empty [] or {} stays on one line.
     */
    public static final JsonStyle PRETTY = new JsonStyle("\n", "  ", ": ");

    final String newline;
    final String indent;
    final String nameSeparator;

    private JsonStyle(String newline, String indent, String nameSeparator) {
        this.newline = newline;
        this.indent = indent;
        this.nameSeparator = nameSeparator;
    }
}
