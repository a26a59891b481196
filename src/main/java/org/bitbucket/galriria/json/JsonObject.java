package org.bitbucket.galriria.json;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public final class JsonObject {

    /**
     * Package-private so JsonWriter can write the members, in the order they were given.
     */
    final Map<String, JsonElement> members;

    /**
     * Copies the map, so later changes to the caller's map do not reach this object.
     */
    public JsonObject(Map<String, JsonElement> members) {
        this.members = new LinkedHashMap<>(members);
    }

    /**
     * Null where the object has no member of that name.
     */
    @Nullable
    public JsonElement get(String name) {
        return this.members.get(name);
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
        // Depends only on the member map, matching what equals compares.
        return this.members.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Map equality ignores member order, so {"a":1,"b":2} equals {"b":2,"a":1}.
        return (o == this) || (o != null) && (o.getClass() == JsonObject.class)
                && ((JsonObject) o).members.equals(this.members);
    }
}
