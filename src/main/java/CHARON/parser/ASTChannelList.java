/*
 * Parse-tree node for a list of channels; it holds no data and only dispatches visitors.
 */
package CHARON.parser;

public class ASTChannelList extends SimpleNode{
	
	public ASTChannelList(int id){
		super(id);
	}
	
	public ASTChannelList(CharonParser p, int id){
		super (p, id);
	}
	
	/** Accept the visitor. **/
	public Object jjtAccept(CharonParserVisitor visitor, Object data){
		return visitor.visit(this, data);
	}
}
