/*
 * Gives Gson the Float type used to read the stored play speed.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class FloatTypeToken extends TypeToken<Float> {
}
