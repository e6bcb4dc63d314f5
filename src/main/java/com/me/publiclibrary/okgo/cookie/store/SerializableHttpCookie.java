/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. Both fields are transient, so
 * default serialization writes nothing for them, and the custom writeObject and readObject carry
 * the cookie's attributes instead. writeObject emits them as plain values in a fixed order;
 * readObject reads them back in that same order and rebuilds a new Cookie with Cookie.Builder.
 * getCookie prefers the rebuilt cookie, so callers of a deserialized object get the restored copy.
 */
package com.me.publiclibrary.okgo.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {

    private static final long serialVersionUID = 6374381323722046732L;

    /**
     * Cookie given to the constructor; because it is transient and final, it is null in an object
     * created by deserialization.
     */
    private transient final Cookie cookie;

    /**
     * Set only by readObject, so it is null for an object built with the constructor.
     */
    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie cooky) {
        this.cookie = cooky;
    }

    /**
     * Returns the deserialized cookie when one exists, otherwise the constructor's cookie.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    /**
     * The order of these writes must match the reads in readObject exactly; adding, dropping or
     * reordering a value in one method without the other misaligns the stream.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {

        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {

        String name = (String) stream.readObject();
        String value = (String) stream.readObject();
        long expiresAt = stream.readLong();
        String domain = (String) stream.readObject();
        String path = (String) stream.readObject();
        boolean secure = stream.readBoolean();
        boolean httpOnly = stream.readBoolean();
        boolean hostOnly = stream.readBoolean();
        // persistent flag is read to keep the stream in sync; the builder derives it from expiresAt
        stream.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder =  builder.expiresAt(expiresAt);
        // A host-only cookie must be rebuilt with hostOnlyDomain; building it with domain would
        // make it match subdomains as well.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // secure() and httpOnly() take no argument and only switch a flag on, so a false value
        // leaves the builder unchanged.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookie = builder.build();
    }
}
