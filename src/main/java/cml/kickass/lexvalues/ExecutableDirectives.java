package cml.kickass.lexvalues;

import cml.kickass.asmnode.AsmNode;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds information of a macro, pseudo command or function: its argument names and body
 */
public class ExecutableDirectives {

    private List<String> arguments;

    private List<AsmNode> directives;

    public ExecutableDirectives(List<String> arguments, List<AsmNode> directives) {
        this.arguments = arguments;
        this.directives = directives;
    }

    /**
     * The lists are returned as stored, not copied.
     */
    public List<String> getArgumentNames() {
        return arguments;
    }

    public List<AsmNode> getDirectives() {
        return directives;
    }

    /**
     * A copy of each node, so every execution gets nodes of its own.
     */
    public List<AsmNode> getCopyOfDirectives() {
        List<AsmNode> copy = new ArrayList<AsmNode>();
        for (AsmNode node : directives)
            copy.add(node.copy());
        return copy;
    }

}
