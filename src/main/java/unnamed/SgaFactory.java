package unnamed;

import dagger.internal.Factory;

/**
 * Loads a new SgaData from its source on every get().
 */
public final class SgaFactory implements Factory<SgaData> {
    private final SgaSource source;

    public SgaFactory(SgaSource source) {
        this.source = source;
    }

    @Override
    public SgaData get() {
        return source.load();
    }
}
