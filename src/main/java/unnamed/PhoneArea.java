package unnamed;

/**
 * A phone region: Chinese name, English name and dialling code (Gson model).
 */
public class PhoneArea {
    private final String cn;
    private final String en;
    private final String code;

    public PhoneArea(String cn, String en, String code) {
        this.cn = cn;
        this.en = en;
        this.code = code;
    }

    public String getCn() {
        return cn;
    }
}
