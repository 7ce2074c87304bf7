package wf.air;

/**
 * The channel table last published by MaskeService.loadFromFile, null until then.
 */
public class FileHolder
{
  public static MaskeService MASKESERVICE = null;
}
