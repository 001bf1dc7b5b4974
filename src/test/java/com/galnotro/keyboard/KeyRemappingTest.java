/*
 * Covers the two remapping interfaces. Each KeyRemapper object adds remappings that are listed for
 * the whole device, and restore removes one owner's remappings without touching the others'. The
 * named scan-code tables hold one remapping per scan code and can be edited entry by entry or
 * replaced whole.
 */
package com.galnotro.keyboard;

import static org.junit.Assert.*;

import com.galnotro.keyboard.nochording.RemappingTable;
import com.galnotro.keyboard.nochording.ScanCodeRemapping;
import java.util.Vector;
import org.junit.Test;

public class KeyRemappingTest {

    @Test
    public void remapsAKeyListsItAndRestores() {
        // Clearing everything first means the counts below see only what this test adds.
        KeyRemapper.removeAll();
        KeyRemapper mine = new KeyRemapper();
        KeyRemapper other = new KeyRemapper();
        mine.add(0x1E, 1, Function.SEND_CODE, 0x41);
        // The same scan code and modifier again replaces the earlier remapping: two adds leave one
        // entry, with data 0x42.
        mine.add(0x1E, 1, Function.SEND_CODE, 0x42);
        other.add(0x30, 0, Function.VOLUME_UP, 0);
        KeyRemapper.KeyRemapping[] all = KeyRemapper.getAllKeyRemappings();
        assertEquals(2, all.length);
        // The order of the list is not relied on, so the entry is picked by its scan code.
        KeyRemapper.KeyRemapping first = all[0].scanCode == 0x1E ? all[0] : all[1];
        assertEquals(1, first.modifier);
        assertEquals(Function.SEND_CODE, first.function);
        assertEquals(0x42, first.data);

        // restore removes only the remappings that mine added; the one added through other stays.
        mine.restore();
        all = KeyRemapper.getAllKeyRemappings();
        assertEquals(1, all.length);
        assertEquals(0x30, all[0].scanCode);
        other.remove(0x30, 0);
        assertEquals(0, KeyRemapper.getAllKeyRemappings().length);
        try {
            // 0xFFFF is refused as a modifier even though the scan code and function are valid.
            mine.add(0x1E, 0xFFFF, Function.SEND_CODE, 0x41);
            fail("an invalid modifier was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void editsTheOrangeTable() throws Exception {
        RemappingTable orange = ScanCodeRemapping.OrangeKeyTable;
        orange.removeAll();
        orange.add(0x20, new RemappingTable.Remapping(7, Function.SEND_CODE));
        orange.add(0x10, new RemappingTable.Remapping(Function.MACRO));
        // The second add for 0x20 replaces the first, so the size stays 2 and the lookup returns
        // the remapping with 8.
        orange.add(0x20, new RemappingTable.Remapping(8, Function.SEND_CODE));
        assertEquals(2, orange.size());
        assertEquals(new RemappingTable.Remapping(8, Function.SEND_CODE), orange.getRemapping(0x20));
        // 0x10 comes first although it was added after 0x20.
        assertEquals(0x10, ((RemappingTable.TableEntry) orange.getEntries().get(0)).getScanCode());
        // Editing the orange table leaves NormalTable empty.
        assertEquals(0, ScanCodeRemapping.NormalTable.size());

        Vector entries = new Vector();
        entries.add(new RemappingTable.TableEntry(0x40, new RemappingTable.Remapping(1, Function.ALT)));
        // setEntries replaces the whole contents, so 0x20 is gone afterwards and only 0x40 is
        // present.
        orange.setEntries(entries);
        assertFalse(orange.contains(0x20));
        assertTrue(orange.contains(0x40));
        orange.remove(0x40);
        assertEquals(0, orange.size());
        try {
            orange.add(0x50, null);
            fail("a null remapping was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
