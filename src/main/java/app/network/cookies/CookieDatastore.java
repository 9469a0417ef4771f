package app.network.cookies;

/**
 * Storage for the cookie string that DocsCookieInterceptor attaches to requests.
 */
public interface CookieDatastore {

    void clearCookie(String name);

    String getCookie();

    boolean hasCookie();

    void setCookie(String cookies);
}
