/*
 * Represents one JSON value as a tagged union: there are five nullable fields, and each public
 * constructor sets exactly one of them, so the non-null field gives the kind. The private
 * constructor leaves all five null and backs the shared NULL instance. The is-methods test which
 * field is set. The as-methods return that field or throw ElementCastException, except asString,
 * which also converts numbers and booleans. equals and hashCode work by kind, compare numbers by
 * numeric value, and hand containers to JsonObject and JsonArray.
 */
package org.bitbucket.galriria.json;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

import static org.bitbucket.galriria.require.ObjectRequires.requireNonNull;

public final class JsonElement {

    /**
     * Shared JSON null; in this class the private constructor is called only here.
     */
    static final JsonElement NULL = new JsonElement();

    private final JsonObject element_object;
    private final JsonArray element_array;
    private final String element_string;
    private final BigDecimal element_number;
    private final Boolean element_boolean;

    public JsonElement(JsonObject jsonObject) {
        // Each typed constructor passes its argument through requireNonNull, because a null here
        // would leave every field null and make the element read as JSON null.
        this.element_object = requireNonNull(jsonObject);
        this.element_array = null;
        this.element_string = null;
        this.element_number = null;
        this.element_boolean = null;
    }

    public JsonElement(JsonArray array) {
        this.element_object = null;
        this.element_array = requireNonNull(array);
        this.element_string = null;
        this.element_number = null;
        this.element_boolean = null;
    }

    public JsonElement(String string) {
        this.element_object = null;
        this.element_array = null;
        this.element_string = requireNonNull(string);
        this.element_number = null;
        this.element_boolean = null;
    }

    public JsonElement(BigDecimal number) {
        this.element_object = null;
        this.element_array = null;
        this.element_string = null;
        this.element_number = requireNonNull(number);
        this.element_boolean = null;
    }

    public JsonElement(boolean bool) {
        this.element_object = null;
        this.element_array = null;
        this.element_string = null;
        this.element_number = null;
        // The primitive is autoboxed, so a boolean element never has a null field.
        this.element_boolean = bool;
    }

    private JsonElement() {
        this.element_object = null;
        this.element_array = null;
        this.element_string = null;
        this.element_number = null;
        this.element_boolean = null;
    }

    public boolean isJsonArray() {
        return this.element_array != null;
    }

    public boolean isJsonObject() {
        return this.element_object != null;
    }

    public boolean isString() {
        return this.element_string != null;
    }

    public boolean isNumber() {
        return this.element_number != null;
    }

    public boolean isBoolean() {
        return this.element_boolean != null;
    }

    public boolean isNull() {
        // The identity check is a shortcut; the field test also covers any other instance with all
        // fields null.
        return (this == NULL) || (
                (this.element_object == null)
                        && (this.element_array == null)
                        && (this.element_string == null)
                        && (this.element_number == null)
                        && (this.element_boolean == null)
        );
    }

    @Nonnull
    public JsonObject asJsonObject()
            throws ElementCastException {
        // Every as-method except asString accepts only its own kind and throws
        // ElementCastException, which is unchecked, for all other kinds, null included.
        if (this.element_object != null) {
            return this.element_object;
        } else {
            throw new ElementCastException("JSON Object expected");
        }
    }

    @Nonnull
    public JsonArray asJsonArray()
            throws ElementCastException {
        if (this.element_array != null) {
            return this.element_array;
        } else {
            throw new ElementCastException("JSON Array expected");
        }
    }

    @Nonnull
    public String asString()
            throws ElementCastException {
        if (this.element_string != null) {
            return this.element_string;
        } else if (this.element_number != null) {
            // Numbers convert without an exponent: 1E+3 becomes "1000", while 0.50 keeps its scale
            // as "0.50".
            return this.element_number.toPlainString();
        } else if (this.element_boolean != null) {
            // Booleans become "true" or "false", so only objects, arrays and null throw.
            return this.element_boolean.toString();
        } else {
            throw new ElementCastException("JSON String expected");
        }
    }

    @Nonnull
    public BigDecimal asNumber()
            throws ElementCastException {
        if (this.element_number != null) {
            return this.element_number;
        } else {
            throw new ElementCastException("JSON Number expected");
        }
    }

    public boolean asBoolean()
            throws ElementCastException {
        if (this.element_boolean != null) {
            // Unboxes the field, which was checked for null just above.
            return this.element_boolean;
        } else {
            throw new ElementCastException("JSON Boolean expected");
        }
    }

    @Override
    public String toString() {
        if (this.element_object != null) {
            return this.element_object.toString();
        } else if (this.element_array != null) {
            return this.element_array.toString();
        } else if (this.element_string != null) {
            // Strings are returned as they are, with no quotes or escaping, so this is not JSON
            // text for a string value.
            return this.element_string;
        } else if (this.element_number != null) {
            return this.element_number.toPlainString();
        } else if (this.element_boolean != null) {
            return this.element_boolean ? "true" : "false";
        } else {
            return "null";
        }
    }

    @Override
    public int hashCode() {
        if (this.element_object != null) {
            return this.element_object.hashCode();
        } else if (this.element_array != null) {
            return this.element_array.hashCode();
        } else if (this.element_string != null) {
            return this.element_string.hashCode();
        } else if (this.element_number != null) {
            // Without trailing zeros, as equals uses compareTo: 1.0 and 1.00 hash alike.
            return this.element_number.stripTrailingZeros().hashCode();
        } else if (this.element_boolean != null) {
            return Boolean.hashCode(this.element_boolean);
        } else {
            // All null elements share one hash, which matches equals treating any two null
            // elements as equal.
            return "null".hashCode();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The class is final, so an exact class check acts like instanceof with null excluded.
        if ((o == null) || (o.getClass() != JsonElement.class)) {
            return false;
        }
        JsonElement other = (JsonElement) o;

        // Each branch compares only when both sides hold the same kind; mixed kinds fall through
        // to the final null test.
        if (this.isJsonObject() && other.isJsonObject()) {
            return this.asJsonObject().equals(other.asJsonObject());
        }
        if (this.isJsonArray() && other.isJsonArray()) {
            return this.asJsonArray().equals(other.asJsonArray());
        }
        if (this.isString() && other.isString()) {
            return this.asString().equals(other.asString());
        }
        if (this.isNumber() && other.isNumber()) {
            // compareTo ignores scale, so 1.5 equals 1.50, whereas BigDecimal.equals would report
            // them as different.
            return 0 == this.asNumber().compareTo(other.asNumber());
        }
        if (this.isBoolean() && other.isBoolean()) {
            return this.asBoolean() == other.asBoolean();
        }

        // elements of different kinds are only equal when both are null
        return this.isNull() && other.isNull();
    }
}
