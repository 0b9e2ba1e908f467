/*
 * Runs the code generators in child JVMs whose working folder is a temporary folder, compiles the
 * sources they write against the project classes, and runs the result there. java asserts a zero
 * exit. compile writes classes under dir/classes and returns a class path that puts them first.
 * csv reads the traces the simulator leaves in dir. The checks follow the coffee-machine request
 * protocol through the transition trace and the tank level step by step through the Euler formula.
 */
package CHARON.simulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs SimGen/TestGen on the example models in a clean folder, compiles what they write with
 * javax.tools and runs the generated simulator.
 */
class GeneratorTest {

    /**
     * The place SimGen's class was loaded from, a classes folder or a jar, used as class path for
     * the child JVMs and for javac.
     */
    static final String CLASSES = new File(SimGen.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();

    @TempDir
    Path dir;

    /** Runs a main class in dir with the given class path; returns its output. */
    private String java(String cp, String... args) throws Exception {
        // Element 0 is the exit code and element 1 the merged output, which is shown if the exit
        // code is not zero.
        Object[] r = SampleSimulatorsTest.runOn(dir, cp, args);
        assertEquals(0, r[0], (String) r[1]);
        return (String) r[1];
    }

    private static String example(String name) {
        // Absolute, because the child runs in dir, where a relative examples path would not
        // resolve.
        return new File("examples/" + name).getAbsolutePath();
    }

    /** Compiles every .java under dir/CHARON into dir/classes; returns that folder. */
    private String compile() throws Exception {
        List<String> args = new ArrayList<>(List.of("-nowarn", "-cp", CLASSES, "-d", dir.resolve("classes").toString()));
        try (Stream<Path> s = Files.walk(dir.resolve("CHARON"))) {
            // javac gets every .java file by name, since it does not search a folder on its own.
            args.addAll(s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()));
        }
        // run returns 0 on success; the null streams mean standard input, output and error.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        return dir.resolve("classes") + File.pathSeparator + CLASSES;
    }

    private List<String[]> csv(String name) throws Exception {
        // Skips the header row and splits each remaining line on commas into columns.
        return Files.readAllLines(dir.resolve(name)).stream().skip(1).map(l -> l.split(",")).collect(Collectors.toList());
    }

    /** Environment request, coffee acknowledges, money acknowledges (maybe after a decrement), environment collects. */
    @Test
    void coffeeMachineRunsTheRequestProtocol() throws Exception {
        String out = java(CLASSES, "CHARON.simulator.SimGen", example("CoffeeMachine.cn"));
        assertTrue(out.contains("CoffeeMachinegSim.java"), out);
        assertTrue(Files.exists(dir.resolve("CHARON/simulator/agents/ARealmachine.java")));
        assertTrue(Files.exists(dir.resolve("CHARON/simulator/modes/Money.java")));
        java(compile(), "CHARON.simulator.CoffeeMachinegSim", "60");

        List<String> path = new ArrayList<>();
        // Column 6 is the path of the fired transition, such as [environment.top.init1].
        for (String[] row : csv("CoffeeMachinegSim.trans.csv")) path.add(row[6]);
        assertTrue(path.size() >= 50, path.toString());
        int cycles = 0;
        // Each request by environment.top.fire must be followed by one coffee row, then at least
        // one money row (hence j > i + 2), then environment.top.getAcks. A cycle cut by the end of
        // the trace is not counted.
        for (int i = 0; i < path.size(); i++) {
            if (!path.get(i).startsWith("[environment.top.fire")) continue;
            int j = i + 1;
            if (j == path.size()) break;
            assertTrue(path.get(j).startsWith("[realmachine.coffee."), path.toString());
            for (j++; j < path.size() && path.get(j).startsWith("[realmachine.money."); j++);
            assertTrue(j > i + 2 || j == path.size(), path.toString());
            if (j == path.size()) break;
            assertTrue(path.get(j).startsWith("[environment.top.getAcks"), path.toString());
            cycles++;
        }
        assertTrue(cycles >= 10, path.toString());
    }

    /** The level follows its differential equation and the valve switches when a guard holds. */
    @Test
    void tankFollowsItsOdeAndSwitchesAtTheGuards() throws Exception {
        java(CLASSES, "CHARON.simulator.SimGen", example("tank.cn"));
        // Runs 400 steps with time step 0.1.
        java(compile(), "CHARON.simulator.tankgSim", "400", "0.1");

        List<String[]> vars = csv("tankgSim.var.csv");
        List<String[]> trans = csv("tankgSim.trans.csv");
        List<Integer> fired = new ArrayList<>();
        // Column 0 is the step at which a transition fired; in the variable trace, row index step
        // holds the state after that step, with the level in column 1.
        for (String[] t : trans) fired.add(Integer.parseInt(t[0]));
        String mode = "";
        int closed = 0, opened = 0;
        for (int step = 1; step < vars.size(); step++) {
            double before = Double.parseDouble(vars.get(step - 1)[1]), after = Double.parseDouble(vars.get(step)[1]);
            int k = fired.indexOf(step);
            if (k >= 0) {
                String name = trans.get(k)[2];
                if (name.equals("close")) {
                    // close must fire on the first step at or above 10, the step before being
                    // below 10, and must leave the level at 10. open must fire at or below 2 and
                    // leave 2.
                    assertTrue(before >= 10 && Double.parseDouble(vars.get(step - 2)[1]) < 10, "close at " + before);
                    assertEquals(10, after, 1e-9);
                    closed++;
                } else if (name.equals("open")) {
                    assertTrue(before <= 2, "open at " + before);
                    assertEquals(2, after, 1e-9);
                    opened++;
                }
                // Column 5 is the destination mode, kept until the next transition; steps before
                // the first transition are not checked, since mode is still "".
                mode = trans.get(k)[5];
            } else if (mode.equals("fill")) {
                // Euler step of level' = 2 - 0.1 level with step 0.1; for example, 5 becomes 5 +
                // 0.1 * 1.5 = 5.15, while in drain 10 becomes 9.9.
                assertEquals(before + 0.1 * (2 - 0.1 * before), after, 1e-9);
            } else if (mode.equals("drain")) {
                assertEquals(before + 0.1 * (-0.1 * before), after, 1e-9);
            }
        }
        assertTrue(closed >= 2 && opened >= 1, closed + " " + opened);
    }

    @Test
    void testGenWritesACompilingRandomTester() throws Exception {
        // The test only checks that the random tester is written and compiles with the rest;
        // nothing is run.
        String out = java(CLASSES, "CHARON.simulator.TestGen", example("CoffeeMachine.cn"), "test");
        assertTrue(out.contains("CoffeeMachinerTest.java"), out);
        assertTrue(Files.exists(dir.resolve("CHARON/simulator/CoffeeMachinerTest.java")));
        compile();
    }

    @Test
    void aTypeErrorIsPrintedAndNothingWritten() throws Exception {
        Path bad = dir.resolve("bad.cn");
        // The transition assigns true to the int n, which is a type error.
        Files.writeString(bad, "agent bad() {\n  write discrete int n;\n  mode top = M();\n}\n"
                + "mode M() {\n  readWrite discrete int n;\n  trans t from default to default when true do { n = true; }\n}\n");
        // The generator still exits with code 0, as java asserts, so the error shows only in the
        // output. The CHARON source folder must not exist afterwards.
        String out = java(CLASSES, "CHARON.simulator.SimGen", bad.toString());
        assertTrue(out.contains("error"), out);
        assertFalse(Files.exists(dir.resolve("CHARON")), out);
    }
}
