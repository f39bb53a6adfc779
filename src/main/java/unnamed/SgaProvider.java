/*
 * javax.inject Provider that builds SgaData through an SgaFactory over an SgaSource and, via
 * Dagger's DoubleCheck, creates it once and returns the same object afterward.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SgaProvider implements Provider {

    public static final SgaProvider INSTANCE = new SgaProvider();

    public final Provider provider;

    public SgaProvider() {
        this.provider = DoubleCheck.provider(new SgaFactory(new SgaSource()));
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the factory yields anything but SgaData.
        return (SgaData) provider.get();
    }
}
