package unnamed;

/**
 * getUser passes getType() from this when reading "app_user".
 */
public final class UserTypeToken extends x85<AppEntity> {
}
