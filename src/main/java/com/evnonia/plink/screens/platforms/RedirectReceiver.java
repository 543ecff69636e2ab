/*
 * Callback contract for a component that accepts a redirect of type T.
 */
package com.evnonia.plink.screens.platforms;

public interface RedirectReceiver<T> {
	void handleRedirect(T redirect);
}
