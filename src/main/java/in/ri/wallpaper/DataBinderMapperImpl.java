/*
 * Maps layout resource ids to generated binding classes for the data binding runtime. A static
 * table turns each of sixteen R.layout ids into a local constant from 1 to 16; getDataBinder looks
 * the id up, checks that the root view's tag names that layout, and constructs the matching
 * binding. Layout ids not in the table give null, and the multi-view variant returns null whenever
 * it does not throw. collectDependencies adds the base adapters mapper so the runtime consults it
 * as well.
 */
package in.ri.wallpaper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisanex.lettertext.R;

import java.util.ArrayList;
import java.util.List;

import bindings.ActivityDownloadBinding;
import bindings.ActivityImageDetailBinding;
import bindings.ActivityMainBinding;
import bindings.FragmentDownloadBinding;
import bindings.FragmentImageListBinding;
import bindings.LayoutDialogItemBinding;
import bindings.LayoutEmptyViewBinding;
import bindings.LayoutLackPermissionBinding;
import bindings.LayoutNoInternetBinding;
import bindings.LayoutSmartBindingBannerControlBinding;
import bindings.LayoutSomethingWentWrongBinding;
import bindings.LayoutThemeDialogBinding;
import bindings.LayoutToolbarBinding;
import bindings.LoadSmartBindingBannerBinding;
import bindings.RowDownloadListBinding;
import bindings.RowImageListBinding;

import strings.StringConcat;

/**
 * Instance methods read only the static table, so any instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean not
   * one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYDOWNLOAD = 1;

  private static final int LAYOUT_ACTIVITYIMAGEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_FRAGMENTDOWNLOAD = 4;

  private static final int LAYOUT_FRAGMENTIMAGELIST = 5;

  private static final int LAYOUT_LAYOUTDIALOGITEM = 6;

  private static final int LAYOUT_LAYOUTEMPTYVIEW = 7;

  private static final int LAYOUT_LAYOUTLACKPERMISSION = 8;

  private static final int LAYOUT_LAYOUTNOINTERNET = 9;

  private static final int LAYOUT_LAYOUTSMARTBINDINGBANNERCONTROL = 10;

  private static final int LAYOUT_LAYOUTSOMETHINGWENTWRONG = 11;

  private static final int LAYOUT_LAYOUTTHEMEDIALOG = 12;

  private static final int LAYOUT_LAYOUTTOOLBAR = 13;

  private static final int LAYOUT_LOADSMARTBINDINGBANNER = 14;

  private static final int LAYOUT_ROWDOWNLOADLIST = 15;

  private static final int LAYOUT_ROWIMAGELIST = 16;

  /**
   * Sized for its sixteen entries, which the static block below puts in.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Keys are R.layout resource ids, values the constants above; getDataBinder switches on the
    // value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_detail, LAYOUT_ACTIVITYIMAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_list, LAYOUT_FRAGMENTIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_item, LAYOUT_LAYOUTDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_view, LAYOUT_LAYOUTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lack_permission, LAYOUT_LAYOUTLACKPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_internet, LAYOUT_LAYOUTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_smart_binding_banner_control, LAYOUT_LAYOUTSMARTBINDINGBANNERCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_something_went_wrong, LAYOUT_LAYOUTSOMETHINGWENTWRONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_theme_dialog, LAYOUT_LAYOUTTHEMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.load_smart_binding_banner, LAYOUT_LOADSMARTBINDINGBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_download_list, LAYOUT_ROWDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_image_list, LAYOUT_ROWIMAGELIST);
  }

  /**
   * Builds a binding for a single root view: translate the id, demand a tag, then let the switch
   * pick the class; bindingComponent is passed unchanged to the binding's constructor.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id missing from the table gives 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is what identifies which layout was inflated, so a view without one
      // cannot be matched.
      final Object tag = view.getTag();
      if(tag == null) {
        // An unchecked exception, so the caller fails at once instead of receiving null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its own layout; any other tag, such as one
      // from a different layout, throws IllegalArgumentException carrying the received tag in its
      // message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOAD: {
          if ("layout/activity_download_0".equals(tag)) {
            return new ActivityDownloadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for activity_download is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYIMAGEDETAIL: {
          if ("layout/activity_image_detail_0".equals(tag)) {
            return new ActivityImageDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for activity_image_detail is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for activity_main is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_download_0".equals(tag)) {
            return new FragmentDownloadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_download is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTIMAGELIST: {
          if ("layout/fragment_image_list_0".equals(tag)) {
            return new FragmentImageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for fragment_image_list is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTDIALOGITEM: {
          if ("layout/layout_dialog_item_0".equals(tag)) {
            return new LayoutDialogItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_dialog_item is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTEMPTYVIEW: {
          if ("layout/layout_empty_view_0".equals(tag)) {
            return new LayoutEmptyViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_empty_view is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTLACKPERMISSION: {
          if ("layout/layout_lack_permission_0".equals(tag)) {
            return new LayoutLackPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_lack_permission is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTNOINTERNET: {
          if ("layout/layout_no_internet_0".equals(tag)) {
            return new LayoutNoInternetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_no_internet is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTSMARTBINDINGBANNERCONTROL: {
          if ("layout/layout_smart_binding_banner_control_0".equals(tag)) {
            return new LayoutSmartBindingBannerControlBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_smart_binding_banner_control is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTSOMETHINGWENTWRONG: {
          if ("layout/layout_something_went_wrong_0".equals(tag)) {
            return new LayoutSomethingWentWrongBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_something_went_wrong is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTTHEMEDIALOG: {
          if ("layout/layout_theme_dialog_0".equals(tag)) {
            return new LayoutThemeDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_theme_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for layout_toolbar is invalid. Received: ", tag));
        }
        case  LAYOUT_LOADSMARTBINDINGBANNER: {
          if ("layout/load_smart_binding_banner_0".equals(tag)) {
            return new LoadSmartBindingBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for load_smart_binding_banner is invalid. Received: ", tag));
        }
        case  LAYOUT_ROWDOWNLOADLIST: {
          if ("layout/row_download_list_0".equals(tag)) {
            return new RowDownloadListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for row_download_list is invalid. Received: ", tag));
        }
        case  LAYOUT_ROWIMAGELIST: {
          if ("layout/row_image_list_0".equals(tag)) {
            return new RowImageListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(StringConcat.concat("The tag for row_image_list is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the lookup gave 0, since every case returns or throws and the table holds
    // only values 1 to 16.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; no layout in the table is built here.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array gives null before any lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; with no switch after it, a tagged first view of a
      // known layout still gets null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * No view of this app is bound by its tag alone, so no tag leads to a layout here.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * The layouts declare no variables, so there is no BR id to name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because it shares the simple name DataBinderMapperImpl with this
    // class, which an import could not resolve.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
