package CHARON.parser;

import CHARON.parser.IRIntRep.IRVariableVector;

public class ASTDeclarations extends SimpleNode {
	/** the list of reads variables*/
	public IRVariableVector reads;
	
	/** the list of writes variables*/
	public IRVariableVector writes;
	
	/** the list of readwrites variables*/
	public IRVariableVector readwrites;
	
	/** the list of privates variables*/
	public IRVariableVector privates;
	
	/**
	 * With fewer than two children it prints a single space. Otherwise children 0 and 1 are joined
	 * by a space, and any extra children are ignored.
	 */
	public String toString(){
		if (this.jjtGetNumChildren() >= 2)
		return this.jjtGetChild(0).toString() + " " +
				this.jjtGetChild(1).toString();
		else
			return " ";
	}
	
  public ASTDeclarations(int id) {
    super(id);
  }
  
  public ASTDeclarations(CharonParser p, int id) {
    super(p,id);
  }

  /** Accept the visitor. **/
  public Object jjtAccept(CharonParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }
}
