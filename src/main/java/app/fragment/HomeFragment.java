/*
 * Shows the entry screen where the user supplies a link and starts a download. onCreateView looks
 * up the views, and onViewCreated then prefills and wires them. The input is filled from the
 * fragment arguments, or failing that from the clipboard. The buttons paste, open the tutorial,
 * open a popup menu, or hand the entered text to the hosting activity through the TextListener
 * captured in onAttach. The host must implement TextListener, since attaching to any other context
 * throws.
 */
package app.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callback.TextListener;
import app.ui.base.ThrottledClickListener;

import androidx.appcompat.widget.PopupMenu;

import com.app.prodeo.pinterestdownloader.Privacy;
import com.app.prodeo.pinterestdownloader.R;
import com.app.prodeo.pinterestdownloader.Tutorial;

public class HomeFragment extends Fragment {
    public Context context;
    public ClipboardManager clipboard;
    public EditText urlInput;
    public View pasteButton;
    public View downloadButton;
    public View hintButton;
    public View moreButton;
    /**
     * Set in onAttach and cleared in onDetach, so a download click reaches the host only while the
     * fragment is attached.
     */
    public TextListener downloadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All five lookups below must succeed here, because onViewCreated uses every one of these
        // fields without a null check.
        View v = inflater.inflate(R.layout.tiktokfragment, container, false);
        urlInput = v.findViewById(R.id.editText);
        pasteButton = v.findViewById(R.id.paste);
        downloadButton = v.findViewById(R.id.download);
        hintButton = v.findViewById(R.id.hint);
        moreButton = v.findViewById(R.id.more);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means the later accept call needs no type check of its own.
        if (context instanceof TextListener) {
            downloadListener = (TextListener)context;
        } else {
            throw new RuntimeException("TiktokStartDownloadListener interface not implemented");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cached for the click handlers below, which build intents, popups and toasts with it.
        this.context = getContext();
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Bundle args = getArguments();
        // Arguments take priority: when any are present the clipboard is not read at all.
        if (args == null) {
            // Prefill with a Pinterest link from the clipboard, if there is one
            if (!TextUtils.isEmpty(clipboard.getText())) {
                String link = clipboard.getText().toString();
                
                // A clipboard value is used only if the whole text is a web URL and contains "pin"
                // somewhere. A link with "pin" in its host or path passes, while plain text, or a
                // URL without it, leaves the field empty.
                if (link != null && Patterns.WEB_URL.matcher(link).matches()
                        && link.contains("pin")) {
                    urlInput.setText(link);
                    // Moving the cursor to the end lets the user keep typing after the prefilled
                    // link.
                    urlInput.setSelection(urlInput.getText().length());
                }
            }
        } else {
            urlInput.setText(args.getString("url"));
            urlInput.setSelection(urlInput.getText().length());
        }

        moreButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The popup is anchored to the tapped button and built anew on every click.
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater inflater = popup.getMenuInflater();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.privacy) {
                            HomeFragment.this.startActivity(new Intent(context, Privacy.class));
                        } else if (id == R.id.rate) {
                            String packageName = context.getPackageName();
                            // The store app's market scheme is tried first; if no activity handles
                            // it, the same listing is opened through a web URL instead.
                            try {
                                HomeFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                HomeFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play" + ".google.com" +
                                        "/store/apps/details?id=" + packageName)));
                            }
                        } else if (id == R.id.share) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                // The share text uses a fixed package id, whereas the rate branch
                                // reads the id from the context.
                                String shareBodyText = "https://play.google.com/store/apps/details?id=" + "com.app.prodeo.pinterestdownloader";
                                intent.putExtra(Intent.EXTRA_SUBJECT, HomeFragment.this.getResources().getString(R.string.app_name));
                                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + shareBodyText + "\n\n");

                                HomeFragment.this.startActivity(Intent.createChooser(intent, "choose one"));
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        // Returning false reports the item as not consumed; the chosen branch has
                        // already started its activity by then.
                        return false;
                    }
                });
                // Menu items are inflated after the listener is set and before show, so they exist
                // when the popup appears.
                inflater.inflate(R.menu.menu_for_main_screen, popup.getMenu());
                popup.show();
            }
        });

        // A plain listener is used here, so unlike the other buttons, repeated taps are not
        // throttled.
        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Tutorial.class));
            }
        });

        pasteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Only the first clip item is read. An empty clipboard, or an item with no text
                // such as a bare URI, ends in the toast.
                ClipData clipData = clipboard.getPrimaryClip();
                ClipData.Item item = clipData != null ? clipData.getItemAt(0) : null;
                if (item != null && item.getText() != null) {
                    urlInput.setText(item.getText().toString());
                    urlInput.setSelection(urlInput.getText().length());
                } else {
                    Toast.makeText(context, "Nothing to paste!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        downloadButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Validation has two steps. Empty input gets one message, and text lacking "pin"
                // gets another. Only text containing "pin" is passed to the host, as a plain
                // string.
                if (TextUtils.isEmpty(urlInput.getText())) {
                    Toast.makeText(context, "Enter Pinterest url", Toast.LENGTH_SHORT).show();
                } else {
                    if (urlInput.getText().toString().contains("pin"))
                        downloadListener.accept(urlInput.getText().toString());
                    else
                        Toast.makeText(context, "Enter a valid Pinterest url", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps the fragment from holding a detached activity.
        downloadListener = null;
    }

}
