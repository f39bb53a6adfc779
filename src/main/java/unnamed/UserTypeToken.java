/*
 * Gives Gson the AppEntity type getUser uses when reading the saved user.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class UserTypeToken extends TypeToken<AppEntity> {
}
