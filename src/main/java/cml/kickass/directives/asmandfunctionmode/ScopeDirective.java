/*
 * Groups a body into a scope, which may be named. In assembly mode preParse replaces the directive
 * with a ScopeNode built from the body and the namespace, so parse is not expected to reach this
 * class. In function mode functionParse runs the body inside a new child scope of the current one
 * and then sets the parent scope back as current.
 */
package cml.kickass.directives.asmandfunctionmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.ScopeNode;
import cml.kickass.directives.Directive;
import cml.kickass.directives.Label;
import cml.kickass.directives.LabelConnector;
import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.scope.Scope;
import cml.kickass.state.scope.StdScope;
import cml.kickass.values.NameSpaceValue;

public class ScopeDirective extends Directive implements LabelConnector
{
  private AsmNode body;
  private String nameSpaceId;
  private boolean nameSpaceAlsoLabel;

  public ScopeDirective(AsmNode body){  this(body, null); }
  public ScopeDirective(AsmNode body, String nameSpaceId)
  {
    super(null);
    this.body = body;
    this.nameSpaceId = nameSpaceId;
    this.nameSpaceAlsoLabel = false;
  }
  
  /**
   * A label in front of the directive names the namespace only if no namespace was given
   * explicitly; returning false leaves the label unconnected.
   */
  public boolean connectToLabel(Label label)
  {
    if (nameSpaceId != null)
      return false;
    nameSpaceId = label.getName();
    nameSpaceAlsoLabel = true;
    return true;
  }
  
  public AsmNode preParse(EvaluationState state)
  {
    NameSpaceValue nameSpaceValue = (nameSpaceId == null) ? null
    : new NameSpaceValue(nameSpaceId, nameSpaceAlsoLabel);
    return new ScopeNode(body, nameSpaceValue, false, debug).preParse(state);
  }

  public AsmNode registerMetaDefinitions(EvaluationState state)
  {
    body.registerMetaDefinitions(state);
    return this;
  }

  public AsmNode parse(EvaluationState state){ throw NotImplementedException.intance; }

  public AsmNode copy()
  {
    ScopeDirective copy = new ScopeDirective(body.copy(), nameSpaceId);
    // The constructor always resets this flag to false, so the copy has to take it over by hand.
    copy.nameSpaceAlsoLabel = nameSpaceAlsoLabel;
    return copy;
  }

  public void functionParse(EvaluationState state)
  {
    Scope scope = new StdScope(state.getCurrentScope(), false);
    state.setCurrentScope(scope);
    body.functionParse(state);
    state.setCurrentScope(scope.getParrent());
  }

}
