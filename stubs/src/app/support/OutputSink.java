// Stub: stands in for the library's output sink (outside code); writes to a java.io.Writer.
package app.support;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Text output over a Writer; write errors come out as UncheckedIOException.
 */
public class OutputSink {
    private final Writer out;

    public OutputSink(Writer out) {
        this.out = out;
    }

    public void write(String text) {
        try {
            out.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
