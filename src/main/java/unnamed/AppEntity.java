package unnamed;

/**
 * The signed-in account as stored under "app_user" (Gson).
 */
public class AppEntity {
    private User user;

    public AppEntity(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
