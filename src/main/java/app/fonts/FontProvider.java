/*
 * Resolves a typeface for a font request, first from a 16-entry memory cache keyed by the caller's
 * string, then by fetching font entries and reducing them to one status code or a new Typeface,
 * both wrapped in TypefaceResult. The static executor runs submitted tasks one at a time on a
 * single background thread. The lock guards pendingRequests, where ResultDispatcher finds the
 * consumers waiting on a key.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import app.collection.MemoryCache;
import app.collection.SimpleMap;
import app.common.FetchResult;
import app.dispatch.FontQuery;
import app.typeface.TypefaceFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontProvider {
    public static final MemoryCache typefaceCache = new MemoryCache(16);
    public static final ThreadPoolExecutor executor;

    public static TypefaceResult fetchTypeface(String string, Context context, FontQuery request, int style) {
        MemoryCache cache = typefaceCache;
        Typeface cached = (Typeface) cache.get(string);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        FetchResult result;
        try {
            result = FontFetcher.fetch(context, request);
        } catch (PackageManager.NameNotFoundException unused) {
            // A NameNotFoundException from the fetch ends with code -1 and caches nothing.
            return new TypefaceResult(-1);
        }
        int fetcherResult = result.statusCode;
        int cc = -3;
        // Fetch status 1 becomes -2 and any other non-zero status becomes -3. Status 0 inspects
        // the list: a null or empty list gives 1, entry codes 0, 2, -1 give 2, and codes 0, -5
        // give -3.
        if (fetcherResult != 0) {
            if (fetcherResult == 1) {
                cc = -2;
            }
        } else {
            FontInfo[] entries = (FontInfo[]) result.fonts;
            if (entries == null || entries.length == 0) {
                cc = 1;
            } else {
                // The first font with a non-zero result decides; negative results count as -3.
                cc = 0;
                for (FontInfo entry : entries) {
                    int code = entry.resultCode;
                    if (code != 0) {
                        cc = code < 0 ? -3 : code;
                        break;
                    }
                }
            }
        }
        if (cc != 0) {
            return new TypefaceResult(cc);
        }
        FontInfo[] entries = (FontInfo[]) result.fonts;
        Typeface attempt;
        attempt = TypefaceFactory.impl.createFromFonts(context, entries, style);
        // Only a non-null typeface is cached, so a failed build is retried on the next call with
        // the same key.
        if (attempt != null) {
            cache.put(string, attempt);
            return new TypefaceResult(attempt);
        }
        return new TypefaceResult(-3);
    }

    static {
        PriorityThreadFactory factory = new PriorityThreadFactory();
        factory.threadName = "fonts-androidx";
        factory.priority = 10;

        // Zero core threads with an unbounded queue means at most one worker, which exits after 10
        // seconds idle.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(), factory);
        threadPool.allowCoreThreadTimeOut(true);

        executor = threadPool;
        lock = new Object();
        pendingRequests = new SimpleMap(0);
    }

    public static final Object lock;

    public static final SimpleMap pendingRequests;
}
