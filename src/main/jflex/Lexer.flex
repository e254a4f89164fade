package cml.kickass.lexandparse;

import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.lexvalues.DebugTokenValue;
import cml.kickass.misc.MnemonicTable;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import java_cup.runtime.Symbol;

/**
 * Splits assembler source into the tokens of the parser. Every token's value is a DebugTokenValue
 * holding its value and position (line and column counted from 0).
 * Whitespace and comments give no token, as the grammar needs no statement separator.
 */
%%

%public
%class Lexer
%cup
%line
%column
%char
%unicode

%{
	private String inputfilename;
	private DebugInfo parrentDebugInfo;

	// Where the previous token ended and its kind. A '.' or ':' written directly after some
	// tokens means something else than one that starts a statement.
	private long lastEnd = -1;
	private int lastSym = -1;

	public Lexer(InputStream in) {
		this(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/**
	 * The file name put into every token's DebugInfo.
	 */
	public void setInputfilenameForDebugging(String inputfilename) {
		this.inputfilename = inputfilename;
	}

	public String getInputfilename() {
		return inputfilename;
	}

	/**
	 * The position of the directive that included this file, or null for a top level file.
	 */
	public void setParrentDebugInfo(DebugInfo parrentDebugInfo) {
		this.parrentDebugInfo = parrentDebugInfo;
	}

	public DebugInfo getParrentDebugInfo() {
		return parrentDebugInfo;
	}

	private DebugInfo debugInfo() {
		return new DebugInfo(yyline, yycolumn, inputfilename, parrentDebugInfo);
	}

	private Symbol symbol(int type, Object value) {
		lastEnd = yychar + yylength();
		lastSym = type;
		return new Symbol(type, yyline, yycolumn, new DebugTokenValue(value, debugInfo()));
	}

	// True when the current text starts right where the previous token ended
	private boolean follows() {
		return yychar == lastEnd;
	}

	// Keywords, mnemonics (any case, given on in lower case) and identifiers
	private Symbol word(String text) {
		if (lastSym == sym.DOT && follows())
			return symbol(sym.ID, text);
		switch (text) {
			case "true": case "false": return symbol(sym.BOOLEAN, Boolean.valueOf(text));
			case "null": return symbol(sym.NULL, text);
			case "var": return symbol(sym.VAREXPR, text);
			case "const": return symbol(sym.CONSTEXPR, text);
			case "enum": return symbol(sym.ENUMEXPR, text);
			case "else": return symbol(sym.ELSE, text);
		}
		String lower = text.toLowerCase();
		if (MnemonicTable.isDtvMnemonic(lower))
			return symbol(sym.DTVMNEMONIC, lower);
		if (MnemonicTable.isMnemonic(lower))
			return symbol(sym.MNEMONIC, lower);
		return symbol(sym.ID, text);
	}

	private static int directive(String word) {
		switch (word) {
			case "filenamespace": return sym.FILENAMESPACE;
			case "pc": return sym.PC;
			case "label": return sym.LABELDIR;
			case "byte": return sym.BYTE;
			case "word": return sym.WORD;
			case "fill": return sym.FILL;
			case "text": return sym.TEXT;
			case "align": return sym.ALIGN;
			case "import": return sym.IMPORT;
			case "print": return sym.PRINT;
			case "printnow": return sym.PRINTNOW;
			case "error": return sym.ERROR;
			case "assert": return sym.ASSERT;
			case "asserterror": return sym.ASSERTERROR;
			case "eval": return sym.EVAL;
			case "var": return sym.VAR;
			case "const": return sym.CONST;
			case "enum": return sym.ENUM;
			case "struct": return sym.STRUCT;
			case "return": return sym.RETURN;
			case "pseudopc": return sym.PSEUDOPC;
			case "define": return sym.DEFINE;
			case "namespace": return sym.NAMESPACE;
			case "macro": return sym.MACRO;
			case "pseudocommand": return sym.PSEUDOCOMMAND;
			case "function": return sym.FUNCTION;
			case "for": return sym.FOR;
			case "if": return sym.IF;
			case "easteregg": return sym.EASTEREGG;
			default: return -1;
		}
	}
%}

%eofval{
	return symbol(sym.EOF, null);
%eofval}

ID = [A-Za-z_][A-Za-z0-9_]*

%%

[ \t\r\n\f]+            { }
"//" [^\r\n]*           { }
"/*" ~"*/"              { }

[0-9]+ ("." [0-9]+)?    { return symbol(sym.NUMBER, Double.valueOf(yytext())); }
"$" [0-9a-fA-F]+        { return symbol(sym.NUMBER, new BigInteger(yytext().substring(1), 16).doubleValue()); }
"%" [01]+               { return symbol(sym.NUMBER, new BigInteger(yytext().substring(1), 2).doubleValue()); }
\" [^\"\r\n]* \"        { return symbol(sym.STRING, yytext().substring(1, yylength() - 1)); }
"'" [^'\r\n] "'"        { return symbol(sym.CHAR, yytext().charAt(1)); }

{ID}                    { return word(yytext()); }

/* A directive, unless the dot stands directly after an identifier, ')' or string: then "s.text" is
   a member. Other words after a dot are members too. */
"." {ID}                {
							int dir = directive(yytext().substring(1));
							boolean member = follows() && (lastSym == sym.ID || lastSym == sym.RPAREN || lastSym == sym.STRING);
							if (dir < 0 || member) {
								yypushback(yylength() - 1);
								return symbol(sym.DOT, ".");
							}
							return symbol(dir, yytext());
						}

/* Labels: "name:", "!name:" and "!:". In "name:word" the colon separates pseudo-command
   parameters or arguments ("src:tar"), unless the word is a mnemonic ("loop:lda"). */
{ID} ":"                { return symbol(sym.LABEL, yytext().substring(0, yylength() - 1)); }
"!" {ID}? ":"           { return symbol(sym.LABEL, yytext().substring(0, yylength() - 1)); }
{ID} ":" {ID}           {
							String text = yytext();
							int colon = text.indexOf(':');
							if (MnemonicTable.isMnemonic(text.substring(colon + 1).toLowerCase())) {
								yypushback(yylength() - colon - 1);
								return symbol(sym.LABEL, text.substring(0, colon));
							}
							yypushback(yylength() - colon);
							return word(text.substring(0, colon));
						}
"!" {ID}? [+-]          { return symbol(sym.MULTILABELREF, yytext()); }

/* ":Name(" calls a macro and ":name" a pseudo command, except directly after a token other than a
   label or brace, where the colon separates pseudo-command arguments ("#1:x"). */
":" {ID} "("?           {
							if (follows() && lastSym != sym.LABEL && lastSym != sym.LCURLY && lastSym != sym.RCURLY) {
								yypushback(yylength() - 1);
								return symbol(sym.COLON, ":");
							}
							String text = yytext();
							if (text.endsWith("("))
								return symbol(sym.MACROCALL, text.substring(1, yylength() - 1));
							return symbol(sym.PSEUDOCALL, text.substring(1));
						}

"=="                    { return symbol(sym.EQ, yytext()); }
"!="                    { return symbol(sym.NEQ, yytext()); }
"<="                    { return symbol(sym.LE, yytext()); }
">="                    { return symbol(sym.GE, yytext()); }
"<<"                    { return symbol(sym.SHL, yytext()); }
">>"                    { return symbol(sym.SHR, yytext()); }
"&&"                    { return symbol(sym.AND, yytext()); }
"||"                    { return symbol(sym.OR, yytext()); }
"++"                    { return symbol(sym.INC, yytext()); }
"--"                    { return symbol(sym.DEC, yytext()); }
"="                     { return symbol(sym.ASSIGN, yytext()); }
"!"                     { return symbol(sym.NOT, yytext()); }
"<"                     { return symbol(sym.LT, yytext()); }
">"                     { return symbol(sym.GT, yytext()); }
"&"                     { return symbol(sym.BITAND, yytext()); }
"|"                     { return symbol(sym.BITOR, yytext()); }
"^"                     { return symbol(sym.BITXOR, yytext()); }
"+"                     { return symbol(sym.PLUS, yytext()); }
"-"                     { return symbol(sym.MINUS, yytext()); }
"*"                     { return symbol(sym.TIMES, yytext()); }
"/"                     { return symbol(sym.DIVIDE, yytext()); }
"."                     { return symbol(sym.DOT, yytext()); }
"("                     { return symbol(sym.LPAREN, yytext()); }
")"                     { return symbol(sym.RPAREN, yytext()); }
"{"                     { return symbol(sym.LCURLY, yytext()); }
"}"                     { return symbol(sym.RCURLY, yytext()); }
","                     { return symbol(sym.COMMA, yytext()); }
";"                     { return symbol(sym.SEMI, yytext()); }
":"                     { return symbol(sym.COLON, yytext()); }
"#"                     { return symbol(sym.HASH, yytext()); }

[^]                     { throw new AsmError("Illegal character '" + yytext() + "'", debugInfo()); }
