/*
 * Shows one tab of posts: once the view exists it starts a background task that downloads the post
 * JSON array from Common.POST_URL, converts the entries to Post objects and hands them to a
 * PostListAdapter on the main thread, with a progress layout visible meanwhile. Tapping a row
 * stores that post in Common.selectedPost and opens ViewPostActivity with its position. A
 * ShareDialog and its CallbackManager are created together, so the adapter can share posts and
 * results arriving in onActivityResult reach the dialog's callback. This tab keeps the posts after
 * the first ten.
 */
package com.britelor.banglajokes.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.britelor.banglajokes.R;
import com.britelor.banglajokes.activity.ViewPostActivity;
import com.britelor.banglajokes.adapter.PostListAdapter;
import com.britelor.banglajokes.bean.Post;
import com.britelor.banglajokes.common.Common;
import com.britelor.banglajokes.web.JSONParser;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;

public class FunnyTabFragment extends Fragment {
    private ListView postImageList;
    private PostListAdapter postListAdapter;
    private LinearLayout progressViewLayout;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Copied from Common.POST_URL when this class is initialised.
     */
    private final static  String URL = Common.POST_URL;
    public FunnyTabFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_funny_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onActivityResult forwards to callbackManager without a null check, so it relies on this
        // assignment having run first.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // All three callbacks are empty, so share outcomes are received but not acted on.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
        progressViewLayout = view.findViewById(R.id.progressViewLayout);
        postImageList=view.findViewById(R.id.postImageList);
        postImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long row) {
                // postListAdapter is assigned only in onPostExecute; before then the list has no
                // adapter and therefore no rows to tap.
                Common.selectedPost = postListAdapter.getItem(pos);
                Intent intent = new Intent(FunnyTabFragment.this.getActivity(), ViewPostActivity.class);
                intent.putExtra("currentPosition", pos);
                startActivity(intent);
            }
        });

        // Sets a policy that permits all operations on the thread running this method, which is
        // the main thread during view creation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // A single URL is passed, so the loop in doInBackground runs once.
        new GetPostAsyncTask(getActivity()).execute(URL);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * As an inner class it reads and writes the fragment's views and adapter field; onPreExecute
     * and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    private class GetPostAsyncTask extends AsyncTask<String, Void, List<Post>> {
        private Activity context;
        public GetPostAsyncTask(Activity context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressViewLayout.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Post> postList) {
            progressViewLayout.setVisibility(View.GONE);
            // postList is null when download or parsing failed; it is passed on as is, with 1 as
            // the third argument.
            postListAdapter = new PostListAdapter(context, postList, 1, shareDialog);
            postImageList.setAdapter(postListAdapter);
        }

        @Override
        protected List<Post> doInBackground(String... urls) {
            try {
                List<Post> postList = new Vector<Post>();
                JSONArray jArray;
                for (String url : urls) {
                    String response = JSONParser.getResponseFromUrl(url);
                    jArray = new JSONArray(response);
                    int size = jArray.length();
                    // skip the first ten posts when there are at least ten
                    size = (size >= 10) ? 10 : 0;

                    // Starts at the computed offset: 25 entries give indices 10 to 24, so 15
                    // posts; 7 entries give offset 0 and all 7 posts; exactly 10 entries give
                    // none.
                    for(int p = size; p < jArray.length(); ++p)
                        postList.add(JSONParser.jsonToPost(jArray.getJSONObject(p)));
                }
                return postList;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }
}
