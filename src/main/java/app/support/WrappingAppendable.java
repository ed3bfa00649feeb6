/*
 * Appends single characters to a delegate and writes the separator after every lineLength
 * characters. The remaining field counts how much room is left on the current line.
 */
package app.support;

import java.io.IOException;

class WrappingAppendable implements Appendable {
    public int remaining;
    public final int lineLength;
    public final Appendable delegate;
    public final String separator;

    public WrappingAppendable(int lineLength, Appendable delegate, String separator) {
        this.lineLength = lineLength;
        this.delegate = delegate;
        this.separator = separator;
        this.remaining = lineLength;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        // The separator is written lazily, before the next character, so none trails the last
        // line. With lineLength 4, appending 10 characters gives 4, separator, 4, separator, 2.
        if (remaining == 0) {
            delegate.append(separator);
            remaining = lineLength;
        }
        delegate.append(c);
        remaining--;
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence) {
        // Only one-character appends are supported, and sequence appends throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Appendable append(CharSequence charSequence, int i, int i2) {
        throw new UnsupportedOperationException();
    }
}
