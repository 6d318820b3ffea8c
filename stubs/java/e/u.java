// Stand-in for a parsed URL, handing on to okhttp3.HttpUrl.
package e;

import okhttp3.HttpUrl;

public final class u {
    public static final b k = new b();

    /** True for https. */
    public final boolean a;
    /** The host. */
    public final String e_3;

    u(HttpUrl url) {
        this.a = url.isHttps();
        this.e_3 = url.host();
    }

    public static final class b {
        /** Parses an http or https URL; throws IllegalArgumentException for any other text. */
        public u c(String url) {
            return new u(HttpUrl.get(url));
        }
    }
}
