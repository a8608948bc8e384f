package lazy;

import kotlin.jvm.functions.Function0;

/**
 * A value built by its initializer on the first getValue(), then kept.
 */
public final class LazyValue<T> {
    private Function0<T> initializer;
    private T value;

    public LazyValue(Function0<T> initializer) {
        this.initializer = initializer;
    }

    public T getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
