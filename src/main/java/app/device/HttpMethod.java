/*
 * Enum of the two HTTP verbs, whose toString gives the verb text; for example, POST yields "POST".
 */
package app.device;

public enum HttpMethod {
    POST("POST"),
    GET("GET");
    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
