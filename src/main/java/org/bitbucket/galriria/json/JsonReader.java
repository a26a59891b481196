package org.bitbucket.galriria.json;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Reads strict RFC 8259 JSON text one token at a time. A stack of JsonScope states checks commas,
 * colons and the end of the document where they occur, so malformed text never reaches a caller.
 */
final class JsonReader
        implements Closeable {

    /**
     * Marks that no character is held back.
     */
    private static final int NONE = -2;

    private final Reader in;
    private int[] stack = {JsonScope.EMPTY_DOCUMENT};
    private int depth = 1;
    private JsonToken peeked;
    private int ahead = NONE;
    private int position;

    JsonReader(Reader in) {
        this.in = in;
    }

    /**
     * Reads ahead as far as the next token: past a bracket or the opening quote of a string, or up
     * to the first character of a number or literal.
     */
    JsonToken peek() throws IOException {
        if (this.peeked == null) {
            this.peeked = advance();
        }
        return this.peeked;
    }

    private JsonToken advance() throws IOException {
        int scope = this.stack[this.depth - 1];
        if (scope == JsonScope.CLOSED) {
            throw new IOException("JsonReader is closed");
        }
        int c = nextNonWhitespace();
        if (scope == JsonScope.EMPTY_ARRAY || scope == JsonScope.NONEMPTY_ARRAY) {
            if (c == ']') {
                return JsonToken.END_ARRAY;
            } else if (scope == JsonScope.NONEMPTY_ARRAY) {
                c = after(',', c);
            }
        } else if (scope == JsonScope.EMPTY_OBJECT || scope == JsonScope.NONEMPTY_OBJECT) {
            if (c == '}') {
                return JsonToken.END_OBJECT;
            } else if (scope == JsonScope.NONEMPTY_OBJECT) {
                c = after(',', c);
            }
            if (c != '"') {
                throw unexpected(c);
            }
            return JsonToken.NAME;
        } else if (scope == JsonScope.DANGLING_NAME) {
            c = after(':', c);
        } else if (scope == JsonScope.NONEMPTY_DOCUMENT) {
            if (c < 0) {
                return JsonToken.END_DOCUMENT;
            }
            throw unexpected(c);
        }
        if (c == '[') {
            return JsonToken.BEGIN_ARRAY;
        } else if (c == '{') {
            return JsonToken.BEGIN_OBJECT;
        } else if (c == '"') {
            return JsonToken.STRING;
        }
        unread(c);
        if (c == 't' || c == 'f') {
            return JsonToken.BOOLEAN;
        } else if (c == 'n') {
            return JsonToken.NULL;
        } else if (c == '-' || (c >= '0' && c <= '9')) {
            return JsonToken.NUMBER;
        }
        throw unexpected(read());
    }

    /**
     * Takes the peeked token if it is the expected one, and moves the scope on past it.
     */
    private void consume(JsonToken expected) throws IOException {
        if (peek() != expected) {
            throw new IOException(expected + " expected but " + this.peeked + " found at character "
                    + this.position);
        }
        this.peeked = null;
        int top = this.depth - 1;
        int scope = this.stack[top];
        if (expected == JsonToken.END_ARRAY || expected == JsonToken.END_OBJECT) {
            this.depth--;
            return;
        } else if (expected == JsonToken.NAME) {
            this.stack[top] = JsonScope.DANGLING_NAME;
            return;
        } else if (scope == JsonScope.EMPTY_ARRAY) {
            this.stack[top] = JsonScope.NONEMPTY_ARRAY;
        } else if (scope == JsonScope.DANGLING_NAME) {
            this.stack[top] = JsonScope.NONEMPTY_OBJECT;
        } else if (scope == JsonScope.EMPTY_DOCUMENT) {
            this.stack[top] = JsonScope.NONEMPTY_DOCUMENT;
        }
        if (expected == JsonToken.BEGIN_ARRAY || expected == JsonToken.BEGIN_OBJECT) {
            if (this.depth == this.stack.length) {
                this.stack = Arrays.copyOf(this.stack, 2 * this.depth);
            }
            this.stack[this.depth++] = expected == JsonToken.BEGIN_ARRAY
                    ? JsonScope.EMPTY_ARRAY : JsonScope.EMPTY_OBJECT;
        }
    }

    void beginArray() throws IOException {
        consume(JsonToken.BEGIN_ARRAY);
    }

    void endArray() throws IOException {
        consume(JsonToken.END_ARRAY);
    }

    void beginObject() throws IOException {
        consume(JsonToken.BEGIN_OBJECT);
    }

    void endObject() throws IOException {
        consume(JsonToken.END_OBJECT);
    }

    /**
     * True while the current array or object has another element or member.
     */
    boolean hasNext() throws IOException {
        JsonToken token = peek();
        return token != JsonToken.END_ARRAY && token != JsonToken.END_OBJECT
                && token != JsonToken.END_DOCUMENT;
    }

    String nextName() throws IOException {
        consume(JsonToken.NAME);
        return readString();
    }

    String nextString() throws IOException {
        consume(JsonToken.STRING);
        return readString();
    }

    /**
     * Follows the JSON grammar: no leading zero, no plus sign, and digits after the point and
     * after the exponent.
     */
    BigDecimal nextNumber() throws IOException {
        consume(JsonToken.NUMBER);
        StringBuilder text = new StringBuilder();
        int c = read();
        if (c == '-') {
            text.append('-');
            c = read();
        }
        c = digits(text, c, c != '0');
        if (c == '.') {
            text.append('.');
            c = digits(text, read(), true);
        }
        if (c == 'e' || c == 'E') {
            text.append('e');
            c = read();
            if (c == '+' || c == '-') {
                text.append((char) c);
                c = read();
            }
            c = digits(text, c, true);
        }
        unread(c);
        return new BigDecimal(text.toString());
    }

    boolean nextBoolean() throws IOException {
        consume(JsonToken.BOOLEAN);
        boolean value = this.ahead == 't';
        readWord(value ? "true" : "false");
        return value;
    }

    void nextNull() throws IOException {
        consume(JsonToken.NULL);
        readWord("null");
    }

    @Override
    public void close() throws IOException {
        this.peeked = null;
        this.depth = 1;
        this.stack[0] = JsonScope.CLOSED;
        this.in.close();
    }

    /**
     * Reads the rest of a string whose opening quote is already read.
     */
    private String readString() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c = read(); c != '"'; c = read()) {
            if (c == '\\') {
                c = read();
                int escape = "\"\\/bfnrt".indexOf(c);
                if (c == 'u') {
                    c = 0;
                    for (int i = 0; i < 4; i++) {
                        int hex = read();
                        int digit = "0123456789abcdef".indexOf(Character.toLowerCase(hex));
                        if (digit < 0) {
                            throw unexpected(hex);
                        }
                        c = 16 * c + digit;
                    }
                } else if (escape < 0) {
                    throw unexpected(c);
                } else {
                    c = "\"\\/\b\f\n\r\t".charAt(escape);
                }
            } else if (c < 0x20) {
                throw unexpected(c);
            }
            text.append((char) c);
        }
        return text.toString();
    }

    /**
     * Appends a run of digits that starts with c, or only c where many is false, and returns the
     * character after it. An empty run is an error.
     */
    private int digits(StringBuilder text, int c, boolean many) throws IOException {
        if (c < '0' || c > '9') {
            throw unexpected(c);
        }
        do {
            text.append((char) c);
            c = read();
        } while (many && c >= '0' && c <= '9');
        return c;
    }

    private void readWord(String word) throws IOException {
        for (char expected : word.toCharArray()) {
            int c = read();
            if (c != expected) {
                throw unexpected(c);
            }
        }
    }

    /**
     * Only space, tab, LF and CR are whitespace in JSON.
     */
    private int nextNonWhitespace() throws IOException {
        int c = read();
        while (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
            c = read();
        }
        return c;
    }

    private int after(char separator, int c) throws IOException {
        if (c != separator) {
            throw unexpected(c);
        }
        return nextNonWhitespace();
    }

    private int read() throws IOException {
        int c = this.ahead;
        this.ahead = NONE;
        this.position++;
        return (c == NONE) ? this.in.read() : c;
    }

    private void unread(int c) {
        this.ahead = c;
        this.position--;
    }

    private IOException unexpected(int c) {
        return new IOException(((c < 0) ? "Unexpected end of input"
                : String.format("Unexpected character '%c' (U+%04X)", c, c))
                + " at character " + this.position);
    }
}
