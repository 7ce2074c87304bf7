package wf.air;

/**
 * Holds the thread that fetches today's log; WebConfig.writeConfig creates or restarts it.
 */
public class CommunicatorServlet
{
  public static TodayThread todayThread = null;
}
