/*
 * Shows one category's image addresses in a two-column grid. newInstance stores the Category in
 * the fragment's arguments as a parcel, and onCreateView reads it back from there, so the page can
 * be rebuilt when the system recreates the fragment. Glide loads each row's image, showing the app
 * logo until it arrives. A tap starts ImageDetailActivity with that row's address under
 * "image_url".
 */
package com.prisanex.lettertext.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.lettertext.R;
import com.prisanex.lettertext.activity.ImageDetailActivity;
import com.prisanex.lettertext.model.Category;

import bindings.FragmentImageListBinding;
import bindings.RowImageListBinding;

/**
 * One category's page: its wallpapers in two columns; a tap opens the wallpaper in
 * ImageDetailActivity.
 */
public class ImageListFragment extends Fragment {
    public static ImageListFragment newInstance(Category category) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("category", category);
        ImageListFragment fragment = new ImageListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, which is why pages are made
        // through newInstance; the adapter below indexes this same category's list.
        Category category = requireArguments().getParcelable("category");
        FragmentImageListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_list, container, false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<ImageHolder>() {
            @NonNull
            @Override
            public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ImageHolder(DataBindingUtil.inflate(inflater, R.layout.row_image_list, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
                // position runs from 0 to size − 1 of category.images, matching getItemCount, so
                // this lookup stays in range.
                String imageUrl = category.images.get(position);
                Glide.with(holder.itemView).load(imageUrl).placeholder(R.mipmap.logo).into(holder.binding.imageView);
                // The listener is reset on every bind because holders are reused; it captures this
                // row's address, so a reused holder opens the image it now shows.
                holder.itemView.setOnClickListener(v -> startActivity(
                        new Intent(v.getContext(), ImageDetailActivity.class).putExtra("image_url", imageUrl)));
            }

            @Override
            public int getItemCount() {
                return category.images.size();
            }
        });
        return binding.getRoot();
    }

    /**
     * Keeps the row's binding so onBindViewHolder reaches the image view without another lookup.
     */
    static final class ImageHolder extends RecyclerView.ViewHolder {
        final RowImageListBinding binding;

        ImageHolder(RowImageListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
