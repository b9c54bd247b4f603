/*
 * Runs the external ./rmFile program as a child process with a directory and a file name, and
 * checks its exit status, its combined output, and which files remain. The tests expect every
 * regular file with that name beneath the directory to be removed, while a directory of the same
 * name is kept.
 */
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RmFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String out;

	/**
	 * Reads all output before waitFor so a full pipe cannot block the child, and merges stderr
	 * into stdout so out holds both streams.
	 */
	private int run(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "./rmFile";
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		out = new String(p.getInputStream().readAllBytes());
		return p.waitFor();
	}

	@Test
	public void deletesEveryFileOfThatNameButNoDirectory() throws Exception {
		File dir = tmp.newFolder("c", "x");
		tmp.newFolder("a", "b");
		File top = tmp.newFile("x"), deep = tmp.newFile("a/b/x"), other = tmp.newFile("a/y");
		assertEquals(0, run(tmp.getRoot().getPath(), "x"));
		assertFalse(top.exists() || deep.exists());
		assertTrue(other.exists() && dir.isDirectory());
	}

	@Test
	public void exitStatusTellsTheOutcome() throws Exception {
		assertEquals(1, run("a"));
		assertEquals("Usage:\n\trmFile <partial_path> <file_name>\n", out);
		String gone = tmp.getRoot() + "/gone";
		assertEquals(2, run(gone, "x"));
		assertEquals("Directory \"" + gone + "\" does not exist\n", out);
		// The fresh temporary folder holds no file named x, which yields status 3.
		assertEquals(3, run(tmp.getRoot().getPath(), "x"));
		// This file exists on Linux but cannot be deleted, which yields status 4.
		assertEquals(4, run("/proc/sys/kernel", "hostname"));
		assertEquals("Failed to delete /proc/sys/kernel/hostname Check file permissions.\n", out);
	}

	@Test
	public void rewritesCygwinAndAllUsersPaths() throws Exception {
		assertEquals(2, run("/cygdrive/q/nowhere", "x"));
		assertEquals("Directory \"q:/nowhere\" does not exist\n", out);
		tmp.newFolder("All Users");
		File f = tmp.newFile("All Users/x");
		// The file under All Users is still deleted, so the trailing no/such part of the path is
		// not required to exist.
		assertEquals(0, run(tmp.getRoot() + "/All Users/no/such", "x"));
		assertFalse(f.exists());
	}
}
