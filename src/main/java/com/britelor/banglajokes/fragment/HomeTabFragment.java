/*
 * Shows the home tab of posts: once the view exists it starts a background task that fetches the
 * post JSON array from Common.POST_URL, turns up to the first ten entries into Post objects and
 * gives them to a PostListAdapter on the main thread, with a progress layout visible during the
 * download. A tapped row is stored in Common.selectedPost before ViewPostActivity opens with its
 * position. The ShareDialog and CallbackManager made in onViewCreated let the adapter share posts
 * and let onActivityResult deliver share results to the dialog's callback.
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

public class HomeTabFragment extends Fragment {
    private ListView postImageList;
    private PostListAdapter postListAdapter;

    private CallbackManager callbackManager;
    private LinearLayout progressViewLayout;
    private ShareDialog shareDialog;
    /**
     * Copied from Common.POST_URL when this class is initialised.
     */
    private final static  String URL = Common.POST_URL;
    public HomeTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_tab, container, false);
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
                // postListAdapter is assigned only in onPostExecute; until then the list has no
                // adapter and no rows to tap.
                Common.selectedPost = postListAdapter.getItem(pos);
                Intent intent = new Intent(HomeTabFragment.this.getActivity(), ViewPostActivity.class);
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
     * As an inner class it uses the fragment's views and adapter field; onPreExecute and
     * onPostExecute run on the main thread, doInBackground on a worker thread.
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
                    // take at most the first ten posts
                    for(int p = 0; p < size; ++p) {
                        postList.add(JSONParser.jsonToPost(jArray.getJSONObject(p)));
                        // The check follows the add, so index 9 is added before stopping: 25
                        // entries give indices 0 to 9, ten posts; 4 entries give all 4.
                        if(p >= 9) break;
                    }
                }
                return postList;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }

}
