package cml.kickass.directives;

/**
 * A directive that defines a label.
 */
public interface Label {

	/**
	 * The name a LabelConnector in front of it may take over.
	 */
	public String getName();

}
