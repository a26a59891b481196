/*
 * Tests member lookup, value-based equality and hashing, and which accessors convert between kinds
 * of value.
 */
package org.bitbucket.galriria.json;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class JsonElementTest {

    @Test
    public void readsObjectMembers() throws IOException {
        JsonObject object = new JsonArray("[{\"a\":\"x\"}]").get(0).asJsonObject();
        assertEquals("x", object.get("a").asString());
        assertNull(object.get("b"));
    }

    @Test
    public void comparesByValue() throws IOException {
        JsonElement one = new JsonElement(new BigDecimal("1.0"));
        // Numbers equal by value whatever their scale, so 1.0 and 1.00 are one element, and one
        // entry in the HashSet.
        assertEquals(one, new JsonElement(new BigDecimal("1.00")));
        assertEquals(1, new HashSet<>(Arrays.asList(new JsonArray("[1.0]"),
                new JsonArray("[1.00]"))).size());
        assertNotEquals(new JsonArray("[1,2]"), new JsonArray("[2,1]"));
        // The kind of value counts: the string "1" never equals the number 1.
        assertNotEquals(new JsonElement("1"), new JsonElement(BigDecimal.ONE));
        JsonArray objects = new JsonArray("[{\"a\":1,\"b\":2},{\"b\":2,\"a\":1}]");
        assertEquals(objects.get(0), objects.get(1));
        assertEquals(objects.get(0).hashCode(), objects.get(1).hashCode());
    }

    /**
     * Only the last line should throw: asString accepts a number or boolean and gives its text,
     * while asNumber refuses a string even if it holds digits.
     */
    @Test(expected = ElementCastException.class)
    public void readsLeniently() {
        assertEquals("1000", new JsonElement(new BigDecimal("1E+3")).asString());
        assertEquals("true", new JsonElement(true).asString());
        new JsonElement("5").asNumber();
    }
}
