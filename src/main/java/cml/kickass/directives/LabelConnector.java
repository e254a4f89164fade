package cml.kickass.directives;

/**
 * A directive that can take the name of the label directly in front of it.
 */
public interface LabelConnector {

	/**
	 * @return true if the label's name was taken
	 */
	public boolean connectToLabel(Label label);

}
