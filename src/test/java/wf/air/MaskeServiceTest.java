/*
 * Checks MaskeService's channel table file: a missing, empty or short file is filled up to 32 rows
 * of defaults, values set survive writeToFile and loadFromFile, and checkForUpdate widens old
 * rows.
 */
package wf.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MaskeServiceTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  
  @Test
  public void createsDefaultsAndKeepsWhatWasSet() throws Exception
  {
    String path = tmp.getRoot() + "/ms.txt";
    MaskeService ms = MaskeService.loadFromFile(path);
    // A missing file is created with 32 rows; add values start at 2000 and reporting at 0.
    assertEquals(32, Files.readAllLines(new File(path).toPath()).size());
    assertEquals("2000", ms.getAddWert("1", 1));
    assertEquals("2000", ms.getAddWertSecondary("1", 3));
    assertEquals("0", ms.isReporting("5"));
    
    ms.setAddWert("2", 4, "1234");
    ms.setGesamtLaufzeit("32", "99");
    ms.setIsReporting("5", "1");
    ms.writeToFile(path);
    MaskeService loaded = MaskeService.loadFromFile(path);
    assertEquals("1234", loaded.getAddWert("2", 4));
    assertEquals("99", loaded.getGesamtLaufzeit("32"));
    assertEquals("1", loaded.isReporting("5"));
    // loadFromFile also publishes the table it returns as FileHolder.MASKESERVICE.
    assertSame(loaded, FileHolder.MASKESERVICE);
  }
  
  @Test
  public void emptyOrShortFileIsFilledUpWithDefaults() throws Exception
  {
    File empty = tmp.newFile("empty.txt");
    assertEquals("2000", MaskeService.loadFromFile(empty.getPath()).getAddWert("32", 1));
    assertEquals(32, Files.readAllLines(empty.toPath()).size());
    
    File shortFile = tmp.newFile("short.txt");
    // 20 rows of 14 fields, so rows 21 to 32 are expected to come from the defaults.
    Files.write(shortFile.toPath(), "7;0;0;0;0;0;0;0;0;0;0;0;0;0;\n".repeat(20).getBytes());
    MaskeService ms = MaskeService.loadFromFile(shortFile.getPath());
    ms.setIsReporting("3", "1");
    ms.writeToFile(shortFile.getPath());
    List<String> lines = Files.readAllLines(shortFile.toPath());
    // After writeToFile the file holds the 32 rows and a 33rd line of reporting flags in row
    // order, so row 3's flag is its third field.
    assertEquals(33, lines.size());
    assertEquals("7", ms.getGesamtLaufzeit("20"));
    assertEquals("2000", ms.getAddWert("21", 1));
    assertEquals("0;0;1;", lines.get(32).substring(0, 6));
  }
  
  @Test
  public void checkForUpdateWidensShortLines() throws Exception
  {
    File f = tmp.newFile("old.txt");
    Files.write(f.toPath(), "1;2;3;4;5;6;7;8;9;10;\n1;2;3;4;5;6;7;8;9;10;\n".getBytes());
    new MaskeService().checkForUpdate(f.getPath());
    List<String> lines = Files.readAllLines(f.toPath());
    assertEquals(2, lines.size());
    // Each row of 10 fields is padded with four 0 fields to 14, and the row count is kept.
    assertEquals("1;2;3;4;5;6;7;8;9;10;0;0;0;0;", lines.get(1));
  }
}
