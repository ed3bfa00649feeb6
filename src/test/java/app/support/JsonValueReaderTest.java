/*
 * Tests JsonValueReader.readValue over a JsonTokenReader. Objects become maps that keep key order,
 * arrays become lists, integers read as Long and decimals as Double, and both containers are
 * unmodifiable. It also pins the IllegalStateException messages for end of input and for a name
 * token.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonValueReaderTest {

    private static JsonTokenReader reader(String json) {
        return new JsonTokenReader(new StringReader(json));
    }

    @Test
    public void readsNestedValues() throws Exception {
        Map<?, ?> map = (Map<?, ?>) JsonValueReader.readValue(reader("{\"b\":[1,2.5,\"s\",true,null],\"a\":{}}"));
        // b comes before a as in the source, so the map keeps insertion order rather than sorting.
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.keySet()));
        List<?> list = (List<?>) map.get("b");
        // 1 comes back as 1L and 2.5 as a Double, and a JSON null stays a null element.
        assertEquals(Arrays.asList(1L, 2.5, "s", true, null), list);
        assertTrue(((Map<?, ?>) map.get("a")).isEmpty());
        try {
            list.clear();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            map.clear();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void reportsEndAndBadTokens() throws Exception {
        JsonTokenReader done = reader("1");
        JsonValueReader.readValue(done);
        // After the single value is consumed, a second read reports the end as
        // IllegalStateException.
        assertError(done, "unexpected end of JSON");
        JsonTokenReader atName = reader("{\"a\":1}");
        atName.beginObject();
        // Inside an object the next token is a name, which readValue refuses; the message carries
        // the reader path $. at that point.
        assertError(atName, "Bad token: $.");
        try {
            // A truncated array fails with IOException rather than the IllegalStateException seen
            // above.
            JsonValueReader.readValue(reader("[1,"));
            fail();
        } catch (IOException expected) {
        }
    }

    private static void assertError(JsonTokenReader reader, String message) throws Exception {
        try {
            JsonValueReader.readValue(reader);
            fail();
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
