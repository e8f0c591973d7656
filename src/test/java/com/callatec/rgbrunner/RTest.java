/*
 * Checks that every id in the generated R class names a real resource, by packaging the app with
 * aapt, dumping its resource table as text and searching that text for each field's value, type
 * and name.
 */
package com.callatec.rgbrunner;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    private static String run(String... args) throws Exception {
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // Reading all output before waiting keeps the process from blocking on a full pipe, and
        // the output becomes the failure message.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        run("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res", "-S", "stubs/res",
                "--auto-add-overlay", "-F", "target/app.ap_");
        // Dots become underscores so the package name and resource names match the form of the
        // lines built below.
        String dump = run("aapt", "dump", "resources", "target/app.ap_").replace('.', '_');
        for (Class<?> type : R.class.getClasses())
            if (type != R.styleable.class)
                for (Field id : type.getFields()) {
                    // For example, value 0x7f020000 in type drawable named icon gives "0x7f020000
                    // com_callatec_rgbrunner:drawable/icon:".
                    String line = String.format("0x%x com_callatec_rgbrunner:%s/%s:",
                            id.getInt(null), type.getSimpleName(), id.getName());
                    assertTrue(line, dump.contains(line));
                }
    }
}
