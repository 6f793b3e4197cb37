/*
 * Shows one of two social feeds in a single WebView, switched by two tab-like layouts.
 * onCreateView finds the views and wires rl_fb to load the Facebook page plugin URL and rl_t to
 * load the Twitter profile URL. It then calls init, so the Facebook feed appears before any tap.
 * Every load path sets fresh Chrome and view clients and turns on JavaScript and app cache again,
 * so the three paths work in any order.
 */
package pelrenor.chetaru.com.sudeshrai.Navi_Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pelrenor.chetaru.com.sudeshrai.R;

public class Act_SocialFeeds extends Fragment {

   Context context;
    Activity activity;
    WebView webView;
    RelativeLayout rl_t , rl_fb ;
    TextView tv_fb , tv_twitter;


    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.act_social_feeds, null);

        // The title is set on the host activity, so it changes each time this fragment's view is
        // created.
        getActivity().setTitle("सोशल एकाउंटस");

        webView = view.findViewById(R.id.wv);
        tv_fb = view.findViewById(R.id.tv_fb);
        tv_twitter = view.findViewById(R.id.tv_twitter);
        rl_t = view.findViewById(R.id.rl_t);
        rl_fb = view.findViewById(R.id.rl_fb);



        rl_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Selecting this tab gives it sociald and the other tab sociall; the rl_t listener
                // does the reverse, so after any tap only the chosen tab carries sociald.
                rl_fb.setBackgroundColor(getContext().getResources().getColor(R.color.sociald));
                rl_t.setBackgroundColor(getContext().getResources().getColor(R.color.sociall));

                webView.setWebChromeClient(new WebChromeClient());
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing it to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setAppCacheEnabled(true);
                // The settings are applied before loadUrl, so they take effect for the page being
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                String url = "https://www.facebook.com/plugins/page.php?href=https://www.facebook.com/ExamplePage/?ref=br_rs&tabs=timeline&width=555&height=650&small_header=false&adapt_container_width=true&hide_cover=false&show_facepile=false&appId";
                webView.loadUrl(url);
            }
        });


        rl_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_fb.setBackgroundColor(getContext().getResources().getColor(R.color.sociall));
                // The same pair of colors is swapped here so the Twitter tab reads as the selected
                // one.
                rl_t.setBackgroundColor(getContext().getResources().getColor(R.color.sociald));

                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setJavaScriptEnabled(true);
                // Replacing the URL discards the Facebook page in the same WebView; switching back
                // reloads it from the start.
                String url = "https://twitter.com/example_user";
                webView.loadUrl(url);
            }
        });


        // This runs after findViewById, because init needs webView to be non-null.
        init();







        return view;
    }


    // Shows the Facebook page feed when the screen opens
    public void init(){

        // This repeats the client and settings setup of the rl_fb listener, so the first load and
        // a later tap on rl_fb behave alike.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = "https://www.facebook.com/plugins/page.php?href=https://www.facebook.com/ExamplePage/?ref=br_rs&tabs=timeline&width=555&height=650&small_header=false&adapt_container_width=true&hide_cover=false&show_facepile=false&appId";
        webView.loadUrl(url);

    }


}
