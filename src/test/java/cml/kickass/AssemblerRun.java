package cml.kickass;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the assembler as a user does: KickAssembler.main in a process of its own, started in the
 * given folder on the source file prog.asm. main ends the process with exit code 1 on errors.
 */
public class AssemblerRun {
	public final File dir;
	public final int exitCode;
	public final String output;

	private AssemblerRun(File dir, int exitCode, String output) {
		this.dir = dir;
		this.exitCode = exitCode;
		this.output = output;
	}

	public static AssemblerRun assemble(File dir, String source, String... args) throws Exception {
		// The source is always named prog.asm, so default outputs are prog.prg, prog.vs and
		// prog.sym.
		write(dir, "prog.asm", source);
		// This reuses the test JVM's classpath, so the child process runs the classes under test.
		List<String> cmd = new ArrayList<String>(Arrays.asList("java", "-cp", System.getProperty("java.class.path"),
				KickAssembler.class.getName(), "prog.asm"));
		cmd.addAll(Arrays.asList(args));
		// Stderr is merged into stdout, so output holds error messages in the order they were
		// written.
		Process process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe buffer.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return new AssemblerRun(dir, process.waitFor(), output);
	}

	public static void write(File dir, String name, String text) throws Exception {
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public byte[] bytes(String name) throws Exception {
		return Files.readAllBytes(new File(dir, name).toPath());
	}

	public String text(String name) throws Exception {
		return new String(bytes(name), StandardCharsets.UTF_8);
	}

	/**
	 * The bytes of prog.prg as unsigned numbers, load address included.
	 */
	public int[] prg() throws Exception {
		byte[] bytes = bytes("prog.prg");
		int[] result = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			result[i] = bytes[i] & 0xff;
		return result;
	}

}
