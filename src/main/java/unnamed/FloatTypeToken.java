package unnamed;

/**
 * getPlaySpeed passes getType() from this when reading the "PlaySpeed" text.
 */
public final class FloatTypeToken extends x85<Float> {
}
