/*
 * Binds posts to row_post rows: each shows the post's text, its date turned into local time, and a
 * share button that hands the text as a quote to the ShareDialog given at construction.
 */
package com.britelor.banglajokes.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.britelor.banglajokes.R;
import com.britelor.banglajokes.bean.Post;
import com.britelor.banglajokes.common.Common;

import java.text.ParseException;
import java.util.List;

public class PostListAdapter extends BaseAdapter {
    private Activity context;
    private List<Post> postList;
    private ShareDialog shareDialog;

    /**
     * A null postList gives no rows. type is not used.
     */
    public PostListAdapter(Activity context, List<Post> postList, int type, ShareDialog shareDialog) {
        this.context = context;
        this.postList = postList;
        this.shareDialog = shareDialog;
    }

    @Override
    public int getCount() {
        // A count of 0 means the ListView asks for no rows, so getItem and getView are not reached
        // with a null list.
        return postList == null ? 0 : postList.size();
    }

    @Override
    public Post getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one; all three views are set again below,
        // so nothing stays from the post it held before.
        View row = convertView != null ? convertView
                : context.getLayoutInflater().inflate(R.layout.row_post, parent, false);
        final Post post = getItem(position);
        String time;
        try {
            time = Common.convertGMTToLocal(post.getDate(), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            // An unparseable date is shown as the raw string from the API.
            time = post.getDate();
        }
        ((TextView) row.findViewById(R.id.postText)).setText(post.getPost());
        ((TextView) row.findViewById(R.id.postTime)).setText(time);
        // The listener is replaced on each bind, so a recycled row's button shares the post it now
        // shows.
        row.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.show(new ShareLinkContent.Builder().setQuote(post.getPost()).build());
            }
        });
        return row;
    }
}
