package channels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A saved channel. createdAt is in seconds. */
@Entity(tableName = "channels")
public class ChannelEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String url;
    public String type;
    public String userAgent;
    public long createdAt;

    public static ChannelEntity create(String title, String url, String type, String userAgent) {
        ChannelEntity channel = new ChannelEntity();
        channel.title = title;
        channel.url = url;
        channel.type = type;
        channel.userAgent = userAgent;
        // Whole seconds, truncated: 5999 ms gives 5.
        channel.createdAt = System.currentTimeMillis() / 1000;
        return channel;
    }
}
