/*
 * Holds fixed defaults: five gates all set to true and six address strings. Each getter returns
 * its field unchanged, and no setter exists here.
 */
package unnamed;

/**
 * Built-in server addresses and VIP gates (FrameworkData.appBaseConfig). Stored preferences
 * override the addresses at run time; every gate asks for VIP.
 */
public class AppBaseConfig {
    /**
     * This gate is a public field with no getter, so callers read and can change it directly.
     */
    public boolean playIndexNeedVip = true;
    private boolean speedNeedVip = true;
    private boolean downloadNeedVip = true;
    private boolean downloadNeedCoin = true;
    private boolean hdPlayNeedVip = true;
    private String baseUrl = "https://api.example/";
    private String helpUrl = "https://help.example/";
    private String configUrl = "https://config.example/update/config.json";
    private String configUrlBack = "https://config-back.example/update/config.json";
    private String appPublishBaseUrl = "https://publish.example";
    private String website = "https://www.example";

    /**
     * Each of these getters returns its field as initialised above.
     */
    public boolean getSpeedNeedVip() { return speedNeedVip; }
    public boolean getDownloadNeedVip() { return downloadNeedVip; }
    public boolean getDownloadNeedCoin() { return downloadNeedCoin; }
    public boolean getHdPlayNeedVip() { return hdPlayNeedVip; }
    public String getBaseUrl() { return baseUrl; }
    public String getHelpUrl() { return helpUrl; }
    public String getConfigUrl() { return configUrl; }
    public String getConfigUrlBack() { return configUrlBack; }
    public String getAppPublishBaseUrl() { return appPublishBaseUrl; }
    public String getWebsite() { return website; }
}
