/*
 * Downloads one image to a file and shows it in a SubsamplingScaleImageView, which can pan and
 * zoom large pictures. initData starts the Glide download on the application context, so the
 * fragment's lifecycle does not cancel the request. onDestroyView therefore clears the target
 * itself after unbinding the view.
 */
package com.sylevo.student.school.onlive.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sylevo.student.CaiboApp;
import com.sylevo.student.R;
import com.sylevo.student.ui.fragment.BaseFragment;

import java.io.File;

public class OnLiveDetailFragment extends BaseFragment {

    private RequestManager mRequestManager;
    private SimpleTarget<File> target;
    @BindView(R.id.onlive_detail_img)
    SubsamplingScaleImageView onliveDetailImg;
    private Unbinder unbinder;

    public static OnLiveDetailFragment newInstance() {
        return new OnLiveDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onlive_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must run after onCreateView, since the callback writes to the bound image view; each call
     * replaces target, and only the latest target is cleared on destroy.
     */
    public void initData(String imageUrl) {
        mRequestManager = Glide.with(CaiboApp.getInstance());
        target = new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // The file is handed over as a URI so the view can decode it in tiles instead of
                // loading one full bitmap.
                Uri localUri = Uri.fromFile(resource);
                onliveDetailImg.setImage(ImageSource.uri(localUri));
            }
        };
        // downloadOnly fetches the file without decoding it; skipMemoryCache(false) leaves the
        // memory cache enabled.
        mRequestManager.asFile().load(imageUrl).apply(new RequestOptions().dontAnimate().dontTransform().skipMemoryCache(false)).downloadOnly(target);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (null != mRequestManager) {
            // Clearing the target cancels a download still in flight, so its callback cannot touch
            // the unbound view.
            mRequestManager.clear(target);
            mRequestManager = null;
        }
    }
}
