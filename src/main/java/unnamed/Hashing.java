package unnamed;

/**
 * Spreads hash codes over the low bits used to index power-of-two tables.
 */
public final class Hashing {
    private Hashing() {
    }

    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
