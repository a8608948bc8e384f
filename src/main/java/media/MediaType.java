package media;

/**
 * The kind of media the gallery lists.
 */
public enum MediaType {
    /**
     * The only value; the gallery's media store query covers images alone.
     */
    IMAGE
}
