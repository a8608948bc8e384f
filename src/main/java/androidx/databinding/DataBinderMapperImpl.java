package androidx.databinding;

/**
 * Written by hand in place of the data binding compiler's output: DataBindingUtil loads this class
 * and goes through the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every lookup is delegated to the app's mapper added here.
        addMapper(new in.ri.wallpaper.DataBinderMapperImpl());
    }
}
