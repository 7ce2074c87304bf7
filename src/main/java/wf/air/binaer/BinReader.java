package wf.air.binaer;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a day log (yyyyMMdd.LOG): 8 ASCII bytes of the day, then one 12-byte big-endian record per
 * entry up to the end of the file. A trailing part-record is ignored.
 */
public class BinReader
{
  protected String path = "";
  
  protected BinHead head = new BinHead("");
  
  protected BinEntry[] entries = new BinEntry[0];
  
  public BinReader(String path)
  {
    this.path = path;
  }
  
  /**
   * A file that can't be read prints its error and leaves no entries and an empty datum.
   */
  public void loadAll()
  {
    try
    {
      ByteBuffer buf = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
      byte[] datum = new byte[8];
      buf.get(datum);
      BinEntry[] result = new BinEntry[buf.remaining() / 12];
      for ( int i=0;i<result.length;i++ )
      {
        result[i] = new BinEntry(buf.getInt(), buf.getInt(), buf.getInt());
      }
      head = new BinHead(new String(datum, StandardCharsets.US_ASCII));
      entries = result;
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      head = new BinHead("");
      entries = new BinEntry[0];
    }
  }
  
  public BinHead getHead()
  {
    return head;
  }
  
  public BinEntry[] getEntries()
  {
    return entries;
  }
}
