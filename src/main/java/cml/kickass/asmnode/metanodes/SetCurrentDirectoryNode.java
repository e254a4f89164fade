/*
 * Runs the body's registration, pre-parse and parse passes with the state's current directory set
 * to a given directory, then restores the directory that was current before.
 */
package cml.kickass.asmnode.metanodes;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.reciever.OutputReciever;
import cml.kickass.exceptions.ShouldNotBeHereException;
import cml.kickass.state.EvaluationState;

import java.io.File;

public class SetCurrentDirectoryNode extends AsmNode{

	private File directory;
	private AsmNode body;

	public SetCurrentDirectoryNode(File directory, AsmNode body){
		this.directory = directory;
		this.body = body;
	}
	
	@Override
	public AsmNode copy() {
		// The copy shares the same directory object and copies only the body.
		return new SetCurrentDirectoryNode(directory, body.copy());
	}

	@Override
	public void deliverOutput(OutputReciever reciever) {
		body.deliverOutput(reciever);
	}

	@Override
	public void functionParse(EvaluationState state) {
		// Function parsing is not expected to reach this node and throws.
		throw ShouldNotBeHereException.instance;
	}

	@Override
	public boolean isFinished() {
		return body.isFinished();
	}

	@Override
	public AsmNode parse(EvaluationState state) {
		// The outer directory is saved first, so each nested node restores its own caller's
		// directory after the body returns.
		File outerCurrentPath = state.getCurrentDirectory();
		
		state.setCurrentDirectory(directory);
		body = body.parse(state);		
		state.setCurrentDirectory(outerCurrentPath);
		
		return this;
	}

	@Override
	public AsmNode preParse(EvaluationState state) {
		File outerCurrentPath = state.getCurrentDirectory();
		
		state.setCurrentDirectory(directory);
		body = body.preParse(state);		
		state.setCurrentDirectory(outerCurrentPath);
		
		
		return this;
	}

	@Override
	public AsmNode registerMetaDefinitions(EvaluationState state) {
		File outerCurrentPath = state.getCurrentDirectory();
		
		state.setCurrentDirectory(directory);
		body = body.registerMetaDefinitions(state);		
		state.setCurrentDirectory(outerCurrentPath);
		
		return this;
	}

}
