/*
 * Builds a BufferedBody from what the held BodySource reads, with an unchecked variant for callers
 * that cannot declare IOException.
 */
package unnamed;

import java.io.IOException;

public final class BodyProvider implements Source {
    public BodySource source;

    public BodyProvider(BodySource source) {
        this.source = source;
    }

    @Override
    public final Body build() throws IOException {
        return new BufferedBody(source.read());
    }

    @Override
    public final Body buildUnchecked() {
        try {
            return build();
        } catch (IOException ex) {
            // Only the message is kept; the IOException is not attached as the cause.
            throw new IllegalStateException(ex.getMessage());
        }
    }
}
