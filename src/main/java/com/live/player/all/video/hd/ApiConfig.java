/*
 * Mutable statics shared by the whole process; the test clears baseUrl before each case so
 * AppSetup assigns it again.
 */
package com.live.player.all.video.hd;

/**
 * Where fetchConfig() asks for the remote config. baseUrl is set by AppSetup and then rotated over
 * the hosts in ConfigCipher.
 */
public class ApiConfig {
    public static String baseUrl;
    public static String apiPath = "api/";
}
