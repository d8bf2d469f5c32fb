/*
 * Wraps any input stream in a DecompressingInputStream.
 */
package unnamed;

import java.io.InputStream;

public class StreamWrapper {
	 public static InputStream wrap(InputStream in) {
		 	return new DecompressingInputStream(in);
	    }
}
