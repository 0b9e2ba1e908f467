/*
 * Checks that FileImporterStream, given a project list file, reads the listed files one after
 * another as a single byte stream. It also checks that a line of that stream maps back to its file
 * and local line.
 */
package CHARON.parser.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileImporterStreamTest {

    @TempDir
    Path dir;

    @Test
    void projectStreamsAllListedFilesByteByByte() throws Exception {
        Files.writeString(dir.resolve("a.cn"), "a1\na2\n");
        Files.writeString(dir.resolve("empty.cn"), "");
        Files.writeString(dir.resolve("b.cn"), "b1\n");
        // a blank line in the list is no entry
        Files.writeString(dir.resolve("p.prj"), "a.cn\n\nempty.cn\nb.cn\n");
        // The list is opened by its full path, while its entries are bare names of files beside
        // it.
        FileImporterStream in = new FileImporterStream(dir + File.separator + "p.prj");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1)
            out.write(c);
        assertEquals("a1\na2\nb1\n", out.toString());
        LineLocation l = in.getSourceOfLine(3);
        assertEquals("b.cn", l.getFileName());
        assertEquals(1, l.getLine());
    }

    @Test
    void projectListInTheWorkingFolder() throws Exception {
        Files.writeString(dir.resolve("a.cn"), "a1\n");
        // The list is written in the working folder under a relative name and names a.cn by
        // absolute path. The finally block deletes it even when the read fails.
        Path list = Path.of("fis-test.prj");
        Files.writeString(list, dir.resolve("a.cn") + "\n");
        try {
            FileImporterStream in = new FileImporterStream("fis-test.prj");
            assertEquals('a', in.read());
        } finally {
            Files.deleteIfExists(list);
        }
    }
}
