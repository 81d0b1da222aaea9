/* Stand-in for the ad service's banner sizes: only the size DetailActivity asks for. */
package com.google.ads;

public class AdSize {
	/**
	 * This holds no width or height, unlike the SDK's AdSize.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
