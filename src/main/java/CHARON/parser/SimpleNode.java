package CHARON.parser;

/**
 * Base of all syntax tree nodes. Besides the JJTree node protocol it keeps the first and last
 * token of the node (set by the parser), so that a node can tell where it stands in the input.
 */
public class SimpleNode implements Node {
  protected Node parent;
  protected Node[] children;
  protected int id;
  protected CharonParser parser;
  protected Token firstToken;
  protected Token lastToken;

  public SimpleNode(int i) {
    id = i;
  }

  public SimpleNode(CharonParser p, int i) {
    this(i);
    parser = p;
  }

  public void jjtOpen() {
  }

  public void jjtClose() {
  }

  public void jjtSetParent(Node n) { parent = n; }
  public Node jjtGetParent() { return parent; }

  public void jjtAddChild(Node n, int i) {
    if (children == null) {
      children = new Node[i + 1];
    } else if (i >= children.length) {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    return children[i];
  }

  public int jjtGetNumChildren() {
    return (children == null) ? 0 : children.length;
  }

  public int getId() {
    return id;
  }

  public void jjtSetFirstToken(Token token) { this.firstToken = token; }
  public void jjtSetLastToken(Token token) { this.lastToken = token; }

  /** first token of the node, e.g. the literal of a number factor */
  public Token getFirstToken() { return firstToken; }
  public Token getLastToken() { return lastToken; }

  /** line and column (1-based, over the whole input) where the node starts */
  public ChPosition getPosition() {
    return new ChPosition(firstToken.beginLine, firstToken.beginColumn);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  /** Accept the visitor on every child, in order. **/
  public Object childrenAccept(CharonParserVisitor visitor, Object data) {
    for (int i = 0; i < jjtGetNumChildren(); ++i) {
      children[i].jjtAccept(visitor, data);
    }
    return data;
  }

  public String toString() {
    return CharonParserTreeConstants.jjtNodeName[id];
  }
}
