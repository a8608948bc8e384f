/* Stand-in for Appnext's banner ad request (not served by any registry). */
package com.appnext.banners;

public class BannerAdRequest {
}
