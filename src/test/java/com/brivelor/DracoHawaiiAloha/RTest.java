/*
 * Checks that every constant in R's nested classes matches the id aapt2 assigns. It compiles and
 * links the resources, reads the emitted id list, and searches it for each field written in the
 * same line format.
 */
package com.brivelor.DracoHawaiiAloha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class RTest {
    private static int run(String... command) throws Exception {
        // Tool output goes to the test's console, and the exit code is returned, so zero means the
        // step succeeded.
        return new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    @Test
    public void eachIdFindsItsResource() throws Exception {
        assertEquals(0, run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip"));
        assertEquals(0, run("aapt2", "link", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--manifest", "src/main/AndroidManifest.xml", "--emit-ids", "target/ids.txt",
                "-o", "target/res.apk", "target/res.zip"));
        // aapt2 writes resource names with dots where R fields use underscores, so dots become
        // underscores before matching.
        String ids = Files.readString(Path.of("target/ids.txt")).replace('.', '_');
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // The leading colon and the trailing newline make only a whole type/name entry
                // match, and the value is padded to eight hex digits.
                String line = String.format(":%s/%s = 0x%08x%n", type.getSimpleName(), field.getName(), field.getInt(null));
                assertTrue(line, ids.contains(line));
            }
        }
    }
}
