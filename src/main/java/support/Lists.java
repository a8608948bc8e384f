package support;

import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    public static <T> List<T> of(T item) {
        return Collections.singletonList(item);
    }
}
