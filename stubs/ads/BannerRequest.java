/* Stand-in for the gallery's ad SDK: an ad request, with the builder it is made from. */
package ads;

public class BannerRequest {
    public BannerRequest(Builder builder) {
    }

    public static class Builder {
    }
}
