/*
 * Copies the running jar over the jar of the same name without the _run suffix.
 */
package fme;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

class FormUpdater {
	void replaceJar() throws IOException {
		// The code source path is URL-encoded, so a space stays %20 until it is decoded.
		replaceJar(new File(URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF-8")));
	}

	void replaceJar(File run) throws IOException {
		// "app_run.jar" is copied to "app.jar"; any other name is refused.
		if (!run.getName().endsWith("_run.jar"))
			throw new IOException("O formul\u00E1rio n\u00E3o corre de uma c\u00F3pia de atualiza\u00E7\u00E3o: " + run);
		FileUtil.copy(run, new File(run.getParentFile(), run.getName().replace("_run.jar", ".jar")));
	}
}
