/*
 * Receiver that builds memory blocks like MainOutputReciever, but with file output disabled and
 * every console or file stream entry dropped, so only code is collected.
 */
package cml.kickass.asmnode.output.reciever;

public class CodeCollectorOutputReciever extends MainOutputReciever {

	public CodeCollectorOutputReciever(int defaultMemoryPosition) {
		super(defaultMemoryPosition, false);
	}

	@Override
	public void addToStream(OutputStreamType type, String id, Object value) {
		// Do nothing special textstreams here;
	}

}
