/*
 * Joins text with the string form of value; a null value appends "null".
 */
package strings;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
