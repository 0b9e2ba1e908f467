package CHARON.user;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The <code>Display</code> class implements services to display
 * BP sources, their values, infusion data and alarms. These services
 * include displaying various values on the screen. 
 * 
 */

public class Display {

    /**
      * Display BP source
      *
      * @param BPSource  BP source (static)
      * @param BPValue   BP value
      * @return operation is successful or not 
      */
    public static boolean BPData(int BPSource, double BPValue) {
        
        // Sources 1 to 3 are plain readings, 4 to 6 are the same sources acting as the control
        // source, and 7 is the set point. Any other value prints an error and returns false
        // without showing the value.
        switch (BPSource){
            case 1:
                System.out.println("\n#  Blood pressure source -- Cuff;");
                System.out.println("#  Blood pressure value  -- "+BPValue+".");
                break;
                
            case 2:
                System.out.println("\n#  Blood pressure source -- Arterial Line (AL);");
                System.out.println("#  Blood pressure value  -- "+BPValue+".");
                break;
                
            case 3:
                System.out.println("\n#  Blood pressure source -- Pulse Wave (PW);");
                System.out.println("#  Blood pressure value  -- "+BPValue+".");
                break;
                
            case 4:
                System.out.println("\n#  Control Blood pressure source -- Cuff;");
                System.out.println("#  Control Blood pressure value  -- "+BPValue+".");
                break;
                
            case 5:
                System.out.println("\n#  Control Blood pressure source -- Arterial Line (AL);");
                System.out.println("#  Control Blood pressure value  -- "+BPValue+".");
                break;
            
            case 6:
                System.out.println("\n#  Control Blood pressure source -- Pulse Wave (PW);");
                System.out.println("#  Control Blood pressure value  -- "+BPValue+".");
                break;    
                
            case 7:
                // Only the set point omits the source line.
                System.out.println("\n#  Current blood pressure Set Point is: "+BPValue);
                break;
                
            default:
                System.out.println("\nInvalid input!");
                return false;
        }
        
        return true;        
    }
    
    /**
      * Display infusion values
      *
      * @param infusionSource  infusion value kind
      * @param infusionValue   infusion value
      * @return operation is successful or not 
      */    
    public static boolean infusionData(int infusionSource, double infusionValue) {
        
        // Kind 1 is the flow rate and kind 2 the infused volume. Kind 3 ignores the value, since
        // the rate is unknown. Any other kind prints an error and returns false.
        switch (infusionSource){
            case 1:
                System.out.println("\n#  Current flow rate is "+infusionValue+".");
                break;
                
            case 2:
                System.out.println("\n#  Current infused volume is "+infusionValue+".");
                break;
                
            case 3:
                System.out.println("\n#? Current flow rate is unknown.");
                break;
                
            default:
                System.out.println("\nInvalid input!");
                return false;
        }
        return true;           
    }        
    
    /**
      * Display alarm type
      *
      * @param alarmType  alarm type (static)
      * @return operation is successful or not 
      */
    public static boolean alarm(int alarmType) {

        // Numbers 1 to 16 print the same texts as Alarm.alarmType, each preceded by a blank line.
        // Number 17 prints a different text here. Unknown numbers print an error and return false.
        switch (alarmType){
          case 1:
            System.out.println("\n#? The pump is not plugged in!");
            break;

          case 2:
            System.out.println("\n#? A discontinuity is detected!");
            break;

         case 3:
            System.out.println("\n#? An occlusion fault is detected!");
            break;

         case 4:
            System.out.println("\n#? An air ok signal remains low for more than 10 seconds!");
            break;

          case 5:
            System.out.println("\n#? The backEMF is not obtained, and the flow rate is unknown!");
            break;

          case 6:
            System.out.println("\n#? The impedance is not available!");
            break;

          case 7:
            System.out.println("\n#? The Cuff blood pressure is lost!");
            break;

          case 8:
            System.out.println("\n#? The Arterial Line blood pressure is lost!");
            break;

          case 9:
            System.out.println("\n#? The Pulse Wave blood pressure is lost!");
            break;

          case 10:
            System.out.println("\n#? CARA can't obtain a valid blood presssure in 3 minutes!");
            break;

          case 11:
            System.out.println("\n#? A beat-to-beat blood pressure signal is lost for more than 1 minute!");
            break;

          case 12:
            System.out.println("\n#? A beat-to-beat blood pressure signal is lost for more than 3 minute!");
            break;

          case 13:
            System.out.println("\n#? Cuff is the control BP source and an expected cuff reading is INVALID!");
            break;

          case 14:
            System.out.println("\n#? The another reading is still INVALID!");
            break;

          case 15:
            System.out.println("\n#? A polling request fails for 3 readings!");
            break;

          case 16:
            System.out.println("\n#? Data logging failure happens!");
            break;

          case 17:
            System.out.println("\n#? No valid BP available now!");
            break;

          default:
            System.out.println("\nInvalid input!");
            return false;
        }
        
        return true;
    }    

