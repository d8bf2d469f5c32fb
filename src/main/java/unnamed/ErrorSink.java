/*
 * Appends one entry to error.log in the app's files directory: the current date as text, a
 * newline, the given text and another newline.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * Appends crash reports to error.log in the app's files folder.
 */
public final class ErrorSink {

    private ErrorSink() {
    }

    public static void writeLog(Context context, String text) {
        Writer writer = null;
        try {
            // The append flag true keeps earlier entries, and the file is created when it does not
            // exist yet.
            writer = new FileWriter(new File(context.getFilesDir(), "error.log"), true);
            writer.write(new Date().toString());
            writer.write('\n');
            writer.write(text);
            writer.write('\n');
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }
}
