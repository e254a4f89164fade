/*
 * Turns each grammar reduction of the assembler's LR parser into a syntax-tree value. The java_cup
 * lr_parser runtime calls CUP$parser$do_action with a production number, its symbol stack and the
 * index of the top element. The matching case reads the right-hand-side values at stack positions
 * top-k and builds a directive (AsmNode), an expression (ExprNode), a list or a small Object[]
 * pair. It returns that value in a new Symbol tagged with the left-hand nonterminal index and
 * spanning the first to the last right-hand symbol. Directive and expression lists grow by
 * mutating the list already on the stack, and directives are appended through addAsmNode, which
 * ties a LabelConnector to a label just before it. Production 1 accepts the input and stops the
 * parse.
 */
package cml.kickass.lexandparse;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.AsmNodeList;
import cml.kickass.directives.Label;
import cml.kickass.directives.LabelConnector;
import cml.kickass.directives.asmandfunctionmode.AssertDirective;
import cml.kickass.directives.asmandfunctionmode.ErrorDirective;
import cml.kickass.directives.asmandfunctionmode.EvalDirective;
import cml.kickass.directives.asmandfunctionmode.ForDirective;
import cml.kickass.directives.asmandfunctionmode.IfDirective;
import cml.kickass.directives.asmandfunctionmode.PrintDirective;
import cml.kickass.directives.asmandfunctionmode.PrintNowDirective;
import cml.kickass.directives.asmandfunctionmode.ScopeDirective;
import cml.kickass.directives.asmmode.AlignDirective;
import cml.kickass.directives.asmmode.AsmCommand;
import cml.kickass.directives.asmmode.AssertCodeDirective;
import cml.kickass.directives.asmmode.AssertErrorCodeDirective;
import cml.kickass.directives.asmmode.AssertErrorDirective;
import cml.kickass.directives.asmmode.DataBlockDirective;
import cml.kickass.directives.asmmode.DefineDirective;
import cml.kickass.directives.asmmode.EasterEggDirective;
import cml.kickass.directives.asmmode.FillDirective;
import cml.kickass.directives.asmmode.FunctionDeclerationDirective;
import cml.kickass.directives.asmmode.ImportDirective;
import cml.kickass.directives.asmmode.LabelAssignmentDirective;
import cml.kickass.directives.asmmode.LabelDirective;
import cml.kickass.directives.asmmode.MacroDefinition;
import cml.kickass.directives.asmmode.MacroExecution;
import cml.kickass.directives.asmmode.MemoryBlockDirective;
import cml.kickass.directives.asmmode.MultiLabelDirective;
import cml.kickass.directives.asmmode.PseudoCommandDefinition;
import cml.kickass.directives.asmmode.PseudoCommandExecution;
import cml.kickass.directives.asmmode.PseudoPCDirective;
import cml.kickass.directives.asmmode.StructDirective;
import cml.kickass.directives.asmmode.TextBlockDirective;
import cml.kickass.directives.functionmode.ReturnDirective;
import cml.kickass.exceptions.AsmError;
import cml.kickass.expressions.AsmCommandArgExpr;
import cml.kickass.expressions.ConstDeclaration;
import cml.kickass.expressions.Constant;
import cml.kickass.expressions.EnumDeclaration;
import cml.kickass.expressions.ExprNode;
import cml.kickass.expressions.FunctionCall;
import cml.kickass.expressions.MultiLabelReference;
import cml.kickass.expressions.ObjFunctionCall;
import cml.kickass.expressions.ObjVariableReference;
import cml.kickass.expressions.PcReference;
import cml.kickass.expressions.VariableDeclaration;
import cml.kickass.expressions.VariableReference;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.lexvalues.DebugTokenValue;
import cml.kickass.lexvalues.ExecutableDirectives;
import cml.kickass.values.BooleanValue;
import cml.kickass.values.CharValue;
import cml.kickass.values.NullValue;
import cml.kickass.values.NumberValue;
import cml.kickass.values.StringValue;
import cml.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Holds the reduction actions for one parser instance: the parser passed to the constructor is
 * kept so that helper methods can reach its scanner, and every reduction goes through
 * CUP$parser$do_action. The static Log is shared by all instances, but many cases declare a local
 * variable also named d for a token or node, and inside those cases d means the local value, not
 * the logger.
 */
@SuppressWarnings({"unchecked", "unused", "rawtypes" })
class CUP$parser$actions {
    //Debug Logger
    private  static Log d = new Log("ActionCode");


    //Parser whicht gets the lexer(scanner) to use

    private final parser parser;

//For exceptions
    private String getInputFilename()
    {
        // Reads the current input file name from the parser's scanner. The cast means the scanner
        // must be a Lexer; any other scanner type fails with a ClassCastException on the first
        // call, not when the parser is built.
        return ((Lexer)parser.getScanner()).getInputfilename();
    }
    private DebugInfo getParrentDebugInfo()
    {
        // Returns whatever parent DebugInfo the Lexer currently reports, so positions built here
        // can be chained to an enclosing context; the value is read at call time, so it reflects
        // the scanner's state at the moment of the reduction.
        return ((Lexer)parser.getScanner()).getParrentDebugInfo();
    }

