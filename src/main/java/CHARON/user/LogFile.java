/*
 * Writes a plain text log to CARA.log in the working directory. newLog truncates the file and
 * writes a header. Each other log method reopens the file in append mode, adds one entry made of
 * the time and a text chosen by an integer code from message, alarm, BPData or infusionData, then
 * closes it. Every log method returns true on success, or false after printing the IOException to
 * standard error. An unknown code still writes its invalid text and returns true. Call newLog
 * first, or entries are added after those of an earlier run.
 */
package CHARON.user;

import java.io.FileWriter;
import java.io.IOException;

public class LogFile
{

	  static public boolean newLog(){
	    try {
				// No append flag, so any earlier content is discarded.
				FileWriter out = new FileWriter("CARA.log");
	      String s = "Begin logging...";
	      // The header has no semicolon after the time, unlike the entries the other methods
	      // write.
	      out.write("Time: "+ 0 + "\n  " + s+ "\n\n");
				out.flush();
	      out.close();
	      return true;
			}
	    catch (IOException e) {
			  System.err.println(e);
				return false;}
		}

		static public boolean logMsg(int i, double t){
	    try {
				FileWriter out = new FileWriter("CARA.log", true);
	      String s = message(i);
	      // An entry is "Time: t;" followed by the text indented by two spaces; for example,
	      // logMsg(7, 3.0) writes "Time: 3.0;" and then "  #  CARA status OK!".
	      out.write("Time: "+ t +";\n  " + s+"\n");
				out.flush();
	      out.close();
	      return true;
			}
	    catch (IOException e) {
			  System.err.println(e);
				return false;}
		}

		static public boolean logAlarm(int i, double t){
	    try {
				FileWriter out = new FileWriter("CARA.log", true);
	      String s = alarm(i);
	      out.write("Time: "+ t +";\n  " + s+"\n");
				out.flush();
	      out.close();
	      return true;
			}
	    catch (IOException e) {
			  System.err.println(e);
				return false;}
		}

		static public boolean logBPData(int i, double t, double data){
	    try {
				FileWriter out = new FileWriter("CARA.log", true);
	      // Both lines of a BPData text carry the two-space indent, because its second line starts
	      // with a newline and two spaces. logBPData(4, 12.5, 88.0) writes the cuff control source
	      // line, then "  #  Control Blood pressure value  -- 88.0.".
	      String s = BPData(i, data);
	      out.write("Time: "+ t +";\n  "  + s+"\n");
				out.flush();
	      out.close();
	      return true;
			}
	    catch (IOException e) {
			  System.err.println(e);
				return false;}
		}

		static public boolean logInfusionData(int i, double t, double data){
	    try {
				FileWriter out = new FileWriter("CARA.log", true);
	      String s = infusionData(i, data);
	      out.write("Time: "+ t +";\n  "  + s+"\n");
				out.flush();
	      out.close();
	      return true;
			}
	    catch (IOException e) {
			  System.err.println(e);
				return false;}
		}



		static public String message(int i){
	    String s;
			// Codes 1 to 7 describe pump and system status. Any other code gives the invalid text.
			switch(i){
				case 1:
					s = "#  The Pump is not plgged in!";
					break;
				case 2:
					s = "#  The Pump is plgged in, but its operational status is unknown!";
					break;
				case 3:
					s = "#  The pump is plugged in and is running in manual mode!";
					break;
				case 4:
					s = "#  The Pump is plgged in and is initiating Auto Control!";
					break;
				case 5:
					s = "#  The Pump is plgged in and is in auto control mode!";
					break;
				case 6:
					s = "#  The Pump is plgged in and goes back to manual mode!";
					break;
				case 7:
					s = "#  CARA status OK!";
					break;
				default:
					s = "Invalid message logging!";
					break;
			}
	    return s;
		}

		static public String alarm(int i){
	    String s;
			// Takes codes 1 to 17. Code 17 and the default text carry their own newlines, which
			// add blank lines to the log.
			switch(i){
			  case 1:
	      	s = "#? The pump is not plugged in!";
					break;
				case 2:
					s = "#? A discontinuity is detected!";
					break;
			 case 3:
					s = "#? An occlusion fault is detected!";
					break;
			 case 4:
					s = "#? An air ok signal remains low for more than 10 seconds!";
					break;
			 case 5:
					s = "#? The backEMF is not obtained, and the flow rate is unknown!";
					break;
			 case 6:
					s = "#? The impedance is not available!";
					break;
			 case 7:
					s = "#? The Cuff blood pressure is lost!";
					break;
			 case 8:
					s = "#? The Arterial Line blood pressure is lost!";
					break;
			 case 9:
					s = "#? The Pulse Wave blood pressure is lost!";
					break;
			 case 10:
					s = "#? CARA can't obtain a valid blood presssure in 3 minutes!";
					break;
			 case 11:
					s = "#? A beat-to-beat blood pressure signal is lost for more than 1 minute!";
					break;
			 case 12:
					s = "#? A beat-to-beat blood pressure signal is lost for more than 3 minute!";
					break;
			 case 13:
					s = "#? Cuff is the control BP source and an expected cuff reading is INVALID!";
					break;
			 case 14:
					s = "#? The another reading is still INVALID!";
					break;
			 case 15:
					s = "#? A polling request fails for 3 readings!";
					break;
			 case 16:
					s = "#? Data logging failure happens!";
					break;
			 case 17:
					s = "\n#? No valid BP available now!";
					break;
			 default:
					s = "#  Invalid alarm input!\n";
	    }
	    return s;
		}

		static public String BPData(int i,double x){
	    String s;
			// Codes 1 to 3 label a reading by its source, and codes 4 to 6 label the source used
			// for control. Each prints x as the value.
			switch(i){
			  case 1:
					s = "#  Blood pressure source -- Cuff;";
	        s += "\n  #  Blood pressure value  -- " + x+".";
					break;
			  case 2:
					s = "#  Blood pressure source -- Arterial Line (AL);";
	        s += "\n  #  Blood pressure value  -- " + x+".";
					break;
			  case 3:
					s = "#  Blood pressure source -- Pulse Wave (PW);";
	        s += "\n  #  Blood pressure value  -- " + x+".";
					break;
			  case 4:
					s = "#  Control Blood pressure source -- Cuff;";
	        s += "\n  #  Control Blood pressure value  -- " + x+".";
					break;
			  case 5:
					s = "#  Control Blood pressure source -- Arterial Line (AL);";
	        s += "\n  #  Control Blood pressure value  -- " + x+".";
					break;
			  case 6:
					s = "#  Control Blood pressure source -- Pulse Wave (PW);";
	        s += "\n  #  Control Blood pressure value  -- " + x+".";
					break;
			 default:
					s = "\n#  Invalid BPData input!\n";
	    }
	    return s;
		}

		static public String infusionData(int i,double x){
	    String s;
			// Code 3 ignores x, since the rate is unknown.
			switch(i){
			  case 1:
	        s = "#  Current flow rate is " + x +".";
					break;
				case 2:
					s = "#  Current infused volume is " +x+".";
					break;
				case 3:
					s = "#? Current flow rate is unknown.";
					break;
			  default:
					s = "#  Invalid infusionData input!\n";
				}
	    return s;
		}
}
