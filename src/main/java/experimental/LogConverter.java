/*
 * Turns a binary log read through BinReader into a text file with one consumption value per line,
 * one line per second. The constructor does all the work: it copies every entry into an Entry,
 * inserts linearly interpolated values for the seconds between consecutive entries, then writes
 * each value truncated to two decimals through TextFile. Times are not written, so a line's
 * position gives its second.
 */
package experimental;

import de.webutils.TextFile;

import java.text.NumberFormat;
import java.util.Vector;

import wf.air.binaer.BinReader;

public class LogConverter {

	public class Entry {
		public long time;
		public double verbrauch;
		
	}
	
	
	public LogConverter(String logfile,String csvfile) {
		Vector<Entry> v = new Vector<Entry>();
		BinReader reader = new BinReader(logfile);
		reader.loadAll();
		long time;
		double verbrauch;
		// -1 means no entry has been seen yet; only prev_time is tested.
		double prev_verbrauch = -1;
		long prev_time = -1;
		for (int i=0;i<reader.getEntries().length;i++) {
			verbrauch = reader.getEntries()[i].getVerbrauchsZahl();
			time = reader.getEntries()[i].getTime();
			if (prev_time != -1) {
				// prev_time 100 and time 105 give diff 6; x runs 1..4 and adds 101..104, each a
				// fifth of the change further on. A gap of 1 second or less adds nothing.
				long diff = time-prev_time+1;
				// Zwischenwerte fuer die Sekunden zwischen zwei Eintraegen interpolieren
				double diff_verbrauch = verbrauch-prev_verbrauch;
				// Equal timestamps make diff-1 zero and part infinite or NaN, but the loop below
				// then runs zero times, so part is never used.
				double part = diff_verbrauch/(diff-1);
				for (int x=1;x<(diff-1);x++) {
					double zwv = prev_verbrauch+(x*part);
					long tt = prev_time+x;
					Entry ee = new Entry();
					ee.time = tt;
					ee.verbrauch = zwv;
					v.add(ee);
				}
				Entry e = new Entry();
				e.time = time;
				e.verbrauch = verbrauch;
				v.add(e);
				
				prev_time = time;
				prev_verbrauch = verbrauch;
				
			} else {
				prev_time = time;
				prev_verbrauch = verbrauch;
				Entry e = new Entry();
				e.time = time;
				e.verbrauch = verbrauch;
				v.add(e);
				
			}
		}
		StringBuffer buff = new StringBuffer();
		for (int i=0;i<v.size();i++) {
			Entry e = v.elementAt(i);
			// The cast truncates toward zero instead of rounding: 3.4567 gives 345.67, then 345,
			// then 3.45.
			double z = e.verbrauch*100;
			int zz = (int) z;
			double dd = zz/100d;
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(false);
			nf.setMinimumFractionDigits(2);
			nf.setMaximumFractionDigits(2);
			String s2 = nf.format(dd);
			s2 = ""+dd;
			String line = s2+"\n";
			buff.append(line);
		}
		TextFile tf = new TextFile(csvfile);
		tf.write(buff.toString());
	}

	public static void main(String[] args) {
		String log = "C:\\tmp\\20180927.LOG";
		String csv = "C:/tmp/export.csv";
		new LogConverter(log, csv);
	}

}
