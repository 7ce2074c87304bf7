/*
 * Holds the application's settings in static fields, so every caller in the process shares one set
 * of values and an instance carries none. loadConfig reads a Java properties file and applies each
 * key through the setters or by direct assignment, falling back to a default for any missing key.
 * writeConfig stores the same keys back and then stops and restarts, or creates, the TodayThread
 * kept in CommunicatorServlet. setModel derives the compressor and analog counts from the model
 * name, and the static initializer does the same once for the starting model. Key names must match
 * between the two methods for a value to survive a write and a reload.
 */
package util;

import de.webutils.Parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Properties;

import wf.air.CommunicatorServlet;
import wf.air.TodayThread;

public class WebConfig implements Serializable {
/**
 * "MM" selects 16 compressors and 8 analog inputs, and any other value selects 32 of each;
 * assigning MODEL directly skips that, so use setModel.
 */
public static String MODEL = "MM";
public static String MODE = "";
/**
 * An empty value makes getAppDir fall back to a default folder the first time it is asked.
 */
private static String appDir = "";
private static String airleaderIP="localhost";
/**
 * Kept as text; writeConfig parses it with Integer.parseInt only when it has to create a new
 * TodayThread.
 */
private static String airleaderport="10050";
private static String mailHost="";
private static String mailUser="";
private static String mailPassword="";
private static String mailSender="";
private static String threadStart="";

/**
 * Set to true only at the end of loadConfig, after every key parsed without an exception.
 */
private static boolean isConfigured=false;

private static String station="";
private static int isSimulation=0;
private static int isMesse=0;
private static String smsport = "";
private static String smsbaud = "";
private static String smsmanufactur = "";
private static String faxport = "";
private static String support="http://www.vendor.example/kunden/servlet/Receiver";

private static int isdn = 0;
private static int download = 1;
public static String ASM = "false";

public static int KOMPRESSOR_MENGE = 0;
public static int ANALOG_MENGE = 0;

public static String ALARMSERVER = "";

protected static String durchschnitt="0";
protected static String reportDelay="30";
protected static String startStunde="02:00";
protected static String ModemInitString="ATV1Q0";
/**
 * Both model branches set this to 16, so the model never changes it.
 */
public static int COMPCOUNT = 16;


public static int Measurement = 0;
private static int customizedPanel=0;
public static int TIMEOFFSET = 0;

protected static String systemMailAdress="";

/**
 * While this is 0, writeConfig also stops and restarts or creates the TodayThread; any other value
 * leaves the thread alone.
 */
protected static int forSimulator = 0;
protected static int autoExport = 0; 
public static String online= "canvas"; 
public static String bb= "0";
public static int MENGENZAEHLER = 0;
public static boolean FRAMEVIEW = false;
public static String SHOW_SZ = "0";
public static String SPSID = "000";  
public static String STARTSCREEN = "panel"; 
public static int CLOUD = 0;
public static String SN = ""; 
public static int NO_READ_DAYFILE = 0;
public static int SYNCDATE = 1;
public static int SMTP_PORT = 587;
public static int COOLER = 0; 


static {
	// Runs once when the class loads and mirrors setModel for the initial MODEL, so the counts
	// start at 16 and 8.
	if (MODEL.equals("MM")) {
		KOMPRESSOR_MENGE = 16;
		ANALOG_MENGE = 8;
		COMPCOUNT = 16;
	} else {
		KOMPRESSOR_MENGE = 32;
		ANALOG_MENGE = 32;
		COMPCOUNT = 16;
		
	}
}

public static String getBb() {
	return bb;
}

public static void setBb(String bb) {
	WebConfig.bb = bb;
}

public static int getAutoExport() {
	return autoExport;
}

public static void setAutoExport(int val) {
	autoExport = val;
}

public static int getForSimulator() {
	return forSimulator;
}

public static void setForSimulator(int forSimulator) {
	WebConfig.forSimulator = forSimulator;
}

public static void setModel(String model) {
	MODEL = model;
	// The comparison is exact and case-sensitive, so "mm" gets the 32/32 counts, and a null model
	// throws NullPointerException here after MODEL has already been set to null.
	if (MODEL.equals("MM")) {
		KOMPRESSOR_MENGE = 16;
		ANALOG_MENGE = 8;
		COMPCOUNT = 16;
	} else {
		KOMPRESSOR_MENGE = 32;
		ANALOG_MENGE = 32;
		COMPCOUNT = 16;
		
	}
}

public static String getModel() {
	return MODEL;
}

public static String getSystemMailAdress() {
	return systemMailAdress;
}

public static void setSystemMailAdress(String m) {
	systemMailAdress = m;
}

/**
 * Clearing the reference after stopMe means the next writeConfig with forSimulator 0 builds a
 * fresh TodayThread instead of restarting this one.
 */
public void destroyTodayThread() {
	if (CommunicatorServlet.todayThread != null) {
		CommunicatorServlet.todayThread.stopMe();
		CommunicatorServlet.todayThread = null;
	}
}



public static String getFaxport() {
	return faxport;
}
public static void setFaxport(String faxport) {
	WebConfig.faxport = faxport;
}
public static String getSmsbaud() {
	return smsbaud;
}
public static void setSmsbaud(String smsbaud) {
	WebConfig.smsbaud = smsbaud;
}
public static String getSmsmanufactur() {
	return smsmanufactur;
}
public static void setSmsmanufactur(String smsmanufactur) {
	WebConfig.smsmanufactur = smsmanufactur;
}
public static String getSmsport() {
	return smsport;
}
public static void setSmsport(String smsport) {
	WebConfig.smsport = smsport;
}
public static int getIsMesse() {
	return isMesse;
}
public static void setIsMesse(int isMesse) {
	WebConfig.isMesse = isMesse;
}
public static int getIsSimulation() {
	return isSimulation;
}
public static void setIsSimulation(int isSimulation) {
	WebConfig.isSimulation = isSimulation;
}
public static boolean isConfigured() {
	return isConfigured;
}
public static void setConfigured(boolean isConfigured) {
	WebConfig.isConfigured = isConfigured;
}
public static String getAirleaderIP() {
	return airleaderIP;
}
public static void setAirleaderIP(String airleaderIP) {
	WebConfig.airleaderIP = airleaderIP;
}
public static String getAirleaderport() {
	return airleaderport;
}
public static void setAirleaderport(String airleaderport) {
	WebConfig.airleaderport = airleaderport;
}
public static String getAppDir() {
	// The default is resolved once and cached: with user.dir /opt/app it becomes /opt/app/daten,
	// and mkdir creates only that last folder, with its result unchecked.
	if (appDir == null || appDir.equals("")) {
		appDir = System.getProperty("user.dir") + "/daten";
		File f = new File(appDir);
		if (!f.exists()) {
			f.mkdir();
		}
	}
	return appDir;
}
public static void setAppDir(String appDir) {
	// Only a non-empty path is created, with any missing parents; null or empty is still stored
	// and makes the next getAppDir pick the default.
	if (appDir != null && !appDir.equals("")) {
		File dir = new File(appDir);
		if (!dir.exists()) dir.mkdirs();
	}
	WebConfig.appDir = appDir;
}

public static String getMailHost() {
	return mailHost;
}
public static void setMailHost(String mailHost) {
	WebConfig.mailHost = mailHost;
}
public static String getMailPassword() {
	return mailPassword;
}
public static void setMailPassword(String mailPassword) {
	WebConfig.mailPassword = mailPassword;
}
public static String getMailSender() {
	return mailSender;
}
public static void setMailSender(String mailSender) {
	WebConfig.mailSender = mailSender;
}
public static String getMailUser() {
	return mailUser;
}
public static void setMailUser(String mailUser) {
	WebConfig.mailUser = mailUser;
}
public static void setStation(String s) {
	station = s;
}
public static String getStation() {
	return station;
}


/**
 * 
 * Schreibt Konfiguration
 */
public static void writeConfig(String filename) {
	try {
		// Each value passes through its getter, so this also creates the default data folder when
		// appDir is empty and stores the rewritten support URL back into its field.
		Properties p = new Properties();
		p.setProperty("appdir",getAppDir());
		p.setProperty("airleader-ip",getAirleaderIP());
		p.setProperty("airleader-port",getAirleaderport()+"");
		p.setProperty("mail-host",getMailHost());
		p.setProperty("mail-user",getMailUser());
		p.setProperty("mail-password",getMailPassword());
		p.setProperty("mail-sender",getMailSender());
		p.setProperty("station",getStation());
		p.setProperty("simulation",getIsSimulation()+"");
		p.setProperty("messe",isMesse+"");
		p.setProperty("smsport",getSmsport());
		p.setProperty("smsbaud",getSmsbaud());
		p.setProperty("smsmanufactur",getSmsmanufactur());
		p.setProperty("faxport",getFaxport());
		p.setProperty("support",getSupport());
		p.setProperty("isdn",getIsdn()+"");
		p.setProperty("download",getDownload()+"");
		p.setProperty("asm",ASM);
		p.setProperty("alarmserver",ALARMSERVER);
		p.setProperty("durchschnitt",getDurchschnitt());
		p.setProperty("reportdelay",getReportDelay());
		p.setProperty("startstunde",getStartStunde());
		p.setProperty("modeminitstring",getModemInitString());
		p.setProperty("measurement",Measurement+"");
		p.setProperty("customized",getCustomizedPanel()+"");
		p.setProperty("timeoffset",TIMEOFFSET+"");
		p.setProperty("systemmailadress",getSystemMailAdress());
		p.setProperty("forSimulator",getForSimulator()+"");
		p.setProperty("autoexport",getAutoExport()+"");
		p.setProperty("model",getModel());
		p.setProperty("online", online);
		p.setProperty("bb",bb);
		p.setProperty("MENGENZAEHLER",MENGENZAEHLER+"");
		p.setProperty("SZ",SHOW_SZ+"");
		p.setProperty("SPSID",SPSID);
		p.setProperty("STARTSCREEN",STARTSCREEN);
		p.setProperty("cloud",CLOUD+"");
		p.setProperty("sn",SN);
		p.setProperty("NO_READ_DAYFILE",NO_READ_DAYFILE+"");
		p.setProperty("SYNCDATE",SYNCDATE+"");
		p.setProperty("SMTP_PORT",SMTP_PORT+"");
		p.setProperty("cooler",COOLER+"");
		
		// Opened only now, so a failure above leaves the old file as it was.
		try (FileOutputStream f = new FileOutputStream(filename)) {
			p.store(f,"WEBCONFIG");
		}
		
		// Runs after the file is stored, so the file is written even when the folder cannot be
		// created.
		if (getAppDir() != null && !getAppDir().equals("")) {
			File fi = new File(getAppDir());
			if (!fi.exists()) fi.mkdirs();
		}
		
		if (getForSimulator() == 0) {
			// An existing thread is stopped, the static TodayThread state is reset while it is
			// stopped, and only then is it restarted; otherwise a new thread takes the current
			// data folder, host and port.
			if (CommunicatorServlet.todayThread != null) {
				CommunicatorServlet.todayThread.stopMe();
				TodayThread.WALK = false;
				TodayThread.LAST_TIMESTAMP = -1L;
				CommunicatorServlet.todayThread.restartMe();
			} else {
				// A port that is not a number throws NumberFormatException here, after the file
				// has already been written, and the catch below only prints it.
				CommunicatorServlet.todayThread = new TodayThread(getAppDir(), getAirleaderIP() ,Integer.parseInt(getAirleaderport()));
			}
		}
		
		
	} catch (Exception e) {
		// Every failure ends here and is only printed; the caller gets no sign that writing or the
		// thread step failed.
		e.printStackTrace();
	}
	
}


public static void loadConfig(String filename) {
	// A missing or unreadable file is only printed and leaves every setting unchanged and
	// isConfigured as it was.
	try (FileInputStream in = new FileInputStream(filename)) {
		Properties p = new Properties();
		p.load(in);
		
		// The defaults here mostly match the field initializers, but a missing airleader-ip gives
		// an empty host, not localhost.
		setAirleaderIP(p.getProperty("airleader-ip",""));
		setAirleaderport(p.getProperty("airleader-port",""));
		// A missing appdir stores an empty string, so getAppDir later falls back to the default
		// folder.
		setAppDir(p.getProperty("appdir",""));
		setMailHost(p.getProperty("mail-host",""));
		setMailPassword(p.getProperty("mail-password",""));
		setMailSender(p.getProperty("mail-sender",""));
		setMailUser(p.getProperty("mail-user",""));
		setStation(p.getProperty("station",""));
		// Each Integer.parseInt throws on text that is not a whole number; that aborts the load,
		// keeps the keys already applied above and skips the rest along with setConfigured.
		setIsSimulation(Integer.parseInt(p.getProperty("simulation","0")));
		setIsMesse(Integer.parseInt(p.getProperty("messe","0")));
		setSmsport(p.getProperty("smsport",""));
		setSmsbaud(p.getProperty("smsbaud",""));
		setSmsmanufactur(p.getProperty("smsmanufactur",""));
		setFaxport(p.getProperty("faxport",""));
		
		setIsdn(Integer.parseInt(p.getProperty("isdn","0")));
		setSupport(p.getProperty("support","http://203.0.113.59/kunden/servlet/Receiver"));
		
		setDownload(Integer.parseInt(p.getProperty("download","1")));
		ASM = p.getProperty("asm","false");
		ALARMSERVER = p.getProperty("alarmserver","");
		setDurchschnitt(p.getProperty("durchschnitt","0"));
		setReportDelay(p.getProperty("reportdelay","30"));
		setStartStunde(p.getProperty("startstunde","02:00"));
		setModemInitString(p.getProperty("modeminitstring","ATV1Q0"));
		Measurement = Integer.parseInt(p.getProperty("measurement","0"));
		customizedPanel = Integer.parseInt(p.getProperty("customized","0"));
		TIMEOFFSET = Integer.parseInt(p.getProperty("timeoffset","0"));
		setSystemMailAdress(p.getProperty("systemmailadress",""));
		setForSimulator(Integer.parseInt(p.getProperty("forSimulator","0")));
		setAutoExport(Integer.parseInt(p.getProperty("autoexport","0")));
		// Goes through setModel rather than assigning MODEL so the derived counts follow the
		// loaded model.
		setModel(p.getProperty("model","MM"));
		online = p.getProperty("online", "canvas");
		bb = p.getProperty("bb","0");
		
		MENGENZAEHLER = Integer.parseInt(p.getProperty("MENGENZAEHLER","0"));
		SHOW_SZ = p.getProperty("SZ","0");
		SPSID = p.getProperty("SPSID","000");
		STARTSCREEN = p.getProperty("STARTSCREEN","panel");
		CLOUD = Integer.parseInt(p.getProperty("cloud","0"));
		SN = p.getProperty("sn","");
		NO_READ_DAYFILE = Integer.parseInt(p.getProperty("NO_READ_DAYFILE","0"));
		SYNCDATE = Integer.parseInt(p.getProperty("SYNCDATE","1"));
		SMTP_PORT = Integer.parseInt(p.getProperty("SMTP_PORT","587"));
		COOLER = Integer.parseInt(p.getProperty("cooler","0"));
		
		setConfigured(true);
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Prints the host before and after loading a fixed path, which shows whether loading changed it.
 */
public static void main(String[] args) {
	try {
		System.out.println(getAirleaderIP());
		loadConfig("C:/austausch/airconf");
		System.out.println(getAirleaderIP());
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public static String getThreadStart() {
	return threadStart;
}

public static void setThreadStart(String threadStart) {
	WebConfig.threadStart = threadStart;
}

/**
 * Deletes the plain entries of appPath/png/ one by one; a subfolder that is not empty stays, since
 * File.delete returns false for it and that result is ignored.
 */
public static void deleteImages(String appPath) {
	String pngs = appPath + "/png/";
	try {
		File dir = new File(pngs);
		if (dir.exists()) {
			String files[] = dir.list();
			// list returns null when the path is not a folder or cannot be read.
			if (files != null) {
				for (int i=0;i<files.length;i++) {
					String fileToDelete = pngs + files[i];
					File f = new File(fileToDelete);
					if (f.exists()) f.delete();
				}
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

public static String getSupport() {
	// Each call rewrites one host in the stored URL to another and keeps the result in the field,
	// so the change is persisted on the next writeConfig.
	support = Parser.replace(support,"203.0.113.59", "www.vendor.example");
	return support;
}

public static void setSupport(String support) {
	WebConfig.support = support;
}

public static int getIsdn() {
	return isdn;
}

public static void setIsdn(int isdn) {
	WebConfig.isdn = isdn;
}

public static int getDownload() {
	return download;
}

public static void setDownload(int download) {
	WebConfig.download = download;
}

public static String getDurchschnitt() {
	return durchschnitt;
}

public static void setDurchschnitt(String durchschnitt) {
	WebConfig.durchschnitt = durchschnitt;
}

public static String getReportDelay() {
	return reportDelay;
}

public static void setReportDelay(String reportDelay) {
	WebConfig.reportDelay = reportDelay;
}

public static String getStartStunde() {
	return startStunde;
}

public static void setStartStunde(String startStunde) {
	WebConfig.startStunde = startStunde;
}

public static String getModemInitString() {
	return ModemInitString;
}

public static void setModemInitString(String modemInitString) {
	ModemInitString = modemInitString;
}

public static int getCustomizedPanel() {
	return customizedPanel;
}

public static void setCustomizedPanel(int customizedPanel) {
	WebConfig.customizedPanel = customizedPanel;
}

}
