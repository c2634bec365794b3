/*
 * Holds one channel for the list and for playback. name, userAgent and origin are fixed once
 * built, while url and main can be replaced through setUrl and setReferer. channelType and id are
 * public fields, so getType reads whatever was last written to channelType.
 */
package channels;

/** One row of the channel list. The Referer recorded by setReferer() is what getMain() returns. */
public class ChannelItem {
    public int id;
    public String channelType;
    private final String name;
    private String url;
    private final String userAgent;
    private String main;
    private final String origin;

    public ChannelItem(int id, String name, String url, String type, String userAgent, String main, String origin, long createdAt) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.channelType = type;
        this.userAgent = userAgent;
        this.main = main;
        this.origin = origin;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return channelType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getMain() {
        return main;
    }

    /**
     * Overwrites the main value given to the constructor; no separate Referer is kept.
     */
    public void setReferer(String referer) {
        this.main = referer;
    }

    public String getOrigin() {
        return origin;
    }
}
