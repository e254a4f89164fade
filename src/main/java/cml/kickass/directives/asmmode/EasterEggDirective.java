/*
 * Writes a bundled resource to a file in the working directory, unscrambling it on the way, and
 * emits no code. A missing resource is an assembly error, while failures during reading or writing
 * are only logged.
 */
package cml.kickass.directives.asmmode;

import cml.kickass.asmnode.AsmNode;
import cml.kickass.asmnode.output.EmptyOutput;
import cml.kickass.exceptions.AsmError;
import cml.kickass.lexvalues.DebugInfo;
import cml.kickass.state.EvaluationState;
import cml.log.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasterEggDirective extends AsmDirective
{
  private static final Log log = new Log("EasterEgg");
  
  public EasterEggDirective (DebugInfo debug)
  {
    super(debug);
  }
  
  public AsmNode copy()
  { 
    return this;
  }
  
  public AsmNode parse(EvaluationState state)
  {
    String resourceFile = "/data/easteregg.prg";
    InputStream in = getClass().getResourceAsStream(resourceFile);
    if (in == null)
      throw new AsmError("Can't find the resource " + resourceFile, debug);
    // Try-with-resources closes both streams, also when writing fails.
    try (in)
    {
      log.println("Congratulations - You found the easter egg!!");
      String outputFilename = "easteregg.prg";
      log.println("Writing " + outputFilename);
      try (OutputStream out = new FileOutputStream(outputFilename))
      { readDecodeAndWriteFile(in, out); }
    }
    catch (Exception e)
    { log.error("Error while writing the easteregg"); log.error(e); }
    
    return EmptyOutput.instance;
  }
  
  /**
   * Each byte is XORed with the low 8 bits of its index: byte 0 with 0, byte 1 with 1 and so on,
   * wrapping every 256 bytes.
   */
  private void readDecodeAndWriteFile(InputStream in, OutputStream out) throws Exception
  {
    int i = 0, c;
    while ((c = in.read()) != -1)
      out.write((c ^ i++) & 0xff);
  }
}
