package org.bitbucket.galriria.json;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class JsonArrayTest {

    @Test
    public void writesBothStyles() throws IOException {
        JsonObject object = new JsonObject(Collections.singletonMap("k",
                new JsonElement("q\"b\\n\n\u0001")));
        JsonArray array = new JsonArray(Arrays.asList(new JsonElement(object),
                new JsonElement(new BigDecimal("1E+3")), new JsonElement(true), JsonElement.NULL,
                new JsonElement(new JsonArray(Collections.emptyList()))));
        assertEquals("[{\"k\":\"q\\\"b\\\\n\\n\\u0001\"},1000,true,null,[]]", array.toString());
        String pretty = array.toString(JsonStyle.PRETTY);
        assertEquals("[\n  {\n    \"k\": \"q\\\"b\\\\n\\n\\u0001\"\n  },\n  1000,\n  true,\n  null,\n"
                + "  []\n]", pretty);
        assertEquals(array, new JsonArray(pretty));
    }

    @Test
    public void parsesEveryKindOfValue() throws IOException {
        JsonArray array = new JsonArray(" [{\"b\":{},\"a\":1,\"a\":[-2.5e3, 0.10]},\r\n\t"
                + "\"s\\u0041\\/\\t\",0,true,false,null,[]] ");
        assertEquals("[{\"b\":{},\"a\":[-2500,0.10]},\"sA/\\t\",0,true,false,null,[]]",
                array.toString());
    }

    @Test
    public void parsesFileInItsCharset() throws IOException {
        File file = File.createTempFile("array", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), "[\"\u00e9\"]".getBytes(StandardCharsets.UTF_16));
        assertEquals("\u00e9", new JsonArray(file, StandardCharsets.UTF_16).get(0).asString());
    }

    @Test
    public void refusesDocumentThatIsNotAnArray() {
        String object = "{\"a\":\"" + new String(new char[192]).replace('\0', 'x') + "\"}";
        try {
            new JsonArray(object);
            fail();
        } catch (IOException exception) {
            assertEquals("Not a JSON Array: " + object.substring(0, 50) + "...",
                    exception.getMessage());
        }
    }

    @Test
    public void refusesMalformedText() {
        String[] inputs = {"", "[", "[1,]", "[1 2]", "[01]", "[+1]", "[1.]", "[1e]", "[-]",
                "[\"a]", "[\"\\x\"]", "[\"\\u12G4\"]", "[\"\t\"]", "[tru]", "[{\"a\" 1}]",
                "[{\"a\":1,}]", "[{1:2}]", "[1]x", "[\u00a0]"};
        for (String input : inputs) {
            try {
                new JsonArray(input);
                fail(input);
            } catch (IOException exception) {
                if (input.equals("[1 2]")) {
                    assertEquals("Unexpected character '2' (U+0032) at character 4",
                            exception.getMessage());
                }
            }
        }
    }
}
