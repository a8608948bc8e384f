/*
 * Runs the category download as a coroutine body: it reads the whole HTTP response into memory,
 * parses it as a JSON array and builds one Category per element. Results leave through the view
 * model's LiveData with postValue, which may be called off the main thread. On success
 * categoryData and categoryResponse both get the same list; on an I/O or JSON error only
 * categoryResponse gets null.
 */
package ui;

import com.prisanex.lettertext.R;
import com.prisanex.lettertext.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that loads the categories: it fetches the JSON array at the
 * category_server_url setting, each element {"name": ..., "images": [address, ...]}, and posts
 * the list, or null when the server can't be reached or answers something else.
 */
public class LoadCategoriesTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainViewModel viewModel;

    /**
     * The continuation argument is not stored; the body works through the view model alone.
     */
    public LoadCategoriesTask(MainViewModel viewModel, Continuation<? super Unit> continuation) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        ArrayList<Category> categories = new ArrayList<>();
        try {
            URL url = new URL(viewModel.getApplication().getString(R.string.category_server_url));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is read in 8 KB chunks until read returns -1; finally disconnects even when
            // reading throws, and that exception still reaches the outer catch.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            } finally {
                connection.disconnect();
            }
            // The bytes are decoded as UTF-8; a body that is not a JSON array makes this
            // constructor throw JSONException, which is handled below.
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing "images" or "name" key also throws, so one bad element fails the whole
                // load, not just that category.
                JSONArray images = item.getJSONArray("images");
                ArrayList<String> addresses = new ArrayList<>();
                for (int j = 0; j < images.length(); j++) addresses.add(images.getString(j));
                categories.add(new Category(item.getString("name"), addresses));
            }
        } catch (IOException | JSONException e) {
            // A failure posts null and returns early, so categoryData keeps whatever list it held
            // before.
            viewModel.categoryResponse.postValue(null);
            return Unit.INSTANCE;
        }
        viewModel.categoryData.postValue(categories);
        viewModel.categoryResponse.postValue(categories);
        return Unit.INSTANCE;
    }
}
