/*
 * Declares a cookie store keyed by HttpUrl: save one or several cookies for a URL, read them back
 * by URL or all together, and remove one cookie, the cookies of a URL, or all of them.
 */
package com.me.publiclibrary.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    public void saveCookie(HttpUrl url, List<Cookie> cookies);

    public void saveCookie(HttpUrl url, Cookie cookie);

    public List<Cookie> loadCookie(HttpUrl url);

    public List<Cookie> getCookie(HttpUrl url);

    public List<Cookie> getAllCookie();

    public boolean removeCookie(HttpUrl url, Cookie cookie);

    public boolean removeCookie(HttpUrl url);

    public boolean removeAllCookie();
}
