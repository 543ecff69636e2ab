/*
 * Finds YouTube links in text and looks up their video details through the repository. A URL
 * counts as YouTube when its host contains one of two fragments, and the video id is taken from
 * the "v" parameter or the last path segment. getLink goes through a batch of texts and returns a
 * Single for the first usable link. A cached result is returned at once, and otherwise one delayed
 * repository request is made, whose result is stored in a map shared across calls.
 */
package com.evnonia.plink.wigets;

import android.net.Uri;

import com.evnonia.plink.content.viewmodels.YoutubeVideoVM;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class YoutubeLinkFinder {

	private static final YoutubeLinkFinder instance = new YoutubeLinkFinder();
	private static final String YT_API_KEY = "YOUR_YOUTUBE_API_KEY";

	public static YoutubeLinkFinder getInstance() {
		return instance;
	}

	public static String findYoutubeVideoId(String url) {
		// A null url is parsed as an empty string, so the result is "" and never null.
		Uri uri = Uri.parse(OtherUtils.emptyIfNull(url));
		return findYoutubeVideoId(uri);
	}

	private static String findYoutubeVideoId(Uri uri) {
		if (checkYoutubeHost(uri.getHost())) {
			// the id is either the "v" query parameter or the last path segment of a short link
			return OtherUtils.emptyIfNull(StringUtils.firstNonEmptyString(uri.getQueryParameter("v"), uri.getLastPathSegment()));
		}
		return "";
	}

	private static boolean checkYoutubeHost(String host) {
		// The match is a substring check, so any host that contains either fragment counts. Text
		// without a scheme, such as "youtube.com/x", has no host and is rejected.
		return host != null && (host.contains("youtu") || host.contains("y2u"));
	}

	private final PlinkRepository repository;
	/**
	 * Keyed by the raw text. It holds empty results too, so a link whose lookup found nothing is
	 * skipped from then on. It is synchronized because the success callback writes to it from the
	 * thread on which the Single completes.
	 */
	private final Map<String, Optional<YoutubeVideoVM>> links;

	public YoutubeLinkFinder() {
		this.repository = Repository.main();
		this.links = Collections.synchronizedMap(new HashMap<>());
	}


	public Single<Optional<YoutubeVideoVM>> getLink(final String[] texts, final Collection<String> blockedContent, final Map<String, YoutubeVideoVM> resolvedContent) {
		for (final String text : texts) {
			// Texts that are empty, blocked or already resolved by the caller are skipped without
			// lookup.
			if (!OtherUtils.isEmpty(text) &&
					!blockedContent.contains(text) &&
					!resolvedContent.containsKey(text)) {

				Uri uri = Uri.parse(text);
				if (!checkYoutubeHost(uri.getHost())) {
					continue;
				}

				Optional<YoutubeVideoVM> optional = links.get(text);
				// With no cache entry, a request is made only when an id can be found; an empty id
				// moves on to the next text.
				if (optional == null) {
					String youtubeVideoId = findYoutubeVideoId(uri);
					if (OtherUtils.nonEmpty(youtubeVideoId)) {
						// At most one request is started per call. It begins one second after
						// subscription, and its result is cached under the original text.
						return repository.getYoutubeVideoInfo(uri, youtubeVideoId, YT_API_KEY)
								.doOnSuccess(youtubeVideoVMOptional -> links.put(text, youtubeVideoVMOptional))
								.delaySubscription(1, TimeUnit.SECONDS);
					}
				} else if (optional.nonEmpty()) {
					// A cached empty result does not return, so the loop moves on to the next
					// text.
					return Single.just(optional);
				}
			}
		}

		// Reached when no text gives a cached video or a request to make.
		return Single.just(Optional.empty());
	}

}
