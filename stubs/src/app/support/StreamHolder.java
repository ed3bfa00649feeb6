// Stub: stands in for the library object that owns the stream FlushRunnable flushes (outside code).
package app.support;

import java.io.PrintStream;

/**
 * Holds an output stream.
 */
public class StreamHolder {
    public final PrintStream stream;

    public StreamHolder(PrintStream stream) {
        this.stream = stream;
    }
}
