/*
 * Logs each WebView page start, page finish, redirect and load error to analytics, tagged with the
 * game system being linked. Every URL passes through formatUri first, which keeps scheme, host,
 * path and query parameter names but drops parameter values. Error logging is split between the
 * two onReceivedError overloads by API level and frame, so each failure is logged once. Subclasses
 * can call logRedirect for redirects they handle themselves.
 */
package com.evnonia.plink.screens.platforms;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

public class WebViewClientWithLogging extends WebViewClient {
	private final GameSystem system;

	public WebViewClientWithLogging(GameSystem system) {
		this.system = system;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		AmplitudeEvents.logWebviewPageStart(system, formatUri(url));
	}

	/**
	 * The string overload parses the URL and delegates to the Uri overload.
	 */
	static String formatUri(String url) {
		return formatUri(Uri.parse(url));
	}

	// Keeps only the query parameter names, dropping their values
	static String formatUri(Uri uri) {
		// For a query of a=1&b=2 this yields "?a=&b=". Repeated names collapse, so a=1&a=2 yields
		// "?a=". Opaque URIs and URIs without a query add nothing.
		String params = uri.isHierarchical() && !uri.getQueryParameterNames().isEmpty()
			? "?" + StringUtils.join(uri.getQueryParameterNames(), "&", name -> name + "=")
			: "";

		// Uses the encoded path so escaped characters in the path are logged as they appeared.
		return uri.getScheme() + "://" +
			uri.getHost() +
			uri.getEncodedPath() +
			params;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		AmplitudeEvents.logWebviewPageFinish(system, formatUri(url));
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);

		// A missing response is logged as status 0 with no reason phrase.
		AmplitudeEvents.logLinkWebviewError(
			system,
			errorResponse != null ? errorResponse.getStatusCode() : 0,
			errorResponse != null ? errorResponse.getReasonPhrase() : null,
			formatUri(request.getUrl())
		);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// WebResourceError getters need API 23, so older devices log only through the
		// four-argument overload. On newer devices, super forwards main-frame errors to that
		// overload, so only other frames are logged here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !request.isForMainFrame()) {
			AmplitudeEvents.logLinkWebviewError(
				system,
				error != null ? error.getErrorCode() : 0,
				error != null ? String.valueOf(error.getDescription()) : null,
				formatUri(request.getUrl())
			);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Handles main-frame errors on newer devices and every error on older ones.
		AmplitudeEvents.logLinkWebviewError(
			system,
			errorCode,
			description,
			formatUri(failingUrl)
		);
	}

	protected void logRedirect(String url) {
		AmplitudeEvents.logRedirectWebviewState(system, formatUri(url));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every URL the WebView asks about is logged before falling back to the default decision,
		// which lets the WebView load it.
		logRedirect(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
