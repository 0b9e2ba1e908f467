package CHARON.user;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

    public class InteractiveSimulation2 {

      /**
       * update a variable randomly within a pre-specified range
       *
       */
      public static double updateRandomly(double curX$, double minX$, double maxX$) {
        System.out.println("\n#The current value of the variable is " + curX$);
        double readX$ = Math.random() * (maxX$ - minX$) + minX$;
        System.out.println("\n#The variable was updated randomly.");
        System.out.println("\n#The new value is " + readX$);
        return readX$;
      }



      /**
       * update a variable randomly within a pre-specified range
       *
       */
      public static double updateTimeRandomly(double curX$, double minX$, double maxX$) {
        System.out.println("\n#The current value of the variable is " + curX$);
        double readX$= Math.random() * (maxX$ - minX$) + minX$;
        System.out.println("\n#The variable was updated randomly.");
        System.out.println("\n#The new value is " + readX$);
        return readX$;
      }





      /**
       * update a variable randomly within a pre-specified range
       *
       */
      public static double updateCuffValueRandomly(double curX$, double minX$, double maxX$) {
        System.out.println("\n#The current value of the variable is " + curX$);
        double readX$= Math.random() * (maxX$ - minX$) + minX$;
        System.out.println("\n#The variable was updated randomly.");
        System.out.println("\n#The new value is " + readX$);
        return readX$;
      }




      /**
       * update a variable randomly within a pre-specified range
       *
       */
      public static double updateALValueRandomly(double curX$, double minX$, double maxX$) {
        System.out.println("\n#The current value of the variable is " + curX$);
        double readX$= Math.random() * (maxX$ - minX$) + minX$;
        System.out.println("\n#The variable was updated randomly.");
        System.out.println("\n#The new value is " + readX$);
        return readX$;
      }



      /**
       * update a variable randomly within a pre-specified range
       *
       */
      public static double updatePWValueRandomly(double curX$, double minX$, double maxX$) {
        System.out.println("\n#The current value of the variable is " + curX$);
        double readX$= Math.random() * (maxX$ - minX$) + minX$;
        System.out.println("\n#The variable was updated randomly.");
        System.out.println("\n#The new value is " + readX$);
        return readX$;
      }


      /**
       * update a variable with a new value typed in by the user,
       * asking again until it lies within the range
       *
       */
      public static double updateByHuman(double curX$, double minX$, double maxX$)
      {
           System.out.println("\n#The current value of the variable is " + curX$);
           System.out.println("#Provide the new value of the variable " +
                              "no less than  " + minX$  + " and no greater than " + maxX$);
           double readX$ = readDouble();
           // Both bounds are inclusive. The -1 that readDouble returns on an I/O error is
           // range-checked like any typed value, so it is asked for again when out of range.
           while (readX$ < minX$ || readX$ > maxX$)
           {
               System.out.println("#The value you provided is out of the range.");
               System.out.println("#Please type a new value.");
               readX$ = readDouble();
           }
           System.out.println("#The new value of the variable is " + readX$);
           return readX$;
      }




    // One reader of System.in for the replies asked by this class, Alarm and Display, so lines it
    // reads ahead wait for the next prompt, whichever class asks. A new System.in gets a new one.
    static InputStream stdin;
    static BufferedReader din;

    static BufferedReader reader()
    {
            if (stdin != System.in) din = new BufferedReader(new InputStreamReader(stdin = System.in));
            return din;
    }

    //read a double value via keyboard

    public static double readDouble()
    {
            try {
            // Only the first token of the line is parsed, and the rest is dropped. A blank line or
            // a non-numeric token is asked for again, as -1 may lie in the caller's range. At the
            // end of input no reply can come, so it throws IllegalStateException.
            String line = reader().readLine();
            if (line == null) throw new IllegalStateException("standard input ended");
            StringTokenizer s = new StringTokenizer(line);
            return Double.parseDouble(s.nextToken());
            }
            catch (IOException e) {
              System.err.println(e+" caught");
            return -1;
            }
            catch (NoSuchElementException | NumberFormatException e) {
              System.out.println("#Please type a number.");
            return readDouble();
            }
    }
}
