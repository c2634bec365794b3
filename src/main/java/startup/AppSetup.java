/*
 * Copies the first three entries of R.array.config_hosts into ConfigCipher's static host fields.
 * It points ApiConfig.baseUrl at the first entry only while baseUrl is still null, so a host
 * already chosen stays across repeated runs.
 */
package startup;

import android.app.Activity;

import com.live.player.all.video.hd.ApiConfig;
import com.live.player.all.video.hd.R;

import util.ConfigCipher;

public class AppSetup {
    /** Loads the config hosts from R.array.config_hosts; the first is used until fetchConfig() rotates. */
    public static void run(Activity activity) {
        String[] hosts = activity.getResources().getStringArray(R.array.config_hosts);
        ConfigCipher.primaryHost = hosts[0];
        ConfigCipher.secondaryHost = hosts[1];
        ConfigCipher.tertiaryHost = hosts[2];
        if (ApiConfig.baseUrl == null) {
            ApiConfig.baseUrl = ConfigCipher.primaryHost;
        }
    }
}
