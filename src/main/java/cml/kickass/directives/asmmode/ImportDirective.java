/*
 * Imports external files in one of four modes, chosen by a type string compared without regard to
 * case. Source imports happen in registerMetaDefinitions: the file is loaded and lexed, wrapped
 * with this directive's debug info and the file's parent directory, and its own meta definitions
 * are registered at once. Binary, c64 and text imports happen in preParse. Each reads at most
 * 65536 bytes or characters, advances the memory position by the resulting byte count and becomes
 * a ByteOutput. For any other type, registerMetaDefinitions leaves the node in place for preParse,
 * which rejects unknown types.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.AssemblerToolbox;
import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.metanodes.AddDebugToCallStackNode;
import cml.kickass.asmnode.metanodes.PreSideEffectsNode;
import cml.kickass.asmnode.metanodes.SetCurrentDirectoryNode;
import cml.kickass.asmnode.output.ByteOutput;
import cml.kickass.directives.Directive;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.NotImplementedException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.CharToPetsciiConverter;
import cml.kickass.state.EvaluationState;
import cml.kickass.state.FunctionSideOutput;
import cml.kickass.values.Value;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ImportDirective extends AsmDirective {
    private String type;
    private ExprNode filenameExpr;

    public ImportDirective(String type, ExprNode filenameExpr, DebugInfo debug) {
        super(debug);
        this.type = type;
        this.filenameExpr = filenameExpr;
    }

    @Override
    public Directive copy() {
        return this;
    }

    @Override
    public AsmNode registerMetaDefinitions(EvaluationState state) {
        if (type.equalsIgnoreCase("source")) {
            state.clearFunctionSideOutput();
            Value filenameValue = filenameExpr.evaluate(state);
            if (filenameValue.isInvalid()) {
                throw new AsmError("Must be able to solve filename during first parse", debug);
            }
            String filename = filenameValue.getString(debug);
            return importSource(state, filename);
        }
        // Non-source imports stay unchanged here so that preParse handles them in its later phase.
        return this;
    }

    @Override
    public AsmNode preParse(EvaluationState state) {
        state.clearFunctionSideOutput();
        Value filenameValue = filenameExpr.evaluate(state);
        if (filenameValue.isInvalid()) {
            throw new AsmError("Must be able to solve filename during first parse", debug);
        }
        String filename = filenameValue.getString(debug);
        AsmNode result = null;
        // Because the comparison ignores case, "Binary" and "BINARY" both take this path. c64 uses
        // the same reader but passes true so the first two bytes are skipped.
        if (type.equalsIgnoreCase("binary")) {
            result = importBinary(state, filename, false);
        } else if (type.equalsIgnoreCase("c64")) {
            result = importBinary(state, filename, true);
        } else if (type.equalsIgnoreCase("text")) {
            result = importText(state, filename);
        } else {
            throw new AsmError("Unknown import type '" + type + "'", debug);
        }
                
        return result;
    }

    @Override
    public AsmNode parse(EvaluationState state) {
        throw NotImplementedException.intance;
    }

    private AsmNode importBinary(EvaluationState state, String filename, boolean c64File) {
        InputStream in = state.openFile(filename, debug);
        byte[] importedBytes = new byte[0];
        try (in) {
            // The buffer holds 0xffff + 1 = 65536 bytes, and a single read call fills at most this
            // much. read returns -1 at end of stream, which is clamped to 0 so an empty file
            // yields an empty array.
            int maxlength = 0xffff + 1;
            byte[] data = new byte[maxlength];
            if (c64File) {
                // The first two bytes are consumed here and then written over, because the
                // following read starts again at offset 0.
                in.read(data, 0, 2);
            }
            int bytesRead = in.read(data, 0, maxlength);
            if (bytesRead < 0) bytesRead = 0;
            importedBytes = new byte[bytesRead];
            for (int i = 0; i < bytesRead; i++) {
                importedBytes[i] = data[i];
            }
        } catch (Exception ex) {
            throw new AsmError("Can't read file: " + filename, debug);
        }
        state.increaseMemoryPosition(importedBytes.length);
        return new ByteOutput(importedBytes, state.getFunctionSideOutput());
    }

    private AsmNode importSource(EvaluationState state, String filename) {
        // This side output comes from evaluating the filename. When it is present, it is wrapped
        // around the result with PreSideEffectsNode so those effects are not lost.
        FunctionSideOutput preSideOutput = state.getFunctionSideOutput();

        File file = state.getFile(filename, debug);
        AsmNode node = AssemblerToolbox.loadAndLex(file, state, debug);
        // The lexed tree is wrapped twice. SetCurrentDirectoryNode ends up outermost and carries
        // the directory that contains the imported file.
        node = new AddDebugToCallStackNode(debug, node);
        File newDir = file.getParentFile();
        node = new SetCurrentDirectoryNode(newDir, node);

        // Registering the imported tree's meta definitions immediately makes its definitions take
        // part in the same registration pass as the importing file's.
        AsmNode parsedNode = node.registerMetaDefinitions(state);
            
        return (preSideOutput == null) ? parsedNode : new PreSideEffectsNode(preSideOutput, parsedNode);
    }

    private AsmNode importText(EvaluationState state, String filename) {
        InputStream in = state.openFile(filename, debug);
        byte[] importedText = new byte[0];
        try (in) {
            InputStreamReader reader = new InputStreamReader(in);
            int maxlength = 0xffff + 1;
            char[] data = new char[maxlength];
            // Characters are decoded with the platform's default charset. A return of -1 on an
            // empty stream is clamped to 0.
            int bytesRead = reader.read(data, 0, maxlength);
            if (bytesRead < 0) bytesRead = 0;
            // Two passes are made: the first counts the characters the converter maps to a byte,
            // and the second copies them. Unmapped characters are therefore dropped; for example,
            // three characters with one unmapped give two bytes.
            int validBytes = 0;
            for (int i = 0; i < bytesRead; i++) {
                if (CharToPetsciiConverter.convert(data[i]) != null) validBytes++;
            }
            importedText = new byte[validBytes];
            int j = 0;
            for (int i = 0; i < bytesRead; i++) {
                Byte b = CharToPetsciiConverter.convert(data[i]);
                if (b != null) {
                    importedText[j++] = b;
                }
            }
        } catch (Exception ex) {
            throw new AsmError("Can't read file: " + filename, debug);
        }
        state.increaseMemoryPosition(importedText.length);
        return new ByteOutput(importedText, state.getFunctionSideOutput());
    }
}
