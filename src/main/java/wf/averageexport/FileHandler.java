/*
 * Turns one day's binary log into CSV rows of block averages. Each row carries the log's date, the
 * block end time and the mean consumption figure. It also carries the mean pressure, converted
 * from the raw AE1 input with the 4 mA and 20 mA values of master sensor 1 from CONFIG.CFG.
 * Entries are grouped into consecutive blocks of interval seconds by their time value. buffer is
 * kept between calls, so each call returns every row this instance has produced so far.
 */
package wf.averageexport;

import de.webutils.TextFile;

import java.io.File;
import java.text.NumberFormat;

import wf.air.Config;
import wf.air.Util;
import wf.air.binaer.BinEntry;
import wf.air.binaer.BinReader;

public class FileHandler {
	protected String appdir = "C:/CompressedAirData/onlinecn";

	protected String file = "";

	protected StringBuffer buffer = new StringBuffer();

	/**
	 * Default-locale format without grouping and at most two decimals, so the decimal separator
	 * follows the system locale.
	 */
	NumberFormat nf = NumberFormat.getInstance();

	protected long interval = 300;

	public FileHandler() {
		super();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(2);
	}

	public FileHandler(String dir) {
		super();
		appdir = dir;
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(2);
	}

	public FileHandler(String dir, long t) {
		super();
		appdir = dir;
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(2);
		interval = t;
	}

	public String exportFile(String filename) {

		Config cfg = Config.loadFromFile(appdir + "/CONFIG.CFG");

		String result = "";

		// die Analyse mittelt die Verbraucherzahl in Blöcken von interval Sekunden (Standard 5 Minuten)

		double v_summe = 0;
		long pressure_int_summe = 0;

		int count = 0; // Anzahl der Einträge im aktuellen Block

		File ff = new File(appdir + "/" + filename);
		if (ff.exists()) {
			BinReader reader = new BinReader(appdir + "/" + filename);

			reader.loadAll();

			String datum = reader.getHead().getDatum();

			BinEntry[] entries = reader.getEntries();

			// Schleife durch alle binären Einträge

			long seconds = interval;

			// With interval 300 and entries at 100, 250 and 700: the first two fill the block
			// ending at 300, written as 00:05:00. Entry 700 closes that block, then closes the
			// empty block ending at 600 (00:10:00), and finally joins the block ending at 900,
			// written after the loop as 00:15:00.
			for (int i = 0; i < entries.length; i++) {
				long now = entries[i].getTime();

				if (now <= seconds) {
					v_summe += entries[i].getVerbrauchsZahl();
					pressure_int_summe += entries[i].getAE1();
					count++;
				} else {
					// An empty block is still written; count is forced to 1 so the zero sums
					// divide cleanly and give a consumption of 0.
					if (count == 0)
						count = 1;
					v_summe /= count;

					// Integer division truncates the raw pressure mean, e.g. a sum of 2501 over 2
					// entries gives 1250.
					pressure_int_summe /= count;
					float minpress = cfg.getSensorWerte4mAMaster(1);
					float maxpress = cfg.getSensorWerte20mAMaster(1);
					float p = Util.getRealValue(minpress, maxpress, pressure_int_summe);

					String line = datum + ";" + getTimeStr(seconds) + ";" + nf.format(v_summe) + ";" + nf.format(p)
							+ ";";
					buffer.append(line + "\n");

					seconds += interval;
					v_summe = 0;
					pressure_int_summe = 0;
					count = 0;
					// The entry belongs to a later block, so it is taken again there; with no
					// positive interval there is no later block.
					if (interval > 0)
						i--;
				}

			}

			// The last open block is written here, as no later entry closes it.
			if (count > 0) {
				v_summe /= count;
				pressure_int_summe /= count;
				float minpress = cfg.getSensorWerte4mAMaster(1);
				float maxpress = cfg.getSensorWerte20mAMaster(1);
				float p = Util.getRealValue(minpress, maxpress, pressure_int_summe);

				String line = datum + ";" + getTimeStr(seconds) + ";" + nf.format(v_summe) + ";" + nf.format(p) + ";";
				buffer.append(line + "\n");

				seconds += interval;
				v_summe = 0;
				pressure_int_summe = 0;
				count = 1;
			}
		}

		result = buffer.toString();

		return result;
	}

	/**
	 * Converts seconds since midnight to HH:MM:00, dropping the seconds; 3725 gives 01:02:00 and
	 * 86400 gives 24:00:00.
	 */
	public String getTimeStr(long t) {
		String result = "";

		long hour = t / 3600;
		long min = ((t % 3600) / 60);

		String sh = hour < 10 ? "0" + hour : "" + hour;
		String sm = min < 10 ? "0" + min : "" + min;

		result = sh + ":" + sm + ":00";

		return result;
	}

	public static void main(String[] args) {

		FileHandler fh = new FileHandler();
		String inhalt = fh.exportFile("20220318.LOG");
		TextFile tf = new TextFile("C:/tmp/sample.txt");
		tf.write(inhalt);
	}

}
