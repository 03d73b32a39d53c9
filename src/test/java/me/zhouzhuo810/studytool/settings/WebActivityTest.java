/*
 * Checks WebActivity as opened from AboutActivity's FAQ row, against the local backend.
 * Robolectric's WebView never loads a page, so the test reads the URL the activity handed over and
 * fetches that page over HTTP itself. It cuts out the title and passes it, with progress 100, to
 * the activity's own WebChromeClient, then checks the title bar and the progress bar. The
 * WebViewClient and the title bar's back view are then driven with the shadow's canGoBack flag to
 * check how links and back presses are handled.
 */
package me.zhouzhuo810.studytool.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.view.act.AboutActivity;
import me.zhouzhuo810.studytool.view.act.WebActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebActivityTest extends SettingsTestBase {

    /**
     * The About FAQ opens in WebActivity, which loads the backend's page and shows its
     * title. Robolectric's WebView has no engine, so the test fetches the page the WebView was
     * given and reports its title and the finished progress through the page's own clients.
     */
    @Test
    public void showsFaqPageAndTitle() throws Exception {
        AboutActivity about = start(AboutActivity.class, new Intent());
        about.findViewById(R.id.ll_question).performClick();
        // The intent AboutActivity asked for is started by hand, so WebActivity gets exactly the
        // extras its caller set.
        WebActivity web = start(WebActivity.class, shadowOf(about).getNextStartedActivity());

        WebView webView = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        // The URL is the backend base URL followed by the FAQ page path.
        assertEquals(backend.getUrl() + "AndCode/question.html", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        String html;
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. The try block closes the scanner and the stream.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            html = s.next();
        }
        // 7 is the length of "<title>", so the substring starts right after the opening tag. The
        // page must contain both tags.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        shadow.getWebChromeClient().onReceivedTitle(webView, title);
        // Progress 100 is the finished value; the check below expects the progress bar to be GONE
        // after it.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);

        TitleBar titleBar = web.findViewById(R.id.title_bar);
        assertEquals("常见问题", titleBar.getTvTitle().getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.progress_bar).getVisibility());

        // a link opens in the same WebView
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, backend.getUrl() + "AndCode/other.html"));
        assertEquals(backend.getUrl() + "AndCode/other.html", shadow.getLastLoadedUrl());

        // back steps through the page history first, then closes the page
        shadow.setCanGoBack(true);
        // Child 0 of the TitleBar is taken to be its back view.
        titleBar.getChildAt(0).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.setCanGoBack(false);
        titleBar.getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }
}
