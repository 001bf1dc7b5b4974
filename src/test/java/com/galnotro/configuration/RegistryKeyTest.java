/*
 * Runs a registry key wrapper from start to finish. The first test creates a key under the current
 * user, writes one value of each of four types, and reads them back typed, untyped and with
 * defaults. It then clones the handle and deletes the key through an opened parent. The second
 * test covers a missing key, a read through an unopened key, a type mismatch and deleting a key
 * that does not exist.
 */
package com.galnotro.configuration;

import static org.junit.Assert.*;

import com.galnotro.util.ByteArrayObject;
import com.galnotro.util.MultiString;
import org.junit.Test;

public class RegistryKeyTest {

    @Test
    public void createWriteReadEnumerateCloneAndDelete() {
        RegistryKey key = new RegistryKey();
        key.create(RegistryKey.CURRENT_USER, "Software" + RegistryKey.KEY_SEPARATOR + "JobTest");
        key.setIntegerValue("count", 42);
        key.setStringValue("name", "handheld");
        key.setBinaryValue("blob", new ByteArrayObject(new byte[] {1, 2, (byte) 0xff}));
        key.setMultiStringValue("list", new MultiString(new String[] {"a", "b"}));

        assertEquals(42, key.getIntegerValue("count"));
        assertEquals("handheld", key.getStringValue("name"));
        assertArrayEquals(new byte[] {1, 2, (byte) 0xff}, key.getBinaryValue("blob").getBytes());
        assertArrayEquals(new String[] {"a", "b"}, key.getMultiStringValue("list").getStrings());
        // The untyped read of an integer value comes back as a boxed Integer equal to 42.
        assertEquals(Integer.valueOf(42), key.getObjectValue("count"));
        // When the value is missing, the forms that take a default return it, 7 or "dflt", instead
        // of throwing.
        assertEquals(7, key.getIntegerValue("missing", 7));
        assertEquals("dflt", key.getStringValue("missing", "dflt"));
        assertEquals(4, key.getNumberOfValues());
        assertEquals(4, key.enumerateValues().length);

        RegistryKey copy = (RegistryKey) key.clone();
        assertEquals("handheld", copy.getStringValue("name"));
        copy.deleteValue("name");
        // The clone reaches the same stored key, so a value deleted through it is also gone when
        // read through the original handle.
        assertFalse(key.existsValue("name"));
        copy.close();

        RegistryKey parent = new RegistryKey();
        parent.open(RegistryKey.CURRENT_USER, "Software");
        assertArrayEquals(new String[] {"JobTest"}, parent.enumerateSubKeys());
        key.close();
        RegistryKey.delete(parent, "JobTest");
        assertFalse(RegistryKey.exists(RegistryKey.CURRENT_USER, "Software\\JobTest"));
        parent.close();
    }

    @Test
    public void refusesMissingKeysWrongTypesAndUnopenedKeys() {
        RegistryKey key = new RegistryKey();
        try {
            key.open(RegistryKey.LOCAL_MACHINE, "No\\Such\\Key");
            fail("opened a missing key");
        } catch (RuntimeException expected) {
            assertFalse(key.isOpen());
        }
        try {
            key.getIntegerValue("x");
            fail("read through an unopened key");
        } catch (IllegalStateException expected) {
        }
        key.create(RegistryKey.LOCAL_MACHINE, "Typed");
        key.setStringValue("text", "not a number");
        try {
            // The default only covers a missing value. A value that exists with the wrong type
            // still throws, and the message check tells this error apart from the missing-value
            // one.
            key.getIntegerValue("text", 3);
            fail("read a string as an integer");
        } catch (IllegalArgumentException expected) {
            assertNotEquals("The specified registry value does not exist.", expected.getMessage());
        }
        try {
            RegistryKey.delete(RegistryKey.LOCAL_MACHINE, "Missing");
            fail("deleted a missing key");
        } catch (RuntimeException expected) {
        }
        key.close();
    }
}
