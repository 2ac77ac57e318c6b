/*
 * Fragment whose whole view is a CustomVideoView playing the "url" string from its arguments in a
 * loop, so it must be created with an arguments bundle holding that key. Playback is stopped when
 * the view is destroyed.
 */
package com.example.tripggroup.welcome.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class GuildFragment extends Fragment {
    private CustomVideoView customVideoView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        customVideoView = new CustomVideoView(getContext());

        getArguments().getInt("index");
        Uri uri = Uri.parse(getArguments().getString("url"));

        customVideoView.playVideo(uri);

        return customVideoView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is created in onCreateView, so the null check only matters if that never ran.
        if(customVideoView!=null){
            customVideoView.stopPlayback();
        }
    }
}
