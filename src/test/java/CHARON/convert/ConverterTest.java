/*
 * Checks the command-line converter from Charon models to the hybrid-automaton text format. Each
 * test writes a model into a temporary directory, runs Converter.main on it with standard output
 * captured, and then inspects either the .hyb file written beside the input or the printed
 * message. The expected text gives one numbered state per leaf mode, with rate ranges, invariants,
 * guards and reset matrices. Further tests cover exit points, terms that cancel, projects, and the
 * refusal of extern functions.
 */
package CHARON.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConverterTest {

    @TempDir
    Path dir;

    // hierarchy: entry into and exit out of a composite sub-mode, a leaf with two invariants,
    // a derivative range, a choice point whose first choice is false
    static final String SMALL = """
            agent small() {
              write analog real x, y;
              mode top = Top();
            }

            mode Top() {
              readWrite analog real x, y;
              mode run = Run();
              mode stop = Stop();
              trans t0 from default to run when true do { x = 0; y = 1; }
              trans t1 from run to stop when x >= 4
              trans t2 from stop to run when false to run when y >= 10 do { y = 0; }
            }

            mode Run() {
              readWrite analog real x, y;
              mode a = A();
              mode b = B();
              trans r0 from default to a
              trans r1 from a to b when x >= 2 && y <= 5
            }

            mode A() {
              readWrite analog real x, y;
              diff { d(x) == 1; d(y) == 0 }
              inv i1 { x <= 2 }
              inv i2 { y <= 5 }
            }

            mode B() {
              readWrite analog real x, y;
              diff { d(x) == 1; d(y) >= 1; d(y) <= 2 }
            }

            mode Stop() {
              readWrite analog real x, y;
              diff { d(x) == 0; d(y) == 2 - y }
            }
            """;

    /**
     * Expected output for SMALL. Each linear row gives the x and y coefficients and then a
     * constant, so the invariant x <= 2 becomes <= 1.0 0.0 -2.0 and y >= 10 becomes >= 0.0 1.0
     * -10.0. Each recderiv row is one variable's lowest and highest rate, so B's 1 <= d(y) <= 2 is
     * 1.0 2.0. Both leaves of run carry run's x >= 4 exit to state 2. Stop goes back to state 0,
     * the default leaf of run, and only its y >= 10 choice appears; y = 0 zeroes the second reset
     * row.
     */
    static final String SMALL_HYB = """
            dimension: 2;
             /*   [x, y] */
            contdim: 2;
            discdim: 0;
            paramdim: 0;

            initloc: 0;

             /*   small.top.run.a */
            state : 0;
            recderiv:
            1.0 1.0,
            0.0 0.0;
            invariant: 
             <= 1.0   0.0   -2.0 ,
             <= 0.0   1.0   -5.0 , ;
            transition: 
            /*  label goab1:   */ 
            label go1:
            if in
            guard:
             >= 1.0   0.0   -2.0  ,
             <= 0.0   1.0   -5.0  , ;
            goto 1
            reset
            1   0   0,
            0   1   0
            ;
            /*  label gorunstop5:   */ 
            label go5:
            if in
            guard:
             >= 1.0   0.0   -4.0  , ;
            goto 2
            reset
            1   0   0,
            0   1   0
            ;

             /*   small.top.run.b */
            state : 1;
            recderiv:
            1.0 1.0,
            1.0 2.0;
            transition: 
            /*  label gorunstop4:   */ 
            label go4:
            if in
            guard:
             >= 1.0   0.0   -4.0  , ;
            goto 2
            reset
            1   0   0,
            0   1   0
            ;

             /*   small.top.stop */
            state : 2;
            matrixA:
            0.0   0.0,
            0.0   -1.0;
            matrixB: 1;
            inputset: type convex_vert
            0.0 2.0;
            transition: 
            /*  label goRuna0:   */ 
            label go0:
            if in
            guard:
             >= 0.0   1.0   -10.0  , ;
            goto 0
            reset
            1   0   0,
            0   0   0 
            ;

            ;
            """;

    // two states leave a composite sub-mode through its exit point; coefficients that cancel
    static final String LEAVE = """
            agent leave() {
              write analog real x, y;
              mode top = Top();
            }

            mode Top() {
              readWrite analog real x, y;
              mode run = Run(0);
              mode stop = B();
              trans t0 from default to run when true do { x = 0; y = 0; }
              trans t1 from run.out to stop when y >= 1 do { y = 0; }
            }

            mode Run(real k) {
              exit out;
              readWrite analog real x, y;
              mode a = A(k);
              mode b = B();
              trans r0 from default to a
              trans r1 from a to b when x >= 2
              trans r2 from a to out when x - x + y <= -1
              trans r3 from b to out when x >= 5
            }

            mode A(real k) {
              readWrite analog real x, y;
              diff { d(x) == 1 + k * y; d(y) == y - y }
            }

            mode B() {
              readWrite analog real x, y;
              diff { d(x) == 1; d(y) == 1 }
            }
            """;

    /**
     * Returns what the converter printed. Standard output is swapped for a buffer and restored in
     * the finally block, so a failing conversion cannot leave later tests printing into the
     * buffer.
     */
    private String convert(Path file) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true));
        try {
            Converter.main(new String[] {file.toString()});
        } finally {
            System.setOut(out);
        }
        return text.toString();
    }

    @Test
    void smallModelGivesOneStatePerLeafMode() throws Exception {
        Files.writeString(dir.resolve("small.cn"), SMALL);
        // Java text blocks drop trailing spaces, while the written file keeps some (the last reset
        // row ends in one), so each written line is stripped before the lists are compared.
        convert(dir.resolve("small.cn"));
        assertEquals(SMALL_HYB.lines().toList(),
            Files.readAllLines(dir.resolve("small.hyb")).stream().map(String::stripTrailing).toList());
    }

    @Test
    void exitPointAndCancellingTerms() throws Exception {
        Files.writeString(dir.resolve("leave.cn"), LEAVE);
        convert(dir.resolve("leave.cn"));
        String hyb = Files.readString(dir.resolve("leave.hyb"));
        // each state that reaches the exit point goes on to stop, with the reset y = 0
        assertEquals(2, hyb.split("label gorunstop").length - 1, hyb);
        assertEquals(2, hyb.split("reset\n1   0   0,\n0   0   0 \n").length - 1, hyb);
        // 1 + 0 * y and y - y have no y term; x - x + y <= -1 has no x term
        assertTrue(hyb.contains("state : 0;\nrecderiv:\n1.0 1.0,\n0.0 0.0;"), hyb);
        // x - x + y <= -1 is written as y + 1 <= 0, leaving a zero x coefficient.
        assertTrue(hyb.contains(" <= 0.0   1.0   1.0  ,"), hyb);
    }

    @Test
    void projectGivesTheSameAsTheModelFile() throws Exception {
        Path p = Files.createDirectory(dir.resolve("p"));
        // The tank model is given once as a single file and once as a project naming two files in
        // a subdirectory. Both conversions must give identical text, and goto 1 shows a transition
        // into a second state.
        Files.copy(Paths.get("examples", "tank.cn"), dir.resolve("tank.cn"));
        for (String f : new String[] {"tank.prj", "tank_agent.cn", "tank_modes.cn"})
            Files.copy(Paths.get("examples", f), p.resolve(f));
        convert(dir.resolve("tank.cn"));
        convert(p.resolve("tank.prj"));
        String hyb = Files.readString(dir.resolve("tank.hyb"));
        assertTrue(hyb.contains("goto 1"), hyb);
        assertEquals(hyb, Files.readString(p.resolve("tank.hyb")));
    }

    @Test
    void externFunctionsAreRefused() throws Exception {
        // An extern declaration in front of an otherwise valid model must make the converter print
        // its refusal and write no ext.hyb.
        Files.writeString(dir.resolve("ext.cn"), "extern real sqrt(real);\n" + SMALL.replace("small", "ext"));
        assertTrue(convert(dir.resolve("ext.cn")).contains("No external functions are allowed"));
        assertFalse(Files.exists(dir.resolve("ext.hyb")));
    }
}
