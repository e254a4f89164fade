package cml.tools;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileTool {

	/**
	 * The canonical path, or the absolute path when the canonical one can't be found.
	 */
	public static String getCanonicalFilePath(File file) {
		try {
			// getCanonicalPath resolves '..' and symbolic links and may throw IOException; the
			// absolute path keeps them unresolved.
			return file.getCanonicalPath();
		} catch (IOException ex) {
			return file.getAbsolutePath();
		}
	}

}
