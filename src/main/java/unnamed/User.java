package unnamed;

/**
 * The account's user record: name, password and VIP expiry (epoch seconds).
 */
public class User {
    private String name;
    private String passwd;
    private int expire;

    public User(String name, String passwd, int expire) {
        this.name = name;
        this.passwd = passwd;
        this.expire = expire;
    }

    public String getName() {
        return name;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public int getExpire() {
        return expire;
    }
}
