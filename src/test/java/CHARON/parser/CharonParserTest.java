/*
 * Tests the Charon parser through its two entry paths. The static parse collects ErrorHolder
 * entries in a vector, resumes after syntax errors and returns false. The ProgramInput production
 * throws ParseException and leaves the syntax tree on jjtree. The remaining tests pin token kinds,
 * the layout of error messages, and the child order of expression and definition nodes, which they
 * walk by index paths through child.
 */
package CHARON.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class CharonParserTest {

  static InputStream in(String s) {
    return new ByteArrayInputStream(s.getBytes());
  }

  /**
   * Unlike CharonParser.parse, this throws on the first error instead of collecting it.
   */
  static ASTProgramInput tree(String s) throws ParseException {
    CharonParser p = new CharonParser(in(s));
    p.ProgramInput();
    return (ASTProgramInput) p.jjtree.rootNode();
  }

  /**
   * Follows each index in turn, so child(n, 1, 0) is the first child of n's second child; with no
   * indexes it returns n itself.
   */
  static Node child(Node n, int... path) {
    for (int i : path) n = n.jjtGetChild(i);
    return n;
  }

  @Test
  void examplesParse() throws Exception {
    // The assertion message carries the collected errors, so a failure shows what went wrong in
    // which example.
    for (String f : new String[] {"examples/CoffeeMachine.cn", "examples/tank.cn"}) {
      Vector errors = new Vector();
      try (InputStream s = new FileInputStream(f)) {
        assertTrue(CharonParser.parse(s, errors), f + ": " + errors);
      }
      assertTrue(errors.isEmpty());
    }
  }

  @Test
  void syntaxErrorsAreReportedWithLineAndRecovered() {
    // Two errors on separate lines, with valid definitions before, between and after them, check
    // that parsing resumes after each error; exactly two must be reported.
    String model = "mode empty() { }\n"
        + "agent A() {\n"
        + "  read discrete bool x;\n"
        + "  mode top = empty(;\n"          // line 4: missing ")"
        + "}\n"
        + "mode B() {\n"
        + "  trans t from default to default when x == do { }\n"  // line 7
        + "}\n"
        + "mode C() { }\n";
    Vector errors = new Vector();
    assertFalse(CharonParser.parse(in(model), errors));
    assertEquals(2, errors.size(), errors.toString());
    ErrorHolder first = (ErrorHolder) errors.get(0);
    assertEquals(4, first.getLine());
    // Column 20 is the ; in the line with two leading spaces followed by mode top = empty(; — it
    // stands where ) was expected.
    assertEquals(20, first.getCol());
    assertTrue(first.toString().startsWith("ParsingError: "));
    assertTrue(first.toString().contains("line 4, column 20.  Was expecting one of:"), first.toString());
    assertEquals(7, ((ErrorHolder) errors.get(1)).getLine());
  }

  @Test
  void lexicalErrorIsAParseError() {
    Vector errors = new Vector();
    assertFalse(CharonParser.parse(in("mode m() {\n  # }"), errors));
    ErrorHolder e = (ErrorHolder) errors.get(0);
    assertEquals(2, e.getLine());
    assertEquals(3, e.getCol());
    String s = e.toString();
    assertEquals(s.indexOf("Lexical error"), s.lastIndexOf("Lexical error"), s);
  }

  @Test
  void parseMessageLinesAreKeptWhole() {
    // Each line break becomes two spaces: \r\n counts as one break, a trailing break adds nothing,
    // and an empty line in between gives four spaces.
    assertEquals("ParsingError: a  b", new ErrorHolder(ErrorHolder.PARSE, 1, 1, -1, -1, false, "a\nb").toString());
    assertEquals("ParsingError: a  b", new ErrorHolder(ErrorHolder.PARSE, 1, 1, -1, -1, false, "a\r\nb\r\n").toString());
    assertEquals("ParsingError: a    b", new ErrorHolder(ErrorHolder.PARSE, 1, 1, -1, -1, false, "a\n\nb").toString());
  }

  @Test
  void editorPathThrows() {
    ParseException e = assertThrows(ParseException.class, () -> tree("agent A() {\n mode }"));
    assertEquals(2, e.currentToken.next.beginLine);
  }

  @Test
  void tokenKindsMatchConstants() {
    // The line comment yields no token, d( is a single D token, and the bare numbers sit where ?,
    // : and % appear in the input.
    CharonParser p = new CharonParser(in("a ? 1.5e3 : 2 % x // c\n isEmpty readWrite && ! d( .."));
    int[] kinds = {CharonParserConstants.ID, 82, CharonParserConstants.REAL_NUM, 83, CharonParserConstants.INT_NUM, 84,
        CharonParserConstants.ID, CharonParserConstants.ISEMPTY, CharonParserConstants.READWRITE, CharonParserConstants.AND,
        CharonParserConstants.NOT, CharonParserConstants.D, CharonParserConstants.DOUBLEDOTS, CharonParserConstants.EOF};
    for (int k : kinds) assertEquals(k, p.getNextToken().kind);
    p = new CharonParser(in("x // note\ny"));
    p.getNextToken();
    Token y = p.getNextToken();
    assertEquals(CharonParserConstants.SINGLE_LINE_COMMENT, y.specialToken.kind);
    assertEquals(2, y.beginLine);
  }

  @Test
  void expressionShapes() throws Exception {
    ASTProgramInput r = tree("assert a (c ? x[1] * 2 % 3 / y : -4.5 >= z.m(1, 2) or !b && f());");
    ASTAssertStmt as = (ASTAssertStmt) r.jjtGetChild(0);
    assertEquals("a", as.name);
    ASTExpression e = (ASTExpression) as.jjtGetChild(0);
    assertEquals(ASTExpression.IFCOND, e.type);
    // c ? then : else gives an IFCOND expression whose three children are the condition and the
    // two branches.
    assertEquals(3, e.jjtGetNumChildren());
    // then: x[1] * 2 % 3 / y
    ASTTerm t = (ASTTerm) child(e, 1, 0, 0, 0, 0, 0);
    // A term alternates factors and operators, so x[1] * 2 % 3 / y has seven children, with the
    // operators at odd indexes.
    assertEquals(7, t.jjtGetNumChildren());
    assertEquals(ASTMulOp.MULT, ((ASTMulOp) t.jjtGetChild(1)).operation);
    assertEquals(ASTMulOp.MOD, ((ASTMulOp) t.jjtGetChild(3)).operation);
    assertEquals(ASTMulOp.DIV, ((ASTMulOp) t.jjtGetChild(5)).operation);
    ASTFactor x = (ASTFactor) t.jjtGetChild(0);
    assertEquals(ASTFactor.REFERENCE, x.type);
    ASTFieldRef fx = (ASTFieldRef) child(x, 0, 0);
    assertEquals("x", fx.name);
    assertTrue(fx.brackets);
    assertEquals(1, fx.jjtGetNumChildren());
    ASTFactor two = (ASTFactor) t.jjtGetChild(2);
    assertEquals(ASTFactor.INT, two.type);
    assertEquals("2", two.str);
    assertEquals("2", two.getFirstToken().image);
    // else: -4.5 >= z.m(1, 2) or !b && f()
    ASTBoolExpr b = (ASTBoolExpr) child(e, 2, 0);
    assertEquals(2, b.jjtGetNumChildren());
    ASTRelExpr rel = (ASTRelExpr) child(b, 0, 0);
    assertEquals(3, ((ASTRelOp) rel.jjtGetChild(1)).type);
    ASTFactor neg = (ASTFactor) child(rel, 0, 0, 0);
    // -4.5 is parsed as a MINUS factor wrapping a REAL factor rather than as a negative literal.
    assertEquals(ASTFactor.MINUS, neg.type);
    assertEquals(ASTFactor.REAL, ((ASTFactor) neg.jjtGetChild(0)).type);
    ASTObjectRef zm = (ASTObjectRef) child(rel, 2, 0, 0, 0);
    assertEquals("z", ((ASTFieldRef) zm.jjtGetChild(0)).name);
    ASTMethodCall m = (ASTMethodCall) zm.jjtGetChild(1);
    assertEquals("m", m.name);
    // The call through z has type 0, and the bare call f() checked below has type 1.
    assertEquals(0, m.type);
    assertEquals(2, m.jjtGetNumChildren());
    ASTSimpleExpr and = (ASTSimpleExpr) b.jjtGetChild(1);
    assertEquals(2, and.jjtGetNumChildren());
    assertEquals(ASTFactor.NEG, ((ASTFactor) child(and, 0, 0, 0, 0)).type);
    assertEquals(1, ((ASTMethodCall) child(and, 1, 0, 0, 0, 0, 0)).type);
    // The expression's position is that of c, at column 11 after assert a (.
    assertEquals(1, e.getPosition().getLine());
    assertEquals(11, e.getPosition().getCol());
  }

  @Test
  void definitionShapes() throws Exception {
    ASTProgramInput r = tree(
        "extern real f(real, int);\n"
        + "agent P(real k) {\n"
        + "  private analog real v[0..n];\n"
        + "  read channel [4] int hot c;\n"
        + "  write shared discrete bool w;\n"
        + "  agent a = Q(k) [ x, y := v, w ];\n"
        + "  agent b = R();\n"
        + "  init { v = 0; }\n"
        + "}\n"
        + "mode M() {\n"
        + "  entry e1; exit x1;\n"
        + "  alge out { y == 2 * v }\n"
        + "  trans t from e1.p to default when v > 1 do { v = 0; send(c, v); receive(c, v) } to s;\n"
        + "}\n");
    ASTExternDecl ex = (ASTExternDecl) r.jjtGetChild(0);
    assertEquals(ASTExternDecl.FUNC, ex.objtype);
    assertEquals("f", ex.name);
    assertEquals(2, ex.params.jjtGetNumChildren());
    assertEquals(TypeConstants.REAL, ((ASTStandardType) child(ex.type, 0, 0)).type);

    ASTAgentDef ag = (ASTAgentDef) r.jjtGetChild(1);
    // Among the agent's children, 1 holds the parameters, 2 the declarations, 3 the agent
    // statements and 4 the init block.
    assertEquals(5, ag.jjtGetNumChildren());
    assertEquals("k", ((ASTParamDecl) child(ag, 1, 0)).name);
    Node decls = ag.jjtGetChild(2);
    ASTRwDecl priv = (ASTRwDecl) decls.jjtGetChild(0);
    assertEquals(TypeConstants.PRIVATE, ((ASTRwInterface) priv.jjtGetChild(0)).type);
    ASTVarDecl vd = (ASTVarDecl) child(priv, 1, 0);
    assertEquals(TypeConstants.ANALOG, ((ASTUpdateSpecifier) vd.jjtGetChild(0)).type);
    ASTVarName v = (ASTVarName) child(vd, 2, 0);
    assertEquals("v", v.name);
    ASTIndexDecl idx = (ASTIndexDecl) v.jjtGetChild(0);
    assertEquals(ASTIndexDecl.INT, idx.typeStart);
    assertEquals(ASTIndexDecl.ID, idx.typeEnd);
    // v[0..n] starts at an integer and ends at a name, and its text joins both bounds with a
    // space.
    assertEquals("0 n", idx.toString());
    ASTChannelDecl ch = (ASTChannelDecl) child(decls, 1, 1, 0);
    assertEquals("4", ((ASTBufSize) ch.jjtGetChild(0)).strVal);
    assertEquals(ASTBufFullPolicy.HOT, ((ASTBufFullPolicy) ch.jjtGetChild(2)).type);
    assertEquals("c", ((ASTChannelName) child(ch, 3, 0)).name);
    assertEquals(TypeConstants.READWRITE, ((ASTRwInterface) child(decls, 2, 0)).type);
    ASTAgentStmts st = (ASTAgentStmts) ag.jjtGetChild(3);
    assertEquals(ASTAgentStmts.NON_LEAF, st.type);
    ASTAgentReference a = (ASTAgentReference) st.jjtGetChild(0);
    assertEquals(2, a.type);
    assertEquals("a", ((ASTAgentName) a.jjtGetChild(0)).name);
    assertEquals("Q", ((ASTAgentName) a.jjtGetChild(1)).name);
    // In Q(k) [ x, y := v, w ], child 3 holds the left and the right names as two lists, so index
    // 1 in each gives y and w.
    assertEquals("y", ((ASTVarName) child(a, 3, 0, 1)).name);
    assertEquals("w", ((ASTVarName) child(a, 3, 1, 1)).name);
    assertEquals(0, ((ASTAgentReference) st.jjtGetChild(1)).type);
    assertTrue(ag.jjtGetChild(4) instanceof ASTAgentInit);

    ASTModeDef md = (ASTModeDef) r.jjtGetChild(2);
    assertEquals("M", ((ASTModeName) md.jjtGetChild(0)).name);
    assertEquals(ASTCtrlPointType.EXIT, ((ASTCtrlPointType) child(md, 3, 0)).type);
    ASTAlgeEqns al = (ASTAlgeEqns) child(md, 5, 0);
    assertEquals("out", al.name);
    ASTTransition tr = (ASTTransition) child(md, 5, 1);
    assertEquals("t", ((ASTTransitionName) tr.jjtGetChild(0)).name);
    ASTLocName src = (ASTLocName) tr.jjtGetChild(1);
    assertEquals("e1", src.modeName);
    assertEquals("p", src.ctrlPointName);
    ASTToConstruct to = (ASTToConstruct) tr.jjtGetChild(2);
    // After default and its guarded action come the second destination s, with no control point,
    // and a fourth node that has no children.
    assertEquals(4, to.jjtGetNumChildren());
    assertTrue(to.jjtGetChild(0) instanceof ASTNameDefault);
    ASTGuardedAction ga = (ASTGuardedAction) to.jjtGetChild(1);
    // The do block holds three statements: the assignment, the send and the receive.
    assertEquals(3, child(ga, 1, 0).jjtGetNumChildren());
    assertTrue(child(ga, 1, 0, 1, 0, 0) instanceof ASTSendAction);
    assertTrue(child(ga, 1, 0, 2, 0, 0) instanceof ASTReceiveAction);
    assertNull(((ASTLocName) to.jjtGetChild(2)).ctrlPointName);
    assertEquals(0, to.jjtGetChild(3).jjtGetNumChildren());
  }
}
