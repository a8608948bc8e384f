package ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.prisanex.lettertext.model.Category;

import java.util.ArrayList;

/**
 * Holds the categories across configuration changes. categoryResponse carries each load's
 * result to the screen, null for a failed load; categoryData keeps the last loaded list.
 */
public class MainViewModel extends AndroidViewModel {
    /**
     * Unset until the first load posts; null then means that load failed, not that none has run.
     */
    public final MutableLiveData<ArrayList<Category>> categoryResponse = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<Category>> categoryData = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }
}