    // Builds a DebugInfo from a Symbol's left and right positions plus the current file name and
    // parent info from the scanner. The actions below take their debug info from DebugTokenValue
    // tokens via getDebugInfo instead, so this is an alternative for symbols whose value carries
    // no position.
    DebugInfo createDebugInfo(Symbol symbol) {
        return new DebugInfo(symbol.left,symbol.right,getInputFilename(),getParrentDebugInfo()) ;
    }
    // Starts a raw single-element list holding o. The list is mutable, and the list productions
    // (cases 113, 115, 119, 123 and 127) add further elements to this same object, so it must not
    // be replaced by an immutable list.
    public ArrayList createArrayList(Object o)
    {
        ArrayList al = new ArrayList();
        al.add(o);
        return al;
    }
    // Normalises a body node to a list of nodes: an AsmNodeList is unpacked to its values, and any
    // other node, including a single directive, is wrapped in a fresh one-element list. A null
    // node is not an AsmNodeList, so it yields a list containing null rather than an empty list.
    private List<AsmNode> getAsmNodeList(AsmNode node) {
        // The instanceof test decides between unpacking and wrapping; a block written with a
        // surrounding block syntax arrives as AsmNodeList from case 57, while a bare directive
        // body arrives as a single node.
        if(!(node instanceof AsmNodeList))
        {
            ArrayList<AsmNode> list = new ArrayList<>();
            list.add(node);
            return list;
        }
        // Returns the list held by the AsmNodeList itself, so the executable body shares whatever
        // getValues hands back.
        return ((AsmNodeList)node).getValues();
    }
    // Packs formal argument names and the normalised body into ExecutableDirectives; used by the
    // macro, pseudo-command and function definitions (cases 41 to 44 and 51 to 54) so each stores
    // its body as a flat node list regardless of how it was written.
    private ExecutableDirectives execDirect(List<String> argNames, AsmNode body) {
        return new ExecutableDirectives(argNames, getAsmNodeList(body));
    }
    // Connects a label-connecting node to a directly preceding label before appending it
    private void addAsmNode(AsmNode node,ArrayList<AsmNode> list) {
        // Only the current last element is examined; the isEmpty check comes first so that an
        // empty list never reaches get(-1), which would throw IndexOutOfBoundsException.
        boolean lastNodeIsLabel = !list.isEmpty() && list.get(list.size() -1 ) instanceof Label;
        // Both conditions are needed: a LabelConnector after a non-label is simply appended, and a
        // label followed by a node that is not a LabelConnector stays unconnected. Whether a given
        // directive connects therefore depends only on whether its class implements
        // LabelConnector.
        if(lastNodeIsLabel && node instanceof LabelConnector)
        {
            Label l = (Label) list.get(list.size() -1 );
            LabelConnector lcNode = (LabelConnector)node;
            // The connection happens before the node is added, and the label itself stays in the
            // list in its own place, so both the label and the connected node appear in order.
            lcNode.connectToLabel(l);
        }
        // Appended in every branch; the list grows left to right in source order, which is what
        // keeps the label-then-node check meaningful.
        list.add(node);
    }



  /** Constructor */
  CUP$parser$actions(parser parserPassed) {
    // Stored once; every later call to getInputFilename or getParrentDebugInfo goes back through
    // this parser to its scanner.
    parser = parserPassed;
  }

