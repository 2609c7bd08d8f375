/*
 * Shows the text of Common.selectedPost, which must be set before this starts, over a story image
 * from Common.resStoryImgs picked by the currentPosition extra.
 */
package com.britelor.banglajokes.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.britelor.banglajokes.R;
import com.britelor.banglajokes.common.Common;

/**
 * Shows Common.selectedPost over the story image picked by the clicked position.
 */
public class ViewPostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_post);
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        TextView postText = findViewById(R.id.postText);
        postText.setText(Common.selectedPost.getPost());
        // The modulo wraps the position: with five images, position 7 uses image 2.
        postText.setBackgroundResource(Common.resStoryImgs[currentPosition % Common.resStoryImgs.length]);
    }
}
