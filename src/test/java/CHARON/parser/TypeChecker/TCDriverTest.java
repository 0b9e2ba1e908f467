/*
 * Checks the CHARON parser's type checker and the intermediate representation it builds, from the
 * example models or from small inline models. Inline models go through check, which parses a
 * string and asserts whether parsing succeeds. They also go through error, which prefixes TOP and
 * searches the returned entries for one type-check error on a given line. CharonParser keeps its
 * result in static state read by getIR, so each test reads the IR right after its own parse. The
 * last test shows that a failed parse leaves the previous IR in place.
 */
package CHARON.parser.TypeChecker;

import static org.junit.jupiter.api.Assertions.*;

import CHARON.parser.ASTExpression;
import CHARON.parser.ASTFieldRef;
import CHARON.parser.ASTRelOp;
import CHARON.parser.CharonParser;
import CHARON.parser.ErrorHolder;
import CHARON.parser.IRIntRep.*;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class TCDriverTest {

  /**
   * Parses a model file from the working folder and asserts success, showing the collected errors
   * if it fails. The IR is then fetched from the parser's static state, so it stays this file's
   * only until the next successful parse.
   */
  static IRGlobalInfo ir(String file) throws Exception {
    Vector errors = new Vector();
    try (InputStream s = new FileInputStream(file)) {
      assertTrue(CharonParser.parse(s, errors), errors.toString());
    }
    return CharonParser.getIR();
  }

  /** parses the model; returns the TC/IR entries */
  static Vector check(String model, boolean ok) {
    Vector errors = new Vector();
    // The model is encoded with the platform default charset. The errors vector is returned even
    // when parsing succeeds, since it can also hold warnings, as expressionTypes shows.
    assertEquals(ok, CharonParser.parse(new ByteArrayInputStream(model.getBytes()), errors), errors.toString());
    return errors;
  }

  static final String TOP = "mode empty() { }\n";

  /**
   * Passes as soon as one entry matches the line, the TypeCheckError prefix and the text, so other
   * errors in the same model do not matter. The parse itself must fail.
   */
  static void error(String model, int line, String text) {
    Vector errors = check(TOP + model, false);
    for (Object o : errors) {
      // Every entry is cast to ErrorHolder, so a vector holding anything else ends the test with a
      // ClassCastException.
      ErrorHolder e = (ErrorHolder) o;
      if (e.getLine() == line && e.toString().startsWith("TypeCheckError: ") && e.toString().contains(text)) return;
    }
    fail("no error on line " + line + " with \"" + text + "\": " + errors);
  }

  @Test
  void coffeeMachineMatchesTheGeneratedSample() throws Exception {
    // Example paths are relative to the working folder, so the test expects to run from the
    // project root.
    IRGlobalInfo g = ir("examples/CoffeeMachine.cn");
    IRAgent root = g.getAgent("CoffeeMachine");
    assertTrue(root instanceof IRHidingAgent);
    assertTrue(((IRHidingAgent) root).getHiddenVars().containsKey("priority"));
    // The hidden priority is recorded on the hiding agent but is not among its discrete variables.
    assertFalse(root.getDiscreteVarsMapping().containsKey("priority"));
    IRParallelAgents p = (IRParallelAgents) ((IRHidingAgent) root).getReferredAgent();
    assertNull(p.getInitVector());
    // The parallel agents keep declaration order, with environment at index 0 and realmachine at
    // 1.
    IRAgentRef env = (IRAgentRef) p.getParallelAgents().get(0), real = (IRAgentRef) p.getParallelAgents().get(1);
    assertEquals("environment", env.getAgentName());
    assertEquals("AEnvironment", env.getNameOfReferredAgent());
    assertEquals("realmachine", real.getAgentName());
    IRAgentVector rm = ((IRParallelAgents) ((IRHidingAgent) real.getReferredAgent()).getReferredAgent()).getParallelAgents();
    assertEquals("coffee", ((IRAgent) rm.get(0)).getAgentName());
    assertEquals("AMoney", ((IRAgentRef) rm.get(1)).getNameOfReferredAgent());

    IRAgent coffee = g.getAgent("ACoffee");
    assertEquals("Coffee", coffee.getTopMode().getOldName());
    assertTrue(coffee.getReadVar("m").isDiscrete());
    assertEquals(7, coffee.getInitVector().size());
    assertNotNull(coffee.getPosition());

    // Sums the transitions of the four modes. The expected 54 is the same count the random-test
    // coverage files add up to in SampleSimulatorsTest.
    int all = 0;
    for (String m : new String[] {"Environment", "Coffee", "Money", "empty"}) {
      IRMode mode = g.getMode(m);
      assertEquals("dE", mode.getDefaultEntryPort().getName());
      assertTrue(mode.getDefaultExitPort().isExit());
      all += mode.getTransitions().size();
    }
    assertEquals(54, all);
    IRMode c = g.getMode("Coffee");
    assertEquals("empty", c.getSubMode("idle").getOldName());
    assertTrue(c.getReadWriteVarNames().contains("priority"));
    IRTransition t = (IRTransition) c.getTransitions().get(0);
    assertEquals("defToIdle", t.getTransitionName());
    assertTrue(t.isInit());
    assertEquals("Coffee", t.getSrcModeName());
    assertEquals("dE", t.getSrcCtrlPointName());
    assertEquals("idle", t.getDstModeName(0));
    assertEquals("dE", t.getDstCtrlPointName(0));
    assertTrue(t.getGuard(0).getGuard().getASTRoot() instanceof ASTExpression);
    assertEquals("poweron && priority == 2", t.getGuard(0).getGuard().getString());
    // Takes the action at indices 0 and 1 of the first transition; its left side and the first
    // child of its object reference both name priority.
    IRAssignment a = t.getAction(0, 1).getAssignment();
    assertEquals("priority", a.getLhs());
    assertEquals("priority", ((ASTFieldRef) a.getObjectReference().jjtGetChild(0)).name);
    IRTransition off = (IRTransition) c.getTransitions().get(5);
    assertEquals("coffee_off", off.getSrcModeName());
    assertEquals("dX", off.getSrcCtrlPointName());
    assertNotNull(off.getPosition());
    assertFalse(g.getAllNodeIDs().isEmpty());
  }

  @Test
  void tankHasItsEquationsAndInvariant() throws Exception {
    IRGlobalInfo g = ir("examples/tank.cn");
    IRMode tank = g.getMode("Tank");
    // Invariants are looked up by name, and each expression is kept both as its source string and
    // as an AST.
    IRInvariant inv = (IRInvariant) tank.getInvariants().get("range");
    assertEquals("level >= 0 && level <= 12", inv.getInv().getString());
    assertTrue(inv.getInv().getASTRoot() instanceof ASTExpression);
    IRDifferentialEquations rise = (IRDifferentialEquations) g.getMode("Fill").getDiffEqns().get(0);
    assertEquals("rise", rise.getName());
    IRConstraint d = rise.getConstraint(0);
    assertTrue(d.isDifferentialEquation());
    assertEquals("level", d.getName());
    assertEquals(ASTRelOp.EQ, d.getOpType());
    assertEquals("2 - 0.1 * level", d.getRhs().getString());
    assertNotNull(d.getObjectReference());
    assertTrue(g.getAgent("tank").getAnalogVar("level").isAnalog());
  }

  @Test
  void writingAReadOnlyVariable() {
    // The write in an init block is reported on the line of that block, and the write in a
    // transition body is reported on the transition's line. A mode declaring readWrite what the
    // agent only reads is reported on the instantiation line, and a write to an extern object on
    // the init line.
    error("agent A() {\n read discrete bool x;\n mode top = M();\n init { x = true; }\n}\n"
        + "mode M() { read discrete bool x; }\n", 5, "x is read-only");
    error("agent A() {\n read discrete bool x;\n mode top = M();\n}\n"
        + "mode M() {\n read discrete bool x;\n mode a = empty();\n"
        + " trans t from default to a do { x = false; }\n}\n", 9, "x is read-only");
    error("agent A() {\n read discrete bool x;\n mode top = M();\n}\n"
        + "mode M() { readWrite discrete bool x; }\n", 4, "writes x, which is read-only here");
    error("extern Logger log;\nagent A() {\n private discrete int n;\n mode top = empty();\n"
        + " init { log = 1; }\n}\n", 6, "extern object log cannot be written");
  }

  @Test
  void transitionEnds() {
    error("mode M() {\n mode a = empty();\n trans t from a\n   to nowhere\n}\n", 5, "nowhere is neither a sub-mode");
    error("mode M() {\n mode a = empty();\n trans t from a.p to a\n}\n", 4, "a.p is no exit point of mode empty");
    error("mode M() {\n trans t from b.x to default\n}\n", 3, "unknown mode b");
  }

  @Test
  void declarationsAndInstantiations() {
    error("agent A() {\n private analog int n;\n mode top = empty();\n}\n", 3, "must be discrete");
    error("agent A() {\n private discrete int n;\n private discrete bool n;\n mode top = empty();\n}\n", 4,
        "n is already declared");
    error("agent A() {\n mode top = M(1, 2);\n}\nmode M(real r) { }\n", 3, "takes 1 parameters, not 2");
    error("agent A() {\n mode top = M(true);\n}\nmode M(real r) { }\n", 3, "bool given, real expected");
    error("agent A() {\n mode top = Nothing();\n}\n", 3, "unknown mode Nothing");
    error("agent A() {\n agent b = B() [ y := z ];\n}\nagent B() { mode top = empty(); }\n", 3,
        "agent B has no variable y to rename");
    error("agent A() {\n mode top = M();\n}\nmode M() { read discrete int k; }\n", 3,
        "variable k of mode M is not declared here");
    // A renaming with two names on the left and one on the right gives an
    // InternalRepresentationError rather than a TypeCheckError. The error helper cannot match it,
    // so the first entry is compared in full, column included.
    Vector e = check(TOP + "agent A() {\n private discrete int x, y;\n mode top = M() [ x, y := x ];\n}\n"
        + "mode M() { }\n", false);
    assertEquals("InternalRepresentationError: line 4, column 17:   Lists not equally long", e.get(0).toString());
  }

  @Test
  void renamedModeReferencePrints() {
    check(TOP + "agent A() {\n private discrete int x;\n mode top = M() [ y := x ];\n}\n"
        + "mode M() { readWrite discrete int y; }\n", true);
    // The renaming [y := x] makes the top mode an IRRenamedModeRef; its toString is compared
    // exactly, spelling included.
    IRModeRef top = CharonParser.getIR().getAgent("A").getTopMode();
    assertTrue(top instanceof IRRenamedModeRef);
    assertEquals("Mode Reference Name: top\nreferncing to: M", top.toString());
  }

  @Test
  void expressionTypes() {
    String head = "agent A() {\n private discrete int k;\n private analog real r;\n mode top = M();\n}\n"
        + "mode M() {\n readWrite discrete int k;\n readWrite analog real r;\n mode a = empty();\n";
    error(head + " trans t from default to a when k + 1 do { }\n}\n", 11, "boolean expression expected, found int");
    error(head + " trans t from default to a do { k = r; }\n}\n", 11, "cannot assign real to k of type int");
    error(head + " inv { k == true }\n}\n", 11, "cannot compare int with bool");
    error(head + " diff { d(k) == 1 }\n}\n", 11, "only analog variables have a derivative");
    error(head + " inv { q > 0 }\n}\n", 11, "q is not declared");
    Vector w = check(TOP + "struct P { real x; }\nextern real f(real);\nextern Logger log;\n"
        + "agent A() {\n private discrete P p;\n private discrete real y;\n mode top = empty();\n"
        + " init { y = f(p.x) + log.level; }\n}\n", true);
    assertTrue(w.get(0).toString().startsWith("TypeCheckWarning: line 9"), w.toString());
  }

  @Test
  void getIRKeepsTheLastSuccessfulIR() throws Exception {
    IRGlobalInfo g = ir("examples/tank.cn");
    // The failing parse comes after ir, and getIR must still return that very same object.
    check(TOP + "agent A() {\n mode top = Nothing();\n}\n", false);
    assertSame(g, CharonParser.getIR());
  }
}
