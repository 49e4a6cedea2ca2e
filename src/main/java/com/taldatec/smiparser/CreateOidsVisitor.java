package com.taldatec.smiparser;

/**
 * A SMIParserVisitor used to set the scope for objects and to create the
 * OIDs in the repository. This should be done after the parsing of each module
 * and before a new module ist parsed to make sure that the repository scope is set
 * correctly and known to other modules.
 * This visitor can be called with a SimpleNode
 * that has a MIB module as primary node or with a SMIMib node that has appended MIB
 * modules as children.
 */
public class CreateOidsVisitor implements com.taldatec.smiparser.SMIParserVisitor
{
    private SMIRepository smiRep;
    private String        scope = null;

    public CreateOidsVisitor(SMIRepository smiRep)
    {
        this.smiRep = smiRep;
    }

    public CreateOidsVisitor(SMIRepository smiRep, String scope)
    {
        this.smiRep = smiRep;
        this.scope = scope;
    }

    public Object visit(SimpleNode node, Object data) throws SMIParseException
    {
        boolean skip = false;
        if (node instanceof SMIMib) {
            if (scope != null && !scope.equals(((SMIMib)node).getName())) {
                skip = true;
            }
            else
                smiRep.setScope(((SMIMib)node).getName(), null);
        }
        else if (node instanceof SMIObjectIdentifier) {
            SMIObjectIdentifier oid;
            oid = (SMIObjectIdentifier) node;
            oid.createOid(smiRep);
        }
        
        if (!skip)
            return node.childrenAccept(this, data);
        else
            return null;
    }
}
