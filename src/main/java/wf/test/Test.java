/*
 * Reads every entry of one binary log via BinReader and prints each entry's time, Verbrauch and
 * Verbrauchszahl, then reinterprets a hex string's bits as a float.
 */
package wf.test;

import wf.air.binaer.BinEntry;
import wf.air.binaer.BinReader;

	public class Test {

		public Test() {
			super();
		}

		public String getText() {
			return "Hallo Welt";
		}

		
		public static void main(String[] args) {
			
			BinReader reader = new BinReader("C:/CompressedAirData/test/20240823.LOG");
			reader.loadAll();
			BinEntry[] entries = reader.getEntries();
			for(int i = 0;i < entries.length;i++) {
				long t = entries[i].getTime();
				System.out.println(t+"=="+entries[i].getVerbrauch()+"::"+entries[i].getVerbrauchsZahl());
			}
			
			String hax = "7a000000";
			// The hex string is parsed as a long and narrowed with intValue so its low 32 bits can
			// be read as an IEEE 754 float.
			Long i = Long.parseLong(hax,16);
			Float f = Float.intBitsToFloat(i.intValue());
			System.out.println(f);
			
	}
}
