/*
 * Recursive helpers for deleting and copying whole directory trees.
 */
package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

class FileUtil {
	/**
	 * Children are deleted first, since File.delete fails on a non-empty directory; any failure
	 * throws IOException.
	 */
	static void delete(File f) throws IOException {
		File[] l = f.listFiles();
		if (l != null)
			for (File c : l) delete(c);
		if (!f.delete()) throw new IOException("N\u00E3o foi poss\u00EDvel apagar " + f);
	}

	static void copy(File from, File to) throws IOException {
		if (!from.isDirectory()) {
			// Existing target files are overwritten.
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return;
		}
		to.mkdirs();
		for (String n : from.list())
			copy(new File(from, n), new File(to, n));
	}
}