    /**
      *  Display clinician's choice for his actions
      *
      * @param buttonId   static button id for clinician's action
      * @return the choice entered within the button's range,
      *         or -1 for an unknown button id
      */
    public static double button(int buttonId) {

        // For an unknown button id this -1 is returned without reading any input.
        double choice = -1.0;
        // These defaults match the yes/no buttons; every case below sets its own bounds anyway.
        double min = 0, max = 1.0;

        switch (buttonId){

            case 1: // Button -- Start AC
              max          = 1.0;
              min          = 0.0;
              System.out.println("\n#  Button -- Start AC");
              System.out.println("#  \tChoice: 1 - Press; 0: No");
              System.out.println("#  Please input your choice (1, 0) ...");
              break;
            case 2: // Button -- Change BP Set Point Yes/No
              max          = 1.0;
              min          = 0.0;
              System.out.println("\n#  Button -- Change BP Set Point");
              System.out.println("#  \tChoice: 1 - Press; 0: No");
              System.out.println("#  Please input your choice (1, 0) ...");
              break;

            case 3: // Button -- Override Yes/No
              max          = 1.0;
              min          = 0.0;
              System.out.println("\n#  Button -- Override Yes/No");
              System.out.println("#  \tChoice: 1 - Yes; 0: No");
              System.out.println("#  Please input your choice (1, 0) ...");
              break;

            case 4: // Button -- Terminate Yes/No
              max          = 1.0;
              min          = 0.0;
              System.out.println("\n#  Button -- Terminate");
              System.out.println("#  \tChoice: 1 - Press; 0: No");
              System.out.println("#  Please input your choice (1, 0) ...");
              break;

            // Id 20 is the only multi-choice button, taking replies 1 to 5; all other ids take 0
            // or 1.
            case 20: // Button -- Ok, Cancel, Default, Up, Down
              max          = 5.0;
              min          = 1.0;
              System.out.println("\n#  Button -- Ok, Cancel, Default, Up, Down");
              System.out.println("#  \tChoice: 1 -- Ok; 2 -- Cancel; 3: Default; 4 -- Up; 5 -- Down");
              System.out.println("#  Please input your choice (1~5) ...");
              break;

            case 40: // Button -- Terminate Confirmation
              max          = 1.0;
              min          = 0.0;
              System.out.println("\n#  Button -- Terminate Confirmation Yes/No");
              System.out.println("#  \tChoice: 1 - Yes; 0: No");
              System.out.println("#  Please input your choice (1, 0) ...");
              break;

          default:
            System.out.println("\nInvalid input!");
            return choice;
        }

        // The reply is reread until it lies within [min, max]. A reply that is no number yields
        // -1, which is below every minimum, so it prompts again. Fractions such as 0.5 pass the
        // check and are returned unchanged, so callers decide how to round them.
        choice = readDouble();
        while(choice < min || choice > max){
            System.out.println("#The value you provided is out of the range: ["+min+", "+max+"]");
            System.out.println("#Please type a new choice...");
            choice = readDouble();
        }

        System.out.println("#  Your choice is "+choice);
        return choice;

    }


    /**
     * Reads one line from standard input and parses its first whitespace-separated token; further
     * tokens are ignored. It reads through the one reader of System.in that
     * InteractiveSimulation2 shares. An I/O error, a blank line or a non-number is printed and
     * yields -1. At the end of input no reply can come, so it throws IllegalStateException.
     */
    public static double readDouble() {

    // from keyboard

    try {
         String line = InteractiveSimulation2.reader().readLine();
         if (line == null) throw new IllegalStateException("standard input ended");
         StringTokenizer st = new StringTokenizer(line);
         return (Double.parseDouble(st.nextToken()));
      }

    // exception handling
    catch(IOException | NoSuchElementException | NumberFormatException e) { System.err.println(e + " caught"); return -1; }

    }


      /**
      * Display pump status
      *
      * @param pumpStatus  pump status (static)
      * @return operation is successful or not 
      */
    public static boolean status(int pumpStatus) {
        
        // Codes 1 to 6 each confirm one pump check: plugged in, continuity, air line, occlusion,
        // back EMF and impedance. Any other code prints an error and returns false.
        switch (pumpStatus){
            case 1:
                System.out.println("\n#  The Pump is plgged in!");
                break;
                
            case 2:
                System.out.println("\n#  The Pump is in continuity!");
                break;
                
            case 3:
                System.out.println("\n#  Air line of Pump is ok!");
                break;
                
            case 4:
                System.out.println("\n#  Occlusion of pump is ok!");
                break;
                
            case 5:
                System.out.println("\n#  The back EMF signal is ok!");
                break;
                
            case 6:
                System.out.println("\n#  The impedance value is ok!");
                break;
                
            default:
                System.out.println("\nInvalid input!");
                return false;
        }
        
        return true;
    }
    
    /**
      * Display message
      *
      * @param userMessage  message (static)
      * @return operation is successful or not 
      */
    public static boolean message(int userMessage) {
        
        // Messages 1 to 6 trace the pump from unplugged through wait, manual and auto control, and
        // back to manual. Messages 7 to 11 report status and set point prompts. Any other number
        // prints an error and returns false.
        switch (userMessage){
            case 1:
                System.out.println("\n#  The Pump is not plgged in!");
                break;

            case 2:
                System.out.println("\n#  The Pump is plgged in, but its operational status is unknown (Wait Mode)!");
                break;
                
            case 3:
                System.out.println("\n#  The pump is plugged in and is running in manual mode!");
                break;
               
            case 4:
                System.out.println("\n#  The Pump is plgged in and is initiating Auto Control!");
                break;
               
            case 5:
                System.out.println("\n#  The Pump is plgged in and is in auto control mode!");
                break;
               
            case 6:
                System.out.println("\n#  The Pump is plgged in and goes back to manual mode!");
                break;
               
            case 7:
                System.out.println("\n#  CARA status OK!");
                break;
                
            case 8:
                // The value 70 is only printed here; no set point is assigned.
                System.out.println("\n#  Initial blood pressure set point is 70!");
                break;
                
            case 9:
                System.out.println("\n#  Set Point is out of range. Pls reset!");
                break;
                
            case 10:
                System.out.println("\n#  You can reset the set point BP value after delta time as following...!");
                break;    
                
            case 11:
                System.out.println("\n#  You can choose whether to exit Auto Control after delta time as following...!");
                break;    

            default:
                System.out.println("\nInvalid input!");
                return false;
        }
        return true;
       
    }       
}
