/*
 * Serves CSV over HTTP through service. Without a type parameter it writes the rows of one file
 * ("file") or of several files ("files") under a single header line, with dots turned into commas.
 * With type=year it writes an Exporter's CSV for the given year and interval.
 */
package wf.webservice;

import de.webutils.Parser;

import java.io.IOException;
import java.io.PrintStream;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import util.WebConfig;

import wf.averageexport.Exporter;

	// liefert CSV-Daten einzelner Dateien oder einen Jahresexport
   public class CSVServlet extends HttpServlet implements Servlet {

	   public CSVServlet() {
		   super();
	}

	   
	   protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		   service(req, resp);
	   }
	   
	   protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		   service(req, resp);
	   }

	   
	   public void service(HttpServletRequest request,HttpServletResponse response) throws ServletException,IOException {
		   String file = request.getParameter("file");
		 
		   CSVData data = new CSVData();
		   
		   response.setContentType("text/csv");
		   response.setHeader("Content-Encoding", "UTF-8");
		   
		   response.setHeader("Pragma","no-cache");   
		   response.setHeader("Cache-Control", "no-store , no-cache");
		   response.setDateHeader("Expires",0);

		   response.setCharacterEncoding("UTF-8");

		   String type = request.getParameter("type");
		   if(type == null) {
			   ServletOutputStream o = response.getOutputStream();
			   PrintStream ps = new PrintStream(o,true);
			   if(file != null) {
				   String[] daten = data.getFile(file);
				   // The header is printed even when getFile returns null, which gives a
				   // header-only response.
				   ps.print(data.getFirstLine());
				   if(daten != null) {
					   for(int i = 0;i < daten.length;i++) {
				    	  // Every dot in the row becomes a comma, so 12.5 is sent as 12,5.
				    	  String wert = Parser.replace(daten[i],".",","); 
				    	  ps.print(wert);
					   }
				   }
				   o.flush();
			   }else {
				   String[] files = request.getParameterValues("files");
				   int start = 0;
				   
				   data = new CSVData();
				   StringBuffer buff = new StringBuffer();
				   if(files != null) {
					   for(int i = 0;i < files.length;i++) {
					       String[] daten = data.getFile(files[i]);
					       // The start flag lets only the first file contribute the header line.
					       if(start == 0) {
					    	   buff.append( data.getFirstLine());
					    	   start = 1;
					       }
					       if(daten != null) {
						    	for(int x = 0;x < daten.length;x++) {
						    	  String wert = Parser.replace(daten[x],".",","); 
						    	  buff.append(wert);
						    	}
						    	}
					   }
				   }else {
					  // With neither file nor files the response ends with headers only and an
					  // empty body.
					  return; 
				   }
				   // All rows from all files are held in the buffer before any byte is written.
				   ps.print(buff.toString());
				   o.flush();
			   }
		   }else {
			   String y = request.getParameter("year") ;
			   String interval = request.getParameter("interval");
			   // Defaults to 900; a non-numeric interval throws NumberFormatException.
			   long ts = 900;
			   if(interval != null) {
				   ts = Long.parseLong(interval);
			   }
			   // Any type other than "year" yields an empty body; a missing year makes parseInt
			   // throw.
			   if(type.equals("year")) {
				   Exporter ex = new Exporter(WebConfig.getAppDir(),Integer.parseInt(y),ts);
				   ServletOutputStream o = response.getOutputStream();
				   PrintStream ps = new PrintStream(o,true);
				   ps.print(ex.getCSVContent());
				   o.flush();
			   }
			   
			   
		   }

	}


	   
	   public void init() throws ServletException {
		   super.init();
	   }
   }
