/*
 * Fetches web pages and pulls Open Graph preview data (title, image, description, site name, type)
 * from them for display by holders, with a shared cache of finished results. The single instance
 * keeps one Entry for each address still being fetched. handleLink attaches a holder to its
 * address and detaches it from every other entry, then shows a cached Link or starts a fetch. Each
 * Entry runs resolveLinkInfo off the main thread, where OkHttp downloads the page and parseDoc
 * reads it, then gets the result back on the main thread, caches it and pushes it to every
 * attached holder. handleLink must be called on the main thread, and release cancels pending
 * fetches but keeps the cache.
 */
package com.evnonia.plink.wigets;

import android.net.Uri;
import android.os.Looper;

import com.evnonia.plink.utils.OtherUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class LinkFinder {

    private static final LinkFinder instance = new LinkFinder();
    private static final String OG_URL = "og:url";
    private static final String OG_TITLE = "og:title";
    private static final String OG_IMAGE = "og:image";
    private static final String OG_DESCRIPTION = "og:description";
    private static final String OG_SITE_NAME = "og:site_name";
    private static final String OG_TYPE = "og:type";
    private static final String DOC_SELECT_QUERY = "meta[property^=og:]";
    private static final String PROPERTY = "property";
    private static final String OPEN_GRAPH_KEY = "content";

    /**
     * Pending fetches keyed by address; an entry stays here after it finishes or loses its holders
     * until a later handleLink walk or release drops it.
     */
    private final Map<String, Entry> entries = new HashMap<>();

    private LinkFinder() {

    }

    public static LinkFinder getInstance() {
        return instance;
    }

    /**
     * Throws unless called on the main Looper's thread; entries is a plain HashMap, so all its
     * changes must come from this one thread.
     */
    private static void checkMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Only UI thread!!!");
        }
    }

    /**
     * Builds a cold Single that, on subscription, parses the address, downloads the page
     * asynchronously and emits the parsed Link; a bad address, transport failure, non-2xx status
     * or parse exception each ends it with an error.
     */
    private static Single<Link> resolveLinkInfo(String address) {
        return Single.create(emitter -> {
            HttpUrl url;
            try {
                // HttpUrl.parse returns null rather than throwing for text it cannot parse, so
                // that case is turned into an error here.
                HttpUrl arg = HttpUrl.parse(address);
                if (arg == null) {
                    throw new IllegalArgumentException("Unable to parse url");
                }
                url = arg.newBuilder()
                        .host(arg.host())
                        .build();
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("User-Agent", "Mozilla")
                    .build();

            Call call = client.newCall(request);
            // Disposing the subscription, as Entry does when its last holder leaves, cancels the
            // in-flight HTTP call.
            emitter.setCancellable(call::cancel);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    emitter.tryOnError(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        // The body is closed here because only the success path below reads it,
                        // and string() closes it there.
                        response.close();
                        emitter.tryOnError(new IOException("Unexpected code " + response.code()));
                        return;
                    }

                    Link link;
                    try {
                        final Document doc = Jsoup.parse(response.body().string());
                        // The address as given, not the rebuilt url, becomes Link.url, so it
                        // matches the cache key handleLink uses.
                        link = parseDoc(address, doc);
                    } catch (Exception e) {
                        emitter.tryOnError(e);
                        return;
                    }

                    if (link != null) {
                        emitter.onSuccess(link);
                    } else {
                        emitter.tryOnError(new IOException("Not found"));
                    }
                }
            });
        });
    }

    /**
     * Fills a Link from og: meta tags, then falls back to plain HTML for a missing title or
     * description; a later tag with the same property overwrites an earlier one, and fields with
     * no source stay null. Example: og:title "A" with a title element "B" gives "A"; without
     * og:title it gives "B".
     */
    private static Link parseDoc(String url, Document doc) {
        final Link link = new Link(url);

        for (Element meta : doc.select(DOC_SELECT_QUERY)) {
            final String m = meta.attr(PROPERTY);
            switch (m) {
                // og:url is matched but ignored, so url always keeps the requested address.
                case OG_URL:
                    break;
                case OG_TITLE:
                    link.title = meta.attr(OPEN_GRAPH_KEY);
                    break;
                case OG_IMAGE:
                    link.image = meta.attr(OPEN_GRAPH_KEY);
                    break;
                case OG_DESCRIPTION:
                    link.description = meta.attr(OPEN_GRAPH_KEY);
                    break;
                case OG_SITE_NAME:
                    link.siteName = meta.attr(OPEN_GRAPH_KEY);
                    break;
                case OG_TYPE:
                    link.type = meta.attr(OPEN_GRAPH_KEY);
                    break;
            }
        }

        if (link.title == null) {
            final Elements g = doc.select("title");
            if (g.size() > 0) {
                link.title = g.get(0).text();
            }
        }

        if (link.description == null) {
            final Elements g = doc.select("meta[name=description]");
            if (g.size() > 0) {
                link.description = g.get(0).attr("content");
            }
        }

        return link;
    }

    public void handleLink(LinkifyHolder holder, String address, boolean immediately) {
        handleLinkInternal(holder, address, immediately);
    }

    /**
     * With immediately set, the holder is wrapped weakly so a pending fetch does not keep it
     * reachable; wrappers of the same holder are equal, so repeated calls still match it in the
     * entry sets.
     */
    private void handleLinkInternal(LinkifyHolder nativeHolder, String address, boolean immediately) {
        final LinkifyHolder holder = immediately ? new WeakLinkifyHolder(nativeHolder) : nativeHolder;

        checkMainThread();

        // One pass drops released entries, attaches the holder to the entry for its address and
        // detaches it from every other, so a reused holder follows only its latest address;
        // detaching an entry's last holder cancels that fetch.
        final Iterator<Map.Entry<String, Entry>> iterator = entries.entrySet().iterator();
        boolean found = false;
        while (iterator.hasNext()) {
            final Map.Entry<String, Entry> entry = iterator.next();
            final String key = entry.getKey();
            final Entry value = entry.getValue();

            if (value.released) {
                iterator.remove();
                continue;
            }

            if (Objects.equals(address, key)) {
                found = true;
                value.add(holder);
            } else {
                value.remove(holder);
            }
        }

        // A fetch for this address is already running, so the holder shows an empty state now and
        // gets the Link from Entry.onLinkFound.
        if (found) {
            holder.displayLink(null);
            return;
        }

        if (OtherUtils.nonEmpty(address)) {
            // A cached Link is shown at once with no request; failed fetches are never cached, so
            // a failed address is fetched again on its next call.
            if (Entry.cache.containsKey(address)) {
                holder.displayLink(Entry.cache.get(address));
            } else {
                holder.displayLink(null);
                entries.put(address, new Entry(address, holder));
            }
        } else {
            holder.displayLink(null);
        }
    }

    /**
     * The static cache of finished Links is kept.
     */
    public void release() {
        for (Map.Entry<String, Entry> entry : entries.entrySet()) {
            entry.getValue().release();
        }
        entries.clear();
    }

    /**
     * One fetch for one address plus the holders waiting for it; once released it never fetches
     * again and only waits to be removed from entries.
     */
    private static final class Entry {

        /**
         * Static, so finished Links survive release() and are shared by every caller; entries are
         * only added, on success.
         */
        static Map<String, Link> cache = new HashMap<>();

        final String address;
        final Set<LinkifyHolder> holders = new HashSet<>(1);
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        boolean released;

        Entry(String address, LinkifyHolder holder) {
            this.address = address;
            holders.add(holder);

            final Disposable disposable = resolveLinkInfo(address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLinkFound, this::onLinkGetError);

            compositeDisposable.add(disposable);
        }


        /**
         * On error nothing is shown or cached; the entry just ends so the next handleLink removes
         * it.
         */
        void onLinkGetError(Throwable exception) {
            release();
        }

        void onLinkFound(Link link) {
            // Runs on the main thread because of observeOn, the same thread that
            // handleLinkInternal runs on.
            cache.put(address, link);

            for (LinkifyHolder holder : holders) {
                holder.displayLink(link);
            }
            release();
        }

        void remove(LinkifyHolder holder) {
            if (holders.remove(holder) && holders.isEmpty()) {
                compositeDisposable.dispose();
                released = true;
            }
        }

        void add(LinkifyHolder holder) {
            // Released entries are removed before handleLinkInternal calls add, and holders only
            // empties when released is set, so this guard does not fire on that path.
            if (holders.isEmpty()) {
                throw new IllegalStateException("Entry already released and must bee removed!!!");
            }
            holders.add(holder);
        }

        void release() {
            holders.clear();
            compositeDisposable.dispose();
            released = true;
        }
    }

    /**
     * Forwards displayLink only while the holder is still reachable; after it is collected, calls
     * are dropped.
     */
    private static final class WeakLinkifyHolder implements LinkifyHolder {
        WeakReference<LinkifyHolder> reference;
        final int hashCode;

        WeakLinkifyHolder(LinkifyHolder reference) {
            this.reference = new WeakReference<>(reference);
            this.hashCode = reference.hashCode();
        }

        @Override
        public void displayLink(Link link) {
            final LinkifyHolder linkifyHolder = reference.get();
            if (linkifyHolder != null) {
                linkifyHolder.displayLink(link);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            final WeakLinkifyHolder that = ((WeakLinkifyHolder)  obj);
            // Equal when both wrapped holders had the same hash code at wrap time, which still
            // works after collection; a wrapper never equals an unwrapped holder because of the
            // class check.
            return hashCode == that.hashCode;
        }

        @Override
        public int hashCode() {
            return hashCode;
        }
    }

    public interface LinkifyHolder {
        void displayLink(Link info);
    }

    public static final class Link {
        public final String url;
        public String title;
        public String image;
        public String description;
        public String siteName;
        public String type;

        /**
         * Checks only the extension of the image URL's last path segment, ignoring case and query.
         * Example: a path ending in /Photo.JPG plus a query gives "photo.jpg" and true; a URL with
         * no path segment throws inside and gives false.
         */
        public boolean isImageSupported() {
            if (image != null) {
                try {
                    final String imageLastPath = Uri.parse(image).getLastPathSegment().toLowerCase();
                    return imageLastPath.endsWith(".jpg")
                            || imageLastPath.endsWith(".png")
                            || imageLastPath.endsWith(".webp");
                } catch (Exception ignored) {
                }
            }
            return false;
        }

        public Link(String url) {
            this.url = url;
        }
    }

}
