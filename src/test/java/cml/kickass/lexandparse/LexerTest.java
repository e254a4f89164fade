/*
 * Runs source text through the Lexer and renders each symbol as its terminal name and token value.
 * This shows how neighbouring characters decide the token kind. A colon can make a label, a call
 * or a separator, a dot can make a member or a directive, and a "!" can make a multi-label, a
 * reference or an operator.
 */
package cml.kickass.lexandparse;

import static org.junit.Assert.*;

import cml.kickass.lexvalues.DebugTokenValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import java_cup.runtime.Symbol;

import org.junit.Test;

/**
 * The lexing rules that depend on context or on longest match.
 */
public class LexerTest {

	// Each token as NAME:value, separated by blanks
	private static String tokens(String source) throws IOException {
		Lexer lexer = new Lexer(new ByteArrayInputStream(source.getBytes(StandardCharsets.UTF_8)));
		StringBuilder sb = new StringBuilder();
		// Every symbol before EOF carries a DebugTokenValue.
		for (Symbol s = lexer.next_token(); s.sym != sym.EOF; s = lexer.next_token())
			sb.append(sym.terminalNames[s.sym]).append(':').append(((DebugTokenValue) s.value).getTokenValue()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void numbersInEachBase() throws IOException {
		// Every number becomes a double whatever its base. Hex digits are case-insensitive ($fF is
		// 255), and %1010 is 10.
		assertEquals("NUMBER:12.0 NUMBER:1.5 NUMBER:255.0 NUMBER:10.0 CHAR:a STRING:a b", tokens("12 1.5 $fF %1010 'a' \"a b\""));
	}

	@Test
	public void colonMakesLabelsCallsOrSeparators() throws IOException {
		assertEquals("PSEUDOCOMMAND:.pseudocommand ID:mov ID:src COLON:: ID:tar",
				tokens(".pseudocommand mov src:tar"));
		// A leading colon makes a pseudocommand call. The colons between its arguments stay COLON
		// tokens.
		assertEquals("PSEUDOCALL:mov HASH:# NUMBER:1.0 COLON:: ID:x COLON:: NUMBER:2.0",
				tokens(":mov #1:x : 2"));
		// In ":M(" the opening parenthesis is part of MACROCALL, so no LPAREN appears.
		// "lbl::Mac()" gives a label followed by a macro call, and a label can sit directly before
		// a mnemonic.
		assertEquals("LCURLY:{ MACROCALL:M RPAREN:) RCURLY:} LABEL:lbl MACROCALL:Mac RPAREN:) LABEL:loop MNEMONIC:lda LABEL:end",
				tokens("{:M()} lbl::Mac() loop:lda end:"));
	}

	@Test
	public void multiLabelsAndReferences() throws IOException {
		// "!loop+" and "!-" are references. "!=" is one NEQ token, and "!" before a name is NOT.
		assertEquals("LABEL:!loop LABEL:! MULTILABELREF:!loop+ MULTILABELREF:!- NEQ:!= NOT:! ID:x",
				tokens("!loop: !: !loop+ !- != !x"));
	}

	@Test
	public void directiveNamesAfterADotAreMembers() throws IOException {
		// After a member dot, directive names such as text lex as plain IDs. Only a standalone
		// ".text" or ".byte" is a directive.
		assertEquals("ID:s DOT:. ID:text TEXT:.text ID:list DOT:. ID:get LPAREN:( NUMBER:0.0 RPAREN:) DOT:. ID:print "
				+ "ID:p DOT:. ID:x BYTE:.byte", tokens("s.text .text list.get(0).print p.x .byte"));
	}

	@Test
	public void mnemonicsKeywordsAndIdentifiers() throws IOException {
		// Mnemonics match in any case, and "inc16" is just an ID. "bra" is a DTV mnemonic, and
		// "var" without a dot is VAREXPR.
		assertEquals("MNEMONIC:lda MNEMONIC:lda ID:inc16 DTVMNEMONIC:bra ID:x VAREXPR:var VAR:.var ELSE:else "
				+ "BOOLEAN:true NULL:null TIMES:*", tokens("LDA Lda inc16 bra x var .var else true null *"));
	}

	@Test
	public void commentsAreSkippedAndPositionsKept() throws IOException {
		Lexer lexer = new Lexer(new ByteArrayInputStream("nop // lda\n/* rts\n */ inx".getBytes(StandardCharsets.UTF_8)));
		lexer.next_token();
		Symbol inx = lexer.next_token();
		assertEquals("inx", ((DebugTokenValue) inx.value).getString());
		// left is the zero-based line and right the zero-based column. "inx" is on the third line,
		// four characters in.
		assertEquals(2, inx.left);
		assertEquals(4, inx.right);
		assertEquals(sym.EOF, lexer.next_token().sym);
	}
}
