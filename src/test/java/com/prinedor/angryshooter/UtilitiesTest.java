package com.prinedor.angryshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void pluginsAreFoundByClassName() {
        assertEquals("hello:2", SNSConfigManager.callPluginMethod("EchoPlugin", "getInstance", "hello", 1, 2));
        assertNull(SNSConfigManager.getPlugin("EchoPlugin", "noSuchMethod"));
        assertNull(SNSConfigManager.callPluginMethod("NoSuchPlugin", "getInstance", "hello"));
    }

    @Test
    public void pluralWordsAreEnglishAndLowerCaseOnly() {
        assertEquals("coins", SNSStringUtil.getPluralWord("coin", 3));
        assertEquals("berries", SNSStringUtil.getPluralWord("berry", 2));
        assertEquals("coin", SNSStringUtil.getPluralWord("coin", 1));
        assertEquals("COIN", SNSStringUtil.getPluralWord("COIN", 2));
        assertEquals("coin2", SNSStringUtil.getPluralWord("coin2", 2));
    }

    @Test
    public void textUtilities() throws Exception {
        assertTrue(SNSStringUtil.stringArrayExists(new String[] {"a", null, "b"}, "b"));
        assertFalse(SNSStringUtil.stringArrayExists(new String[] {"a"}, null));
        String abc = "a9993e364706816aba3e25717850c26c9cd0d89d";
        assertEquals(abc, SNSStringUtil.SHA1("abc"));
        assertEquals(abc, SNSConfigManager.sha1("abc"));

        JSONObject params = SNSConfigManager.parseURLParams("uid=7&name=a b");
        assertEquals("7", params.getString("uid"));
        assertEquals("a+b", params.getString("name"));

        JSONObject joined = new JSONObject("{\"a\":1,\"b\":2}");
        SNSMiscUtil.joinJSONObjects(joined, new JSONObject("{\"b\":3,\"c\":null}"));
        assertEquals("{\"a\":1,\"b\":3}", joined.toString());
    }
}
