/*
 * Deletes each regular file with a given exact name anywhere under a directory, and exits with a
 * status code that reports the outcome. main normalises the directory argument, checks that it
 * exists and walks the tree; process records each result in the shared exitStatus.
 */
import java.io.File;

public class RmFile {
	/**
	 * 3 means no file matched and stays so if none is found.
	 */
	private static int exitStatus = 3;

	public static void main(String args[]) {
		String inputDir = null;
		String fileName = null;

		
		if (args.length == 2) {
			inputDir = args[0];
			// Cuts the path just after "All Users", so "C:/x/All Users/foo" becomes "C:/x/All
			// Users".
			int i = inputDir.lastIndexOf("All Users");
			if (i > 0) {
				inputDir = inputDir.substring(0,i) + "All Users";
			}
			i = inputDir.indexOf("cygdrive");
			if (i > 0) {
				// For "/cygdrive/c/Users" the index is 1, so drive is "c", remainder is "/Users",
				// and the result is "c:/Users".
				String drive = inputDir.substring(i+"cygdrive".length()+1,i+"cygdrive".length()+1+1);
				String remainder = inputDir.substring(i+"cygdrive".length()+1+1);
				inputDir = drive + ":" + remainder;
			}
			fileName = args[1];
		} else {
			usage();
			System.exit(1);
		}
		File f = new File(inputDir);
		if (f.exists()) {
			visitAllFiles(f, fileName);
		} else {
			System.out.println("Directory \"" + inputDir
					+ "\" does not exist");
			System.exit(2);
		}
		System.exit(exitStatus);

	}

	/* Process only files under dir */
	private static void visitAllFiles(File f, String fileName) {
		if (f.isDirectory()) {
			String[] children = f.list();
			// list() returns null when the directory cannot be read; that branch is skipped.
			if (children == null) {
				return;
			}
			for (int i = 0; i < children.length; i++) {
				visitAllFiles(new File(f, children[i]), fileName);
			}
		} else {
			if (f.getName().equals(fileName)) 
				process(f);
		}
	}

	// do not try to delete a directory
	private static void process(File f) {
		// A success sets 0. A failure prints a message and sets 4, but only if no earlier delete
		// succeeded.
		if (f.delete()) {
			exitStatus=0;
		}
		if (exitStatus != 0) {
			System.out.println("Failed to delete "
					+ f.getAbsolutePath() + " Check file permissions." );
			exitStatus=4;
		}
	}

	private static void usage() {
		System.out.println("Usage:\n\trmFile <partial_path> <file_name>");
	}

}
