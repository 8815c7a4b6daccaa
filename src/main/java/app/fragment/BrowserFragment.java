/*
 * In-app WebView browser with an address bar that doubles as a search box. The WebViewClient
 * copies each new URL into the address bar and shows the progress bar while a page loads. The
 * WebChromeClient feeds load progress into that bar. When the user submits text, it is opened as a
 * URL if it looks like one, otherwise it is sent to a Google search. Any other editor action
 * resets the bar to the current URL.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.StringUtils;

import com.app.prodeo.pinterestdownloader.R;

public class BrowserFragment extends Fragment {
    public WebView webView;
    public EditText searchView;
    public ProgressBar progressBar;
    /**
     * Set in onViewCreated and used later to get the input method service when hiding the
     * keyboard.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_browser, container, false);
        webView = inflate.findViewById(R.id.webview);
        progressBar = inflate.findViewById(R.id.web_progress);
        searchView = inflate.findViewById(R.id.search_view);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        context = getContext();

        // JavaScript is turned on so pages that need scripts work in the embedded view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // INVISIBLE hides the bar but keeps its space, so the layout does not jump when
                // loading ends.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The address bar follows each page that starts loading, including redirects.
                searchView.setText(url);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default implementation returns false, so the WebView still loads the link
                // itself; this override only updates the address bar.
                searchView.setText(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and is passed straight to the bar.
                progressBar.setProgress(newProgress);
            }
        });

        // Start page shown when the view is created.
        webView.loadUrl("http://www.google.com");

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("here", "1");
                if (event == null)
                    Log.e("here", "3");
                // A submit is either an Enter key event or the IME Done action; soft keyboards
                // often pass a null event, so actionId is checked as well.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("here", "2");
                    if (!TextUtils.isEmpty(searchView.getText())) {
                        String text = searchView.getText().toString();
                        String url = text;
                        if (!url.startsWith("https://") && !url.startsWith("http://")) {
                            url = StringUtils.concat("https://", url);
                        }

                        if (Patterns.WEB_URL.matcher(url).matches()) {
                            webView.loadUrl(url);
                        } else {
                            // Non-URL text is encoded into the query string, so characters like
                            // & or # stay part of the search.
                            webView.loadUrl("https://www.google.com/search?q=" + Uri.encode(text));
                        }
                    }
                } else {
                    // Any other action throws away what was typed and shows the current page URL
                    // again.
                    searchView.setText(webView.getUrl());
                }

                // For every action, focus moves to the WebView and the soft keyboard is hidden.
                webView.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }
}
