package CHARON.parser;

import java.util.LinkedList;

public class ASTAlgeEqns extends SimpleNode{
	/** the name of the algebraic equation */
	public String name;
	
	/** list of algebraic equations */
	public LinkedList algeEqns;
		
	public ASTAlgeEqns(int id){
		super(id);
	}
	
	public ASTAlgeEqns(CharonParser p, int id){
		super (p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
