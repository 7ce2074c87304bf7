/*
 * Checks that BinReader splits a day log into its 8-byte datum and 12-byte records, and falls back
 * to no entries and an empty datum when the file can't be read.
 */
package wf.air.binaer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BinReaderTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  
  @Test
  public void readsHeadAndEntriesAndIgnoresAPartRecord() throws Exception
  {
    File log = TestLog.write(tmp.newFile("20240823.LOG"), "20240823", 3600, 10.0, 4095, 3601, 0.5, 7);
    // The 3 extra bytes leave 27 after the datum; 27 / 12 = 2 records, so the tail is dropped.
    Files.write(log.toPath(), new byte[] { 1, 2, 3 }, StandardOpenOption.APPEND);
    BinReader reader = new BinReader(log.getPath());
    reader.loadAll();
    assertEquals("20240823", reader.getHead().getDatum());
    BinEntry[] entries = reader.getEntries();
    assertEquals(2, entries.length);
    assertEquals(3600, entries[0].getTime());
    // 10.0f has the bits 0x41200000, and 0.5f has 0x3f000000.
    assertEquals("41200000", entries[0].getVerbrauch());
    assertEquals(10.0, entries[0].getVerbrauchsZahl(), 0);
    assertEquals(4095, entries[0].getAE1());
    assertEquals("3f000000", entries[1].getVerbrauch());
  }
  
  @Test
  public void unreadableFileLeavesNoEntries()
  {
    BinReader reader = new BinReader(tmp.getRoot() + "/missing.LOG");
    reader.loadAll();
    assertEquals(0, reader.getEntries().length);
    assertEquals("", reader.getHead().getDatum());
  }
}
