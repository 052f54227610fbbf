/*
 * Integer ids for string resources, covering app and fragment labels, navigation captions, and
 * Google service configuration entries such as the api key, app id, sender id, storage bucket and
 * project id. The ids only locate the strings; their text is read through the resources at run
 * time.
 */
package com.brabemex.valmevik;

public final class R$string {
    public static final int action_settings = 2131951645;
    public static final int app_name = 2131951696;
    public static final int default_web_client_id = 2131951818;
    public static final int first_fragment_label = 2131951978;
    public static final int gcm_defaultSenderId = 2131952007;
    public static final int google_api_key = 2131952020;
    public static final int google_app_id = 2131952021;
    public static final int google_crash_reporting_api_key = 2131952022;
    public static final int google_storage_bucket = 2131952023;
    public static final int hello_first_fragment = 2131952031;
    public static final int hello_second_fragment = 2131952032;
    public static final int next = 2131952335;
    public static final int previous = 2131952882;
    public static final int project_id = 2131952886;
    public static final int second_fragment_label = 2131953003;

    private R$string() {
    }
}
