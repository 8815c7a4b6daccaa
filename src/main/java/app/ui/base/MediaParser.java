/*
 * Fetches a web page with Jsoup and turns the JSON embedded in it into media entries. parse strips
 * a trailing backslash, loads the page and follows its og:url meta tag, then loads that address.
 * The og:title tag decides between the single V_720P video entry and one image entry per size key.
 * Network and JSON errors are logged, and the result holds whatever items were gathered by then.
 */
package app.ui.base;

import android.util.Log;

import app.model.MediaInfo;
import app.model.MediaResult;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MediaParser {
    /**
     * Keys read from the images object, in this order. A missing key makes getJSONObject throw, so
     * parse returns only the images gathered before it.
     */
    public String[] sizes = {"170x","236x","474x","564x","736x","orig"};
    public String url;
    public boolean video;
    public MediaParser(String url){
        this.url = url;
    }

    /**
     * For example, width 236 and height 350 give size "236*350". The extension keeps its dot, so a
     * url ending in ".jpg" gives ".jpg", and the url also serves as thumbnail.
     */
    public final MediaInfo toMediaInfo(JSONObject o) {
        String u = o.optString("url");
        String width = o.optString("width");
        String height = o.optString("height");
        Log.e("height&weight",width+height);
        String extension = u.substring(u.lastIndexOf("."));
        return new MediaInfo(width+"*"+height,u,extension,u);
    }

    public MediaResult parse(){
        ArrayList<MediaInfo> items = new ArrayList<>();
        try {
            Document firstPage;
            // drop a trailing backslash
            if (url.endsWith("\\")) {
                url = url.substring(0, url.length() - 1);
            }
            firstPage = Jsoup.connect(this.url).get();
            Elements metaTags = firstPage.getElementsByTag("meta");
            // If several og:url tags exist, the last one wins; with none, the first url is loaded
            // again.
            for (int i = 0; i < metaTags.size(); i++) {
                Element element = metaTags.get(i);
                if (element.attr("property").equals("og:url")) {
                    this.url = element.attr("content");
                }
            }
            // Repeated because the og:url content can itself end in a backslash.
            if (url.endsWith("\\")) {
                url = url.substring(0, url.length() - 1);
            }
            Document doc = Jsoup.connect(url).get();
            Log.e("here","hello");

            Elements meta = doc.getElementsByTag("meta");
            for (int i = 0; i < meta.size(); i++) {
                Element element = meta.get(i);
                // Without an og:title tag, video keeps its earlier value.
                if (element.attr("property").equals("og:title")) {
                    String type = element.attr("content");
                    Log.e("Type",type);
                    if (type.contains("[Video]")) {
                        Log.e("here","hii");
                        this.video = true;
                    } else {
                        this.video = false;
                    }
                }
            }
            Log.e("isVideo", ""+video);

            Element element = doc.getElementById("initial-state");

            String json = element.data();
            JSONArray responses = (new JSONObject(json))
                    .getJSONArray("resourceResponses");

            // Both branches use only the first resource response.
            if (this.video) {
                JSONObject jsonObject = responses.getJSONObject(0)
                        .getJSONObject("response").getJSONObject("data")
                        .getJSONObject("videos").getJSONObject("video_list");
                Log.e("videos", jsonObject.toString());
                String videoURL = jsonObject.getJSONObject("V_720P").optString("url");
                String previewURL = jsonObject.getJSONObject("V_720P").optString("thumbnail");
                Log.e("video",jsonObject.toString());
                items.add(new MediaInfo("",videoURL,".mp4",previewURL));
                Log.e("url 1",videoURL);

            }
            else {

                JSONObject jsonObject = responses.getJSONObject(0)
                        .getJSONObject("response").getJSONObject("data")
                        .getJSONObject("images");
                Log.e("images", jsonObject.toString());
                for (String size : sizes) {
                    items.add(toMediaInfo(jsonObject.getJSONObject(size)));
                }
            }

        } catch (IOException e) {
            Log.e("error 1",""+e.getMessage());
        } catch (JSONException e) {
            Log.e("error 2",""+e.getMessage());
        }
        // After a caught error the list may be empty or partial, and video keeps whatever the
        // title check set.
        return new MediaResult(items, video);

    }
}
