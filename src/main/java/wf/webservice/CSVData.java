package wf.webservice;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import util.WebConfig;
import wf.air.Config;
import wf.air.Util;
import wf.air.binaer.BinEntry;
import wf.air.binaer.BinReader;

/**
 * The CSV lines of a day log in the app folder: date, time, consumption and pressure of each entry.
 */
public class CSVData {

	/**
	 * "." as the decimal point, which CSVServlet turns into ",".
	 */
	protected NumberFormat nf = NumberFormat.getInstance(Locale.US);

	public CSVData() {
		super();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(2);
	}

	public String getFirstLine() {
		return "DATUM;ZEIT;VERBRAUCH;DRUCK;\n";
	}

	/**
	 * One line per entry, "datum;HH:mm:ss;consumption;pressure;\n", the pressure mapped with sensor
	 * 1 of CONFIG.CFG; null when the file does not exist.
	 */
	public String[] getFile(String name) {
		String appdir = WebConfig.getAppDir();
		if (!new File(appdir + "/" + name).exists()) {
			return null;
		}
		BinReader reader = new BinReader(appdir + "/" + name);
		reader.loadAll();
		String datum = reader.getHead().getDatum();
		BinEntry[] entries = reader.getEntries();

		Config cfg = Config.loadFromFile(appdir + "/CONFIG.CFG");
		float minpress = cfg.getSensorWerte4mAMaster(1);
		float maxpress = cfg.getSensorWerte20mAMaster(1);

		String[] result = new String[entries.length];
		for (int i = 0; i < entries.length; i++) {
			long t = entries[i].getTime();
			String zeit = String.format("%02d:%02d:%02d", t / 3600, (t % 3600) / 60, t % 60);
			float p = Util.getRealValue(minpress, maxpress, entries[i].getAE1());
			result[i] = datum + ";" + zeit + ";" + nf.format(entries[i].getVerbrauchsZahl()) + ";" + nf.format(p) + ";\n";
		}
		return result;
	}
}
