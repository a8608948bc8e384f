/*
 * Robolectric checks of the generated data-binding mapper. Each layout in its internal lookup is
 * inflated through DataBindingUtil and must yield a binding class named after the layout in camel
 * case plus Binding. The mapper is then called directly with a mismatched layout id and with an
 * untagged view, and both error messages are checked. Finally, a layout without binding markup
 * must inflate to null, and the base adapters mapper must be the first dependency.
 */
package com.prisanex.lettertext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.ri.wallpaper.DataBinderMapperImpl;

/** The binding mapper, through DataBindingUtil as the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    @Test
    public void bindsEachLayoutToItsClassAndRefusesOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set first so that layouts resolving theme attributes can inflate.
        context.setTheme(R.style.Theme1);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size(); i++) {
            int layout = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.keyAt(i);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            // row_image_list -> RowImageListBinding
            StringBuilder name = new StringBuilder();
            // Each underscore-separated word gets its first letter upper-cased, so activity_main
            // becomes ActivityMain.
            for (String word : context.getResources().getResourceEntryName(layout).split("_")) {
                name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            assertEquals(name + "Binding", binding.getClass().getSimpleName());
        }
        // Fixing the count at 16 makes an added or dropped bound layout fail here, even when every
        // listed layout maps correctly.
        assertEquals(16, DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.size());

        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View mainRoot = inflater.inflate(R.layout.activity_main, null);
        // Asking for the toolbar layout's binder from the main layout's root is rejected, and the
        // message names the requested layout.
        IllegalArgumentException wrongTag = assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, mainRoot, R.layout.layout_toolbar));
        assertTrue(wrongTag.getMessage().contains("layout_toolbar"));
        RuntimeException noTag = assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, new View(context), R.layout.activity_main));
        assertEquals("view must have a tag", noTag.getMessage());

        // A layout without data-binding markup has no binder, so DataBindingUtil returns null
        // rather than throwing.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.layout_exit_dialog, null, false));
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class,
                mapper.collectDependencies().get(0).getClass());
    }
}
