package org.bitbucket.galriria.json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds elements from the tokens of a JsonReader.
 */
final class JsonParser {

    /**
     * Reads one value and requires the end of the document after it, so the whole text is parsed.
     */
    JsonElement parse(JsonReader reader) throws IOException {
        JsonElement element = read(reader);
        // The reader throws here unless only whitespace follows the value.
        reader.peek();
        return element;
    }

    private JsonElement read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                List<JsonElement> elements = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    elements.add(read(reader));
                }
                reader.endArray();
                return new JsonElement(new JsonArray(elements));
            case BEGIN_OBJECT:
                // A repeated name keeps its later value.
                Map<String, JsonElement> members = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    members.put(reader.nextName(), read(reader));
                }
                reader.endObject();
                return new JsonElement(new JsonObject(members));
            case STRING:
                return new JsonElement(reader.nextString());
            case NUMBER:
                return new JsonElement(reader.nextNumber());
            case BOOLEAN:
                return new JsonElement(reader.nextBoolean());
            default:
                reader.nextNull();
                return JsonElement.NULL;
        }
    }
}
