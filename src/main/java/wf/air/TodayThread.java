package wf.air;

import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import util.WebConfig;
import wf.air.binaer.BinEntry;
import wf.air.binaer.BinReader;

/**
 * Fetches today's day log from the logging device into the app folder: every 10 seconds it reads
 * all that the device sends on ip:port until it closes, and writes it to <yyyyMMdd>.LOG.
 */
public class TodayThread implements Runnable
{
  /**
   * True while the fetch loop goes on.
   */
  public static volatile boolean WALK = false;
  
  /**
   * Seconds since midnight of the newest entry fetched, -1 for none yet.
   */
  public static long LAST_TIMESTAMP = -1L;
  
  protected String appDir = "";
  
  protected String ip = "";
  
  protected int port = 0;
  
  protected Thread worker = null;
  
  public TodayThread(String appDir, String ip, int port)
  {
    this.appDir = appDir;
    this.ip = ip;
    this.port = port;
    startMe();
  }
  
  /**
   * A Thread can't be started twice, so each start runs the loop in a new one.
   */
  protected void startMe()
  {
    WALK = true;
    worker = new Thread(this, "TodayThread");
    worker.start();
  }
  
  public void run()
  {
    while ( WALK )
    {
      fetch();
      synchronized ( this )
      {
        try
        {
          if ( WALK ) wait(10000);
        }
        catch ( InterruptedException e )
        {
          return;
        }
      }
    }
  }
  
  protected void fetch()
  {
    try ( Socket socket = new Socket(ip, port) )
    {
      socket.setSoTimeout(10000);
      byte[] log = socket.getInputStream().readAllBytes();
      String path = appDir + "/" + new String(log, 0, 8, StandardCharsets.US_ASCII) + ".LOG";
      try ( FileOutputStream out = new FileOutputStream(path) )
      {
        out.write(log);
      }
      BinReader reader = new BinReader(path);
      reader.loadAll();
      BinEntry[] entries = reader.getEntries();
      if ( entries.length > 0 ) LAST_TIMESTAMP = entries[entries.length-1].getTime();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Ends the loop, cutting its wait short, and waits for it.
   */
  public void stopMe()
  {
    synchronized ( this )
    {
      WALK = false;
      notifyAll();
    }
    try
    {
      worker.join();
    }
    catch ( InterruptedException e )
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Starts the loop again, with app folder, address and port taken anew from WebConfig.
   */
  public void restartMe()
  {
    appDir = WebConfig.getAppDir();
    ip = WebConfig.getAirleaderIP();
    port = Integer.parseInt(WebConfig.getAirleaderport());
    startMe();
  }
}
