// Stand-in for the Alipay SDK's bundled JSONObject as this app's SDK build names it (b_2): the served
// SDK (15.8.12) ships the same class as org.json.alipay.b, whose static quote is c(String).
package org.json.alipay;

import java.util.Map;

public class b_2 extends b {
    public b_2() {
        super();
    }

    public b_2(String source) {
        super(source);
    }

    public b_2(Map map) {
        super(map);
    }

    /** Quotes and escapes text as a JSON string. */
    public static String d(String text) {
        return c(text);
    }
}
