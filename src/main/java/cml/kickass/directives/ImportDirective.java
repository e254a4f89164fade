/*
 * Brings external content into the assembly. Depending on the import type it reads a raw binary, a
 * binary without its two leading start-address bytes, a text file converted through
 * CharToPetsciiConverter, or another source file whose directives are parsed and run. parse0 must
 * run first: it picks the importer, evaluates the file name into a field the inner importer
 * classes read, and lets the importer load its data. Passes 1 to 3 then only delegate. The data
 * importers load once in pass 0, advance the memory position by their length in pass 2 and emit
 * the bytes in pass 3.
 */
package cml.kickass.directives;

import cml.kickass.AssemblerToolbox;
import cml.kickass.exceptions.AsmError;
import cml.kickass.exceptions.AsmException;
import cml.kickass.expressions.ExprNode;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.misc.CharToPetsciiConverter;
import cml.kickass.state.EvaluationState;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * This directive import directives like source, binary etc.
 */
public class ImportDirective implements AsmDirective {

    /**
     * Mirrors the four pass methods, so each import type can split its work across passes the same
     * way a directive does.
     */
    private interface Importer {

        public void parse0(EvaluationState state) throws AsmException;

        public void parse1(EvaluationState state) throws AsmException;

        public void parse2(EvaluationState state) throws AsmException;

        public void parse3(EvaluationState state) throws AsmException;
    }

    private DebugInfo debug;

    private String type;

    private ExprNode filenameExpr;

    /**
     * Set in parse0 and read by the inner importers, both for opening the file and for their error
     * messages.
     */
    private String filename;

    /**
     * Null until parse0 runs. parse1 to parse3 dereference it, so they depend on parse0 having
     * been called on this same instance.
     */
    private Importer selectedImporter;

    public ImportDirective(String type, ExprNode filenameExpr, DebugInfo debug) {
        this.debug = debug;
        this.type = type;
        this.filenameExpr = filenameExpr;
    }

    /**
     * Only the constructor inputs are copied; the clone picks its importer and file name afresh in
     * its own parse0.
     */
    public AsmDirective deepClone() {
        return new ImportDirective(type, filenameExpr, debug);
    }

    public void parse0(EvaluationState state) throws AsmException {
        this.selectedImporter = null;

        // The type comparison ignores case, so "Binary" and "BINARY" both select the raw binary
        // importer. An unknown type fails before the file name is evaluated.
        if (this.type.equalsIgnoreCase("binary")) {
            this.selectedImporter = new BinaryImportDirective(false);
        } else if (this.type.equalsIgnoreCase("c64")) {
            this.selectedImporter = new BinaryImportDirective(true);
        } else if (this.type.equalsIgnoreCase("source")) {
            this.selectedImporter = new SourceImportDirective();
        } else if (this.type.equalsIgnoreCase("text")) {
            this.selectedImporter = new TextImportDirective();
        } else {
            throw new AsmError("Unknown import type '" + this.type + "'", debug);
        }

        // The file name is evaluated once, in pass 0, so later changes to the values it uses have
        // no effect on which file is read.
        this.filename = filenameExpr.evaluate(state, debug).getString(debug);

        selectedImporter.parse0(state);
    }

    public void parse1(EvaluationState state) throws AsmException {
        selectedImporter.parse1(state);
    }

    public void parse2(EvaluationState state) throws AsmException {
        selectedImporter.parse2(state);
    }

    public void parse3(EvaluationState state) throws AsmException {
        selectedImporter.parse3(state);
    }

    public void evaluate(EvaluationState state) throws AsmException {
        throw new AsmError("This directive may not be placed in a function", debug);
    }

    /**
     * Binary import.
     */
    private class BinaryImportDirective implements Importer {

        /**
         * Filled in parse0. Its length drives the memory advance in parse2, and the same bytes are
         * emitted in parse3, so both passes agree on the size.
         */
        private byte[] binaryData;

        private boolean c64File;

        public BinaryImportDirective(boolean c64File) {
            super();
            this.c64File = c64File;
        }

