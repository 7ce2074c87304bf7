package wf.air.binaer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Writes day logs for the tests: the datum, then one record per triple of time, consumption and AE1.
 */
public class TestLog
{
  public static byte[] bytes(String datum, double... werte) throws IOException
  {
    ByteArrayOutputStream buff = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(buff);
    out.writeBytes(datum);
    for ( int i=0;i+2<werte.length;i+=3 )
    {
      out.writeInt((int) werte[i]);
      out.writeFloat((float) werte[i+1]);
      out.writeInt((int) werte[i+2]);
    }
    return buff.toByteArray();
  }
  
  public static File write(File file, String datum, double... werte) throws IOException
  {
    Files.write(file.toPath(), bytes(datum, werte));
    return file;
  }
}
