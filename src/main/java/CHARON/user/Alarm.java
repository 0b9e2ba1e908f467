package CHARON.user;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>Alarm</code> class implements services to maintain an alarm
 * stack to support alarm management. These services include, adding
 * alarms to the stack, deleting alarms from the stack, retriving the
 * current alarm, and retriving the amount of time in seconds that
 * the current alarm may be silenced for.
 *
 */

public class Alarm {

    /**
     * This is only the initial capacity of the vector; it grows past 25 alarms.
     */
    static final int size = 25;

    static boolean alarmActive;

    // stack implementation of Alarm Manager
    static Vector alarmV = new Vector(size);

    /**
     * Add an alarm of the specified severity level to the
     * alarm stack and mark the alarms as active.
     * If alarms are active and the level of the front alarm is
     * at least this level, the new alarm goes to the front;
     * otherwise it is inserted before the first alarm whose
     * level is not lower.
     * @param level   the severity level of the new alarm
     */

    public static void trigger (int level){
        int size = alarmV.size();
        if (size == 0) {
            alarmActive = true;
            alarmV.addElement(new Integer(level));
            size = alarmV.size();
        }
        else {
            // Levels stay in ascending order from the front, and a new alarm goes before any equal
            // ones. For example, adding 6 to [2, 5, 9] gives [2, 5, 6, 9].
            int i = 0;
            if (alarmActive) {
                // This branch picks the same position as the scan below, because the scan stops at
                // index 0 when the front level is not lower.
                if (((Integer) alarmV.firstElement()).intValue() >= level) {
                    alarmV.add(0, new Integer(level));
                    size = alarmV.size();
                }
                else {
                    // The scan stops at the first level not lower than the new one, or at the end,
                    // so an alarm above all others is appended.
                    while (i < size && ((Integer) alarmV.elementAt(i)).intValue() < level) {
                        i++;
                    }
                    alarmV.insertElementAt(new Integer(level), i);
                }
            } else {
                while (i < size && ((Integer) alarmV.elementAt(i)).intValue() < level) {
                    i++;
                }
                alarmV.insertElementAt(new Integer(level), i);
                alarmActive = true;
            }
        }
    }

    /**
     * Add an alarm of the specified severity level to the
     * alarm stack (see {@link #trigger(int)}).
     * @param level   the severity level of the new alarm
     * @return  always 1
     */

    public static int add (int level) {
        trigger(level);
        return 1;
    }

    /**
     * Get the amount of time in seconds that alarms of the specified
     * severity level may be silenced for.
     *
     * @return  the amount of time in seconds an alarm can be silenced
     */

    public static double silenceTime(int level) {
        // Every level gets the same 20 seconds; the level argument is not consulted.
        return 20;
    }

    /**
     * Obtain the severity level of the top alarm on the stack and
     * process it.
     *
     * @return  the button choice made for the top alarm, or -1 if the
     *          stack is empty
     */

    public static double top() {
        int size = alarmV.size();
        if (size > 0) {
            // dealer pushes this level again, so it is taken off first.
            int level = ((Integer) alarmV.remove(0)).intValue();
            return dealer(level);
        } else return -1.0;
    }

    /**
     * Process an alarm of the specified severity level.
     *
     * @param level   the severity level of the alarm to be processed
     */

    public static double dealer(int level) {
        // The alarm is pushed before the display, so the current-alarm line below already accounts
        // for it.
        trigger(level);
        String s = alarmType(level);
        System.out.println(s);

        // displays current alarm on the screen
        s = alarmType(((Integer) alarmV.firstElement()).intValue());
        System.out.println("  # Current alarm is: "+s);

        double choice = -1.0;
        // Any reply from -0.1 to 1.1 is accepted, so slightly off entries such as 1.05 pass. A
        // reply that is no number yields -1, which is out of range and prompts again.
        System.out.println("##  Please select one button --\n\t (0: silence alarms button, 1: Acknowledge|reset button)");
        choice = readDouble();
        while(choice < -0.1 || choice > 1.1){
            System.out.println("#  The value you provided is out of the range.");
            System.out.println("#  Please type a new value.");
            choice = readDouble();
        }

        // Replies of 0.5 or more count as acknowledge and lower ones as silence; the raw value is
        // returned unrounded.
        if(choice >= 0.5)
          System.out.println("#   Your choice is Acknowledge|reset button!");
        else
          System.out.println("#   Your choice is silence alarms button!");

        return choice;

    }

    /**
     * Remove the first alarm of the specified severity level from the
     * alarm stack.
     *
     * @param level  the alarm to be removed from the stack
     * @return  the removed level if other alarms remain on the stack,
     *          otherwise -1
     */

    public static int remove(int level) {

        int a, i=0;
        // only the first alarm of this level is removed
        while (((Integer) alarmV.elementAt(i)).intValue() != level) {
            i++;
        }
        alarmV.remove(i);

        // displays the alarm removed from the stack
        String s = alarmType(level);
        System.out.println("  # We remove the alarm "+s);

        // While alarms remain this returns the removed level, not the new front; -1 signals an
        // empty stack.
        if (alarmV.size() > 0) {
            a = ((Integer) alarmV.firstElement()).intValue();
            return level;
        } else  // alarm stack empty
            return -1;
    }

    /**
     * Reads one line from standard input and parses its first whitespace-separated token; further
     * tokens on the line are ignored. An I/O error, a blank line or a non-number is printed and
     * yields -1. At the end of input no reply can come, so it throws IllegalStateException.
     */
    public static double readDouble()
    {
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
     * Maps alarm levels 1 to 17 to their messages. Any other level gives an invalid-input text
     * ending in a newline. Display.alarm uses the same numbers.
     */
    public static String alarmType(int type){
        String s;

        switch (type){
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
            s = "#? All BP Sources are lost!";
            break;

          default:
           s = "#  Invalid alarm input!\n";
           return s;
        }

       return s;

    }
}