        /**
         * Reads at most 65536 bytes with one read call into a scratch buffer, then copies the
         * count actually read into an exact-length array. A stream already at its end yields an
         * empty array, and any exception becomes an AsmError naming the file. try-with-resources
         * closes the stream on every path.
         */
        private byte[] readFile(InputStream in) throws AsmError {
            byte[] res = new byte[0];

            int i;

            try (in) {
                int size = 0x010000;

                byte[] data = new byte[size];

                if (c64File) {
                    // C64 files start with 2 bytes with start address. We need to skip them.
                    in.read(data, 0, 2);
                }

                // The two skipped bytes are overwritten from offset 0. For example, a 10-byte C64
                // file read in full gives the 8 bytes after the address.
                int dataRead = in.read(data, 0, size);

                if (dataRead < 0) {
                    dataRead = 0;
                }

                res = new byte[dataRead];

                for (i = 0; i < dataRead; i++) {
                    res[i] = data[i];
                }

                return res;
            } catch (Exception ex) {
                throw new AsmError("Can't read file: " + filename, debug);
            }
        }

        public void parse0(EvaluationState state) throws AsmException {
            InputStream in = state.openSourceFile(filename, debug);

            binaryData = readFile(in);
        }

        public void parse1(EvaluationState state) throws AsmException {
            // Empty
        }

        public void parse2(EvaluationState state) throws AsmException {
            // Advancing by the length places any labels after the import past the imported bytes.
            state.increaseCurrentMemoryPosition(binaryData.length);
        }

        public void parse3(EvaluationState state) throws AsmException {
            state.addByteCode(binaryData);
        }

    }

    /**
     * Source import
     */
    private class SourceImportDirective implements Importer {

        /**
         * Directive list of the imported file. It is built in parse0 and replayed by every later
         * pass, so the imported directives go through all passes just like those of the including
         * file.
         */
        private ArrayList<AsmDirective> directives;

        public SourceImportDirective() {
        }

        public void parse0(EvaluationState state) throws AsmException {
            // Parsing happens in pass 0 against the current state, so the imported directives
            // register their definitions in the same pass and the scope current at the import.
            this.directives = AssemblerToolbox.parse(filename, state, debug);
            AssemblerToolbox.runParse0(directives, state);
        }

        public void parse1(EvaluationState state) throws AsmException {
            AssemblerToolbox.runParse1(directives, state);
        }

        public void parse2(EvaluationState state) throws AsmException {
            AssemblerToolbox.runParse2(directives, state);
        }

        public void parse3(EvaluationState state) throws AsmException {
            AssemblerToolbox.runParse3(directives, state);
        }

    }

    /**
     * Text import directive
     */
    private class TextImportDirective implements Importer {

        private byte[] textData;

        public TextImportDirective() {
        }

        /**
         * Decodes the stream with InputStreamReader's default charset and reads at most 65536
         * chars in one call. It then loops twice: the first loop counts chars the converter maps
         * to a byte, and the second fills an array of exactly that size, dropping chars that map
         * to null. For example, 5 chars of which 2 have no mapping give a 3-byte array. Failures
         * become an AsmError naming the file.
         */
        private byte[] readFile(InputStream in) throws AsmError {
            byte[] res = new byte[0];

            int i;

            try (in) {
                InputStreamReader reader = new InputStreamReader(in);

                int size = 0x010000;

                char[] data = new char[size];

                int dataRead = reader.read(data, 0, size);

                if (dataRead < 0) {
                    dataRead = 0;
                }

                // First find the read data can be convertet to petscii
                int byteCount = 0;

                for (i = 0; i < dataRead; i++) {
                    Byte b = CharToPetsciiConverter.convert(data[i]);

                    if (b != null) {
                        // It is a ok char
                        byteCount++;
                    }
                }

                // With no convertible chars an empty array comes back, so parse2 advances by 0 and
                // parse3 emits nothing.
                if (byteCount == 0) {
                    // No char to read
                    return new byte[] {};
                } else {
                    res = new byte[byteCount];
                }

                int byteCounter = 0;

                // Convert the data into petscii and ignore invalid chars
                for (i = 0; i < dataRead; i++) {
                    Byte b = CharToPetsciiConverter.convert(data[i]);

                    if (b != null) {
                        // It is a ok char
                        res[byteCounter++] = b;
                    }
                }

                return res;
            } catch (Exception ex) {
                throw new AsmError("Can't read file: " + filename, debug);
            }
        }

        public void parse0(EvaluationState state) throws AsmException {
            InputStream in = state.openSourceFile(filename, debug);

            textData = readFile(in);
        }

        public void parse1(EvaluationState state) throws AsmException {
            // Empty
        }

        public void parse2(EvaluationState state) throws AsmException {
            // As in the binary importer, the size reserved here is exactly the size emitted in
            // parse3.
            state.increaseCurrentMemoryPosition(textData.length);
        }

        public void parse3(EvaluationState state) throws AsmException {
            state.addByteCode(textData);
        }
    }
}
