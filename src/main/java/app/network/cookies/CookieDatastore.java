/*
 * Declares cookie storage with two setters, a presence check and a getter.
 */
package app.network.cookies;

public interface CookieDatastore {

    void setSessionCookie(String value);

    String getCookie();

    boolean hasCookie();

    void setVisitCookie(String value);
}
