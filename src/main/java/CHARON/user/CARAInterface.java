package CHARON.user;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The <code>CARAInterface</code> class implements services to support
 * the communication between CARA and CARAUserinter. These services
 * include file IO operations.
 *
 */

public class CARAInterface {

    public static BufferedReader in;
    public static FileWriter out;

    // CARA real output values: BP SPs & actual BP Values
    public static double cuffValue;
    public static double ALValue;
    public static double PWValue;
    public static double backEMF;
    public static double impedance;
    public static double setPoint;

    // reads from gui.dat, writes to sim.dat
    public static int startUp(){
    // A failure to open is printed, the stream field keeps its previous value, and 0 is returned
    // instead of 1.
    int ok = 1;
    try{
        in = new BufferedReader( new FileReader("gui.dat"));
    } catch(IOException e){
        System.err.println(e);
        ok = 0;
    }

    try{
        out = new FileWriter("sim.dat");
    } catch(IOException e){
        System.err.println(e);
        ok = 0;
    }

    return ok;

    }

    // writes an integer value; 1 when written, 0 when the write fails
    public static int CARAWriter1(int id, int userInput, double time){

        // Each record is one line of the form #id#value#time, for example #3#1#12.5. The flush
        // after every write keeps sim.dat current for its reader.
        String line = "#"+id+"#"+userInput+"#"+time;

    try {
        out.write(line+"\n");
        out.flush();
        } catch (IOException e) {
            System.err.println(e);
            return 0;
        }

        return 1;

    }

    // writes a double value
    public static int CARAWriter2(int id, double userInput, double time){

        String line = "#"+id+"#"+userInput+"#"+time;

    try {
        out.write(line+"\n");
        // Id 14 is also echoed to the console.
        if (id == 14)
          System.out.println("CtrlValue is "+userInput);
        out.flush();
        } catch (IOException e) {
            System.err.println(e);
            return 0;
    }

        return 1;

    }

    public static int CARAWriter3(int id, boolean userInput, double time){

      String line = "#"+id+"#"+userInput+"#"+time;

       try {
            out.write(line+"\n");
            out.flush();
        } catch (IOException e) {
            System.err.println(e);
            return 0;
        }

         return 1;

    }

    /**
     * Returns 0 at the end of gui.dat or on a read error; otherwise it returns the code chosen by
     * getGUI.
     */
    public static int CARAReader(){
    String buf;

    try{
        if ((buf = in.readLine())==null)
         return 0;
    }
    catch(IOException e){return 0;}

    System.out.println("Read: "+buf);

      int start = 0;
      int end   = 0;
      // Lines are expected as #event#value. The first search result is overwritten; the second
      // search starts at index 1 and finds the separator after the event id. For example, #7#85.0
      // gives event 7 and value 85.0.
      end       = buf.indexOf('#',start);
      end       = buf.indexOf('#',start+1);
      String eventString = buf.substring(start+1,end);
      String valueString  = buf.substring(end+1);
      System.out.println(eventString+"\n"+ valueString);

      int return_val = getGUI(eventString, valueString);
      System.out.println("Return is: "+return_val);

    return return_val;

    }

    /**
     * Events 1 to 4 return their id when the value is true and the negated id otherwise. Events 5
     * to 9 store the number even when it is negative, but then return -100. Unknown ids return 0.
     * A non-numeric event id throws NumberFormatException.
     */
    public static int getGUI(String event, String value){
      int i = Integer.parseInt(event);

      switch(i){
          case 1:
              // user input -- Is Pump Plugged In
              if(value.equals("true"))
                return 1;
              else return -1;
          case 2:
              // user input -- Is Pump in Continuity
              if(value.equals("true"))
                return 2;
              else return -2;
          case 3:
              // user input -- Is AirLine OK
              if(value.equals("true"))
                return 3;
              else return -3;
          case 4:
              // user input -- Is Occlusion OK
              if(value.equals("true"))
                return 4;
              else return -4;

          // BP readings from simulator
          case 5:
              backEMF = Double.parseDouble(value);
              if(backEMF >=0)
                return 5;
              else return -100;

          case 6:
              impedance = Double.parseDouble(value);
              if(impedance >= 0)
                return 6;
              else return -100;

          case 7:
              cuffValue = Double.parseDouble(value);
              if(cuffValue >= 0)
                return 7;
              else return -100;

          case 8:
              ALValue = Double.parseDouble(value);
              if(ALValue >= 0)
                return 8;
              else return -100;

          case 9:
              PWValue = Double.parseDouble(value);
              if(PWValue >= 0)
                return 9;
              else return -100;

          // invalid cuff reading
          case 10:
              if(value.equals("YES"))
                return 10;
              else return -100;

          // service BP SP
          case 11:
              // The set point is stored and accepted whatever its value.
              setPoint = Double.parseDouble(value);
              return 11;
          // albt button BP override
          case 12:
              if(value.equals("YES"))
                return 12;
              else return 0;

          case 13:
              if(value.equals("YES"))
                return 13;
              else return -13;

          // Reset button from the GUI
          case 14:
              if(value.equals("Reset"))
                return 14;
              else return 0;

          default:
      }

     return 0;

    }

    /**
     * Returns the last value getGUI stored for the same event id, or 0.0 for ids that store
     * nothing.
     */
    public static double getValue(int source)
    {
      switch(source)
      {
        case 5:
          return backEMF;

        case 6:
          return impedance;

        case 7:
          return cuffValue;

        case 8:
          return ALValue;

        case 9:
          return PWValue;

        case 11:
          return setPoint;

        default:
          return 0.0;

      }
        
    }
}
