/*
 * Holds an ordered JSON array, built from a Java list or parsed from a string or a file. Both
 * parsing constructors run JsonParser over a JsonReader and keep the result only when its top
 * level is an array; any other result raises IOException. Text output wraps the array in a
 * JsonElement and hands it to JsonWriter with a style.
 */
package org.bitbucket.galriria.json;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public final class JsonArray
        implements Iterable<JsonElement> {

    private final List<JsonElement> elements;

    public JsonArray(List<JsonElement> elements) {
        // Copying the list means later changes by the caller do not reach this array; a null list
        // throws NullPointerException.
        this.elements = new ArrayList<>(elements);
    }

    public JsonArray(String string) throws IOException {
        try (Reader reader = new StringReader(string);
             JsonReader jsonReader = new JsonReader(reader)
        ) {
            JsonParser parser = new JsonParser();
            JsonElement json = parser.parse(jsonReader);
            if (json.isJsonArray()) {
                // Reuses the list of the freshly parsed array instead of copying it again.
                this.elements = json.asJsonArray().elements;
            } else {
                // Quotes at most the first 50 characters and always appends "...", so the input {}
                // gives "Not a JSON Array: {}...".
                throw new IOException("Not a JSON Array: "
                        + string.substring(0, Math.min(50, string.length())) + "...");
            }
        }
    }

    public JsonArray(File file, Charset charset) throws IOException {
        // try-with-resources closes the JsonReader, the reader and the stream in reverse order,
        // also when parsing throws.
        try (InputStream stream = new FileInputStream(file);
             Reader reader = new InputStreamReader(stream, charset);
             JsonReader jsonReader = new JsonReader(reader)
        ) {
            JsonParser parser = new JsonParser();
            JsonElement json = parser.parse(jsonReader);
            if (json.isJsonArray()) {
                this.elements = json.asJsonArray().elements;
            } else {
                throw new IOException("Not a JSON Array: " + file);
            }
        }
    }

    public int size() {
        return this.elements.size();
    }

    @Nonnull
    @Override
    public Iterator<JsonElement> iterator() {
        return this.elements.iterator();
    }

    @Nonnull
    public Stream<JsonElement> stream() {
        return this.elements.stream();
    }

    @Nonnull
    public JsonElement get(int index)
            throws IndexOutOfBoundsException {
        return this.elements.get(index);
    }

    @Override
    public String toString() {
        return toString(JsonStyle.DEFAULT);
    }

    public String toString(JsonStyle style) {
        return JsonWriter.write(new JsonElement(this), style);
    }

    @Override
    public int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact class JsonArray and the same elements in the same order.
        return (o == this) || (o != null) && (o.getClass() == JsonArray.class)
                && ((JsonArray) o).elements.equals(this.elements);
    }
}
