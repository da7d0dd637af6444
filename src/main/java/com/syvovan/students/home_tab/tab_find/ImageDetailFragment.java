/*
 * Shows one full-screen image from a URL passed in the arguments, and closes the hosting activity
 * when the image is tapped.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;

/**
 * 大图浏览的单张图片，点击图片关闭页面
 */
public class ImageDetailFragment extends Fragment {
    private static final String ARG_URL = "url";

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ImageView imageView = view.findViewById(R.id.iv_image_detail);
        // Without arguments, url is null and is still handed to the tag and to Glide rather than
        // failing here.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        imageView.setTag(url);
        // The error resource is shown in place of the image when the load fails.
        Glide.with(this).load(url).error(R.mipmap.default_or_error).into(imageView);
        // Tapping finishes the whole host activity, not only this fragment.
        imageView.setOnClickListener(v -> getActivity().finish());
        return view;
    }
}
