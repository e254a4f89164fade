package cml.kickass.libraries;

import cml.kickass.constant.Constant;
import cml.kickass.function.Function;

import java.util.List;

/**
 * A set of constants and functions given to the scripts.
 */
public interface Library {

	/**
	 * Each call may build new objects.
	 */
	public List<Constant> getConstants();

	public List<Function> getFunctions();

}