  /** Method with the actual generated action code. */
  public final Symbol CUP$parser$do_action(
    int                        CUP$parser$act_num,
    lr_parser                  CUP$parser$parser,
    Stack                      CUP$parser$stack,
    int                        CUP$parser$top)
    throws Exception
    {
      /* Symbol object for return from actions */
      Symbol CUP$parser$result;

      /* select the action based on the action number */
      switch (CUP$parser$act_num)
        {
          // Wraps a whole directive list in a named scope: d at top-2 is the leading keyword
          // token, name at top-1 gives the scope name and dirList at top-0 is the body. The result
          // is a new one-element list tagged as nonterminal 1, the same tag case 2 gives an
          // unnamed list, so a named region stands where a plain directive list could.
          case 0:
            {
              // Each case declares RESULT with the type its left-hand nonterminal carries; the
              // runtime stores it as Symbol.value and the rules that consume that nonterminal cast
              // it back with the same type, so changing a RESULT type means changing every
              // matching cast.
              ArrayList RESULT =null;
		// Stack positions count back from the top: top-0 is the rightmost right-hand symbol.
		// Example: with a three-symbol rule and top equal to 10, d is read from index 8, name from
		// 9 and dirList from 10. The left and right ints are source positions; here only the
		// values are used to build nodes.
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int dirListleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dirListright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList dirList = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 
                                                                                            // The collected list becomes the scope's AsmNodeList
                                                                                            // body, so the scope owns every directive reduced so
                                                                                            // far in this list.
                                                                                            AsmNode namespace=new ScopeDirective(new AsmNodeList(dirList),name.getString());
                                                                                            ArrayList<AsmNode> res=new ArrayList<>();
                                                                                            res.add(namespace);
                                                                                            RESULT=res;
                                                                                        
              // The new Symbol spans from the left position of the first right-hand symbol (top-2)
              // to the right position of the last (top-0); the number 1 is the left-hand
              // nonterminal index used by the parse tables for the next goto.
              CUP$parser$result = new Symbol(1, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // The start production: the top-level list at top-1 becomes the final parse value, and
          // the symbol at top-0, which follows it, is not read.
          case 1:
            {
              Object RESULT =null;
		int start_valleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int start_valright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList start_val = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		RESULT = start_val;
              // Tag 0 marks the start nonterminal; its span runs from the list's left position to
              // the right position of the following symbol.
              CUP$parser$result = new Symbol(0, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          /* ACCEPT */
          CUP$parser$parser.done_parsing();
          // done_parsing has already told the runtime to leave its parse loop, so this Symbol,
          // carrying the top-level ArrayList, is the value the parse returns.
          return CUP$parser$result;

          // Passes an unnamed directive list up unchanged as nonterminal 1, the alternative to the
          // named wrapping in case 0; both forms carry an ArrayList of AsmNode.
          case 2:
            {
              ArrayList RESULT =null;
		int dirListleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dirListright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList dirList = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 // No copy is made: the list reduced earlier is the very list returned here.
		 RESULT = dirList;
              CUP$parser$result = new Symbol(1, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Left-recursive append: dirList at top-1 is the list built by earlier reductions and
          // newDir at top-0 is the next directive. Adding to the same object keeps building the
          // list linear in its length instead of copying it on each step.
          case 3:
            {
              ArrayList RESULT =null;
		int dirListleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dirListright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList dirList = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int newDirleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int newDirright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode newDir = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                             // Going through addAsmNode, not list.add, is what connects a
                             // LabelConnector to a label immediately before it. Example: with the
                             // list holding [Label L] and a LabelConnector node arriving,
                             // connectToLabel(L) is called and the list becomes [L, node].
                             addAsmNode(newDir,dirList);
                             RESULT = dirList;
                        
              // Tag 2 is the directive-list nonterminal also produced by cases 4 and 5; the span
              // grows from the list's start to the new directive's end.
              CUP$parser$result = new Symbol(2, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // A block inside a directive list becomes an unnamed ScopeDirective; it is appended
          // through addAsmNode like any other directive, so a preceding label can connect to it if
          // ScopeDirective is a LabelConnector.
          case 4:
            {
              ArrayList RESULT =null;
		int dirListleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dirListright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList dirList = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int blockleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int blockright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		// The block value is the AsmNodeList built by case 57.
		AsmNodeList block = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                        // Unlike cases 0 and 36, no name is passed, so this scope
                                        // has only its block.
                                        addAsmNode(new ScopeDirective(block),dirList);
                                        RESULT = dirList;
                       
              CUP$parser$result = new Symbol(2, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Empty production that starts every directive list; a fresh list is created per
          // reduction, so nested blocks and the top level never share one list.
          case 5:
            {
              ArrayList RESULT =null;
		
                               RESULT = new ArrayList<AsmNode>();
                               		
              // An empty rule has no symbols of its own, so both left and right are taken from the
              // right position of the current stack top, giving a zero-width span at that point.
              CUP$parser$result = new Symbol(2, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Passes a single directive through unchanged, re-tagged as nonterminal 3.
          case 6:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode d = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = d;
              CUP$parser$result = new Symbol(3, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Builds an assembler command from the mnemonic token dcmd at top-1 and its argument
          // expression at top-0. The mnemonic text and its debug info both come from the token, so
          // error positions point at the mnemonic.
          case 7:
            {
              AsmNode RESULT =null;
		int dcmdleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dcmdright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue dcmd = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int argleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int argright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode arg = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		// CmdClass.NORMAL is the only difference from case 8, which passes DTV for the same shape
		// of input.
		RESULT  = new AsmCommand(dcmd.getString(),arg,AsmCommand.CmdClass.NORMAL,dcmd.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Same layout as case 7: mnemonic at top-1, argument at top-0.
          case 8:
            {
              AsmNode RESULT =null;
		int dcmdleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dcmdright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue dcmd = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int argleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int argright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode arg = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 
                                                                                          // DTV is passed as the command class here;
                                                                                          // everything else matches case 7.
                                                                                          RESULT  = new AsmCommand(dcmd.getString(),arg,AsmCommand.CmdClass.DTV,dcmd.getDebugInfo());
                                                                                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Memory block directive: d at top-4 is the keyword, adr at top-2 the address
          // expression, name at top-1 and virtual at top-0; the token at top-3 is not read.
          case 9:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int adrleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int adrright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode adr = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int virtualleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int virtualright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue virtual = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                                                                                                                               // name and virtual come from optional rules that
                                                                                                                                                                                               // yield null when absent (cases 105 and 107 set
                                                                                                                                                                                               // RESULT to null), so each is tested before
                                                                                                                                                                                               // getString to avoid a NullPointerException; a
                                                                                                                                                                                               // missing part reaches the directive as a null
                                                                                                                                                                                               // string.
                                                                                                                                                                                               RESULT  = new MemoryBlockDirective(adr,name==null ? null : name.getString(),
                                                                                                                                                                                               virtual==null ? null :virtual.getString()
                                                                                                                                                                                               ,d.getDebugInfo());
                                                                                                                                                                                           
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // A label token becomes one of two directive kinds depending on its text.
          case 10:
            {
              AsmNode RESULT =null;
		int lblleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int lblright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue lbl = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                          // The test is on the first character only. Example: "!loop" starts with
                          // "!" and becomes a MultiLabelDirective, while "loop" becomes a
                          // LabelDirective; in both cases the full string, including any "!", is
                          // passed on.
                          if(lbl.getString().startsWith("!")) {
                            RESULT = new MultiLabelDirective(lbl.getString(),lbl.getDebugInfo());
                          } else {
                            RESULT = new LabelDirective(lbl.getString(),lbl.getDebugInfo());
                          }
                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Label assignment: lbl at top-3 is the leading token, name at top-2, e at top-0; the
          // token at top-1 between name and value is not read.
          case 11:
            {
              AsmNode RESULT =null;
		int lblleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int lblright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue lbl = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                            // The directive's debug info comes from the leading
                                                            // token lbl, not from name, so reported positions
                                                            // point at the start of the statement.
                                                            RESULT = new LabelAssignmentDirective(name.getString(),e,lbl.getDebugInfo());

                                                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Data block with the element expressions in l at top-1's successor (top-0) and the
          // keyword b at top-1.
          case 12:
            {
              AsmNode RESULT =null;
		int bleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int bright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue b = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 
                                                        // Passes 1 as the first argument; case 13 builds the
                                                        // same directive with 2 from an otherwise identical
                                                        // rule.
                                                        RESULT = new DataBlockDirective(1,l,b.getDebugInfo());
                                                     
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Same shape as case 12: keyword w at top-1, expression list at top-0.
          case 13:
            {
              AsmNode RESULT =null;
		int wleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int wright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue w = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                          // The only difference from case 12 is the first
                                                          // argument, 2 instead of 1.
                                                          RESULT = new DataBlockDirective(2,l,w.getDebugInfo());
                                                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Fill directive: the keyword f at top-1 supplies debug info and the list l at top-0 is
          // handed over whole; how many entries it needs is left to FillDirective.
          case 14:
            {
              AsmNode RESULT =null;
		int fleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int fright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue f = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new FillDirective(l,f.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Text block from keyword t at top-1 and a single expression s at top-0.
          case 15:
            {
              AsmNode RESULT =null;
		int tleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int tright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue t = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int sleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int sright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode s = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                    RESULT = new TextBlockDirective(s,t.getDebugInfo());
                                                                 
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Align directive: one expression n at top-0 after the keyword at top-1.
          case 16:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int nleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int nright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode n = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new AlignDirective(n,d.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Import: i at top-2 is the keyword, t at top-1 is a token whose text is passed as a
          // string, and f at top-0 is an expression.
          case 17:
            {
              AsmNode RESULT =null;
		int ileft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int iright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue i = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int tleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int tright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue t = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int fleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int fright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode f = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                           // Debug info is taken from the keyword i, so errors
                                                           // from the import point at the start of the
                                                           // statement.
                                                           RESULT = new ImportDirective(t.getString(),f,i.getDebugInfo());
                                                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Print directive with message expression m at top-0.
          case 18:
            {
              AsmNode RESULT =null;
		int pleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int pright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue p = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int mleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int mright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode m = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                            // Case 19 builds PrintNowDirective from the identical rule shape; the
                            // two differ only in the node class.
                            RESULT = new PrintDirective(m,p.getDebugInfo());
                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Same layout as case 18, producing PrintNowDirective instead.
          case 19:
            {
              AsmNode RESULT =null;
		int pleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int pright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue p = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int mleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int mright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode m = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                            RESULT = new PrintNowDirective(m,p.getDebugInfo());
                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Error directive: message expression m at top-0 after the keyword at top-1.
          case 20:
            {
              AsmNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue e = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int mleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int mright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode m = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ErrorDirective(m,e.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Assert with three expressions: a at top-5 is the keyword, m at top-4, r1 at top-2 and
          // r2 at top-0; the tokens at top-3 and top-1 between them are not read.
          case 21:
            {
              AsmNode RESULT =null;
		int aleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left;
		int aright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).right;
		DebugTokenValue a = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-5)).value;
		int mleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int mright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		ExprNode m = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int r1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int r1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode r1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int r2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int r2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode r2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		// Expressions are passed in source order, and debug info comes from the keyword.
		RESULT = new AssertDirective(m,r1,r2,a.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Code assertion: tn at top-4 is an expression and b1 at top-2 and b2 at top-0 are
          // blocks from case 57; top-3 and top-1 hold tokens that are not read.
          case 22:
            {
              AsmNode RESULT =null;
		int aleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left;
		int aright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).right;
		DebugTokenValue a = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-5)).value;
		int tnleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int tnright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		ExprNode tn = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int b1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int b1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		AsmNodeList b1 = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int b2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int b2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNodeList b2 = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                                                                                    // Both blocks stay as AsmNodeList objects and are
                                                                                                                                                    // not flattened through getAsmNodeList.
                                                                                                                                                    RESULT = new AssertCodeDirective(tn,b1,b2,a.getDebugInfo());
                                                                                                                                                 
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Error assertion with two expressions: a at top-3, m at top-2, r1 at top-0; top-1 is an
          // unread separator token.
          case 23:
            {
              AsmNode RESULT =null;
		int aleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int aright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue a = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int mleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int mright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode m = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int r1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int r1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode r1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                            RESULT = new AssertErrorDirective(m,r1,a.getDebugInfo());

                                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Error-code assertion: a at top-3, tn at top-2, a single block b1 at top-0; compare
          // case 22, which takes two blocks.
          case 24:
            {
              AsmNode RESULT =null;
		int aleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int aright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue a = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int tnleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int tnright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode tn = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int b1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int b1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNodeList b1 = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                                                    RESULT = new AssertErrorCodeDirective(tn,b1,a.getDebugInfo());
                                                                                                                 
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Wraps a bare expression e at top-0 in an EvalDirective so it can sit in a directive
          // list.
          case 25:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new EvalDirective(e,d.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Declaration without initializer: the name token at top-0 becomes a
          // VariableDeclaration, evaluated through an EvalDirective.
          case 26:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                // The declaration gets its debug info from the name
                                                // token, while the EvalDirective below uses the
                                                // keyword token d; case 94 builds a
                                                // VariableDeclaration with the keyword's info
                                                // instead.
                                                ExprNode variableExpr=new VariableDeclaration(name.getString(),name.getDebugInfo());

                                                RESULT = new EvalDirective(variableExpr,d.getDebugInfo());
                       
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Declaration with initializer: d at top-3, name at top-2, value e at top-0, and the
          // token at top-1 is not read.
          case 27:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                ExprNode variableExpr=new VariableDeclaration(name.getString(),name.getDebugInfo());
                                                                // Rewritten as an assignment: the "="
                                                                // ObjFunctionCall with the declaration as left
                                                                // operand and e as right operand is the same node
                                                                // shape that case 84 builds for an ordinary
                                                                // assignment expression.
                                                                ExprNode assignExpr=new ObjFunctionCall("=",d.getDebugInfo(),variableExpr,e);

                                                                RESULT = new EvalDirective(assignExpr,d.getDebugInfo());
                       
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Constant declaration: d at top-3, name at top-2, value e at top-0; unlike case 27 the
          // value goes straight into ConstDeclaration instead of an assignment.
          case 28:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                // The ConstDeclaration takes its debug info from
                                                                // name, while case 95 uses the keyword d for the
                                                                // same node type.
                                                                ExprNode constExpr=new ConstDeclaration(name.getString(),e,name.getDebugInfo());

                                                                RESULT = new EvalDirective(constExpr,d.getDebugInfo());
                       
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Enumeration: d at top-3 is the keyword and list at top-1 holds the entries; the tokens
          // at top-2 and top-0 around the list are not read.
          case 29:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int listleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int listright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList list = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		
                                                                            // Both the EnumDeclaration and its EvalDirective use
                                                                            // the keyword's debug info.
                                                                            ExprNode enumExpr=new EnumDeclaration(list,d.getDebugInfo());

                                                                            RESULT = new EvalDirective(enumExpr,d.getDebugInfo());
                                                        
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Macro call: name at top-2, argument list args at top-1, and a trailing token at top-0
          // that is not read but extends the span.
          case 30:
            {
              AsmNode RESULT =null;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		 // Debug info comes from the name token, so call errors point at the macro name.
		 RESULT = new MacroExecution(name.getString(),args,name.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Pseudo-command call: name at top-1 and args at top-0, with no trailing token, unlike
          // the macro call in case 30.
          case 31:
            {
              AsmNode RESULT =null;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = new PseudoCommandExecution(name.getString(),args,name.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Struct: name at top-3 and the member list vars at top-1; top-2 and top-0 hold unread
          // tokens.
          case 32:
            {
              AsmNode RESULT =null;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int varsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int varsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList vars = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		 // The node's debug info comes from name, but the Symbol span below starts at top-4, one
		 // symbol further left, so the span includes the leading token while reported errors point
		 // at the name.
		 RESULT = new StructDirective(name.getString(),vars,name.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Return directive carrying the expression arg at top-0.
          case 33:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int argleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int argright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode arg = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = new ReturnDirective(arg,d.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Program-counter override block: o at top-2 is the keyword, p at top-1 the expression
          // and body at top-0 the block from case 57.
          case 34:
            {
              AsmNode RESULT =null;
		int oleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int oright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue o = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int pleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int pright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ExprNode p = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNodeList body = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                RESULT = new PseudoPCDirective(p,body,o.getDebugInfo());
                                                             
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Define directive: ids at top-1 is the list of names and body at top-0 the block.
          case 35:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int idsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int idsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList ids = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNodeList body = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new DefineDirective(ids,body,d.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Named scope over a block: name at top-1, block at top-0. Compare case 0, which names a
          // whole directive list instead of a single block.
          case 36:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int blockleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int blockright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNodeList block = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ScopeDirective(block,name.getString());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Directive built from a single token; only its debug info is kept.
          case 37:
            {
              AsmNode RESULT =null;
		int oleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int oright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue o = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT  = new EasterEggDirective(o.getDebugInfo());
              CUP$parser$result = new Symbol(4, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Passes a directive through unchanged as nonterminal 6; case 39 produces the same
          // nonterminal from a block.
          case 38:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode d = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = d;
              CUP$parser$result = new Symbol(6, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // A block's AsmNodeList passes through as nonterminal 6, so bodies written as a block or
          // as a single directive share one nonterminal; getAsmNodeList later tells the two apart.
          case 39:
            {
              AsmNode RESULT =null;
		int bleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNodeList b = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = b;
              CUP$parser$result = new Symbol(6, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Passes a directive through unchanged as nonterminal 5, the nonterminal produced by the
          // definition and control rules in cases 41 to 47.
          case 40:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode d = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = d;
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Macro definition: d at top-5 is the keyword, name at top-4, args at top-2 (a list of
          // names) and body at top-0; the tokens at top-3 and top-1 around the arguments are not
          // read.
          case 41:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-5)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                                       // execDirect flattens body, so a block becomes its
                                                                                                       // node list and a single directive a one-element
                                                                                                       // list; debug info comes from the name token, not
                                                                                                       // the keyword.
                                                                                                       RESULT = new MacroDefinition(name.getString(),execDirect(args,body),name.getDebugInfo());
                                                                                                    
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Pseudo-command definition: d at top-3, name at top-2, args at top-1 and body at top-0,
          // with no tokens around the arguments.
          case 42:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 // Case 43 runs exactly the same code, so the two productions yield identical nodes and
		 // differ only in what the grammar accepts.
		 RESULT = new PseudoCommandDefinition(name.getString(),execDirect(args,body),name.getDebugInfo());
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Same shape and code as case 42; both reductions tag the result as nonterminal 5.
          case 43:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = new PseudoCommandDefinition(name.getString(),execDirect(args,body),name.getDebugInfo());
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Function definition: d at top-5, name at top-4, args at top-2, body at top-0, with the
          // argument list between two unread tokens as in case 41.
          case 44:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-5)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                                            // Unlike the macro and pseudo-command definitions,
                                                                                                            // debug info comes from the keyword d rather than
                                                                                                            // the name.
                                                                                                            RESULT = new FunctionDeclerationDirective(name.getString(),execDirect(args,body),d.getDebugInfo());
                                           
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // For loop: d at top-8 is the keyword, init at top-6 is a list, cond at top-4 an
          // expression, iter at top-2 a list and body at top-0; tokens at top-7, top-5, top-3 and
          // top-1 are not read.
          case 45:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-8)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-8)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-8)).value;
		int initleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).left;
		int initright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).right;
		ArrayList init = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-6)).value;
		int condleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int condright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		ExprNode cond = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int iterleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int iterright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList iter = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 // The body is passed as the raw AsmNode, block or single directive, without flattening
		 // through getAsmNodeList.
		 RESULT = new ForDirective(init,cond,iter,body,d.getDebugInfo());
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-8)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // If with else: d at top-6, cond at top-4, tbody at top-2, fbody at top-0; the tokens at
          // top-5, top-3 and top-1 are not read.
          case 46:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-6)).value;
		int condleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int condright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		ExprNode cond = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int tbodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int tbodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		AsmNode tbody = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int fbodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int fbodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode fbody = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                            // Both branches are kept as reduced, so each may be
                                                                                            // a block or a single directive.
                                                                                            RESULT = new IfDirective(cond,tbody,fbody,d.getDebugInfo());
                                                        
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // If without else: d at top-4, cond at top-2 and body at top-0; five symbols, two fewer
          // than case 46.
          case 47:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int condleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int condright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode cond = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                            // The missing else branch is passed as null, so
                                                                                            // IfDirective must handle a null false branch.
                                                                                            RESULT = new IfDirective(cond,body,null,d.getDebugInfo());
                                                        
              CUP$parser$result = new Symbol(5, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Passes a directive through as nonterminal 8; case 49 gives the same nonterminal for a
          // block, mirroring cases 38 and 39.
          case 48:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode d = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = d;
              CUP$parser$result = new Symbol(8, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // A block passes through as nonterminal 8, so bodies under this nonterminal can be a
          // block or a directive.
          case 49:
            {
              AsmNode RESULT =null;
		int bleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNodeList b = (AsmNodeList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = b;
              CUP$parser$result = new Symbol(8, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Passes a directive through as nonterminal 7, which also collects the definitions and
          // control structures in cases 51 to 56.
          case 50:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode d = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = d;
              CUP$parser$result = new Symbol(7, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Macro definition with the same layout and node as case 41, tagged as nonterminal 7
          // instead of 5.
          case 51:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-5)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                                       RESULT = new MacroDefinition(name.getString(),execDirect(args,body),name.getDebugInfo());
                                                                                                    
              CUP$parser$result = new Symbol(7, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Pseudo-command definition matching case 42, tagged as nonterminal 7.
          case 52:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = new PseudoCommandDefinition(name.getString(),execDirect(args,body),name.getDebugInfo());
              CUP$parser$result = new Symbol(7, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Identical to case 52; two productions share this action.
          case 53:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = new PseudoCommandDefinition(name.getString(),execDirect(args,body),name.getDebugInfo());
              CUP$parser$result = new Symbol(7, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Function definition matching case 44, tagged as nonterminal 7; debug info again comes
          // from the keyword.
          case 54:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-5)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                                            RESULT = new FunctionDeclerationDirective(name.getString(),execDirect(args,body),d.getDebugInfo());
                                           
              CUP$parser$result = new Symbol(7, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // For loop matching case 45 position for position (d top-8, init top-6, cond top-4, iter
          // top-2, body top-0), tagged as nonterminal 7.
          case 55:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-8)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-8)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-8)).value;
		int initleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).left;
		int initright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).right;
		ArrayList init = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-6)).value;
		int condleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int condright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		ExprNode cond = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int iterleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int iterright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList iter = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int bodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode body = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = new ForDirective(init,cond,iter,body,d.getDebugInfo());
              CUP$parser$result = new Symbol(7, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-8)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // If with else matching case 46, tagged as nonterminal 7.
          case 56:
            {
              AsmNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-6)).value;
		int condleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left;
		int condright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).right;
		ExprNode cond = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-4)).value;
		int tbodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int tbodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		AsmNode tbody = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int fbodyleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int fbodyright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		AsmNode fbody = (AsmNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                                            RESULT = new IfDirective(cond,tbody,fbody,d.getDebugInfo());
                                                        
              CUP$parser$result = new Symbol(7, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-6)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Block: d at top-2 is the opening token, dirs at top-1 is the directive list from cases
          // 3 to 5, and top-0 is the closing token.
          case 57:
            {
              AsmNodeList RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dirsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dirsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList dirs = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		// The list is wrapped, not copied into a new list, so the block owns the list built by the
		// directive-list rules; an empty list gives an empty AsmNodeList.
		RESULT = new AsmNodeList(dirs); 
              // Tag 23 is the block nonterminal consumed wherever an AsmNodeList value is cast
              // from the stack.
              CUP$parser$result = new Symbol(23, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Command argument with one expression e at top-0 after a leading token at top-1; mode 1
          // is passed to AsmCommandArgExpr.
          case 58:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new AsmCommandArgExpr(1,e);
              // The span starts at top-1, so the leading token is part of the argument's source
              // range.
              CUP$parser$result = new Symbol(17, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Bare expression argument: mode 7 with the extra flag true; the single symbol at top-0
          // is the whole argument.
          case 59:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new AsmCommandArgExpr(7,e,true);
              CUP$parser$result = new Symbol(17, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Indexed argument: e at top-2, an unread separator at top-1 and the index token darg at
          // top-0, whose raw token value must be a String for the cast.
          case 60:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dargleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dargright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue darg = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                            String arg=(String)darg.getTokenValue();
                                                            // equalsIgnoreCase accepts both cases, so "X" and
                                                            // "x" give mode 8 and "Y" and "y" give mode 9.
                                                            // Example: "Y" fails the x test, passes the y test
                                                            // and yields AsmCommandArgExpr(9, e).
                                                            if(arg.equalsIgnoreCase("x"))
                                                            {
                                                                RESULT = new AsmCommandArgExpr(8,e);
                                                            } else {
                                                                if(arg.equalsIgnoreCase("y")) {
                                                                    RESULT = new AsmCommandArgExpr(9,e);
                                                                } else {
                                                                    // Any other index text is rejected at parse time
                                                                    // with an AsmError carrying the index token's
                                                                    // position; the error propagates out of do_action,
                                                                    // which declares throws Exception.
                                                                    throw new AsmError("ERROR - Unknown index '" + arg +"'",darg.getDebugInfo());
                                                                }
                                                            }
                                                        
              CUP$parser$result = new Symbol(17, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Four-symbol form with e at top-3 and the index token darg at top-1; top-2 and top-0
          // hold tokens that are not read, and the span starts one further left at top-4.
          case 61:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int dargleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dargright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue darg = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		
                                                                    String arg=(String)darg.getTokenValue();
                                                                    // Only an x index, in either case, is accepted here
                                                                    // and yields mode 5; a y index fails with an
                                                                    // AsmError instead of falling back to another mode.
                                                                    if(arg.equalsIgnoreCase("x"))
                                                                    {
                                                                        RESULT = new AsmCommandArgExpr(5,e);
                                                                    } else {
                                                                        throw new AsmError("Error - ERROR - Unknown index '" + arg +"'",darg.getDebugInfo());
                                                                    }
                                                            
              CUP$parser$result = new Symbol(17, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Form with e at top-3 and the index token at top-0 as the last symbol; the tokens at
          // top-2 and top-1 between them are not read.
          case 62:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int dargleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dargright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue darg = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		
                                                                        String arg=(String)darg.getTokenValue();
                                                                        // Only a y index, in either case, is accepted here
                                                                        // and yields mode 6; an x index fails with an
                                                                        // AsmError.
                                                                        if(arg.equalsIgnoreCase("y"))
                                                                        {
                                                                            RESULT = new AsmCommandArgExpr(6,e);
                                                                        } else {
                                                                            throw new AsmError("Error - ERROR - Unknown index '" + arg +"'",darg.getDebugInfo());
                                                                        }
                                                                    
              CUP$parser$result = new Symbol(17, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-4)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Expression e at top-1 between two unread tokens at top-2 and top-0 gives mode 10.
          case 63:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		RESULT = new AsmCommandArgExpr(10,e);
              CUP$parser$result = new Symbol(17, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Empty argument: mode 0 with a null expression, so a command with no operand still
          // receives an AsmCommandArgExpr rather than null.
          case 64:
            {
              ExprNode RESULT =null;
		 RESULT = new AsmCommandArgExpr(0,null);
              // As with every empty rule, the zero-width span sits at the right position of the
              // current top symbol.
              CUP$parser$result = new Symbol(17, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Prefix ">" with a single operand: the one-operand ObjFunctionCall form takes the
          // operator token's debug info. Case 81 uses the same ">" name with two operands, so
          // operand count is what separates the two uses.
          case 65:
            {
              ExprNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT =new ObjFunctionCall(">",d.getDebugInfo(),e);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Prefix "<" with one operand; case 80 uses "<" with two operands for the comparison.
          case 66:
            {
              ExprNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT =new ObjFunctionCall("<",d.getDebugInfo(),e);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Binary operator: e1 at top-2, operator token d at top-1, e2 at top-0. Precedence and
          // associativity are settled by the parse tables before this reduction runs, so the
          // action only pairs the two already-reduced operands under the operator name.
          case 67:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		// The node takes the operator token's debug info, so errors in a sum point at the "+".
		RESULT = new ObjFunctionCall("+",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Binary "-" with the same layout as case 67; unary minus is case 87.
          case 68:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("-",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Binary "*", same layout: left operand, operator token, right operand.
          case 69:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("*",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Binary "/", same layout; nothing here checks the divisor, which is evaluated later.
          case 70:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT =new ObjFunctionCall("/",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Binary "&" with the standard left, operator, right layout.
          case 71:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("&",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Binary "|" with the standard layout.
          case 72:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("|",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Binary "^" with the standard layout.
          case 73:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("^",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Shift "<<" with the standard layout.
          case 74:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("<<",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Shift ">>" with the standard layout.
          case 75:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall(">>",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Equality "==" with the standard layout.
          case 76:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("==",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Inequality "!=" with the standard layout.
          case 77:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("!=",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Comparison "<=" with the standard layout.
          case 78:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("<=",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Comparison ">=" with the standard layout.
          case 79:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall(">=",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Two-operand "<"; shares the operator name with the one-operand form in case 66.
          case 80:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("<",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Two-operand ">"; shares the operator name with the one-operand form in case 65.
          case 81:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall(">",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Logical "&&"; both operands are built as nodes here, and whether the right one is
          // evaluated is up to the ObjFunctionCall it feeds.
          case 82:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("&&",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Logical "||" with the standard layout.
          case 83:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("||",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Assignment "=" as an expression: e1 is the target and e2 the value, the same node
          // shape case 27 builds for an initialised declaration.
          case 84:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int e2left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int e2right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e2 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("=",d.getDebugInfo(),e1,e2);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Postfix "++": the operand e1 is at top-1 and the operator token d at top-0, the
          // reverse of the prefix forms, and the node uses the operator's debug info.
          case 85:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("++",d.getDebugInfo(),e1);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Postfix "--", same layout as case 85.
          case 86:
            {
              ExprNode RESULT =null;
		int e1left = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int e1right = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ExprNode e1 = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("--",d.getDebugInfo(),e1);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Unary minus: the operator token at top-1 and operand at top-0, using the one-operand
          // form of the "-" name that case 68 uses with two operands.
          case 87:
            {
              ExprNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("-",d.getDebugInfo(),e);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Logical not "!" with the operator token at top-1 and operand at top-0.
          case 88:
            {
              ExprNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjFunctionCall("!",d.getDebugInfo(),e);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Free function call: fn at top-3 gives the name, args at top-1 the argument list; the
          // tokens at top-2 and top-0 around the arguments are not read.
          case 89:
            {
              ExprNode RESULT =null;
		int fnleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int fnright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue fn = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		 RESULT = new FunctionCall(fn.getString(),args,fn.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Member access: the object expression e at top-2, an unread separator at top-1 and the
          // member name token var at top-0; debug info comes from the member name.
          case 90:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int varleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int varright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue var = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ObjVariableReference(e,var.getString(),var.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Method call on an object: receiver e at top-5, method name fn at top-3 and args at
          // top-1; the name goes to ObjFunctionCall just as operator names do, with the receiver
          // as the object.
          case 91:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-5)).value;
		int fnleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int fnright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue fn = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int argsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int argsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList args = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		 RESULT = new ObjFunctionCall(fn.getString(),fn.getDebugInfo(),e,args);
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-5)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // A plain identifier becomes a VariableReference that keeps the token's text and
          // position.
          case 92:
            {
              ExprNode RESULT =null;
		int dsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue ds = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new VariableReference(ds.getString(),ds.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // A multi-label token becomes a MultiLabelReference with the token's text and position.
          case 93:
            {
              ExprNode RESULT =null;
		int dsleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int dsright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue ds = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new MultiLabelReference(ds.getString(),ds.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Declaration used as an expression: keyword d at top-1, name at top-0; the node takes
          // the keyword's debug info.
          case 94:
            {
              ExprNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new VariableDeclaration(name.getString(),d.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Constant declaration used as an expression: d at top-3, name at top-2, value e at
          // top-0, with an unread token at top-1.
          case 95:
            {
              ExprNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int nameleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int nameright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue name = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new ConstDeclaration(name.getString(),e,d.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Enumeration used as an expression: keyword d at top-3, entry list at top-1, between
          // two unread tokens.
          case 96:
            {
              ExprNode RESULT =null;
		int dleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left;
		int dright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).right;
		DebugTokenValue d = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-3)).value;
		int listleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int listright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ArrayList list = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		 RESULT = new EnumDeclaration(list,d.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-3)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Numeric literal: the token's value is read as a double and wrapped in a NumberValue
          // constant, so integer and fractional literals share one representation.
          case 97:
            {
              ExprNode RESULT =null;
		int nleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int nright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue n = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new Constant(new NumberValue(n.getDouble()),n.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // String literal wrapped in a StringValue constant.
          case 98:
            {
              ExprNode RESULT =null;
		int sleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int sright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue s = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new Constant(new StringValue(s.getString()),s.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Character literal: the token's char becomes a CharValue constant.
          case 99:
            {
              ExprNode RESULT =null;
		int cleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int cright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue c = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT =  new Constant(new CharValue(c.getChar()),c.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Boolean literal: the token's boolean becomes a BooleanValue constant.
          case 100:
            {
              ExprNode RESULT =null;
		int bleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int bright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue b = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT =  new Constant(new BooleanValue(b.getBoolean()),b.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Null literal: the shared NullValue.instance is used rather than a new object, and only
          // the token's position is read.
          case 101:
            {
              ExprNode RESULT =null;
		int nleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int nright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue n = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT =  new Constant(NullValue.instance,n.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // A program-counter reference keeps only the token's debug info; its value is resolved
          // later by PcReference.
          case 102:
            {
              ExprNode RESULT =null;
		int tleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int tright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue t = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new PcReference(t.getDebugInfo());
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Parenthesised expression: the inner e at top-1 is returned unchanged, so no extra node
          // is created, while the span grows to cover the surrounding tokens at top-2 and top-0.
          case 103:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-1)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-1)).value;
		RESULT = e;
              CUP$parser$result = new Symbol(18, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional token present: the DebugTokenValue passes through as nonterminal 20.
          case 104:
            {
              DebugTokenValue RESULT =null;
		int sleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int sright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue s = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = s;
              CUP$parser$result = new Symbol(20, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional token absent: the value is null, which is why consumers such as case 9 test
          // for null before calling getString.
          case 105:
            {
              DebugTokenValue RESULT =null;
		 RESULT = null;
              CUP$parser$result = new Symbol(20, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional identifier present: the token passes through as nonterminal 21.
          case 106:
            {
              DebugTokenValue RESULT =null;
		int idleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int idright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue id = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = id;
              CUP$parser$result = new Symbol(21, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional identifier absent: the value is null with a zero-width span.
          case 107:
            {
              DebugTokenValue RESULT =null;
		 RESULT = null;
              CUP$parser$result = new Symbol(21, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional expression present: e passes through as nonterminal 19.
          case 108:
            {
              ExprNode RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = e; 
              CUP$parser$result = new Symbol(19, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional expression absent: the value is null, so any rule reading nonterminal 19 must
          // accept a null expression.
          case 109:
            {
              ExprNode RESULT =null;
		 RESULT=null;
              CUP$parser$result = new Symbol(19, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional expression list present: the list passes through as nonterminal 10.
          case 110:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = l;
              CUP$parser$result = new Symbol(10, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional expression list absent: an empty list is created instead of null, so
          // consumers can iterate without a null check.
          case 111:
            {
              ArrayList RESULT =null;
		 RESULT = new ArrayList();
              CUP$parser$result = new Symbol(10, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // First element of an expression list: a new mutable list holding e, tagged as
          // nonterminal 9.
          case 112:
            {
              ArrayList RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = createArrayList(e);
              CUP$parser$result = new Symbol(9, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Left-recursive list growth: l at top-2 is the list built so far, top-1 is an unread
          // separator and e at top-0 is appended in place. Example: "1, 2, 3" reduces to [1], then
          // [1, 2], then [1, 2, 3], all in one list object.
          case 113:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		l.add(e); RESULT = l;
              CUP$parser$result = new Symbol(9, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // First element of a second expression list kind, tagged as nonterminal 11.
          case 114:
            {
              ArrayList RESULT =null;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = createArrayList(e);
              CUP$parser$result = new Symbol(11, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Appends e to the nonterminal 11 list in place, skipping the separator at top-1, as
          // case 113 does for nonterminal 9.
          case 115:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		l.add(e); RESULT = l;
              CUP$parser$result = new Symbol(11, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional name list present: passes the list through as nonterminal 13.
          case 116:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = l;
              CUP$parser$result = new Symbol(13, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional name list absent: an empty list, never null.
          case 117:
            {
              ArrayList RESULT =null;
		 RESULT = new ArrayList();
              CUP$parser$result = new Symbol(13, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // First name of a name list: the token's text, not the token, is stored, so names in
          // this list carry no position of their own.
          case 118:
            {
              ArrayList RESULT =null;
		int idleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int idright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue id = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = createArrayList(id.getString());
              CUP$parser$result = new Symbol(12, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Appends the next name's text in place after an unread separator at top-1.
          case 119:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int idleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int idright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue id = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		l.add(id.getString());RESULT=l;
              CUP$parser$result = new Symbol(12, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional list present: passes through as nonterminal 15.
          case 120:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		 RESULT = l;
              CUP$parser$result = new Symbol(15, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Optional list absent: an empty list instead of null, as in cases 111 and 117.
          case 121:
            {
              ArrayList RESULT =null;
		 RESULT = new ArrayList();
              CUP$parser$result = new Symbol(15, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // First entry of another name list (nonterminal 14), again storing only the token's
          // text.
          case 122:
            {
              ArrayList RESULT =null;
		int idleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int idright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue id = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = createArrayList(id.getString());
              CUP$parser$result = new Symbol(14, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Appends the next name's text to the nonterminal 14 list in place.
          case 123:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int idleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int idright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue id = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		l.add(id.getString());RESULT=l;
              CUP$parser$result = new Symbol(14, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Identifier with a value: a two-element array holding the identifier token at index 0
          // and the expression at index 1, with the token at top-1 not read.
          case 124:
            {
              Object[] RESULT =null;
		int idleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int idright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		DebugTokenValue id = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int eleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int eright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		ExprNode e = (ExprNode)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		// The whole token is kept, not just its text, so the consumer can still report a position
		// for the entry.
		RESULT = new Object[]{id,e};
              CUP$parser$result = new Symbol(22, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Identifier without a value: index 1 of the pair is null, so consumers must treat a
          // null expression as absent.
          case 125:
            {
              Object[] RESULT =null;
		int idleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int idright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		DebugTokenValue id = (DebugTokenValue)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = new Object[]{id,null};
              CUP$parser$result = new Symbol(22, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // First pair of a pair list (nonterminal 16), stored as an Object[] inside a raw list.
          case 126:
            {
              ArrayList RESULT =null;
		int iosleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int iosright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		Object[] ios = (Object[])((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		RESULT = createArrayList(ios);
              CUP$parser$result = new Symbol(16, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Appends the next pair in place after an unread separator at top-1.
          case 127:
            {
              ArrayList RESULT =null;
		int lleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left;
		int lright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).right;
		ArrayList l = (ArrayList)((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-2)).value;
		int iosleft = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).left;
		int iosright = ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right;
		Object[] ios = (Object[])((Symbol) CUP$parser$stack.elementAt(CUP$parser$top-0)).value;
		l.add(ios);RESULT=l;
              CUP$parser$result = new Symbol(16, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-2)).left, ((Symbol)CUP$parser$stack.elementAt(CUP$parser$top-0)).right, RESULT);
            }
          return CUP$parser$result;

          // Reached only for a production number with no case above; the parse tables and this
          // switch must list the same productions, or parsing fails here with a plain Exception.
          default:
            throw new Exception(
               "Invalid action number found in internal parse table");

        }
    }
}
