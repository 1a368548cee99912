/*
 * Tests how JsonParser.parse maps JSON text onto a given class, and how SignUtils.verifyMd5 checks
 * a file digest. The mapping covers nested beans, lists, maps, sets, enums, primitives and an
 * untyped Object field, with quoted numbers converted to numeric fields. A bad value or malformed
 * text raises ConversionException, whose message starts with the dotted path to the value or names
 * the token the parser expected. Runs under Robolectric.
 */
package org.synebex.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    enum Color { RED, GREEN }

    /**
     * One field per target shape the parser must fill: a list of beans, a map, a sorted set, a
     * plain set, primitives, an enum and an untyped Object.
     */
    static class Sample {
        List<PlugInfo> plugs;
        Map<String, Long> sizes;
        TreeSet<String> sorted;
        Set<Integer> ids;
        short small;
        float ratio;
        boolean flag;
        Color color;
        Object any;
    }

    @Test
    public void repliesMapOntoTypedFieldsNestedBeansAndCollections() {
        // "extra" matches no field and is skipped without error, "uri" is absent so it stays null,
        // and the "diff" object becomes a nested bean.
        PlugDownloadInfo info = new JsonParser<PlugDownloadInfo>().parse("{\"plug_id\":\"p1\",\"md5\":\"AB\",\"extra\":1,"
                + "\"diff\":{\"uri\":\"http://h/d\",\"md5\":\"CD\",\"base_identification\":\"EF\"}}", PlugDownloadInfo.class);
        assertEquals("p1", info.getPlug_id());
        assertNull(info.getUri());
        assertEquals("EF", info.getDiff().getBase_identification());

        Sample s = new JsonParser<Sample>().parse("{\"plugs\":[{\"plug_id\":\"a\",\"identification\":[\"X\"]}],"
                + "\"sizes\":{\"k\":\"12\"},\"sorted\":[\"b\",\"a\",\"b\"],\"ids\":[1,2,2],\"small\":\"7\",\"ratio\":0.5,"
                + "\"flag\":true,\"color\":\"GREEN\",\"any\":{\"n\":[1,2.5,null,\"t\\u00e9\\n\"]}}", Sample.class);
        assertEquals("X", s.plugs.get(0).getIdentification().get(0));
        assertEquals(Long.valueOf(12), s.sizes.get("k"));
        // The TreeSet drops the duplicate and sorts, so ["b","a","b"] becomes [a, b]. The same
        // dedup gives ids [1,2,2] a size of 2.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(s.sorted.toArray()));
        assertEquals(2, s.ids.size());
        // A quoted number converts to a numeric field: "7" fills the short and "12" becomes the
        // Long map value.
        assertEquals(7, s.small);
        assertEquals(0.5f, s.ratio, 0);
        assertTrue(s.flag);
        assertEquals(Color.GREEN, s.color);
        assertEquals(Arrays.asList(1L, 2.5, null, "t\u00e9\n"), ((Map) s.any).get("n"));
    }

    @Test
    public void badValuesAndBadTextFailWithWhereTheyStand() {
        try {
            new JsonParser<Sample>().parse("{\"sizes\":{\"k\":\"twelve\"}}", Sample.class);
            fail();
        } catch (ConversionException e) {
            // The path joins the field and the map key, so key "k" under "sizes" gives the prefix
            // "sizes.k:".
            assertTrue(e.getMessage(), e.getMessage().startsWith("sizes.k:"));
        }
        try {
            new JsonParser<Sample>().parse("{\"color\":3}", Sample.class);
            fail();
        } catch (ConversionException e) {
            assertTrue(e.getMessage().startsWith("color:"));
        }
        try {
            // A missing comma between array elements: after the first element the parser accepts
            // only ']' and reports that.
            new JsonParser<Sample>().parse("{\"plugs\":[{\"plug_id\":\"a\"} \"b\"]}", Sample.class);
            fail();
        } catch (ConversionException e) {
            assertTrue(e.getMessage().contains("expected ']'"));
        }
    }

    @Test
    public void md5CheckTakesTheUppercaseDigestOnly() throws Exception {
        File file = File.createTempFile("md5", ".bin");
        Files.write(file.toPath(), "abc".getBytes());
        // This is the uppercase hex MD5 of "abc". The lowercase form of the same digest is
        // rejected, so the comparison is case-sensitive. An empty md5 throws instead of returning
        // false.
        assertTrue(SignUtils.verifyMd5(file, "900150983CD24FB0D6963F7D28E17F72"));
        assertFalse(SignUtils.verifyMd5(file, "900150983cd24fb0d6963f7d28e17f72"));
        try {
            SignUtils.verifyMd5(file, "");
            fail();
        } catch (RuntimeException e) {
            assertEquals("md5 cannot be empty", e.getMessage());
        }
    }
}
